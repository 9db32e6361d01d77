/*
 * Binds VirtualWarehouseBean records into a RecyclerView, each row showing a barcode and
 * description through data binding of item_virtual_warehouse. onCreateViewHolder inflates the
 * binding and wraps its root view in a holder. onBindViewHolder fetches that binding back from the
 * holder's view, fills the two text views and attaches click and long-click handlers to linLayout.
 * Those handlers pass the row position to listeners registered through the two setter methods. The
 * listeners are read only when a click happens, so they may be set before or after binding.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.VirtualWarehouseBean;
import com.telnovan.pda.bus.databinding.ItemVirtualWarehouseBinding;

import java.util.List;

public class VirtualWarehouseAdapter extends RecyclerView.Adapter<VirtualWarehouseAdapter.ViewHolder> {
    private Context context;
    /**
     * Overwritten by every inflation, so it always refers to the newest row only.
     */
    private ItemVirtualWarehouseBinding binding;
    private List<VirtualWarehouseBean> list;

    public VirtualWarehouseAdapter(Context context, List<VirtualWarehouseBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_virtual_warehouse, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Use the binding of the holder being bound, not the most recently inflated one
        final ItemVirtualWarehouseBinding binding = DataBindingUtil.getBinding(holder.itemView);

        VirtualWarehouseBean bean = list.get(position);
        // A null entry leaves the recycled row's previous texts in place, while its click handlers
        // are still replaced.
        if (bean != null) {
            binding.tvBarcode.setText(bean.getBarcode());
            binding.tvNorm.setText(bean.getDescr());
        }

        binding.linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        binding.linLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onLongItemClick(position, binding.linLayout);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound for it.
        return list == null ? 0 : list.size();
    }

    // 单击事件点击接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        void onLongItemClick(int position, View view);
    }

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    //    单击事件点击方法
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLongItemClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
