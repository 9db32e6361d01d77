/*
 * Declares the id-bearing views of R.layout.activity_detail10 as final public fields, set once by
 * a subclass constructor, together with static factories. The inflate overloads create a new view
 * tree, while bind wraps a view that already holds this layout. Both paths go through the data
 * binding library, which returns the concrete binding for that layout id. Overloads without a
 * component argument supply DataBindingUtil's default component, and the ones taking an explicit
 * component are deprecated.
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

public abstract class ActivityDetail10Binding extends ViewDataBinding {
  @NonNull
  public final Button btnAnzhuang;

  @NonNull
  public final Button btnCaixie;

  @NonNull
  public final Button btnTiaozheng;

  @NonNull
  public final LinearLayout ltczLlCllc;

  @NonNull
  public final RelativeLayout rel10tire;

  /**
   * A binding for the included bottom layout, not a plain view; the implementation forwards
   * invalidation and lifecycle calls to it.
   */
  @NonNull
  public final LayoutBottomBinding title;

  @NonNull
  public final TextView tvCphm;

  /**
   * tvTen1 to tvTen10 are ImageViews despite the tv prefix, as is every tvTen field below.
   */
  @NonNull
  public final ImageView tvTen1;

  @NonNull
  public final ImageView tvTen10;

  @NonNull
  public final ImageView tvTen2;

  @NonNull
  public final ImageView tvTen3;

  @NonNull
  public final ImageView tvTen4;

  @NonNull
  public final ImageView tvTen5;

  @NonNull
  public final ImageView tvTen6;

  @NonNull
  public final ImageView tvTen7;

  @NonNull
  public final ImageView tvTen8;

  @NonNull
  public final ImageView tvTen9;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. Every view arrives
   * already cast from the subclass and is stored exactly once, since the fields are final.
   */
  protected ActivityDetail10Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAnzhuang, Button btnCaixie, Button btnTiaozheng, LinearLayout ltczLlCllc,
      RelativeLayout rel10tire, LayoutBottomBinding title, TextView tvCphm, ImageView tvTen1,
      ImageView tvTen10, ImageView tvTen2, ImageView tvTen3, ImageView tvTen4, ImageView tvTen5,
      ImageView tvTen6, ImageView tvTen7, ImageView tvTen8, ImageView tvTen9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnzhuang = btnAnzhuang;
    this.btnCaixie = btnCaixie;
    this.btnTiaozheng = btnTiaozheng;
    this.ltczLlCllc = ltczLlCllc;
    this.rel10tire = rel10tire;
    this.title = title;
    this.tvCphm = tvCphm;
    this.tvTen1 = tvTen1;
    this.tvTen10 = tvTen10;
    this.tvTen2 = tvTen2;
    this.tvTen3 = tvTen3;
    this.tvTen4 = tvTen4;
    this.tvTen5 = tvTen5;
    this.tvTen6 = tvTen6;
    this.tvTen7 = tvTen7;
    this.tvTen8 = tvTen8;
    this.tvTen9 = tvTen9;
  }

  @NonNull
  public static ActivityDetail10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need only the inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
    // parameters. The binding for the new tree is returned either way.
    return ViewDataBinding.<ActivityDetail10Binding>inflateInternal(inflater, R.layout.activity_detail10, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetail10Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters on the XML root are not resolved against any
    // container; the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityDetail10Binding>inflateInternal(inflater, R.layout.activity_detail10, null, false, component);
  }

  public static ActivityDetail10Binding bind(@NonNull View view) {
    // For a view already inflated from activity_detail10, this attaches or fetches its binding
    // instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetail10Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_detail10 tree, since the library
    // looks the binding up by that layout id.
    return (ActivityDetail10Binding)bind(component, view, R.layout.activity_detail10);
  }
}
