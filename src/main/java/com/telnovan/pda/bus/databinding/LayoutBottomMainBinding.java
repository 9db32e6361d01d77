/*
 * Gives typed access to the ImageView, root LinearLayout and two TextViews of layout_bottom_main,
 * plus static factories that inflate the layout or bind a view already inflated from it. All paths
 * end in a ViewDataBinding helper keyed by R.layout.layout_bottom_main, which creates the concrete
 * subclass. That subclass supplies the views to the protected constructor, which assigns each
 * public field once. Overloads without a component pass DataBindingUtil's default component.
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

public abstract class LayoutBottomMainBinding extends ViewDataBinding {
  public final ImageView ivLogo;

  /**
   * titleMain is the layout's root container.
   */
  public final LinearLayout titleMain;

  public final TextView tvCompanyCode;

  public final TextView tvCompanyName;

  /**
   * The order is alphabetical (ivLogo, titleMain, tvCompanyCode, tvCompanyName), and the subclass
   * must pass its views to match.
   */
  protected LayoutBottomMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, LinearLayout titleMain, TextView tvCompanyCode, TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.titleMain = titleMain;
    this.tvCompanyCode = tvCompanyCode;
    this.tvCompanyName = tvCompanyName;
  }

  /**
   * With attachToRoot false, root supplies layout parameters only and the caller adds the view.
   */
  public static LayoutBottomMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.layout_bottom_main and binds it in one step.
    return ViewDataBinding.<LayoutBottomMainBinding>inflateInternal(inflater, R.layout.layout_bottom_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, using the default component.
   */
  public static LayoutBottomMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomMainBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutBottomMainBinding>inflateInternal(inflater, R.layout.layout_bottom_main, null, false, component);
  }

  /**
   * The view must be the root of a layout_bottom_main inflation.
   */
  public static LayoutBottomMainBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomMainBinding bind(View view, Object component) {
    // The cast assumes the created binding belongs to this class.
    return (LayoutBottomMainBinding)bind(component, view, R.layout.layout_bottom_main);
  }
}
