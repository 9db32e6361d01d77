/*
 * Data-binding base class for the activity_abandon layout, holding final references to its button,
 * barcode field, time label, RecyclerView and the nested binding for the included bottom layout.
 * The static inflate and bind factories all resolve to ViewDataBinding calls with
 * R.layout.activity_abandon, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). ActivityAbandonBindingImpl supplies the views to the
 * protected constructor.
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

public abstract class ActivityAbandonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  /**
   * A nested binding rather than a View; its own views are reached through it.
   */
  @NonNull
  public final LayoutBottomBinding busBottom;

  @NonNull
  public final RecyclerView recTire;

  @NonNull
  public final EditText tvBarcode;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is the number of observed child bindings; ActivityAbandonBindingImpl passes
   * 1, for busBottom.
   */
  protected ActivityAbandonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSearch, LayoutBottomBinding busBottom, RecyclerView recTire, EditText tvBarcode,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.busBottom = busBottom;
    this.recTire = recTire;
    this.tvBarcode = tvBarcode;
    this.tvTime = tvTime;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ActivityAbandonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAbandonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAbandonBinding>inflateInternal(inflater, R.layout.activity_abandon, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against one.
   */
  @NonNull
  public static ActivityAbandonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAbandonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAbandonBinding>inflateInternal(inflater, R.layout.activity_abandon, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an already inflated activity_abandon layout.
   */
  @NonNull
  public static ActivityAbandonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAbandonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityAbandonBinding)bind(bindingComponent, view, R.layout.activity_abandon);
  }
}
