/*
 * Holds the id-bearing views of R.layout.activity_detail13 in final public fields that a subclass
 * sets once, and offers factories for getting a binding. The inflate overloads build a new tree
 * from that layout, and bind attaches to a tree that already exists. Both routes call into the
 * data binding library, which chooses the implementation for the layout. Overloads without a
 * component use DataBindingUtil's default, and the explicit-component variants are deprecated.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivityDetail13Binding extends ViewDataBinding {
  @NonNull
  public final Button btnAnzhuang;

  @NonNull
  public final Button btnCaixie;

  @NonNull
  public final Button btnTiaozheng;

  /**
   * A single ImageView apart from the thirteen tvNthree images below.
   */
  @NonNull
  public final ImageView ivTire3;

  @NonNull
  public final LinearLayout ltczLlCllc;

  @NonNull
  public final RelativeLayout relTire3;

  /**
   * The included bottom layout's binding; the implementation forwards refresh and lifecycle calls
   * to it.
   */
  @NonNull
  public final LayoutBottomBinding title;

  /**
   * tv1three to tv13three are ImageViews, not text views, despite the prefix; tvCphm is the only
   * TextView.
   */
  @NonNull
  public final ImageView tv10three;

  @NonNull
  public final ImageView tv11three;

  @NonNull
  public final ImageView tv12three;

  @NonNull
  public final ImageView tv13three;

  @NonNull
  public final ImageView tv1three;

  @NonNull
  public final ImageView tv2three;

  @NonNull
  public final ImageView tv3three;

  @NonNull
  public final ImageView tv4three;

  @NonNull
  public final ImageView tv5three;

  @NonNull
  public final ImageView tv6three;

  @NonNull
  public final ImageView tv7three;

  @NonNull
  public final ImageView tv8three;

  @NonNull
  public final ImageView tv9three;

  @NonNull
  public final TextView tvCphm;

  /**
   * The subclass passes every view already cast, plus the count of observed local fields. Each
   * value is stored once into a final field.
   */
  protected ActivityDetail13Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAnzhuang, Button btnCaixie, Button btnTiaozheng, ImageView ivTire3,
      LinearLayout ltczLlCllc, RelativeLayout relTire3, LayoutBottomBinding title, ImageView tv10three,
      ImageView tv11three, ImageView tv12three, ImageView tv13three, ImageView tv1three,
      ImageView tv2three, ImageView tv3three, ImageView tv4three, ImageView tv5three,
      ImageView tv6three, ImageView tv7three, ImageView tv8three, ImageView tv9three,
      TextView tvCphm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnzhuang = btnAnzhuang;
    this.btnCaixie = btnCaixie;
    this.btnTiaozheng = btnTiaozheng;
    this.ivTire3 = ivTire3;
    this.ltczLlCllc = ltczLlCllc;
    this.relTire3 = relTire3;
    this.title = title;
    this.tv10three = tv10three;
    this.tv11three = tv11three;
    this.tv12three = tv12three;
    this.tv13three = tv13three;
    this.tv1three = tv1three;
    this.tv2three = tv2three;
    this.tv3three = tv3three;
    this.tv4three = tv4three;
    this.tv5three = tv5three;
    this.tv6three = tv6three;
    this.tv7three = tv7three;
    this.tv8three = tv8three;
    this.tv9three = tv9three;
    this.tvCphm = tvCphm;
  }

  @NonNull
  public static ActivityDetail13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only lends layout parameters and the caller attaches the
    // returned root itself.
    return ViewDataBinding.<ActivityDetail13Binding>inflateInternal(inflater, R.layout.activity_detail13, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetail13Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the XML root's layout parameters unresolved until the view is added to
    // a container.
    return ViewDataBinding.<ActivityDetail13Binding>inflateInternal(inflater, R.layout.activity_detail13, null, false, component);
  }

  public static ActivityDetail13Binding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_detail13 rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetail13Binding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root of an activity_detail13 tree; the library resolves the binding by
    // that layout id before the cast.
    return (ActivityDetail13Binding)bind(component, view, R.layout.activity_detail13);
  }
}
