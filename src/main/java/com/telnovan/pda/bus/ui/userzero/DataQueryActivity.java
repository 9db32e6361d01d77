/*
 * Builds the data-query screen: a grid of tiles, each pairing a label and an icon with an activity
 * class to open. onCreate only inflates the layout and sets the bottom title. The grid is built in
 * onResume, so the tile list, adapter and click listener are recreated every time the screen comes
 * back into view. Tapping a tile looks up its GridMenu by position through the adapter and starts
 * that tile's activity.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.GridMenuAdapter;
import com.telnovan.pda.bus.ui.BusQueryBusinfoActivity;
import com.telnovan.pda.bus.ui.BusQueryBusoperActivity;
import com.telnovan.pda.bus.ui.BusQueryCkcxActivity;
import com.telnovan.pda.bus.ui.BusQueryKccxActivity;
import com.telnovan.pda.bus.ui.BusQueryKcpdActivity;
import com.telnovan.pda.bus.ui.BusQueryLtcxActivity;
import com.telnovan.pda.bus.ui.BusQueryLtlcActivity;
import com.telnovan.pda.bus.ui.BusQueryRkcxActivity;
import com.telnovan.pda.bus.ui.BusQueryYkcxActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.GridMenu;

import java.util.ArrayList;
import java.util.List;

public class DataQueryActivity extends BaseActivity {

	private TextView titlename;
	GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_query);
		initView();
	}


	/**
	 * Sets only the bottom title text; the grid is left to initGridMenu so that it is rebuilt on
	 * each resume.
	 */
	private void initView() {
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.activitylabel_bus_sjcx);
	}

	private void initGridMenu() {
		gridview = (GridView) findViewById(R.id.gv_query_menu);
		// The order of these additions is the order of tiles in the grid, and the click handler
		// maps a position straight back to this list through the adapter, so reordering entries
		// changes which screen each position opens. The first six tiles use
		// btn_selector_globalstyle as background, the last four btn_selector_blue.
		List<GridMenu> mMenuItems = new ArrayList<>();
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_rkcx),
			R.drawable.icon_search, BusQueryRkcxActivity.class, R.drawable.btn_selector_globalstyle));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_ckcx),
			R.drawable.icon_search, BusQueryCkcxActivity.class, R.drawable.btn_selector_globalstyle));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_ykcx),
			R.drawable.icon_search, BusQueryYkcxActivity.class, R.drawable.btn_selector_globalstyle));
        mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_czcx),
                R.drawable.icon_search,  OperateQueryActivity.class, R.drawable.btn_selector_globalstyle));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_kccx),
			R.drawable.icon_search, BusQueryKccxActivity.class, R.drawable.btn_selector_globalstyle));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_kcpd),
				R.drawable.icon_search, BusQueryKcpdActivity.class, R.drawable.btn_selector_globalstyle));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_clmx),
			R.drawable.icon_search, BusQueryBusinfoActivity.class, R.drawable.btn_selector_blue));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_clcz),
				R.drawable.icon_search, BusQueryBusoperActivity.class, R.drawable.btn_selector_blue));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_ltlc),
				R.drawable.icon_search, BusQueryLtlcActivity.class, R.drawable.btn_selector_blue));
		mMenuItems.add(new GridMenu(null, getResources().getString(R.string.sjcx_menu_ltcx),
				R.drawable.icon_search, BusQueryLtcxActivity.class, R.drawable.btn_selector_blue));

		// Declared final so the anonymous click listener below can read items from it.
		final GridMenuAdapter menuAdapter = new GridMenuAdapter(this, mMenuItems);
		gridview.setAdapter(menuAdapter);

		gridview.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				GridMenu gridMenu = (GridMenu) menuAdapter.getItem(position);
				DataQueryActivity.this.startActivity(gridMenu.getCls());
			}
		});
		// A transparent selector drawable hides the grid's default selection highlight.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, replacing the adapter and listener set on the previous pass.
		initGridMenu();
	}

}
