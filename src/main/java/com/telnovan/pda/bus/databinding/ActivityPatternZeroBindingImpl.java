/*
 * Binds the activity_pattern_zero layout. Twelve array slots hold the root LinearLayout, the
 * included layout_bottom binding and ten views with ids, and the private constructor casts them
 * into the superclass fields. The layout has no binding expressions, so the rest of the class only
 * tracks in mDirtyFlags whether a rebind is due. It forwards each pass, each invalidation and the
 * lifecycle owner to the included busLtckBottom binding.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityPatternZeroBindingImpl extends ActivityPatternZeroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve counts the root, the include and the ten mapped ids, and it must equal the count
        // given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Ids map to slots 2 to 11; for example, et_depth goes to slot 9, which the constructor
        // passes as the EditText etDepth.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_select, 2);
        sViewsWithIds.put(R.id.ltcz_ll_ltmsg, 3);
        sViewsWithIds.put(R.id.tv_rfid_2, 4);
        sViewsWithIds.put(R.id.tv_epc, 5);
        sViewsWithIds.put(R.id.tv_barcode, 6);
        sViewsWithIds.put(R.id.tv_ltgg, 7);
        sViewsWithIds.put(R.id.tv_ltggms, 8);
        sViewsWithIds.put(R.id.et_depth, 9);
        sViewsWithIds.put(R.id.bt_save, 10);
        sViewsWithIds.put(R.id.rec_list, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPatternZeroBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPatternZeroBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot numbers jump about: slot 10
        // is btSave and slot 2 is btSelect. The 1 reserves local field 0 for busLtckBottom.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[2]
            , (com.telnovan.pda.bus.databinding.LayoutBottomBinding) bindings[1]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the include before invalidateAll runs, so the first pass also reaches it.
        setContainedBinding(this.busLtckBottom);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings matched on.
        this.mboundView0.setTag(null);
        // Lets a later bind call on the same root view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the included binding is invalidated
                // separately on the next line.
                mDirtyFlags = 0x2L;
        }
        busLtckBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An included layout with pending work also counts, since executeBindings forwards to it.
        if (busLtckBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout observes the same lifecycle.
        busLtckBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBusLtckBottom((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true. Other ids leave the flags untouched and
     * report no change.
     */
    private boolean onChangeBusLtckBottom(com.telnovan.pda.bus.databinding.LayoutBottomBinding BusLtckBottomObj, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock first keeps a change that arrives mid-pass from being wiped
            // out.
            mDirtyFlags = 0;
        }
        // The whole pass consists of the included binding's pending bindings.
        executeBindingsOn(busLtckBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): busLtckBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
