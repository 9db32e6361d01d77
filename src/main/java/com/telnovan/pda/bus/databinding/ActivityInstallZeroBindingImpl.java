/*
 * Links the zero-install view tree to ActivityInstallZeroBinding through a 17-slot scan. Its only
 * live part is the included busLtrkBottom binding: changes from it set bit 0x1, a full
 * invalidation sets 0x2, and executeBindings clears both and runs the child. Lifecycle owner and
 * pending checks are forwarded the same way. The flag field is shared between the UI pass and
 * change callbacks, so it is always accessed under the lock.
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

public class ActivityInstallZeroBindingImpl extends ActivityInstallZeroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots, which is root, include and fifteen id views. That is one fewer than the
        // initial-install screen, because this layout maps tv_tire_pos, tv_ltgg and tv_scrq in
        // place of that screen's tv_azwzms, tv_azwz, tv_ck and tv_kuwei.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // For example, tv_tire_pos goes to slot 7, which the constructor passes last among the
        // TextViews, so it becomes tvTirePos; btn_scan goes to slot 15 and becomes btnScan.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltcz_ll_ltmsg, 2);
        sViewsWithIds.put(R.id.tv_cjh, 3);
        sViewsWithIds.put(R.id.tv_cphm_t, 4);
        sViewsWithIds.put(R.id.tv_buscode, 5);
        sViewsWithIds.put(R.id.tv_cphm, 6);
        sViewsWithIds.put(R.id.tv_tire_pos, 7);
        sViewsWithIds.put(R.id.tv_rfid, 8);
        sViewsWithIds.put(R.id.tv_barcode, 9);
        sViewsWithIds.put(R.id.tv_ltggms, 10);
        sViewsWithIds.put(R.id.tv_ltgg, 11);
        sViewsWithIds.put(R.id.tv_scrq, 12);
        sViewsWithIds.put(R.id.fac_ck_smtm, 13);
        sViewsWithIds.put(R.id.tv_tirecode, 14);
        sViewsWithIds.put(R.id.btn_scan, 15);
        sViewsWithIds.put(R.id.btn_anzhuang, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityInstallZeroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once; the array length has to equal the IncludedLayouts size
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityInstallZeroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is passed third, as busLtrkBottom, which matches the parent's parameter order.
        super(bindingComponent, root, 1
            , (Button) bindings[16]
            , (Button) bindings[15]
            , (LayoutBottomBinding) bindings[1]
            , (RelativeLayout) bindings[13]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (EditText) bindings[14]
            );
        // Registers the child before the first invalidation, so the child's own invalidation is
        // routed through this binding.
        setContainedBinding(this.busLtrkBottom);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation replaces the flags with 0x2 and invalidates the child, then
                // asks for a rebind.
                mDirtyFlags = 0x2L;
        }
        busLtrkBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True while the child still has work, even when this binding's own flags are clear.
        if (busLtrkBottom.hasPendingBindings()) {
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
        // The child follows the same lifecycle owner as this binding.
        busLtrkBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBusLtrkBottom((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBusLtrkBottom(LayoutBottomBinding BusLtrkBottom, int fieldId) {
        // Only fieldId 0 counts as a change here; it marks bit 0x1 and returns true so a rebind
        // follows.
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
            // Cleared before the child runs, so a change made during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(busLtrkBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): busLtrkBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
