/*
 * Feeds a ListView with one row per BusRkScanListBean, showing its ltgg, ggms, shaomiaoliang and
 * chongfuliang strings. Each row is inflated once and then recycled, with its views cached in a
 * ViewHolder stored on the row's tag, so getView only rebinds the text and the ggms visibility.
 * The list passed in is used directly, so when the caller changes it, the caller must call
 * notifyDataSetChanged for the ListView to refresh.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

import java.util.List;

public class BusRkScanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount reads the caller's list size on every call.
     */
    private List<BusRkScanListBean> dataList;

    public BusRkScanListAdapter(Context context, List<BusRkScanListBean> dataList) {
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
        // The row id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }

    /**
     * Although this is a shared field, every getView call assigns it before reading it, so no
     * state is carried between calls.
     */
    ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bus_rk_scanlist, null);
            holder = new ViewHolder();
            holder.tv_ltgg = convertView.findViewById(R.id.tv_ltgg);
            holder.tv_ggms = convertView.findViewById(R.id.tv_ggms);
            holder.tv_shaomiaoliang = convertView.findViewById(R.id.tv_shaomiaoliang);
            holder.tv_chongfuliang = convertView.findViewById(R.id.tv_chongfuliang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_ltgg.setText(dataList.get(position).getLtgg());
        // A null or empty ggms hides the view with GONE, so the row loses that line instead of
        // leaving a blank gap; visibility is set in both branches because a recycled row may still
        // carry the previous row's state.
        if (!TextUtils.isEmpty(dataList.get(position).getGgms())) {
            holder.tv_ggms.setText(dataList.get(position).getGgms());
            holder.tv_ggms.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ggms.setVisibility(View.GONE);
        }
        holder.tv_shaomiaoliang.setText(dataList.get(position).getShaomiaoliang());
        holder.tv_chongfuliang.setText(dataList.get(position).getChongfuliang());

        return convertView;
    }

    private class ViewHolder{
        TextView tv_ltgg;
        TextView tv_ggms;
        TextView tv_shaomiaoliang;
        TextView tv_chongfuliang;
    }
}
