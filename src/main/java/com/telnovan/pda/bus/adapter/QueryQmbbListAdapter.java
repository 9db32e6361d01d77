/*
 * Feeds a list widget with one row per QueryQmbbBean record, showing five of its text values:
 * descr, qichu, rkl, ckl and qimo. A row is inflated from item_sjcx_qmbb only when the widget
 * offers no recycled view. Its five TextViews are looked up once, kept in a ViewHolder set as the
 * view's tag, and refilled on every later getView call.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.QueryQmbbBean;

import java.util.List;

public class QueryQmbbListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference and read directly by getCount and getView, so it must not be null, and it
     * must not shrink between a getCount call and the getView calls that follow.
     */
    private List<QueryQmbbBean> dataList;

    /**
     * Reassigned on each getView call, so it only holds the holder of the row being filled.
     */
    ViewHolder holder = null;

    public QueryQmbbListAdapter(Context context, List<QueryQmbbBean> dataList) {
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
        // The position doubles as the item id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sjcx_qmbb, null);
            holder = new ViewHolder();
            holder.tv_matrn = (TextView) convertView.findViewById(R.id.tv_matrn);
            holder.tv_qichu = (TextView) convertView.findViewById(R.id.tv_qichu);
            holder.tv_rkl = (TextView) convertView.findViewById(R.id.tv_rkl);
            holder.tv_ckl = (TextView) convertView.findViewById(R.id.tv_ckl);
            holder.tv_qimo = (TextView) convertView.findViewById(R.id.tv_qimo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tv_matrn is filled from getDescr, not from any matrn value.
        holder.tv_matrn.setText(dataList.get(position).getDescr());
        holder.tv_qichu.setText(dataList.get(position).getQichu());
        holder.tv_rkl.setText(dataList.get(position).getRkl());
        holder.tv_ckl.setText(dataList.get(position).getCkl());
        holder.tv_qimo.setText(dataList.get(position).getQimo());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_matrn, tv_qichu, tv_rkl, tv_ckl, tv_qimo;
    }
}
