/*
 * Searches one customer's virtual-warehouse tires by month and barcode, and lets the user send a
 * chosen tire to claim, repair or scrap. The month field and the search button feed Search, whose
 * reply replaces the shared list that the adapter shows. Tapping a row stores its index in
 * itemPosition and opens a dialog through Item. A dialog button then calls handleTire, which posts
 * the chosen operation for that row and removes the row on a non-empty reply. Both list and
 * itemPosition are shared by these steps, so a row must be tapped before handleTire can run.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.VirtualWarehouseAdapter;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.bean.VirtualWarehouseBean;
import com.telnovan.pda.bus.databinding.ActivitySpareBinding;
import com.telnovan.pda.bus.dialog.SpareDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.telnovan.pda.bus.utils.ToastUtil;
import com.telnovan.pda.bus.view.DrawableClickListener;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SpareActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySpareBinding binding;
    /**
     * This stays the same instance for the whole activity: Search clears and refills it instead of
     * replacing it. An adapter built over it therefore sees new results through
     * notifyDataSetChanged.
     */
    private List<VirtualWarehouseBean> list = new ArrayList<>();
    private VirtualWarehouseAdapter adapter;
    /**
     * Index of the last tapped row; Item and handleTire both read list at this index.
     */
    private int itemPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spare);
        initView();
    }

    private void initView() {
        binding.btnSearch.setOnClickListener(this);
        binding.recTire.setLayoutManager(new LinearLayoutManager(this));
        binding.recTire.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Starts on the current month in yyyy-MM form, and every later change keeps that pattern.
        // Search relies on this when it strips the hyphens to build operdate.
        binding.tvTime.setText(DateUtil.getFormatTime("yyyy-MM"));
        // Touches are split by where they land: the text opens a picker, and the left and right
        // drawables step one month back or forward. Top and bottom touches return false, so they
        // are not consumed.
        binding.tvTime.setOnTouchListener(new DrawableClickListener(binding.tvTime) {
            @Override
            public boolean onTextContentClick() {
                new DateTimePickDialogUtil(SpareActivity.this, 3, binding.tvTime.getText().toString(), "yyyy-MM")
                        .dateTimePicKDialog(binding.tvTime);
                return true;
            }

            @Override
            public boolean onLeftDrawableClick() {
                binding.tvTime.setText(DateUtil.BackMonth(binding.tvTime.getText().toString(), "yyyy-MM"));
                return true;
            }

            @Override
            public boolean onRightDrawableClick() {
                binding.tvTime.setText(DateUtil.AddMonth(binding.tvTime.getText().toString(), "yyyy-MM"));
                return true;
            }

            @Override
            public boolean onBottomDrawableClick() {
                return false;
            }

            @Override
            public boolean onTopDrawableClick() {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                Search();
                break;
        }
    }

    private void Search() {
        // Always asks for the first page of 20 rows with whtype 1, so at most that page is shown.
        // operdate is the month field with its hyphens removed, turning a yyyy-MM value into
        // yyyyMM.
        OkGo.<String>post(URL.URL_fictitious_search)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("barcode", binding.tvBarcode.getText().toString().trim())
                .params("operdate", binding.tvTime.getText().toString().replaceAll("-", ""))
                .params("pagenumber", 1)
                .params("pagesize", 20)
                .params("whtype", 1)
                .execute(new com.telnovan.pda.bus.http.Callback<String>(SpareActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<VirtualWarehouseBean> mList = FastJsonUtil.json2ArrayList(s, VirtualWarehouseBean.class);
                        list.clear();
                        list.addAll(mList);
                        // The adapter is built and attached only on the first search that returns
                        // rows. After that, the same adapter is just told that the shared list
                        // changed.
                        if (adapter == null) {
                            adapter = new VirtualWarehouseAdapter(SpareActivity.this, list);
                            if (list.size() != 0) {
                                binding.recTire.setAdapter(adapter);
                                adapter.setOnItemClickListener(new VirtualWarehouseAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        itemPosition = position;
                                        Item();
                                    }
                                });
                            } else {
                                ToastUtil.show(SpareActivity.this, "暂无数据");
                                // not attached yet, so let the next search attach a fresh one
                                adapter = null;
                            }
                        } else {
                            // Reached once an adapter is attached; the list was refilled in place
                            // above, so a full refresh shows the new rows, including an empty
                            // result.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void Item() {
        // Builds a one-row table for the dialog from the tapped item. The modification time is
        // reformatted from yyyyMMddHHmmss to yyyy-MM-dd and stored under the key cradate.
        final List<Map<String, String>> list2 = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("matrn", list.get(itemPosition).getMatrn());
        map.put("barcode", list.get(itemPosition).getBarcode());
        map.put("cradate", DateUtil.changeTimeFormater(list.get(itemPosition).getModdate(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
        list2.add(map);

        // The view ids and the key array pair up by index: tv_matrn shows matrn, tv_barcode shows
        // barcode and tv_cradate shows cradate. Reordering one array without the other mixes up
        // the fields.
        final SpareDialog dialog = new SpareDialog(SpareActivity.this, R.layout.dlg_listdlg_item_rkcxdetail,
                new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
                new String[]{"条码:250", "日期:250"},
                list2,
                new String[]{"matrn", "barcode", "cradate"});
        dialog.show();
        // Each of the three buttons passes its own label to handleTire and then closes the dialog.
        // The label, not the button, decides the operation type.
        dialog.setOnClaimClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTire("索赔");
                dialog.dismiss();
            }
        });
        dialog.setOnRepairClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTire("维修");
                dialog.dismiss();
            }
        });
        dialog.setOnScrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTire("报废");
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns the dialog label into opertype and posts it with the selected row's rfid. Any label
     * other than the scrap and repair ones falls through to claim.
     */
    private void handleTire(CharSequence string) {
        String optType;
        if (string.equals("报废")) {
            optType = "scrap";
        } else if (string.equals("维修")) {
            optType = "repair";
        } else {
            optType = "claim";
        }

        OkGo.<String>post(URL.URL_TIREGONE)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", list.get(itemPosition).getRfid())
                .params("opertype", optType)
                .execute(new com.telnovan.pda.bus.http.Callback<String>(SpareActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any non-empty reply counts as success. The row at itemPosition is
                        // dropped from the shared list, and every row is bound again, so the rows
                        // after it report their new positions when tapped.
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtil.show(SpareActivity.this, "操作成功");
                            list.remove(itemPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
