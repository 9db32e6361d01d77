/*
 * Binds the activity_detail7 layout to the fields declared in ActivityDetail7Binding and keeps the
 * included layout_bottom binding (title) in step. A static table gives 14 view ids fixed slots
 * after the root and the include. mapBindings fills a 16-slot array, and the private constructor
 * casts each slot into the parent's positional parameters. The only state the methods share is
 * mDirtyFlags, guarded by this object's lock: changes in title set bit 0x1, a full refresh sets
 * 0x2, and executeBindings clears both and runs title's bindings.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityDetail7BindingImpl extends ActivityDetail7Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: 0 for the root, 1 for the include, 2 to 15 for the ids below; adding a
        // view means raising this count and the one in mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // For example R.id.iv_tire1 is slot 5, which the constructor passes as the ivTire1
        // argument, and R.id.btn_anzhuang is slot 13, which becomes btnAnzhuang.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_cllc, 2);
        sViewsWithIds.put(R.id.tv_cphm, 3);
        sViewsWithIds.put(R.id.rel_tire1, 4);
        sViewsWithIds.put(R.id.iv_tire1, 5);
        sViewsWithIds.put(R.id.tv_1one, 6);
        sViewsWithIds.put(R.id.tv_2one, 7);
        sViewsWithIds.put(R.id.tv_3one, 8);
        sViewsWithIds.put(R.id.tv_4one, 9);
        sViewsWithIds.put(R.id.tv_5one, 10);
        sViewsWithIds.put(R.id.tv_6one, 11);
        sViewsWithIds.put(R.id.tv_7one, 12);
        sViewsWithIds.put(R.id.btn_anzhuang, 13);
        sViewsWithIds.put(R.id.btn_caixie, 14);
        sViewsWithIds.put(R.id.btn_tiaozheng, 15);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDetail7BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the array that the private constructor
        // unpacks slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDetail7BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the slots follow the parent's
        // parameter order, not slot order: 13, 14, 15, then 5, 2, 4, 1, 6 to 12, 3.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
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
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared once the views have been mapped.
        this.mboundView0.setTag(null);
        // Making title a contained binding sends its rebind requests through this binding, so the
        // two refresh together.
        setContainedBinding(this.title);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call narrows it to
        // 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending 0x1 bit, which is harmless
                // because title is fully invalidated right after.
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
        // This binding counts as pending while either its own bits or the child's work remain.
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
        // Local field 0 is title; any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomBinding TitleObj, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the child marks bit 0x1 and returns true; other field ids are
            // ignored.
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
            // Bits are cleared before the child runs, so a change during executeBindingsOn sets a
            // new bit for the next pass.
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
