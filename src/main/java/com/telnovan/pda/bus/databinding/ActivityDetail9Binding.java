/*
 * Holds typed references to the views of the activity_detail9 layout: three buttons, nine tvNtwo
 * images, ivTire2, relTire2, ltczLlCllc, tvCphm and the included title binding. The inflate
 * overloads build the tree from R.layout.activity_detail9 through ViewDataBinding.inflateInternal.
 * The bind overloads wrap a view that was already inflated from that layout. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(), and the protected constructor only copies
 * the located views into final fields.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;

public abstract class ActivityDetail9Binding extends ViewDataBinding {
    public final android.widget.Button btnAnzhuang;
    public final android.widget.Button btnCaixie;
    public final android.widget.Button btnTiaozheng;
    public final android.widget.ImageView ivTire2;
    public final android.widget.LinearLayout ltczLlCllc;
    public final android.widget.RelativeLayout relTire2;
    public final android.widget.ImageView tv1two;
    public final android.widget.ImageView tv2two;
    public final android.widget.ImageView tv3two;
    public final android.widget.ImageView tv4two;
    public final android.widget.ImageView tv5two;
    public final android.widget.ImageView tv6two;
    public final android.widget.ImageView tv7two;
    public final android.widget.ImageView tv8two;
    public final android.widget.ImageView tv9two;
    public final android.widget.TextView tvCphm;
    /**
     * This field holds a binding for the included bottom layout rather than a view, so its own
     * views are reached through it.
     */
    public final com.telnovan.pda.bus.databinding.LayoutBottomBinding title;
    /**
     * A subclass must pass the views in exactly this positional order, because each argument is
     * stored by position into the field of the same name.
     */
    protected ActivityDetail9Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAnzhuang
        , android.widget.Button btnCaixie
        , android.widget.Button btnTiaozheng
        , android.widget.ImageView ivTire2
        , android.widget.LinearLayout ltczLlCllc
        , android.widget.RelativeLayout relTire2
        , com.telnovan.pda.bus.databinding.LayoutBottomBinding title
        , android.widget.ImageView tv1two
        , android.widget.ImageView tv2two
        , android.widget.ImageView tv3two
        , android.widget.ImageView tv4two
        , android.widget.ImageView tv5two
        , android.widget.ImageView tv6two
        , android.widget.ImageView tv7two
        , android.widget.ImageView tv8two
        , android.widget.ImageView tv9two
        , android.widget.TextView tvCphm
    ) {
        // _localFieldCount sizes the parent's table of observable fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnzhuang = btnAnzhuang;
        this.btnCaixie = btnCaixie;
        this.btnTiaozheng = btnTiaozheng;
        this.ivTire2 = ivTire2;
        this.ltczLlCllc = ltczLlCllc;
        this.relTire2 = relTire2;
        this.title = title;
        this.tv1two = tv1two;
        this.tv2two = tv2two;
        this.tv3two = tv3two;
        this.tv4two = tv4two;
        this.tv5two = tv5two;
        this.tv6two = tv6two;
        this.tv7two = tv7two;
        this.tv8two = tv8two;
        this.tv9two = tv9two;
        this.tvCphm = tvCphm;
    }

    public static ActivityDetail9Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail9Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast is valid because inflateInternal builds the binding class registered for
        // R.layout.activity_detail9.
        return (ActivityDetail9Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail9, root, attachToRoot, bindingComponent);
    }
    public static ActivityDetail9Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail9Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing no parent yields a detached tree with no parent layout parameters.
        return (ActivityDetail9Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail9, null, false, bindingComponent);
    }
    public static ActivityDetail9Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetail9Binding bind(View view, Object bindingComponent) {
        // The layout id selects which binding class is created for, or found on, the given view.
        return (ActivityDetail9Binding)bind(bindingComponent, view, R.layout.activity_detail9);
    }
}
