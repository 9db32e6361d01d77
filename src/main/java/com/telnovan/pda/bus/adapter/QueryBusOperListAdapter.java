/*
 * Shows a list of QueryBusinfoBean records. Each row has a one-based running number, the bus
 * number, the tire quantity and the customer's bus number. getView inflates the row layout once
 * per new row and caches its four TextViews in a ViewHolder stored as the view's tag. Recycled
 * rows reuse that holder, and every row is refilled from the bean at its position.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.QueryBusinfoBean;

import java.util.List;

public class QueryBusOperListAdapter extends BaseAdapter {
	/**
	 * Built once in the constructor from the given context and reused for every inflated row.
	 */
	private LayoutInflater inflater;
    private Context context;
    private List<QueryBusinfoBean> dataList;
    
    public QueryBusOperListAdapter(Context context, List<QueryBusinfoBean> dataList){
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public QueryBusinfoBean getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        View view;
        // Finding the views by id happens only on first inflation. A recycled view returns its
        // cached holder from the tag.
        if(convertView == null){
            view = this.inflater.inflate(R.layout.item_sjcx_busoper, null);
            holder = new ViewHolder();
            holder.tv_busno  = (TextView)view.findViewById(R.id.tv_busno);
            holder.tv_tirequantity  = (TextView)view.findViewById(R.id.tv_tirequantity);
            holder.tv_index  = (TextView)view.findViewById(R.id.tv_index);
            holder.tv_buscode  = (TextView)view.findViewById(R.id.tv_buscode);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // dataList must be non-null. A null entry skips the binding, so a recycled row keeps the
        // previous row's text.
        QueryBusinfoBean data = this.dataList.get(position);

        if(data != null){
            holder.tv_busno.setText(data.getBusno());
            holder.tv_tirequantity.setText(data.getTirequantity());
            // The list position is zero-based, so position 0 is shown as "1".
            holder.tv_index.setText(String.format("%s", position+1));
            // tv_buscode receives the customer's own bus number, not getBusno.
            holder.tv_buscode.setText(data.getCustomer_busno());
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_buscode;
        TextView tv_busno;
        TextView tv_tirequantity;
        TextView tv_index;
    }
}
