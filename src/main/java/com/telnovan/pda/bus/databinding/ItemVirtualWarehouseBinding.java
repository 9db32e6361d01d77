/*
 * Gives typed access to the root container and the two TextViews of item_virtual_warehouse, plus
 * static factories that inflate the layout or attach to an existing view. Every path reaches a
 * ViewDataBinding helper keyed by R.layout.item_virtual_warehouse. That helper creates the
 * concrete subclass, which passes the views it finds to the protected constructor. Overloads
 * without a component use DataBindingUtil's default component.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ItemVirtualWarehouseBinding extends ViewDataBinding {
  /**
   * Root container of the layout, supplied from slot 0 by the subclass.
   */
  public final LinearLayout linLayout;

  public final TextView tvBarcode;

  public final TextView tvNorm;

  /**
   * Parameters come in the order root container, tvBarcode, tvNorm, and the subclass call must
   * keep that order.
   */
  protected ItemVirtualWarehouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linLayout, TextView tvBarcode, TextView tvNorm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linLayout = linLayout;
    this.tvBarcode = tvBarcode;
    this.tvNorm = tvNorm;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller must add the view
   * itself.
   */
  public static ItemVirtualWarehouseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemVirtualWarehouseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemVirtualWarehouseBinding>inflateInternal(inflater, R.layout.item_virtual_warehouse, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a parent.
   */
  public static ItemVirtualWarehouseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemVirtualWarehouseBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemVirtualWarehouseBinding>inflateInternal(inflater, R.layout.item_virtual_warehouse, null, false, component);
  }

  /**
   * The view must have been inflated from item_virtual_warehouse and be its root.
   */
  public static ItemVirtualWarehouseBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemVirtualWarehouseBinding bind(View view, Object component) {
    return (ItemVirtualWarehouseBinding)bind(component, view, R.layout.item_virtual_warehouse);
  }
}
