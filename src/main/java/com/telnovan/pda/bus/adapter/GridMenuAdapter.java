/*
 * Supplies cells for a grid menu, each showing a GridMenu's name, image and text background. Cells
 * are inflated once and recycled through a ViewHolder kept in the view tag. Entries whose id
 * equals "gone" (ignoring case) act as placeholders that are not clickable and show no name.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.view.GridMenu;

import java.util.ArrayList;
import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
	private Context context;
	private List<GridMenu> gridMenuList;
	private LayoutInflater inflater;

	
	public GridMenuAdapter(Context context,List<GridMenu> gridMenuList){
		this.context = context;
		this.gridMenuList=new ArrayList<GridMenu>();
		inflater=LayoutInflater.from(context);
		this.gridMenuList=gridMenuList;
	}
	@Override
	public int getCount() {
		return gridMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_menu,null);
			holder = new ViewHolder();
			holder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		GridMenu gridMenu = gridMenuList.get(position);
		
		// For placeholders, even positions hide both the text and the whole cell, while odd
		// positions keep the cell but blank its text; for example, a "gone" entry at position 4
		// disappears, and one at position 5 leaves an empty slot.
		if("gone".equalsIgnoreCase(gridMenu.getId())){
			convertView.setClickable(false);
			if(position%2 == 0){
				holder.ItemText.setVisibility(View.GONE);
				convertView.setVisibility(View.GONE);
			}else{
				holder.ItemText.setText("");
			}
		}else{
			holder.ItemText.setText(gridMenu.getName());
			// The image and text backgrounds come from resource ids on the GridMenu and are
			// applied as backgrounds, not as the ImageView's source.
			holder.ItemImage.setBackgroundResource(gridMenu.getImageid());
			holder.ItemText.setBackgroundResource(gridMenu.getTvBackResource());
		}
		
			 
		return convertView;
	}
		 

		 
		 private class ViewHolder {  
		        TextView ItemText;  
		        ImageView ItemImage;  
		    }  
	
}
