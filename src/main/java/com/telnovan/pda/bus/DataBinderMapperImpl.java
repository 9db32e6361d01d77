/*
 * Turns an Android layout resource id and an inflated root view into the matching binding object
 * for the twenty layouts of this package. getDataBinder first maps the R.layout id to a private
 * code from 1 to 20 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * equals the expected "layout/<name>_0" string before constructing the corresponding BindingImpl.
 * getLayoutId does the reverse trip, from that same tag string back to the R.layout id, through
 * InnerLayoutIdLookup. The tag strings therefore appear in two places, the switch below and
 * InnerLayoutIdLookup, and must stay identical in both.
 */
package com.telnovan.pda.bus;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.pda.bus.databinding.ActivityAbandonBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityAllotBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityBusQueryLtcxBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityDetail10BindingImpl;
import com.telnovan.pda.bus.databinding.ActivityDetail13BindingImpl;
import com.telnovan.pda.bus.databinding.ActivityDetail6BindingImpl;
import com.telnovan.pda.bus.databinding.ActivityDetail7BindingImpl;
import com.telnovan.pda.bus.databinding.ActivityDetail9BindingImpl;
import com.telnovan.pda.bus.databinding.ActivityInitialInstallBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityInputRfidBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityInstallZeroBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityMainBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityMainMenuBindingImpl;
import com.telnovan.pda.bus.databinding.ActivityPatternZeroBindingImpl;
import com.telnovan.pda.bus.databinding.ActivitySpareBindingImpl;
import com.telnovan.pda.bus.databinding.ItemGetTireBindingImpl;
import com.telnovan.pda.bus.databinding.ItemMainMenuBindingImpl;
import com.telnovan.pda.bus.databinding.ItemVirtualWarehouseBindingImpl;
import com.telnovan.pda.bus.databinding.LayoutBottomBindingImpl;
import com.telnovan.pda.bus.databinding.LayoutBottomMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder treats 0 as "not one of these layouts". Each code must be unique and
   * must have a matching case in the getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYABANDON = 1;

  private static final int LAYOUT_ACTIVITYALLOT = 2;

  private static final int LAYOUT_ACTIVITYBUSQUERYLTCX = 3;

  private static final int LAYOUT_ACTIVITYDETAIL10 = 4;

  private static final int LAYOUT_ACTIVITYDETAIL13 = 5;

  private static final int LAYOUT_ACTIVITYDETAIL6 = 6;

  private static final int LAYOUT_ACTIVITYDETAIL7 = 7;

  private static final int LAYOUT_ACTIVITYDETAIL9 = 8;

  private static final int LAYOUT_ACTIVITYINITIALINSTALL = 9;

  private static final int LAYOUT_ACTIVITYINPUTRFID = 10;

  private static final int LAYOUT_ACTIVITYINSTALLZERO = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYMAINMENU = 13;

  private static final int LAYOUT_ACTIVITYPATTERNZERO = 14;

  private static final int LAYOUT_ACTIVITYSPARE = 15;

  private static final int LAYOUT_ITEMGETTIRE = 16;

  private static final int LAYOUT_ITEMMAINMENU = 17;

  private static final int LAYOUT_ITEMVIRTUALWAREHOUSE = 18;

  private static final int LAYOUT_LAYOUTBOTTOM = 19;

  private static final int LAYOUT_LAYOUTBOTTOMMAIN = 20;

  /**
   * Maps each R.layout id to one of the private codes above. The initial capacity of 20 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // The static block fills the table when the class is initialised, so it is complete before any
    // getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abandon, LAYOUT_ACTIVITYABANDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_allot, LAYOUT_ACTIVITYALLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bus_query_ltcx, LAYOUT_ACTIVITYBUSQUERYLTCX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail10, LAYOUT_ACTIVITYDETAIL10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail13, LAYOUT_ACTIVITYDETAIL13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail6, LAYOUT_ACTIVITYDETAIL6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail7, LAYOUT_ACTIVITYDETAIL7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail9, LAYOUT_ACTIVITYDETAIL9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_initial_install, LAYOUT_ACTIVITYINITIALINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_rfid, LAYOUT_ACTIVITYINPUTRFID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_install_zero, LAYOUT_ACTIVITYINSTALLZERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_menu, LAYOUT_ACTIVITYMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pattern_zero, LAYOUT_ACTIVITYPATTERNZERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spare, LAYOUT_ACTIVITYSPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_get_tire, LAYOUT_ITEMGETTIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_menu, LAYOUT_ITEMMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_virtual_warehouse, LAYOUT_ITEMVIRTUALWAREHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom, LAYOUT_LAYOUTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_main, LAYOUT_LAYOUTBOTTOMMAIN);
  }

  /**
   * Resolves a single root view to its binding object. A layout id outside the table yields null.
   * For a known layout id, a missing tag or a tag that does not match the layout throws, so the
   * only non-null result is a correctly tagged view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_spare maps to 15 and selects the activity_spare case. Any id
    // never put in the table comes back as 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The null tag check sits before the switch, so every case below may call equals on a
      // literal with a non-null tag and build its message from it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABANDON: {
          // This literal must equal the key that InnerLayoutIdLookup stores for
          // R.layout.activity_abandon. If the two drift apart, getLayoutId and getDataBinder
          // disagree about the same layout.
          if ("layout/activity_abandon_0".equals(tag)) {
            return new ActivityAbandonBindingImpl(component, view);
          }
          // A known layout carrying the wrong tag is an error, not a miss, so it throws instead of
          // returning null. The received tag is included in the message to show what the view
          // actually carried.
          throw new IllegalArgumentException("The tag for activity_abandon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLOT: {
          if ("layout/activity_allot_0".equals(tag)) {
            return new ActivityAllotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_allot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSQUERYLTCX: {
          if ("layout/activity_bus_query_ltcx_0".equals(tag)) {
            return new ActivityBusQueryLtcxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bus_query_ltcx is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL10: {
          if ("layout/activity_detail10_0".equals(tag)) {
            return new ActivityDetail10BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail10 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL13: {
          if ("layout/activity_detail13_0".equals(tag)) {
            return new ActivityDetail13BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail13 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL6: {
          if ("layout/activity_detail6_0".equals(tag)) {
            return new ActivityDetail6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail6 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL7: {
          if ("layout/activity_detail7_0".equals(tag)) {
            return new ActivityDetail7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail7 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL9: {
          if ("layout/activity_detail9_0".equals(tag)) {
            return new ActivityDetail9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail9 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINITIALINSTALL: {
          if ("layout/activity_initial_install_0".equals(tag)) {
            return new ActivityInitialInstallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_initial_install is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTRFID: {
          if ("layout/activity_input_rfid_0".equals(tag)) {
            return new ActivityInputRfidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_rfid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTALLZERO: {
          if ("layout/activity_install_zero_0".equals(tag)) {
            return new ActivityInstallZeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_install_zero is invalid. Received: " + tag);
        }
        // The same pattern holds for every case: compare the root tag to the one expected string,
        // construct the binding on a match, otherwise throw.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINMENU: {
          if ("layout/activity_main_menu_0".equals(tag)) {
            return new ActivityMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATTERNZERO: {
          if ("layout/activity_pattern_zero_0".equals(tag)) {
            return new ActivityPatternZeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pattern_zero is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPARE: {
          if ("layout/activity_spare_0".equals(tag)) {
            return new ActivitySpareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spare is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGETTIRE: {
          if ("layout/item_get_tire_0".equals(tag)) {
            return new ItemGetTireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_get_tire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINMENU: {
          if ("layout/item_main_menu_0".equals(tag)) {
            return new ItemMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIRTUALWAREHOUSE: {
          if ("layout/item_virtual_warehouse_0".equals(tag)) {
            return new ItemVirtualWarehouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_virtual_warehouse is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOM: {
          if ("layout/layout_bottom_0".equals(tag)) {
            return new LayoutBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom is invalid. Received: " + tag);
        }
        // This is the last of the twenty codes. A new layout needs a constant, a lookup entry, a
        // case here and an InnerLayoutIdLookup key, all kept in step.
        case  LAYOUT_LAYOUTBOTTOMMAIN: {
          if ("layout/layout_bottom_main_0".equals(tag)) {
            return new LayoutBottomMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_main is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the layout id is not in the table. Every code from 1 to 20
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Handles a layout inflated into several root views. A null or empty array returns null before
   * any lookup. For a known layout, only views[0] is checked for a tag, and a missing one still
   * throws. Because the switch has no cases, a correctly tagged known layout also ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view overload, so unknown ids give 0 and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its R.layout id. For example, "layout/activity_main_0" gives
   * R.layout.activity_main. A null tag or a string with no entry gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is the first access to InnerLayoutIdLookup, and that access runs its static
    // initialiser. The string map is therefore built only when getLayoutId is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before auto-unboxing the Integer. Without it, an unknown tag would
    // throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property id to its name. SparseArray.get returns null for an absent key, so
   * only 0 yields a name, "_all", which matches BR._all. Every other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the other mappers this one relies on. Each call builds a new list holding a fresh
   * instance of the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The property-name table lives in a nested holder class, so it is built on first use of
   * convertBrIdToString rather than when the outer class loads. Its capacity of 1 matches its one
   * entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the inverse of the tag checks in getDataBinder. Its
   * capacity of 20 matches the number of entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Every key here must match, character for character, the literal tested in the
      // corresponding getDataBinder case.
      sKeys.put("layout/activity_abandon_0", R.layout.activity_abandon);
      sKeys.put("layout/activity_allot_0", R.layout.activity_allot);
      sKeys.put("layout/activity_bus_query_ltcx_0", R.layout.activity_bus_query_ltcx);
      sKeys.put("layout/activity_detail10_0", R.layout.activity_detail10);
      sKeys.put("layout/activity_detail13_0", R.layout.activity_detail13);
      sKeys.put("layout/activity_detail6_0", R.layout.activity_detail6);
      sKeys.put("layout/activity_detail7_0", R.layout.activity_detail7);
      sKeys.put("layout/activity_detail9_0", R.layout.activity_detail9);
      sKeys.put("layout/activity_initial_install_0", R.layout.activity_initial_install);
      sKeys.put("layout/activity_input_rfid_0", R.layout.activity_input_rfid);
      sKeys.put("layout/activity_install_zero_0", R.layout.activity_install_zero);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_menu_0", R.layout.activity_main_menu);
      sKeys.put("layout/activity_pattern_zero_0", R.layout.activity_pattern_zero);
      sKeys.put("layout/activity_spare_0", R.layout.activity_spare);
      sKeys.put("layout/item_get_tire_0", R.layout.item_get_tire);
      sKeys.put("layout/item_main_menu_0", R.layout.item_main_menu);
      sKeys.put("layout/item_virtual_warehouse_0", R.layout.item_virtual_warehouse);
      sKeys.put("layout/layout_bottom_0", R.layout.layout_bottom);
      sKeys.put("layout/layout_bottom_main_0", R.layout.layout_bottom_main);
    }
  }
}
