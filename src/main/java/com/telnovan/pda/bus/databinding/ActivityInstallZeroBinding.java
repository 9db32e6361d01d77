/*
 * Holds the view references for the zero-install screen and gives factories that inflate or bind
 * layout activity_install_zero. Overloads that take no component pass DataBindingUtil's default,
 * and the deprecated overloads forward to ViewDataBinding.inflateInternal or bind with that layout
 * id. Whatever object the library returns is cast to this type, so the layout must map to a
 * subclass of it. The constructor sets each final field once from the views its subclass finds.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public abstract class ActivityInstallZeroBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAnzhuang;

  @NonNull
  public final Button btnScan;

  /**
   * The included bottom layout, exposed here under the name busLtrkBottom and not title as on the
   * other screens.
   */
  @NonNull
  public final LayoutBottomBinding busLtrkBottom;

  @NonNull
  public final RelativeLayout facCkSmtm;

  @NonNull
  public final LinearLayout ltczLlLtmsg;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvBuscode;

  @NonNull
  public final TextView tvCjh;

  @NonNull
  public final TextView tvCphm;

  @NonNull
  public final TextView tvCphmT;

  @NonNull
  public final TextView tvLtgg;

  @NonNull
  public final TextView tvLtggms;

  @NonNull
  public final TextView tvRfid;

  @NonNull
  public final TextView tvScrq;

  @NonNull
  public final TextView tvTirePos;

  /**
   * The only editable field on this screen, and it is an EditText despite its tv prefix.
   */
  @NonNull
  public final EditText tvTirecode;

  /**
   * The subclass passes 1 for _localFieldCount, because busLtrkBottom is the only observed field.
   * The parameter order fixes which cast slot ends up in which field.
   */
  protected ActivityInstallZeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAnzhuang, Button btnScan, LayoutBottomBinding busLtrkBottom,
      RelativeLayout facCkSmtm, LinearLayout ltczLlLtmsg, TextView tvBarcode, TextView tvBuscode,
      TextView tvCjh, TextView tvCphm, TextView tvCphmT, TextView tvLtgg, TextView tvLtggms,
      TextView tvRfid, TextView tvScrq, TextView tvTirePos, EditText tvTirecode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnzhuang = btnAnzhuang;
    this.btnScan = btnScan;
    this.busLtrkBottom = busLtrkBottom;
    this.facCkSmtm = facCkSmtm;
    this.ltczLlLtmsg = ltczLlLtmsg;
    this.tvBarcode = tvBarcode;
    this.tvBuscode = tvBuscode;
    this.tvCjh = tvCjh;
    this.tvCphm = tvCphm;
    this.tvCphmT = tvCphmT;
    this.tvLtgg = tvLtgg;
    this.tvLtggms = tvLtggms;
    this.tvRfid = tvRfid;
    this.tvScrq = tvScrq;
    this.tvTirePos = tvTirePos;
    this.tvTirecode = tvTirecode;
  }

  /**
   * With attachToRoot false, a non-null root still decides the layout parameters of the inflated
   * root view.
   */
  @NonNull
  public static ActivityInstallZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstallZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityInstallZeroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_install_zero, root, attachToRoot, component);
  }

  /**
   * Creates the view with no parent container, so it has no layout parameters.
   */
  @NonNull
  public static ActivityInstallZeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstallZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityInstallZeroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_install_zero, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_install_zero, using the default
   * component.
   */
  public static ActivityInstallZeroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInstallZeroBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInstallZeroBinding)bind(component, view, R.layout.activity_install_zero);
  }
}
