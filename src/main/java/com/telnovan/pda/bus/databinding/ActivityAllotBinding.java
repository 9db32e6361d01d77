/*
 * Data-binding base class for the activity_allot layout, keeping final references to its buttons,
 * text views, spinners with their containers, scan ListView and the nested binding of the included
 * bottom layout, stored as title. The protected constructor sets each reference once. The static
 * inflate and bind factories resolve to ViewDataBinding calls with R.layout.activity_allot; the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), and those that take
 * one are deprecated.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivityAllotBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartscan;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final RelativeLayout ltrkRlChangku;

  @NonNull
  public final RelativeLayout ltrkRlKuwei;

  @NonNull
  public final LinearLayout ltykLlDatalist;

  @NonNull
  public final LinearLayout ltykLlMsg;

  @NonNull
  public final RelativeLayout ltykRlCaozuo;

  @NonNull
  public final RelativeLayout ltykRlChangkukuwei;

  @NonNull
  public final TextView ltykTvGsdm;

  @NonNull
  public final TextView ltykTvGsmc;

  @NonNull
  public final TextView ltykTvYkrq;

  @NonNull
  public final ListView lvScanlist;

  @NonNull
  public final Spinner spChangku;

  @NonNull
  public final Spinner spKuwei;

  /**
   * A nested LayoutBottomBinding, not a View; its own views are reached through it.
   */
  @NonNull
  public final LayoutBottomBinding title;

  /**
   * Parameters come in alphabetical field order, not layout order; ActivityAllotBindingImpl passes
   * 1 as _localFieldCount, for title.
   */
  protected ActivityAllotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartscan, Button btnUpload, RelativeLayout ltrkRlChangku,
      RelativeLayout ltrkRlKuwei, LinearLayout ltykLlDatalist, LinearLayout ltykLlMsg,
      RelativeLayout ltykRlCaozuo, RelativeLayout ltykRlChangkukuwei, TextView ltykTvGsdm,
      TextView ltykTvGsmc, TextView ltykTvYkrq, ListView lvScanlist, Spinner spChangku,
      Spinner spKuwei, LayoutBottomBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartscan = btnStartscan;
    this.btnUpload = btnUpload;
    this.ltrkRlChangku = ltrkRlChangku;
    this.ltrkRlKuwei = ltrkRlKuwei;
    this.ltykLlDatalist = ltykLlDatalist;
    this.ltykLlMsg = ltykLlMsg;
    this.ltykRlCaozuo = ltykRlCaozuo;
    this.ltykRlChangkukuwei = ltykRlChangkukuwei;
    this.ltykTvGsdm = ltykTvGsdm;
    this.ltykTvGsmc = ltykTvGsmc;
    this.ltykTvYkrq = ltykTvYkrq;
    this.lvScanlist = lvScanlist;
    this.spChangku = spChangku;
    this.spKuwei = spKuwei;
    this.title = title;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ActivityAllotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null bindingComponent is allowed; every inflate overload ends here or in the root-less
   * variant below.
   */
  @Deprecated
  @NonNull
  public static ActivityAllotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAllotBinding>inflateInternal(inflater, R.layout.activity_allot, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against one.
   */
  @NonNull
  public static ActivityAllotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAllotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAllotBinding>inflateInternal(inflater, R.layout.activity_allot, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already the root of an inflated activity_allot layout.
   */
  @NonNull
  public static ActivityAllotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAllotBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityAllotBinding)bind(bindingComponent, view, R.layout.activity_allot);
  }
}
