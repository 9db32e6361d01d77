/*
 * Concrete binding for item_get_tire: it locates the layout's views once, hands them to the parent
 * constructor and tracks a single dirty flag. A static table gives each view id a slot in the
 * array filled by mapBindings. The private constructor then reads the slots back in the parent's
 * parameter order. With no variables or observed fields, a rebind only clears the flag, so after
 * construction the views are simply held for callers.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ItemGetTireBindingImpl extends ItemGetTireBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is left for the root LinearLayout,
     * which mapBindings finds by its layout tag, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_buscode, 1);
        sViewsWithIds.put(R.id.label_operlog_busno, 2);
        sViewsWithIds.put(R.id.label_operlog_tireposition, 3);
        sViewsWithIds.put(R.id.label_operlog_swh, 4);
        sViewsWithIds.put(R.id.label_operlog_loct, 5);
        sViewsWithIds.put(R.id.label_tirecode, 6);
        sViewsWithIds.put(R.id.label_tirenum, 7);
        sViewsWithIds.put(R.id.label_operlog_smemo, 8);
        sViewsWithIds.put(R.id.tv_buscode, 9);
        sViewsWithIds.put(R.id.tv_busno, 10);
        sViewsWithIds.put(R.id.tv_tireposition, 11);
        sViewsWithIds.put(R.id.tv_swh, 12);
        sViewsWithIds.put(R.id.tv_loct, 13);
        sViewsWithIds.put(R.id.tv_opertype, 14);
        sViewsWithIds.put(R.id.tv_tirecode, 15);
        sViewsWithIds.put(R.id.tv_barcode, 16);
        sViewsWithIds.put(R.id.tv_matrn, 17);
        sViewsWithIds.put(R.id.tv_producdate, 18);
        sViewsWithIds.put(R.id.tv_cradate, 19);
        sViewsWithIds.put(R.id.tv_smemo, 20);
    }
    private final android.widget.LinearLayout mboundView0;

    public ItemGetTireBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots means the root plus the 20 ids above; the count must grow with any new table
        // entry, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemGetTireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table, not the parameter order. For example, the ninth argument,
        // tvBarcode, reads bindings[16] because R.id.tv_barcode was given slot 16. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, before setRootTag stores this
        // binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; bit 0 is the only one set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores no variables and reports every id as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flag, because no expressions write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
