/*
 * Binds the activity_detail9 layout to the fields of ActivityDetail9Binding and keeps the included
 * layout_bottom binding (title) in step with this one. A static table assigns 16 ids to slots 2 to
 * 17. mapBindings fills an 18-slot array from the root, and the private constructor casts each
 * slot into the parent's positional parameters. mDirtyFlags, guarded by this object's lock, is the
 * only state the methods share: bit 0x1 marks a title change and 0x2 a full refresh.
 * executeBindings clears both bits and then runs title's own bindings.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityDetail9BindingImpl extends ActivityDetail9Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 for the root, 1 for the include, 2 to 17 for the ids below; the same
        // count must be passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // For example R.id.tv_1two is slot 6, which becomes tv1two, and R.id.tv_9two is slot 14,
        // which becomes tv9two; the buttons follow in slots 15 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_cllc, 2);
        sViewsWithIds.put(R.id.tv_cphm, 3);
        sViewsWithIds.put(R.id.rel_tire2, 4);
        sViewsWithIds.put(R.id.iv_tire2, 5);
        sViewsWithIds.put(R.id.tv_1two, 6);
        sViewsWithIds.put(R.id.tv_2two, 7);
        sViewsWithIds.put(R.id.tv_3two, 8);
        sViewsWithIds.put(R.id.tv_4two, 9);
        sViewsWithIds.put(R.id.tv_5two, 10);
        sViewsWithIds.put(R.id.tv_6two, 11);
        sViewsWithIds.put(R.id.tv_7two, 12);
        sViewsWithIds.put(R.id.tv_8two, 13);
        sViewsWithIds.put(R.id.tv_9two, 14);
        sViewsWithIds.put(R.id.btn_anzhuang, 15);
        sViewsWithIds.put(R.id.btn_caixie, 16);
        sViewsWithIds.put(R.id.btn_tiaozheng, 17);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDetail9BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the array of views that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityDetail9BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the slot order follows the parent's
        // parameters: 15, 16, 17, 5, 2, 4, 1, then 6 to 14, and 3 last.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.telnovan.pda.bus.databinding.LayoutBottomBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared after the views have been mapped.
        this.mboundView0.setTag(null);
        // As a contained binding, title forwards its rebind requests to this binding instead of
        // scheduling them alone.
        setContainedBinding(this.title);
        setRootTag(root);
        // The field initializer has already set every bit; this call replaces them with 0x2 and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending 0x1 bit is overwritten here; that is harmless because
                // title.invalidateAll() below refreshes the child completely.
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
        // A child that still has pending work keeps this binding pending even when its own bits
        // are zero.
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
        // Only local field 0, title, is observed; any other id yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomBinding TitleObj, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child sets bit 0x1 and returns true to request a rebind; other
            // field ids return false.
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
            // Bits are zeroed before the child runs, so a change raised during executeBindingsOn
            // sets a new bit and triggers another pass.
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
