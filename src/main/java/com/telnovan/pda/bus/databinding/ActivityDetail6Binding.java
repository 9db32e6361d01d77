/*
 * Exposes the id-bearing views of R.layout.activity_detail6 as final public fields, filled once by
 * a subclass, with static ways to get a binding. inflate builds a new tree from the layout, while
 * bind attaches to an existing one. Both go through the data binding library, which supplies the
 * implementation for this layout id. Overloads lacking a component argument use DataBindingUtil's
 * default component.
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

public abstract class ActivityDetail6Binding extends ViewDataBinding {
  @NonNull
  public final Button btnAnzhuang;

  @NonNull
  public final Button btnCaixie;

  @NonNull
  public final Button btnTiaozheng;

  @NonNull
  public final LinearLayout ltczLlCllc;

  @NonNull
  public final RelativeLayout rel6tire;

  /**
   * Binding of the included bottom layout; a subclass registers it as a child and forwards calls
   * to it.
   */
  @NonNull
  public final LayoutBottomBinding title;

  @NonNull
  public final TextView tvCphm;

  /**
   * tvSix1 to tvSix6 are ImageViews despite the tv prefix.
   */
  @NonNull
  public final ImageView tvSix1;

  @NonNull
  public final ImageView tvSix2;

  @NonNull
  public final ImageView tvSix3;

  @NonNull
  public final ImageView tvSix4;

  @NonNull
  public final ImageView tvSix5;

  @NonNull
  public final ImageView tvSix6;

  /**
   * _localFieldCount sets how many observable fields the base class watches. The thirteen views
   * come in already cast and are each stored once in a final field.
   */
  protected ActivityDetail6Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAnzhuang, Button btnCaixie, Button btnTiaozheng, LinearLayout ltczLlCllc,
      RelativeLayout rel6tire, LayoutBottomBinding title, TextView tvCphm, ImageView tvSix1,
      ImageView tvSix2, ImageView tvSix3, ImageView tvSix4, ImageView tvSix5, ImageView tvSix6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnzhuang = btnAnzhuang;
    this.btnCaixie = btnCaixie;
    this.btnTiaozheng = btnTiaozheng;
    this.ltczLlCllc = ltczLlCllc;
    this.rel6tire = rel6tire;
    this.title = title;
    this.tvCphm = tvCphm;
    this.tvSix1 = tvSix1;
    this.tvSix2 = tvSix2;
    this.tvSix3 = tvSix3;
    this.tvSix4 = tvSix4;
    this.tvSix5 = tvSix5;
    this.tvSix6 = tvSix6;
  }

  @NonNull
  public static ActivityDetail6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and calls the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the new tree stays
    // detached.
    return ViewDataBinding.<ActivityDetail6Binding>inflateInternal(inflater, R.layout.activity_detail6, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetail6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetail6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, root layout parameters in the XML are not applied until the view joins a
    // container.
    return ViewDataBinding.<ActivityDetail6Binding>inflateInternal(inflater, R.layout.activity_detail6, null, false, component);
  }

  public static ActivityDetail6Binding bind(@NonNull View view) {
    // For a tree already inflated from activity_detail6; it does not inflate again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetail6Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for the root of an activity_detail6 tree, because the library finds
    // the binding by that layout id.
    return (ActivityDetail6Binding)bind(component, view, R.layout.activity_detail6);
  }
}
