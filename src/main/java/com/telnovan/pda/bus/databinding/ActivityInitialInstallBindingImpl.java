/*
 * Connects the initial-install screen's view tree to ActivityInitialInstallBinding. The
 * constructor scans the layout once into an 18-slot array, casts each slot to its view type and
 * hands it to the parent's fields. It then starts the first binding pass. The layout has no
 * expressions of its own, so each pass clears mDirtyFlags and runs the included bottom binding.
 * mDirtyFlags is read and written only under the object's lock.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public class ActivityInitialInstallBindingImpl extends ActivityInitialInstallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 18 is the length of the array that mapBindings fills: slot 0 is the root
        // RelativeLayout, slot 1 is the included layout_bottom, and slots 2 through 17 are the id
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Inside the root at slot 0, the layout_bottom include is stored at slot 1 as its own
        // binding object, which becomes title.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Maps each view id to its slot; for example btn_anzhuang goes to slot 17, which the
        // private constructor casts to Button and passes first, so it becomes btnAnzhuang.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_ltmsg, 2);
        sViewsWithIds.put(R.id.tv_cjh, 3);
        sViewsWithIds.put(R.id.tv_cphm_t, 4);
        sViewsWithIds.put(R.id.tv_buscode, 5);
        sViewsWithIds.put(R.id.tv_cphm, 6);
        sViewsWithIds.put(R.id.tv_azwzms, 7);
        sViewsWithIds.put(R.id.tv_azwz, 8);
        sViewsWithIds.put(R.id.tv_rfid, 9);
        sViewsWithIds.put(R.id.tv_barcode, 10);
        sViewsWithIds.put(R.id.tv_ltggms, 11);
        sViewsWithIds.put(R.id.tv_ck, 12);
        sViewsWithIds.put(R.id.tv_kuwei, 13);
        sViewsWithIds.put(R.id.fac_ck_smtm, 14);
        sViewsWithIds.put(R.id.tv_tirecode, 15);
        sViewsWithIds.put(R.id.btn_scan, 16);
        sViewsWithIds.put(R.id.btn_anzhuang, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityInitialInstallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before super can be called, so the public constructor builds the
        // array and passes it to the private one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityInitialInstallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the included binding,
        // watched as field 0. Arguments follow the parent's parameter order, not slot order, so a
        // new view needs both a slot above and a matching position here.
        super(bindingComponent, root, 1
            , (Button) bindings[17]
            , (Button) bindings[16]
            , (RelativeLayout) bindings[14]
            , (LinearLayout) bindings[2]
            , (LayoutBottomBinding) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (EditText) bindings[15]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers title as a child binding, so its rebinds run through this binding's pass.
        setContainedBinding(this.title);
        setRootTag(root);
        // Schedules the first pass; this replaces the all-ones starting value of mDirtyFlags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 (flag 1) marks the whole binding dirty and
                // drops any pending 0x1.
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
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any change with fieldId 0 sets bit 0x1 and returns true to ask for a rebind; other field ids
     * return false and nothing is scheduled.
     */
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
            // Flags are cleared before the child runs, so a change that arrives during the pass
            // marks the binding dirty again instead of being lost.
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
