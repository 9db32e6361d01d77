/*
 * Feeds a list widget with one row per inventory report record, showing its date, storage and
 * inventory code. The widget calls getCount and getView. getView inflates
 * item_sjcx_inventory_report only when no recycled row is offered, looks up the three TextViews
 * once and keeps them in a ViewHolder set as the row's tag. Every call then refills those views
 * from the record at that position.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.QueryInventoryReportBean;
import com.mivatix.jslibrary.utils.DateUtil;

import java.util.List;

public class QueryInventoryReportListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the list object the caller passed in, not a copy, so the caller's later changes to
     * it show up once the widget redraws.
     */
    private List<QueryInventoryReportBean> dataList;

    /**
     * Reassigned on every getView call, so it only refers to the row currently being filled.
     */
    ViewHolder holder = null;

    public QueryInventoryReportListAdapter(Context context, List<QueryInventoryReportBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sjcx_inventory_report, null);
            holder = new ViewHolder();
            holder.tv_cradate = (TextView) convertView.findViewById(R.id.tv_cradate);
            holder.tv_storage = (TextView) convertView.findViewById(R.id.tv_storage);
            holder.tv_inventorycd = (TextView) convertView.findViewById(R.id.tv_inventorycd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The stored inventory date is passed to DateUtil with source pattern yyyyMMddHHmmss and
        // target pattern yyyy-MM-dd before display.
        holder.tv_cradate.setText(DateUtil.changeTimeFormater(dataList.get(position).getInventorydate(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
        holder.tv_storage.setText(dataList.get(position).getStorage());
        holder.tv_inventorycd.setText(dataList.get(position).getInventorycd());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_cradate, tv_storage, tv_inventorycd;
    }
}
