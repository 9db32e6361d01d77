/*
 * Concrete binding for activity_allot. mapBindings collects the root, the included layout_bottom
 * and 14 id'd views into 16 slots, which the private constructor casts into the base-class fields.
 * The include becomes the child binding title, and invalidate, pending-binding checks, the
 * lifecycle owner and execution are passed on to it. mDirtyFlags uses bit 0 for changes to title
 * and bit 1 as the general invalidate mark; the methods read and write both under
 * synchronized(this).
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.BR;
import com.telnovan.pda.bus.R;

public class ActivityAllotBindingImpl extends ActivityAllotBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is root slot 0, plus include slot 1, plus views in slots 2 to 15; it must equal the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {com.telnovan.pda.bus.R.layout.layout_bottom});
        // Each id maps to the slot the constructor reads it from, e.g. sp_changku to slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltyk_ll_msg, 2);
        sViewsWithIds.put(R.id.ltyk_tv_gsdm, 3);
        sViewsWithIds.put(R.id.ltyk_tv_gsmc, 4);
        sViewsWithIds.put(R.id.ltyk_tv_ykrq, 5);
        sViewsWithIds.put(R.id.ltyk_rl_changkukuwei, 6);
        sViewsWithIds.put(R.id.ltrk_rl_changku, 7);
        sViewsWithIds.put(R.id.sp_changku, 8);
        sViewsWithIds.put(R.id.ltrk_rl_kuwei, 9);
        sViewsWithIds.put(R.id.sp_kuwei, 10);
        sViewsWithIds.put(R.id.ltyk_rl_caozuo, 11);
        sViewsWithIds.put(R.id.btn_startscan, 12);
        sViewsWithIds.put(R.id.btn_upload, 13);
        sViewsWithIds.put(R.id.ltyk_ll_datalist, 14);
        sViewsWithIds.put(R.id.lv_scanlist, 15);
    }
    
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAllotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAllotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical order, so slots are read out of order,
        // e.g. btnStartscan from 12 and title from 1; the 1 is the single observed child.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ListView) bindings[15]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[10]
            , (com.telnovan.pda.bus.databinding.LayoutBottomBinding) bindings[1]
            );
        // Slot 0 must hold a RelativeLayout root, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the general flag is set here; title.invalidateAll marks the child, then
                // requestRebind schedules the pass.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in title also counts as pending here.
        if (title.hasPendingBindings()) {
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
        // The included layout gets the same lifecycle owner as this binding.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomBinding Title, int fieldId) {
        // Only BR._all, a whole-object change, sets flag 0; specific property ids are not tracked.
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
            // Flags are cleared before title runs, so a change that arrives meanwhile stays set
            // for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
