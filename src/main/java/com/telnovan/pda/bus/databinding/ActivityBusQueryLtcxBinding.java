/*
 * Data-binding base class for the activity_bus_query_ltcx layout, keeping final references to its
 * two buttons, a barcode input, several text views and linear layouts, a RecyclerView and a nested
 * LayoutBottomBinding. The protected constructor receives every view from a subclass, in
 * alphabetical field order, and stores each one once. The static inflate and bind methods resolve
 * to ViewDataBinding calls with R.layout.activity_bus_query_ltcx, and fill in
 * DataBindingUtil.getDefaultComponent() where no component is passed.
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

public abstract class ActivityBusQueryLtcxBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSearch;

  /**
   * A nested binding, not a View; its own views are reached through it.
   */
  @NonNull
  public final LayoutBottomBinding busBottom;

  /**
   * The EditText; tvBarcode below is a separate TextView.
   */
  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final LinearLayout ltckLlDatalist;

  @NonNull
  public final LinearLayout ltczLlLtmsg;

  @NonNull
  public final LinearLayout rkcxLlBarcode;

  @NonNull
  public final LinearLayout rkcxLlMsg;

  @NonNull
  public final RecyclerView sjcxLvDatalist;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvEpc;

  @NonNull
  public final TextView tvLtgg;

  @NonNull
  public final TextView tvLtggms;

  @NonNull
  public final TextView tvRfid;

  @NonNull
  public final TextView tvRfid2;

  @NonNull
  public final TextView tvScrq;

  @NonNull
  public final TextView tvTirecode;

  /**
   * Argument order must match the alphabetical field order the subclass uses; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected ActivityBusQueryLtcxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnScan, Button btnSearch, LayoutBottomBinding busBottom, EditText etBarcode,
      LinearLayout ltckLlDatalist, LinearLayout ltczLlLtmsg, LinearLayout rkcxLlBarcode,
      LinearLayout rkcxLlMsg, RecyclerView sjcxLvDatalist, TextView tvBarcode, TextView tvEpc,
      TextView tvLtgg, TextView tvLtggms, TextView tvRfid, TextView tvRfid2, TextView tvScrq,
      TextView tvTirecode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.busBottom = busBottom;
    this.etBarcode = etBarcode;
    this.ltckLlDatalist = ltckLlDatalist;
    this.ltczLlLtmsg = ltczLlLtmsg;
    this.rkcxLlBarcode = rkcxLlBarcode;
    this.rkcxLlMsg = rkcxLlMsg;
    this.sjcxLvDatalist = sjcxLvDatalist;
    this.tvBarcode = tvBarcode;
    this.tvEpc = tvEpc;
    this.tvLtgg = tvLtgg;
    this.tvLtggms = tvLtggms;
    this.tvRfid = tvRfid;
    this.tvRfid2 = tvRfid2;
    this.tvScrq = tvScrq;
    this.tvTirecode = tvTirecode;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ActivityBusQueryLtcxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null bindingComponent is allowed; this overload is deprecated in favour of the one that uses
   * the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityBusQueryLtcxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityBusQueryLtcxBinding>inflateInternal(inflater, R.layout.activity_bus_query_ltcx, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against one.
   */
  @NonNull
  public static ActivityBusQueryLtcxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusQueryLtcxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityBusQueryLtcxBinding>inflateInternal(inflater, R.layout.activity_bus_query_ltcx, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an inflated activity_bus_query_ltcx layout.
   */
  @NonNull
  public static ActivityBusQueryLtcxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind returns a ViewDataBinding, so the result is cast to this layout's binding type.
   */
  @Deprecated
  @NonNull
  public static ActivityBusQueryLtcxBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityBusQueryLtcxBinding)bind(bindingComponent, view, R.layout.activity_bus_query_ltcx);
  }
}
