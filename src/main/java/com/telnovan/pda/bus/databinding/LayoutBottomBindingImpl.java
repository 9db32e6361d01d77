/*
 * Concrete binding for layout_bottom: mapBindings fills an eight-slot array from the root's tag
 * and the seven ids in the static table. The constructor then reorders those slots into the
 * parent's alphabetical parameters. A single dirty flag under this object's lock marks pending
 * rebinds. With no variables or observed fields, running a rebind only clears that flag.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class LayoutBottomBindingImpl extends LayoutBottomBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this table, with 0 reserved for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_iv_back, 1);
        sViewsWithIds.put(R.id.btn_quick1, 2);
        sViewsWithIds.put(R.id.btn_quick2, 3);
        sViewsWithIds.put(R.id.bottom_tv_tittle, 4);
        sViewsWithIds.put(R.id.ll_right, 5);
        sViewsWithIds.put(R.id.bottom_tv_devcd, 6);
        sViewsWithIds.put(R.id.bottom_tv_depart, 7);
    }

    public LayoutBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the root plus seven ids; the count must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bottomTvDepart, the second parameter, reads bindings[7] because
        // R.id.bottom_tv_depart was given slot 7, while title reads bindings[0], the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Removes the root's mapping tag before setRootTag stores this binding on it.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers, so a flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
