/*
 * Declares the view fields of the activity_main_menu layout, a RecyclerView and the included
 * bottom binding, along with the static ways to get a binding for it. Each inflate overload ends
 * in inflateInternal with that layout id, and each bind overload works on a view that is already
 * inflated. The overloads that take no component fall back to DataBindingUtil's default component.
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

import com.telnovan.pda.bus.R;

public abstract class ActivityMainMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recList;
    @NonNull
    public final LayoutBottomMainBinding title;

    /**
     * Subclasses pass in the views already found in the layout; the fields are final and are set
     * only here.
     */
    protected ActivityMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recList, LayoutBottomMainBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recList = recList;
        this.title = title;
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated tree is also added to root.
        return (ActivityMainMenuBinding)ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the layout is inflated detached, so the caller
        // must add the root view to a hierarchy itself.
        return (ActivityMainMenuBinding)ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, null, false, bindingComponent);
    }

	@NonNull
	public static ActivityMainMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
	public static ActivityMainMenuBinding bind(@NonNull View view, Object bindingComponent) {
        // Gets the binding for a view that is the root of an inflated activity_main_menu layout.
        return (ActivityMainMenuBinding)bind(bindingComponent, view, R.layout.activity_main_menu);
    }

}
