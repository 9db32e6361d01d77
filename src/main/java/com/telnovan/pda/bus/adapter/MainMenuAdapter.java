/*
 * Feeds a RecyclerView of menu entries, each showing the text and image resource from a
 * HomeMenuBean. Rows are inflated through data binding. onBindViewHolder gets the binding back
 * from the holder's own view, fills the text and image, and attaches a click handler. That handler
 * passes the bound position to whatever ItemClickListener was last registered with
 * setOnItemClickListener.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.HomeMenuBean;
import com.telnovan.pda.bus.databinding.ItemMainMenuBinding;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.ViewHolder> {

	private Context context;
	private List<HomeMenuBean> list;
	/**
	 * Only holds the binding from the most recent onCreateViewHolder call. It is not used for
	 * binding rows.
	 */
	private ItemMainMenuBinding binding;

	public MainMenuAdapter(Context context, List<HomeMenuBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_main_menu, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// bind to the holder's own view, not the most recently inflated one
		ItemMainMenuBinding binding = DataBindingUtil.getBinding(holder.itemView);
		binding.tvMenu.setText(list.get(position).getMenuName());
		binding.ivMenu.setImageResource(list.get(position).getDrawableId());
		// The listener field is read when the click happens, so a listener registered after
		// binding still receives clicks. The position reported is the one captured when this row
		// was bound.
		binding.linMainMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener != null){
					itemClickListener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The list must be non-null. Its size sets how many rows exist.
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder{
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface ItemClickListener{
		void onItemClick(int position);
	}

	private ItemClickListener itemClickListener;

	/**
	 * Replaces any earlier listener. Passing null stops click callbacks.
	 */
	public void setOnItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
}
