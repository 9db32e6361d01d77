/*
 * Lists HWBean records in a RecyclerView with two columns per row: TREADDEPTH on the left and
 * CRADATE, run through the project's DateUtil.parseDateString, on the right. View lookups happen
 * once in the ViewHolder constructor, so binding only sets text.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.HWBean;
import com.telnovan.pda.bus.utils.DateUtil;

import java.util.List;

public class HWAdapter extends RecyclerView.Adapter<HWAdapter.ViewHolder>{
	private Context context;
	private List<HWBean> list;
	
	public HWAdapter(Context context,List<HWBean> list){
		this.context=context;
		this.list=list;
	}
	
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View itemView = LayoutInflater.from(context).inflate(R.layout.item_hwadapter,parent,false);
    	ViewHolder holder = new ViewHolder(itemView);
    	return holder;
    }

	@Override
    public void onBindViewHolder(ViewHolder holder, int position) {
		// The list must be non-null and hold non-null entries, and getItemCount also reads
		// list.size() directly.
		HWBean item = list.get(position);
		holder.tvLeft.setText(item.getTREADDEPTH());

		String hwdate = item.getCRADATE();

		// Only the result of parseDateString reaches the screen.
		String date = DateUtil.parseDateString(hwdate);
		hwdate.substring(0,4);
		hwdate.substring(4,8);
		hwdate.substring(8,10);
		hwdate.substring(10,12);

		holder.tvRight.setText(date);
    }

    @Override
    public int getItemCount() {
    	return list.size();
    }

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvLeft;
		TextView tvRight;

		public ViewHolder(View itemView) {
			super(itemView);
			// findViewById runs once per holder, when the row is created, not on every bind.
			tvLeft=(TextView)itemView.findViewById(R.id.tv_left);
			tvRight=(TextView)itemView.findViewById(R.id.tv_right);
		}
	}
}
