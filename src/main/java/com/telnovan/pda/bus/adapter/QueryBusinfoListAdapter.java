/*
 * Shows QueryBusinfoBean records as rows of vehicle details: bus number, the customer's bus number
 * and mileage. The row layout is inflated once per new view, and its TextViews are cached in a
 * ViewHolder kept as the view's tag. getView refills the cached views from the bean at each
 * position, whether the row is new or recycled.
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

public class QueryBusinfoListAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor and shared by all rows this adapter inflates.
	 */
	private LayoutInflater inflater;
    private Context context;
    private List<QueryBusinfoBean> dataList;
    
    public QueryBusinfoListAdapter(Context context, List<QueryBusinfoBean> dataList){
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

        // Finding the views by id runs only for new rows. Recycled rows get the same holder back
        // through getTag.
        if(convertView == null){
            view = this.inflater.inflate(R.layout.item_sjcx_clmx, null);
            holder = new ViewHolder();
            holder.tv_busno  = (TextView)view.findViewById(R.id.tv_busno);
            holder.tv_busmodel  = (TextView)view.findViewById(R.id.tv_busmodel);
            holder.tv_milcage  = (TextView)view.findViewById(R.id.tv_milcage);
            holder.tv_buscode = (TextView)view.findViewById(R.id.tv_buscode);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // dataList must be non-null. A null entry leaves a recycled row showing its earlier
        // values.
        QueryBusinfoBean data = (QueryBusinfoBean)this.dataList.get(position);

        if(data != null){
            holder.tv_busno.setText(data.getBusno());
            // The view with id tv_busmodel is filled with getCustomer_busno, not a model field.
            holder.tv_busmodel.setText(data.getCustomer_busno());
            // Mileage is passed straight to setText as the bean returns it.
            holder.tv_milcage.setText(data.getMilcage() );
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_buscode;
        TextView tv_busno;
        TextView tv_busmodel;
        TextView tv_milcage;
    }
}
