/*
 * Fills the fields of ActivityDetail10Binding from an inflated activity_detail10 tree. A static
 * table assigns slots to the id-bearing views and to the included layout_bottom. mapBindings
 * collects those views into an array, and the private constructor casts each slot into the
 * matching base-class parameter. With no expressions in the layout, mDirtyFlags only records a
 * full refresh (0x2) or a change in the included title binding (0x1). Each binding lifecycle call
 * is mirrored onto title so the bottom bar rebinds with this screen.
 */
package com.telnovan.pda.bus.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public class ActivityDetail10BindingImpl extends ActivityDetail10Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: root at 0, the title include at 1, and sixteen ids at 2 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include is a direct child of the root (index 0), tagged layout_bottom, and its
        // binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Slot order follows the layout, not the digit in each name. For example, tv_ten5 is slot
        // 7, right after tv_ten2 at 6, and tv_ten3 is slot 9. The constructor must cast the same
        // numbers back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_cllc, 2);
        sViewsWithIds.put(R.id.tv_cphm, 3);
        sViewsWithIds.put(R.id.rel_10tire, 4);
        sViewsWithIds.put(R.id.tv_ten1, 5);
        sViewsWithIds.put(R.id.tv_ten2, 6);
        sViewsWithIds.put(R.id.tv_ten5, 7);
        sViewsWithIds.put(R.id.tv_ten6, 8);
        sViewsWithIds.put(R.id.tv_ten3, 9);
        sViewsWithIds.put(R.id.tv_ten4, 10);
        sViewsWithIds.put(R.id.tv_ten9, 11);
        sViewsWithIds.put(R.id.tv_ten10, 12);
        sViewsWithIds.put(R.id.tv_ten7, 13);
        sViewsWithIds.put(R.id.tv_ten8, 14);
        sViewsWithIds.put(R.id.btn_anzhuang, 15);
        sViewsWithIds.put(R.id.btn_caixie, 16);
        sViewsWithIds.put(R.id.btn_tiaozheng, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Begins with all bits set so the binding reports pending work before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityDetail10BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 passed here must match the IncludedLayouts size, or slots 2 to 17 would not fit
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityDetail10BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 12 (tv_ten10) comes right after
        // slot 5 (tv_ten1). The leading 1 means one observed local field, the title include.
        super(bindingComponent, root, 1
            , (Button) bindings[15]
            , (Button) bindings[16]
            , (Button) bindings[17]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (LayoutBottomBinding) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Registers title as a child so its notices arrive at onFieldChange as local field 0.
        setContainedBinding(this.title);
        // Stores this binding on root so bind(view) can later return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets rather than ORs the flags, so a pending 0x1 is replaced by the full-refresh
                // bit before a rebind is requested.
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
        // Reports pending work if title still needs to bind, even when this binding's own flags
        // are zero.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives title the same owner so observers inside it start and stop with this screen.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the count of 1, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LayoutBottomBinding Title, int fieldId) {
        // fieldId 0 signals that the whole include changed. Setting 0x1 and returning true asks
        // the library for a rebind.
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
            // Clearing before delegating lets a change raised while title binds set a new bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }
}
