/*
 * Exposes the icon, the text and the root row container of the item_main_menu layout, plus static
 * factories that inflate that layout or bind an already inflated view. Each factory passes
 * R.layout.item_main_menu to a ViewDataBinding helper, which builds the concrete subclass and
 * supplies the three views to the protected constructor. Overloads without a component use
 * DataBindingUtil's default component.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ItemMainMenuBinding extends ViewDataBinding {
  public final ImageView ivMenu;

  /**
   * The layout's root container; the subclass passes the root view in here.
   */
  public final LinearLayout linMainMenu;

  public final TextView tvMenu;

  /**
   * Argument order is fixed as icon, root container, text, and the subclass call must keep it.
   */
  protected ItemMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, LinearLayout linMainMenu, TextView tvMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.linMainMenu = linMainMenu;
    this.tvMenu = tvMenu;
  }

  /**
   * With attachToRoot false, the caller must add the root view; the parent only gives layout
   * parameters.
   */
  public static ItemMainMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMainMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemMainMenuBinding>inflateInternal(inflater, R.layout.item_main_menu, root, attachToRoot, component);
  }

  public static ItemMainMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMainMenuBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemMainMenuBinding>inflateInternal(inflater, R.layout.item_main_menu, null, false, component);
  }

  /**
   * The view must be the root of an item_main_menu layout.
   */
  public static ItemMainMenuBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMainMenuBinding bind(View view, Object component) {
    // The cast assumes the library builds this type's subclass for the layout id.
    return (ItemMainMenuBinding)bind(component, view, R.layout.item_main_menu);
  }
}
