/*
 * Shows QueryBusoperDetailBean records, one row per tire with the customer's tire number, barcode
 * and mileage. The row layout is inflated only when no recycled view is offered. Its three
 * TextViews are cached in a ViewHolder held in the view's tag. Each getView call then rewrites
 * them from the bean at the requested position.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.QueryBusoperDetailBean;

import java.util.List;

public class QueryBusoperDetailListAdapter extends BaseAdapter {
	/**
	 * Made once in the constructor and used for every new row.
	 */
	private LayoutInflater inflater;
    private Context context;
    private List<QueryBusoperDetailBean> dataList;
    
    public QueryBusoperDetailListAdapter(Context context, List<QueryBusoperDetailBean> dataList){
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public QueryBusoperDetailBean getItem(int position) {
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
        // Lookups by id happen once per inflated row. Later calls read the cached holder back from
        // the tag.
        if(convertView == null){
            view = this.inflater.inflate(R.layout.item_sjcx_busoperdetail, null);
            holder = new ViewHolder();
            holder.tv_barcode  = (TextView)view.findViewById(R.id.tv_barcode);
            holder.tv_milcage  = (TextView)view.findViewById(R.id.tv_milcage);
            holder.tv_tirecode  = (TextView)view.findViewById(R.id.tv_tirecode);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // dataList must be non-null. A null element is skipped, so a recycled row keeps the text
        // it showed before.
        QueryBusoperDetailBean data = this.dataList.get(position);

        if(data != null){
            // The tire code column shows the customer's own tire number from getCustom_tireno.
            holder.tv_tirecode.setText(data.getCustom_tireno());
            holder.tv_barcode.setText(data.getBarcode());
            holder.tv_milcage.setText(data.getMilcage());
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_tirecode;
        TextView tv_barcode;
        TextView tv_milcage;
    }
}
