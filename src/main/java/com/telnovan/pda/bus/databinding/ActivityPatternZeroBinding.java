/*
 * Declares the views of the activity_pattern_zero layout as public final fields: two buttons, an
 * EditText, several TextViews, a message container, a RecyclerView and an included bottom binding.
 * It also provides static inflate and bind entry points. Callers use the fields directly instead
 * of looking views up. Every entry point resolves to the same layout id, and the overloads without
 * a component use DataBindingUtil's default component.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivityPatternZeroBinding extends ViewDataBinding {
    @NonNull
    public final Button btSave;
    @NonNull
    public final Button btSelect;
    @NonNull
    public final LayoutBottomBinding busLtckBottom;
    @NonNull
    public final EditText etDepth;
    @NonNull
    public final LinearLayout ltczLlLtmsg;
    @NonNull
    public final RecyclerView recList;
    @NonNull
    public final TextView tvBarcode;
    @NonNull
    public final TextView tvEpc;
    @NonNull
    public final TextView tvLtgg;
    @NonNull
    public final TextView tvLtggms;
    @NonNull
    public final TextView tvRfid2;

    /**
     * This parameter order sets the order in which ActivityPatternZeroBindingImpl must pass its
     * cast slots. The order is alphabetical by field name, not by position in the layout.
     */
    protected ActivityPatternZeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btSave, Button btSelect, LayoutBottomBinding busLtckBottom, EditText etDepth,
        LinearLayout ltczLlLtmsg, RecyclerView recList, TextView tvBarcode, TextView tvEpc,
        TextView tvLtgg, TextView tvLtggms, TextView tvRfid2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSave = btSave;
        this.btSelect = btSelect;
        this.busLtckBottom = busLtckBottom;
        this.etDepth = etDepth;
        this.ltczLlLtmsg = ltczLlLtmsg;
        this.recList = recList;
        this.tvBarcode = tvBarcode;
        this.tvEpc = tvEpc;
        this.tvLtgg = tvLtgg;
        this.tvLtggms = tvLtggms;
        this.tvRfid2 = tvRfid2;
    }

    @NonNull
    public static ActivityPatternZeroBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the deprecated overload below takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPatternZeroBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // root supplies the parent for the inflated tree, and when attachToRoot is true the tree
        // is also added to it.
        return (ActivityPatternZeroBinding)ViewDataBinding.<ActivityPatternZeroBinding>inflateInternal(inflater, R.layout.activity_pattern_zero, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPatternZeroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPatternZeroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent, so the XML layout parameters of the root are not applied
        // until the caller attaches it.
        return (ActivityPatternZeroBinding)ViewDataBinding.<ActivityPatternZeroBinding>inflateInternal(inflater, R.layout.activity_pattern_zero, null, false, bindingComponent);
    }

	@NonNull
	public static ActivityPatternZeroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
	public static ActivityPatternZeroBinding bind(@NonNull View view, Object bindingComponent) {
        // Gets the binding for a view inflated from activity_pattern_zero.
        return (ActivityPatternZeroBinding)bind(bindingComponent, view, R.layout.activity_pattern_zero);
    }

}
