/*
 * Holds the ImageView, TextViews and LinearLayouts of the layout_bottom layout, plus static
 * factories that inflate that layout or bind a view already inflated from it. Each factory passes
 * R.layout.layout_bottom to a ViewDataBinding helper that builds the concrete subclass. The
 * subclass finds the views and passes them to the protected constructor. The abstract type lets
 * callers reach these views without knowing that subclass.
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

public abstract class LayoutBottomBinding extends ViewDataBinding {
  public final ImageView bottomIvBack;

  public final TextView bottomTvDepart;

  public final TextView bottomTvDevcd;

  /**
   * bottomTvTittle is filled by the subclass from R.id.bottom_tv_tittle.
   */
  public final TextView bottomTvTittle;

  public final TextView btnQuick1;

  public final TextView btnQuick2;

  public final LinearLayout llRight;

  /**
   * title is the layout's root container, filled from slot 0.
   */
  public final LinearLayout title;

  /**
   * Parameter order is alphabetical by field name, not the order of the view ids, so the subclass
   * must index its array to match.
   */
  protected LayoutBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomIvBack, TextView bottomTvDepart, TextView bottomTvDevcd,
      TextView bottomTvTittle, TextView btnQuick1, TextView btnQuick2, LinearLayout llRight,
      LinearLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIvBack = bottomIvBack;
    this.bottomTvDepart = bottomTvDepart;
    this.bottomTvDevcd = bottomTvDevcd;
    this.bottomTvTittle = bottomTvTittle;
    this.btnQuick1 = btnQuick1;
    this.btnQuick2 = btnQuick2;
    this.llRight = llRight;
    this.title = title;
  }

  /**
   * With attachToRoot false, the parent gives layout parameters only and the caller adds the view.
   */
  public static LayoutBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutBottomBinding>inflateInternal(inflater, R.layout.layout_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component, and attaches nothing.
   */
  public static LayoutBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutBottomBinding>inflateInternal(inflater, R.layout.layout_bottom, null, false, component);
  }

  /**
   * The view must be the root of a layout_bottom inflation.
   */
  public static LayoutBottomBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomBinding bind(View view, Object component) {
    // The cast relies on the library creating this type's subclass for the layout id.
    return (LayoutBottomBinding)bind(component, view, R.layout.layout_bottom);
  }
}
