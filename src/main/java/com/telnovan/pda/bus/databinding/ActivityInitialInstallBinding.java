/*
 * Holds typed references to the views of the activity_initial_install layout: two buttons, a
 * RelativeLayout, a LinearLayout, twelve TextViews, one EditText and the included title binding.
 * The inflate overloads build the tree from R.layout.activity_initial_install through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that was already inflated from
 * that layout. The overloads without a component pass DataBindingUtil.getDefaultComponent(), and
 * the protected constructor only stores the views a subclass has found.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;

public abstract class ActivityInitialInstallBinding extends ViewDataBinding {
    public final android.widget.Button btnAnzhuang;
    public final android.widget.Button btnScan;
    public final android.widget.RelativeLayout facCkSmtm;
    public final android.widget.LinearLayout ltczLlLtmsg;
    public final android.widget.TextView tvAzwz;
    public final android.widget.TextView tvAzwzms;
    public final android.widget.TextView tvBarcode;
    public final android.widget.TextView tvBuscode;
    public final android.widget.TextView tvCjh;
    public final android.widget.TextView tvCk;
    public final android.widget.TextView tvCphm;
    public final android.widget.TextView tvCphmT;
    public final android.widget.TextView tvKuwei;
    public final android.widget.TextView tvLtggms;
    public final android.widget.TextView tvRfid;
    /**
     * tvTirecode is typed as EditText, the one editable field here, so code using it can read or
     * change its text, unlike the TextView fields above.
     */
    public final android.widget.EditText tvTirecode;
    /**
     * This field holds the binding of the included bottom layout; its views are reached through
     * this object rather than directly.
     */
    public final com.telnovan.pda.bus.databinding.LayoutBottomBinding title;
    /**
     * Arguments are matched by position, not name, so a subclass must pass the views in exactly
     * this order, with title fifth, or views will land in the wrong fields.
     */
    protected ActivityInitialInstallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAnzhuang
        , android.widget.Button btnScan
        , android.widget.RelativeLayout facCkSmtm
        , android.widget.LinearLayout ltczLlLtmsg
        , com.telnovan.pda.bus.databinding.LayoutBottomBinding title
        , android.widget.TextView tvAzwz
        , android.widget.TextView tvAzwzms
        , android.widget.TextView tvBarcode
        , android.widget.TextView tvBuscode
        , android.widget.TextView tvCjh
        , android.widget.TextView tvCk
        , android.widget.TextView tvCphm
        , android.widget.TextView tvCphmT
        , android.widget.TextView tvKuwei
        , android.widget.TextView tvLtggms
        , android.widget.TextView tvRfid
        , android.widget.EditText tvTirecode
    ) {
        // _localFieldCount tells the parent how many observable fields to track; the views are
        // stored only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnzhuang = btnAnzhuang;
        this.btnScan = btnScan;
        this.facCkSmtm = facCkSmtm;
        this.ltczLlLtmsg = ltczLlLtmsg;
        this.title = title;
        this.tvAzwz = tvAzwz;
        this.tvAzwzms = tvAzwzms;
        this.tvBarcode = tvBarcode;
        this.tvBuscode = tvBuscode;
        this.tvCjh = tvCjh;
        this.tvCk = tvCk;
        this.tvCphm = tvCphm;
        this.tvCphmT = tvCphmT;
        this.tvKuwei = tvKuwei;
        this.tvLtggms = tvLtggms;
        this.tvRfid = tvRfid;
        this.tvTirecode = tvTirecode;
    }

    public static ActivityInitialInstallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInitialInstallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal building the binding class registered for
        // R.layout.activity_initial_install.
        return (ActivityInitialInstallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_initial_install, root, attachToRoot, bindingComponent);
    }
    public static ActivityInitialInstallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInitialInstallBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the tree is built detached and without parent layout parameters.
        return (ActivityInitialInstallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_initial_install, null, false, bindingComponent);
    }
    public static ActivityInitialInstallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInitialInstallBinding bind(View view, Object bindingComponent) {
        // The layout id selects which binding class is created for, or found on, the given view.
        return (ActivityInitialInstallBinding)bind(bindingComponent, view, R.layout.activity_initial_install);
    }
}
