/*
 * Shows NoticeInfoBean records as notice rows: title, release date (yyyy-MM-dd) and author. The
 * list is kept by reference, so the owner refills it and calls notifyDataSetChanged. Row views are
 * inflated once and their TextViews cached in a ViewHolder kept as the view's tag.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.NoticeInfoBean;
import com.mivatix.jslibrary.utils.DateUtil;

import java.util.List;

/**
 * Adapter for the notice list: each row shows one NoticeInfoBean from dataList at the same
 * position.
 */
public class BusNoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy, so getCount and getView read its current contents; a
     * null list makes getCount throw.
     */
    private List<NoticeInfoBean> dataList;

    public BusNoticeListAdapter(Context context, List<NoticeInfoBean> dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NoticeInfoBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a different notice once the list is refilled in
        // another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed so the ListView's layout params apply, and attachToRoot is
            // false because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_notice_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_notice_date);
            holder.tv_author = (TextView) convertView.findViewById(R.id.item_tv_notice_author);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the inflate branch, so findViewById
            // runs once per row view, not once per bind.
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeInfoBean data = dataList.get(position);
        holder.tv_title.setText(data.getTitle());
        // A null release date gives "" rather than skipping setText, because a recycled row would
        // otherwise keep the previous notice's date; otherwise DateUtil converts it from Format8
        // to Format10.
        holder.tv_date.setText(data.getReleasedate() == null ? ""
                : DateUtil.changeTimeFormater(data.getReleasedate(), DateUtil.Format8, DateUtil.Format10));
        holder.tv_author.setText(data.getEmpname());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_author;
    }
}
