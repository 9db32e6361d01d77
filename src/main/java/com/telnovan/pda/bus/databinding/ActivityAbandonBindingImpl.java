/*
 * Concrete binding for activity_abandon. It collects the layout's views into a slot array, passes
 * them to the base constructor and treats the included layout_bottom as its one child binding.
 * With no layout variables, a rebind only clears the dirty flags and runs the child's pending
 * bindings, while invalidate, pending-check and lifecycle calls are forwarded to busBottom. The
 * methods read and write mDirtyFlags under synchronized(this).
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telnovan.pda.bus.BR;
import com.telnovan.pda.bus.R;

public class ActivityAbandonBindingImpl extends ActivityAbandonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the include, and 2 to 5 the views with ids; this must equal
        // the 6 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {com.telnovan.pda.bus.R.layout.layout_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_barcode, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.btn_search, 4);
        sViewsWithIds.put(R.id.rec_tire, 5);
    }
    
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAbandonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAbandonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the base class's alphabetical parameters, e.g.
        // btnSearch comes from slot 4; the 1 is the one observed child, busBottom.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.telnovan.pda.bus.databinding.LayoutBottomBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.busBottom);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L), which has no variable behind it, so hasPendingBindings
                // stays true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        busBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (busBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        busBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBusBottom((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBusBottom(com.telnovan.pda.bus.databinding.LayoutBottomBinding BusBottom, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0; specific property ids are not tracked.
        if (fieldId == BR._all) {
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
            // Flags are cleared before the child runs, so changes that arrive meanwhile stay set
            // for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(busBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): busBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
