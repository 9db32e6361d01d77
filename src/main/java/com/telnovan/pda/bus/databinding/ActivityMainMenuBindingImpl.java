/*
 * Binds the activity_main_menu layout, whose root LinearLayout holds a RecyclerView and an
 * included bottom layout. The static tables size a three-slot array for mapBindings: slot 0 is the
 * root, slot 1 the include and slot 2 rec_list. After construction, the class only tracks in
 * mDirtyFlags whether its own state or the included title binding needs a rebind, and it forwards
 * each binding pass to that included binding.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.R;

public class ActivityMainMenuBindingImpl extends ActivityMainMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three slots must match the count passed to mapBindings below. setIncludes says that
        // the include tagged layout_bottom_main inside slot 0 fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_main"},
            new int[] {1},
            new int[] {R.layout.layout_bottom_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rec_list, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMainMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, is reserved for the title binding. Slot 2 becomes
        // recList and slot 1 becomes title; if the layout changed either view's type, these casts
        // would throw.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (com.telnovan.pda.bus.databinding.LayoutBottomMainBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included binding's rebinds run as part of this binding's passes.
        setContainedBinding(this.title);
        // Lets a later bind call on the same root view return this instance.
        setRootTag(root);
        // Schedules the first binding pass right away, before any change is observed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit from the flag mapping at the end of the class.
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
        // A rebind is also pending when only the included layout has work.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included binding.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.telnovan.pda.bus.databinding.LayoutBottomMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning every field changed, sets bit 0x1 and asks for a rebind; changes to
     * individual fields are ignored.
     */
    private boolean onChangeTitle(com.telnovan.pda.bus.databinding.LayoutBottomMainBinding TitleObj, int fieldId) {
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
            // Clearing before the work starts means a change during the pass schedules another
            // pass.
            mDirtyFlags = 0;
        }
        // The pass consists only of the included binding's pending bindings.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
