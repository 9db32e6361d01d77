/*
 * Binds the activity_detail6 layout to its view slots and keeps the included layout_bottom binding
 * (title) in step with this one. A static table gives every view id a fixed slot. mapBindings
 * fills a 14-slot array from the root, and the private constructor passes those slots to the
 * parent in its parameter order. Changes in title set a bit in mDirtyFlags, which is guarded by
 * this object's lock. executeBindings then clears the bits and runs title's own bindings.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityDetail6BindingImpl extends ActivityDetail6Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 14 must equal the highest slot plus one: slot 0 is the root, slot 1 the
        // include, and the ids below take slots 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits under the root, slot 0, and is placed in slot 1 using
        // R.layout.layout_bottom.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Each put ties an id to a slot; for example R.id.tv_six1 goes to slot 5, which the
        // constructor casts to ImageView as the first of six consecutive ImageView arguments.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_cllc, 2);
        sViewsWithIds.put(R.id.tv_cphm, 3);
        sViewsWithIds.put(R.id.rel_6tire, 4);
        sViewsWithIds.put(R.id.tv_six1, 5);
        sViewsWithIds.put(R.id.tv_six2, 6);
        sViewsWithIds.put(R.id.tv_six3, 7);
        sViewsWithIds.put(R.id.tv_six4, 8);
        sViewsWithIds.put(R.id.tv_six5, 9);
        sViewsWithIds.put(R.id.tv_six6, 10);
        sViewsWithIds.put(R.id.btn_anzhuang, 11);
        sViewsWithIds.put(R.id.btn_caixie, 12);
        sViewsWithIds.put(R.id.btn_tiaozheng, 13);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDetail6BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the filled slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDetail6BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one, id 0, is the title include
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.telnovan.pda.bus.databinding.LayoutBottomBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_detail6_0");
        // Registering title as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.title);
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; invalidateAll narrows it
        // to 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit for a full refresh with no variable behind it; the child is
                // invalidated on its own just below.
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
        // Even with no own bits set, work left in the included binding still counts as pending.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, so any other id reports no change and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomBinding TitleObj, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child sets bit 0x1 and returns true so a rebind is requested;
            // other field ids are ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bits are cleared under the lock before the child runs, so a change that arrives
            // during executeBindingsOn sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
        flag mapping end*/
}
