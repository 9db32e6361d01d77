/*
 * Holds direct references to the TextViews of the item_get_tire layout and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in a ViewDataBinding helper keyed by R.layout.item_get_tire, which builds the
 * concrete subclass. That subclass finds the views and passes them to the protected constructor.
 * Overloads without a component argument pass DataBindingUtil's default component, so callers can
 * use the fields without knowing the subclass.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

/**
 * The abstract type exposes only the views; locating them and tracking rebinds are left to the
 * concrete subclass.
 */
public abstract class ItemGetTireBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once in the constructor, with no binding expressions
   * writing to them afterwards.
   */
  public final TextView labelBuscode;

  public final TextView labelOperlogBusno;

  public final TextView labelOperlogLoct;

  public final TextView labelOperlogSmemo;

  public final TextView labelOperlogSwh;

  public final TextView labelOperlogTireposition;

  public final TextView labelTirecode;

  public final TextView labelTirenum;

  public final TextView tvBarcode;

  public final TextView tvBuscode;

  public final TextView tvBusno;

  public final TextView tvCradate;

  public final TextView tvLoct;

  public final TextView tvMatrn;

  public final TextView tvOpertype;

  public final TextView tvProducdate;

  public final TextView tvSmemo;

  public final TextView tvSwh;

  public final TextView tvTirecode;

  public final TextView tvTireposition;

  /**
   * The views arrive in a fixed alphabetical parameter order. Swapping two TextView arguments
   * would still compile but fill the wrong field, so the subclass call must match.
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ItemGetTireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelBuscode, TextView labelOperlogBusno, TextView labelOperlogLoct,
      TextView labelOperlogSmemo, TextView labelOperlogSwh, TextView labelOperlogTireposition,
      TextView labelTirecode, TextView labelTirenum, TextView tvBarcode, TextView tvBuscode,
      TextView tvBusno, TextView tvCradate, TextView tvLoct, TextView tvMatrn, TextView tvOpertype,
      TextView tvProducdate, TextView tvSmemo, TextView tvSwh, TextView tvTirecode,
      TextView tvTireposition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelBuscode = labelBuscode;
    this.labelOperlogBusno = labelOperlogBusno;
    this.labelOperlogLoct = labelOperlogLoct;
    this.labelOperlogSmemo = labelOperlogSmemo;
    this.labelOperlogSwh = labelOperlogSwh;
    this.labelOperlogTireposition = labelOperlogTireposition;
    this.labelTirecode = labelTirecode;
    this.labelTirenum = labelTirenum;
    this.tvBarcode = tvBarcode;
    this.tvBuscode = tvBuscode;
    this.tvBusno = tvBusno;
    this.tvCradate = tvCradate;
    this.tvLoct = tvLoct;
    this.tvMatrn = tvMatrn;
    this.tvOpertype = tvOpertype;
    this.tvProducdate = tvProducdate;
    this.tvSmemo = tvSmemo;
    this.tvSwh = tvSwh;
    this.tvTirecode = tvTirecode;
    this.tvTireposition = tvTireposition;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller must add
   * the returned root view itself.
   */
  public static ItemGetTireBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGetTireBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.item_get_tire and binds it in one step, so the returned
    // object already holds all twenty TextViews.
    return ViewDataBinding.<ItemGetTireBinding>inflateInternal(inflater, R.layout.item_get_tire, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout parameters come from a parent and nothing is attached.
   */
  public static ItemGetTireBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGetTireBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemGetTireBinding>inflateInternal(inflater, R.layout.item_get_tire, null, false, component);
  }

  /**
   * For a view already inflated from item_get_tire, such as a reused row; the view must be the
   * root of that layout.
   */
  public static ItemGetTireBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGetTireBinding bind(View view, Object component) {
    // The cast relies on the library creating this class's subclass for the layout id.
    return (ItemGetTireBinding)bind(component, view, R.layout.item_get_tire);
  }
}
