/*
 * Declares the typed view references for the RFID input screen, together with static factories
 * that either inflate that layout or bind a view that already exists. Every factory passes layout
 * activity_input_rfid to the data-binding library, which returns the concrete subclass that fills
 * these fields. Calls without a component use DataBindingUtil's default component. The fields are
 * final and are set once in the constructor, so they always point at the views found in that
 * single scan.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivityInputRfidBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final EditText etBeizhu;

  @NonNull
  public final LinearLayout linBtn;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final ListView lvScanlist;

  /**
   * The included bottom layout is exposed as its own binding object, not as a View.
   */
  @NonNull
  public final LayoutBottomBinding title;

  @NonNull
  public final TextView tvCompanyCode;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvLrTime;

  /**
   * Called by the subclass after the view scan; _localFieldCount tells the base class how many
   * observable fields it tracks, and the subclass passes 1 for the included title binding.
   */
  protected ActivityInputRfidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnScan, TextView btnUpload, EditText etBeizhu, LinearLayout linBtn,
      LinearLayout linTitle, LinearLayout linTop, ListView lvScanlist,
      LayoutBottomBinding title, TextView tvCompanyCode, TextView tvCompanyName, TextView tvData,
      TextView tvLrTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.btnUpload = btnUpload;
    this.etBeizhu = etBeizhu;
    this.linBtn = linBtn;
    this.linTitle = linTitle;
    this.linTop = linTop;
    this.lvScanlist = lvScanlist;
    this.title = title;
    this.tvCompanyCode = tvCompanyCode;
    this.tvCompanyName = tvCompanyName;
    this.tvData = tvData;
    this.tvLrTime = tvLrTime;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static ActivityInputRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityInputRfidBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_input_rfid, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static ActivityInputRfidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityInputRfidBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_input_rfid, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_input_rfid instead of creating a new one.
   */
  public static ActivityInputRfidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputRfidBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInputRfidBinding)bind(component, view, R.layout.activity_input_rfid);
  }
}
