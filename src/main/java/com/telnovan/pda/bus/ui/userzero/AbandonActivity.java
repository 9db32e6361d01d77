/*
 * Lets the user search the server's virtual-warehouse records by month and an optional barcode,
 * then list the matches and show one record's detail in a dialog when it is tapped. initView sets
 * the month field to the current month and wires its drawables to step the month or open a picker.
 * The search button posts that month, the barcode and the device and user identifiers. The
 * response replaces the contents of the shared list that the adapter renders. Tapping a row reads
 * that same list by position to build the dialog's single row.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.VirtualWarehouseAdapter;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.bean.VirtualWarehouseBean;
import com.telnovan.pda.bus.databinding.ActivityAbandonBinding;
import com.telnovan.pda.bus.dialog.ListDialog;
import com.telnovan.pda.bus.http.URL;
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

public class AbandonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Generated binding for activity_abandon, set in onCreate before initView touches any of its
     * views.
     */
    private ActivityAbandonBinding binding;
    /**
     * Single list instance handed to the adapter; each search clears and refills it in place
     * instead of replacing it, so the adapter and Item always read the latest results by position.
     */
    private List<VirtualWarehouseBean> list = new ArrayList<>();
    /**
     * Stays null until a search returns rows; it is created and attached then, and later searches
     * only notify it.
     */
    private VirtualWarehouseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_abandon);
        initView();
    }

    private void initView(){
        binding.btnSearch.setOnClickListener(this);
        binding.recTire.setLayoutManager(new LinearLayoutManager(this));
        // Starts at the current month in yyyy-MM, the same pattern the month-step helpers and the
        // picker below parse, so all of them must keep that format.
        binding.tvTime.setText(DateUtil.getFormatTime("yyyy-MM"));

        binding.tvTime.setOnTouchListener(new DrawableClickListener(binding.tvTime) {
            @Override
            public boolean onTopDrawableClick() {
                return false;
            }

            @Override
            public boolean onLeftDrawableClick() {
                // The left drawable moves the shown month back by one and the right drawable moves
                // it forward; these handled taps return true, while the top and bottom drawables
                // have no action and return false.
                binding.tvTime.setText(DateUtil.BackMonth(binding.tvTime.getText().toString(),"yyyy-MM"));
                return true;
            }

            @Override
            public boolean onBottomDrawableClick() {
                return false;
            }

            @Override
            public boolean onRightDrawableClick() {
                binding.tvTime.setText(DateUtil.AddMonth(binding.tvTime.getText().toString(),"yyyy-MM"));
                return true;
            }

            @Override
            public boolean onTextContentClick() {
                // Tapping the text itself opens a picker seeded with the text currently shown,
                // with tvTime given as its target view.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(AbandonActivity.this, 3, binding.tvTime.getText().toString(),"yyyy-MM");
                dateTimePicKDialog.dateTimePicKDialog(binding.tvTime);
                return true;
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:
                Search();
                break;
        }
    }

    /**
     * Only page 1 with 20 rows is ever requested. operdate drops the hyphens, so a yyyy-MM value
     * goes out as six digits yyyyMM. An empty barcode is still sent, as an empty string after
     * trim.
     */
    private void Search(){
        OkGo.<String>post(URL.URL_fictitious_search)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("barcode",binding.tvBarcode.getText().toString().trim())
                .params("operdate",binding.tvTime.getText().toString().replaceAll("-",""))
                .params("pagenumber",1)
                .params("pagesize",20)
                .params("whtype",0)
                .execute(new com.telnovan.pda.bus.http.Callback<String>(AbandonActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body leaves the previous results and the adapter as they were.
                        if (!TextUtils.isEmpty(s)){
                            List<VirtualWarehouseBean> tpeSearch = FastJsonUtil.json2ArrayList(s, VirtualWarehouseBean.class);
                            list.clear();
                            list.addAll(tpeSearch);
                            // The adapter is only attached on the first search that yields rows;
                            // an empty first result shows a toast instead.
                            if (adapter == null) {
                                adapter = new VirtualWarehouseAdapter(AbandonActivity.this, list);
                                if (list.size() != 0){
                                    binding.recTire.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new VirtualWarehouseAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            Item(position);
                                        }
                                    });
                                }else {
                                    ToastUtil.show(AbandonActivity.this,"暂无数据");
                                    adapter.notifyDataSetChanged();
                                    // not attached yet, so the next search with results attaches it
                                    adapter = null;
                                }
                            } else {
                                // Once the adapter is attached, new results are shown by notifying
                                // it of the refilled list, and an empty result simply empties the
                                // list without a toast.
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    /**
     * Builds one row whose map keys follow the order of the key array passed to ListDialog.
     * moddate arrives as yyyyMMddHHmmss and is cut to yyyy-MM-dd for display. position must lie
     * within the list filled by the last search.
     */
    private void Item(int position){
        List<Map<String, String>> listdata = new ArrayList<>();
        Map<String, String> map  = new HashMap<>();
        map.put("matrn", list.get(position).getMatrn());
        map.put("barcode", list.get(position).getBarcode());
        map.put("cradate", DateUtil.changeTimeFormater(list.get(position).getModdate(),"yyyyMMddHHmmss","yyyy-MM-dd"));
        listdata.add(map);
        new ListDialog(this, R.layout.dlg_listdlg_item_rkcxdetail,
                new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
                new String[]{"条码:250", "日期:250"}, listdata, new String[]{"matrn", "barcode", "cradate"})
                .show();
    }
}
