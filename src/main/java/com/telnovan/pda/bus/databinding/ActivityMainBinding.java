/*
 * Gives typed access to the main screen's menu views and its included bottom bar, and supplies the
 * inflate and bind factories for layout activity_main. Each factory hands the layout id and a
 * component to the data-binding library, with DataBindingUtil's default used when none is given,
 * and casts the result to this type. The concrete subclass scans the view tree once and passes
 * every view in this constructor's parameter order. The fields are final, so the references never
 * change after construction.
 */
package com.telnovan.pda.bus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.view.MainMenu;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  /**
   * The only ScrollView among the containers; the other grouping containers are LinearLayouts.
   */
  @NonNull
  public final ScrollView layoutZero;

  /**
   * Most menu entries are MainMenu views, a custom view type, so their casts depend on the layout
   * declaring that class.
   */
  @NonNull
  public final MainMenu oneInput;

  @NonNull
  public final MainMenu oneOperate;

  @NonNull
  public final MainMenu onePattern;

  @NonNull
  public final LinearLayout slLlRl5Homemenu;

  @NonNull
  public final LinearLayout slLlRl6Homemenu;

  @NonNull
  public final MainMenu threeRfidInput;

  /**
   * The bottom bar is a LayoutBottomMainBinding, not the LayoutBottomBinding that the other
   * screens include.
   */
  @NonNull
  public final LayoutBottomMainBinding title;

  @NonNull
  public final MainMenu twoInput;

  @NonNull
  public final MainMenu twoOperate;

  @NonNull
  public final MainMenu zeroAbandon;

  @NonNull
  public final MainMenu zeroAllot;

  @NonNull
  public final MainMenu zeroCheck;

  @NonNull
  public final MainMenu zeroDataQuery;

  @NonNull
  public final MainMenu zeroInWarehouse;

  @NonNull
  public final MainMenu zeroInitInstall;

  @NonNull
  public final MainMenu zeroManage;

  @NonNull
  public final MainMenu zeroMoveWarehouse;

  @NonNull
  public final MainMenu zeroNotice;

  @NonNull
  public final MainMenu zeroOperate;

  @NonNull
  public final MainMenu zeroOutWarehouse;

  @NonNull
  public final MainMenu zeroPattern;

  @NonNull
  public final MainMenu zeroScrap;

  @NonNull
  public final MainMenu zeroSet;

  @NonNull
  public final MainMenu zeroSpare;

  @NonNull
  public final MainMenu zeroSpareLabel;

  @NonNull
  public final MainMenu zeroStock;

  /**
   * The parameter list follows alphabetical field order, and the subclass has to pass its cast
   * views in this same order, because a swapped pair of MainMenu arguments would still compile and
   * bind the wrong entries.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutOne, LinearLayout layoutThree, LinearLayout layoutTwo,
      ScrollView layoutZero, MainMenu oneInput, MainMenu oneOperate, MainMenu onePattern,
      LinearLayout slLlRl5Homemenu, LinearLayout slLlRl6Homemenu, MainMenu threeRfidInput,
      LayoutBottomMainBinding title, MainMenu twoInput, MainMenu twoOperate, MainMenu zeroAbandon,
      MainMenu zeroAllot, MainMenu zeroCheck, MainMenu zeroDataQuery, MainMenu zeroInWarehouse,
      MainMenu zeroInitInstall, MainMenu zeroManage, MainMenu zeroMoveWarehouse,
      MainMenu zeroNotice, MainMenu zeroOperate, MainMenu zeroOutWarehouse, MainMenu zeroPattern,
      MainMenu zeroScrap, MainMenu zeroSet, MainMenu zeroSpare, MainMenu zeroSpareLabel,
      MainMenu zeroStock) {
    // The base class receives the component, the root and the number of observed fields before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.layoutZero = layoutZero;
    this.oneInput = oneInput;
    this.oneOperate = oneOperate;
    this.onePattern = onePattern;
    this.slLlRl5Homemenu = slLlRl5Homemenu;
    this.slLlRl6Homemenu = slLlRl6Homemenu;
    this.threeRfidInput = threeRfidInput;
    this.title = title;
    this.twoInput = twoInput;
    this.twoOperate = twoOperate;
    this.zeroAbandon = zeroAbandon;
    this.zeroAllot = zeroAllot;
    this.zeroCheck = zeroCheck;
    this.zeroDataQuery = zeroDataQuery;
    this.zeroInWarehouse = zeroInWarehouse;
    this.zeroInitInstall = zeroInitInstall;
    this.zeroManage = zeroManage;
    this.zeroMoveWarehouse = zeroMoveWarehouse;
    this.zeroNotice = zeroNotice;
    this.zeroOperate = zeroOperate;
    this.zeroOutWarehouse = zeroOutWarehouse;
    this.zeroPattern = zeroPattern;
    this.zeroScrap = zeroScrap;
    this.zeroSet = zeroSet;
    this.zeroSpare = zeroSpare;
    this.zeroSpareLabel = zeroSpareLabel;
    this.zeroStock = zeroStock;
  }

  /**
   * When attachToRoot is true, the new view is added to root and root must not be null; when it is
   * false, root only provides layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated path that passes an explicit component to inflateInternal along with the main
   * layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters until it is added to one.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false as root and attachToRoot, which is what the parentless overload above
   * relies on.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds a view that already exists, which must come from activity_main for the cast to succeed.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component, the view and the layout id to the library's bind and casts the result.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
