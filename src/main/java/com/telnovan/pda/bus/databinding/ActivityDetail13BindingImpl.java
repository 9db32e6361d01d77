/*
 * Builds an ActivityDetail13Binding from an inflated activity_detail13 tree. A static table gives
 * slots to twenty id-bearing views and to the layout_bottom include. mapBindings gathers the views
 * into a 22-entry array, and the private constructor casts them into the base-class parameters in
 * that class's order. The layout binds no expressions, so mDirtyFlags only tracks a full refresh
 * (0x2) or a title change (0x1). Each lifecycle step is passed on to the included title binding.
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

public class ActivityDetail13BindingImpl extends ActivityDetail13Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-two slots: 0 is the root, 1 the title include, and 2 to 21 the twenty ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The include hangs directly off the root view at index 0, is found by the tag
        // layout_bottom, and takes slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Here the slots run in name order for the tires. tv_1three is 6 and tv_13three is 18, so
        // the tire number plus 5 gives its slot. The three buttons follow at 19 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_cllc, 2);
        sViewsWithIds.put(R.id.tv_cphm, 3);
        sViewsWithIds.put(R.id.rel_tire3, 4);
        sViewsWithIds.put(R.id.iv_tire3, 5);
        sViewsWithIds.put(R.id.tv_1three, 6);
        sViewsWithIds.put(R.id.tv_2three, 7);
        sViewsWithIds.put(R.id.tv_3three, 8);
        sViewsWithIds.put(R.id.tv_4three, 9);
        sViewsWithIds.put(R.id.tv_5three, 10);
        sViewsWithIds.put(R.id.tv_6three, 11);
        sViewsWithIds.put(R.id.tv_7three, 12);
        sViewsWithIds.put(R.id.tv_8three, 13);
        sViewsWithIds.put(R.id.tv_9three, 14);
        sViewsWithIds.put(R.id.tv_10three, 15);
        sViewsWithIds.put(R.id.tv_11three, 16);
        sViewsWithIds.put(R.id.tv_12three, 17);
        sViewsWithIds.put(R.id.tv_13three, 18);
        sViewsWithIds.put(R.id.btn_anzhuang, 19);
        sViewsWithIds.put(R.id.btn_caixie, 20);
        sViewsWithIds.put(R.id.btn_tiaozheng, 21);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Every bit starts set so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ActivityDetail13BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 must equal the IncludedLayouts size, since every slot up to 21 is read back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityDetail13BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class order lists tv10three to tv13three (slots 15 to 18) before tv1three (slot 6).
        // Each cast must keep the slot from the table above. The leading 1 counts the title
        // include as the only observed field.
        super(bindingComponent, root, 1
            , (Button) bindings[19]
            , (Button) bindings[20]
            , (Button) bindings[21]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (LayoutBottomBinding) bindings[1]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the tag used to locate the root during mapping.
        this.mboundView0.setTag(null);
        // Makes title a child binding so its changes reach onFieldChange as local field 0.
        setContainedBinding(this.title);
        // Tags root with this binding so a later bind(view) returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR, so the full-refresh bit replaces whatever was
                // pending.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        // requestRebind schedules executeBindings instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Title may still be waiting even when this binding's own flags are zero.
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
        // Shares the owner with title so any observers in the include follow this screen's
        // lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LayoutBottomBinding Title, int fieldId) {
        // fieldId 0 means the include changed as a whole. Marking 0x1 and returning true requests
        // a rebind.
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
            // Clearing first means any change raised while title binds sets a new bit and is not
            // lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }
}
