/*
 * Binds an activity layout with a RelativeLayout root, sixteen id-bearing views and one included
 * layout_bottom to its binding object. A static table gives each view a slot number. The public
 * constructor has the library walk the inflated tree into an array by those slots, and the private
 * constructor casts each slot into the base class fields. The layout binds no expressions of its
 * own, so the only state is mDirtyFlags: bit 0x2 means a full refresh and bit 0x1 means busBottom
 * reported a change. Invalidation, pending checks, lifecycle owner and execution are all forwarded
 * to busBottom so the include stays in step.
 */
package com.telnovan.pda.bus.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public class ActivityBusQueryLtcxBindingImpl extends ActivityBusQueryLtcxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots in all: 0 is the root layout, 1 is the included bottom bar, and 2 to 17
        // are the sixteen ids below. The count must equal the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include sits directly under the root view (index 0), is matched by the tag
        // layout_bottom, and fills slot 1 with a binding for R.layout.layout_bottom.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_bottom});
        // Each id names the slot mapBindings fills. For example, tv_rfid maps to 3, so bindings[3]
        // is the TextView cast in the constructor. Changing a number here without changing the
        // matching cast hands the wrong view to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rkcx_ll_msg, 2);
        sViewsWithIds.put(R.id.tv_rfid, 3);
        sViewsWithIds.put(R.id.btn_scan, 4);
        sViewsWithIds.put(R.id.rkcx_ll_barcode, 5);
        sViewsWithIds.put(R.id.et_barcode, 6);
        sViewsWithIds.put(R.id.btn_search, 7);
        sViewsWithIds.put(R.id.ltcz_ll_ltmsg, 8);
        sViewsWithIds.put(R.id.tv_rfid_2, 9);
        sViewsWithIds.put(R.id.tv_epc, 10);
        sViewsWithIds.put(R.id.tv_tirecode, 11);
        sViewsWithIds.put(R.id.tv_barcode, 12);
        sViewsWithIds.put(R.id.tv_ltgg, 13);
        sViewsWithIds.put(R.id.tv_ltggms, 14);
        sViewsWithIds.put(R.id.tv_scrq, 15);
        sViewsWithIds.put(R.id.ltck_ll_datalist, 16);
        sViewsWithIds.put(R.id.sjcx_lv_datalist, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * All bits set at the start, so the binding counts as pending even before invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityBusQueryLtcxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the tree once and returns an array of 18 entries, which is the only
        // source the private constructor reads views from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBusQueryLtcxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the bottom bar, tracked as
        // local field 0. Slots 4 and 7 are btn_scan and btn_search per the table above.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (Button) bindings[7]
            , (LayoutBottomBinding) bindings[1]
            , (EditText) bindings[6]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            );
        // Registers busBottom as a child binding so its change notices reach onFieldChange.
        setContainedBinding(this.busBottom);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag used to locate the root during mapping; setRootTag then stores this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any 0x1 bit is dropped in favour of the
                // full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        busBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags can be zero while the include still waits to bind, so both must be checked.
        if (busBottom.hasPendingBindings()) {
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
        // Keeps the include's observers tied to the same lifecycle as this binding.
        busBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, matching the count of 1 given to the base class; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBusBottom((LayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBusBottom(LayoutBottomBinding BusBottom, int fieldId) {
        // fieldId 0 means the whole include changed. Setting 0x1 keeps hasPendingBindings true
        // until executeBindings clears it.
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
            // Flags are cleared before the include binds, so a change arriving during
            // executeBindingsOn sets a new bit and leads to another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(busBottom);
    }
}
