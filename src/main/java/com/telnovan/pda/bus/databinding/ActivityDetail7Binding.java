/*
 * Holds typed references to the views of the activity_detail7 layout and offers static ways to get
 * such a binding. The inflate overloads build the view tree from R.layout.activity_detail7 through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view that was already inflated
 * from that layout. The overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * and the protected constructor only stores views that a subclass has already found, each set
 * once.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;

public abstract class ActivityDetail7Binding extends ViewDataBinding {
    public final android.widget.Button btnAnzhuang;
    public final android.widget.Button btnCaixie;
    public final android.widget.Button btnTiaozheng;
    public final android.widget.ImageView ivTire1;
    public final android.widget.LinearLayout ltczLlCllc;
    public final android.widget.RelativeLayout relTire1;
    public final android.widget.ImageView tv1one;
    public final android.widget.ImageView tv2one;
    public final android.widget.ImageView tv3one;
    public final android.widget.ImageView tv4one;
    public final android.widget.ImageView tv5one;
    public final android.widget.ImageView tv6one;
    public final android.widget.ImageView tv7one;
    public final android.widget.TextView tvCphm;
    /**
     * This field holds the binding of the included bottom layout, not a plain view, so callers
     * reach its views through it and subclasses observe it for changes.
     */
    public final com.telnovan.pda.bus.databinding.LayoutBottomBinding title;
    /**
     * Arguments are matched by position, not name, so the subclass call must list the views in
     * exactly this order or a view lands in the wrong field.
     */
    protected ActivityDetail7Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAnzhuang
        , android.widget.Button btnCaixie
        , android.widget.Button btnTiaozheng
        , android.widget.ImageView ivTire1
        , android.widget.LinearLayout ltczLlCllc
        , android.widget.RelativeLayout relTire1
        , com.telnovan.pda.bus.databinding.LayoutBottomBinding title
        , android.widget.ImageView tv1one
        , android.widget.ImageView tv2one
        , android.widget.ImageView tv3one
        , android.widget.ImageView tv4one
        , android.widget.ImageView tv5one
        , android.widget.ImageView tv6one
        , android.widget.ImageView tv7one
        , android.widget.TextView tvCphm
    ) {
        // _localFieldCount tells the parent how many observable fields to track for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnzhuang = btnAnzhuang;
        this.btnCaixie = btnCaixie;
        this.btnTiaozheng = btnTiaozheng;
        this.ivTire1 = ivTire1;
        this.ltczLlCllc = ltczLlCllc;
        this.relTire1 = relTire1;
        this.title = title;
        this.tv1one = tv1one;
        this.tv2one = tv2one;
        this.tv3one = tv3one;
        this.tv4one = tv4one;
        this.tv5one = tv5one;
        this.tv6one = tv6one;
        this.tv7one = tv7one;
        this.tvCphm = tvCphm;
    }

    public static ActivityDetail7Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new tree is added to root; when it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail7Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding class registered for
        // R.layout.activity_detail7.
        return (ActivityDetail7Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail7, root, attachToRoot, bindingComponent);
    }
    public static ActivityDetail7Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail7Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the tree is created detached and without parent layout
        // parameters.
        return (ActivityDetail7Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail7, null, false, bindingComponent);
    }
    public static ActivityDetail7Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail7Binding bind(View view, Object bindingComponent) {
        // The layout id selects which binding class is built for, or found on, the given view.
        return (ActivityDetail7Binding)bind(bindingComponent, view, R.layout.activity_detail7);
    }
}
