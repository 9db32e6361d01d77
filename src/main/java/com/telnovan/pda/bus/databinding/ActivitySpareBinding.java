/*
 * Declares the views of the activity_spare layout as final fields: a search button, a barcode
 * EditText, a time TextView, a RecyclerView and the included bottom binding. The static inflate
 * and bind methods all use R.layout.activity_spare. The overloads without a component use
 * DataBindingUtil's default component, and the deprecated ones accept an explicit component.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivitySpareBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final LayoutBottomBinding busBottom;
    @NonNull
    public final RecyclerView recTire;
    /**
     * Typed as EditText, so its content is editable input rather than only displayed text.
     */
    @NonNull
    public final EditText tvBarcode;
    @NonNull
    public final TextView tvTime;

    /**
     * This parameter order must match the argument order in ActivitySpareBindingImpl, which casts
     * its array slots to these types.
     */
    protected ActivitySpareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSearch, LayoutBottomBinding busBottom, RecyclerView recTire, EditText tvBarcode,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.busBottom = busBottom;
        this.recTire = recTire;
        this.tvBarcode = tvBarcode;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ActivitySpareBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySpareBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated tree is also added to root.
        return (ActivitySpareBinding)ViewDataBinding.<ActivitySpareBinding>inflateInternal(inflater, R.layout.activity_spare, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySpareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySpareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates detached from any parent, so the caller must attach the root view itself.
        return (ActivitySpareBinding)ViewDataBinding.<ActivitySpareBinding>inflateInternal(inflater, R.layout.activity_spare, null, false, bindingComponent);
    }

	@NonNull
	public static ActivitySpareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
	public static ActivitySpareBinding bind(@NonNull View view, Object bindingComponent) {
        // Gets the binding for a view inflated from activity_spare.
        return (ActivitySpareBinding)bind(bindingComponent, view, R.layout.activity_spare);
    }

}
