/*
 * Fills an ActivityInputRfidBinding from a real view tree and keeps its single included binding in
 * step with it. The constructor maps 13 slots, assigns the casts to the parent's fields and
 * schedules a first pass. Invalidation, pending checks, lifecycle owner and execution are all
 * forwarded to title. mDirtyFlags records whether this binding needs a pass, and every access to
 * it takes the instance lock.
 */
package com.telnovan.pda.bus.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public class ActivityInputRfidBindingImpl extends ActivityInputRfidBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 slots: root at 0, the layout_bottom include at 1, and eleven id views at 2 through
        // 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // For example, lv_scanlist takes slot 12, which is cast to ListView and becomes
        // lvScanlist; et_beizhu takes slot 7 and becomes the EditText etBeizhu.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_top, 2);
        sViewsWithIds.put(R.id.tv_lr_time, 3);
        sViewsWithIds.put(R.id.tv_company_code, 4);
        sViewsWithIds.put(R.id.tv_company_name, 5);
        sViewsWithIds.put(R.id.tv_data, 6);
        sViewsWithIds.put(R.id.et_beizhu, 7);
        sViewsWithIds.put(R.id.lin_btn, 8);
        sViewsWithIds.put(R.id.btn_scan, 9);
        sViewsWithIds.put(R.id.btn_upload, 10);
        sViewsWithIds.put(R.id.lin_title, 11);
        sViewsWithIds.put(R.id.lv_scanlist, 12);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityInputRfidBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root once into an Object[13] before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityInputRfidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observed field (index 0, the included title). The casts must match the view
        // types in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (EditText) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[2]
            , (ListView) bindings[12]
            , (LayoutBottomBinding) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Unlike the install screens, which clear the root's tag, this one stores the layout tag
        // string on the root view.
        this.mboundView0.setTag("layout/activity_input_rfid_0");
        setContainedBinding(this.title);
        setRootTag(root);
        // Starts the first pass; the constructor needs no call order beyond setting the child
        // binding before this.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; title is invalidated as well so that both
                // parts refresh together.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are set or the child still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to title, so the included layout follows the same lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is title; no other local fields exist, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LayoutBottomBinding Title, int fieldId) {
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
            // Resets under the lock before running the child, so a new change can set a flag again
            // during the pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
