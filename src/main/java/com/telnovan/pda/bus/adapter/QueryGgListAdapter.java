/*
 * Shows QueryGgListBean records as rows of three text columns, filled from getLtgg, getGgms and
 * getShuliang. A new row layout is inflated only when no convertView is offered, and its TextViews
 * are cached in a ViewHolder kept as the view's tag. Recycled rows get that holder back and are
 * rewritten with the values at the current position.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.QueryGgListBean;

import java.util.List;

public class QueryGgListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    private Context context;
    private List<QueryGgListBean> dataList;
    /**
     * A field rather than a local variable. Each getView call assigns it before use, so it only
     * refers to the row being bound in that call.
     */
    ViewHolder holder = null;
    
    public QueryGgListAdapter(Context context, List<QueryGgListBean> dataList){
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null){
        	// The parameter itself is reused to hold the new row, so the same variable is returned
        	// whether the row was inflated or recycled.
        	convertView = this.inflater.inflate(R.layout.item_sjcx_gglist, null);
        	holder = new ViewHolder();
            holder.tv_ltgg  = (TextView)convertView.findViewById(R.id.tv_ltgg);
            holder.tv_ggms  = (TextView)convertView.findViewById(R.id.tv_ggms);
            holder.tv_shuliang  = (TextView)convertView.findViewById(R.id.tv_shuliang);
            convertView.setTag(holder);
        } else {
            // A recycled view must have come from this adapter, so its tag is a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        

        // There is no null check here, so every entry in dataList must be non-null or this line
        // throws NullPointerException.
        holder.tv_ltgg.setText(dataList.get(position).getLtgg());
        holder.tv_ggms.setText(dataList.get(position).getGgms());
        holder.tv_shuliang.setText(dataList.get(position).getShuliang()); 
        
        return convertView;
    }

    private class ViewHolder {
        TextView tv_ltgg;
        TextView tv_ggms;
        TextView tv_shuliang;
    }
}
