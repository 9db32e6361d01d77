/*
 * Binds tire operation records (OperDetailBean) into RecyclerView rows through data binding.
 * onCreateViewHolder inflates item_get_tire with DataBindingUtil, and onBindViewHolder retrieves
 * that same binding from the item view. It then turns the operation code into a display label,
 * fills the text fields and chooses which label/value pairs to show. Rows switch between a bus
 * layout (bus number, tire position) and a warehouse layout (swh, loct), plus optional memo,
 * custom bus number, custom tire number and barcode lines.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.OperDetailBean;
import com.telnovan.pda.bus.databinding.ItemGetTireBinding;
import com.telnovan.pda.bus.utils.SaveInfoUtil;
import com.mivatix.jslibrary.utils.DateUtil;

import java.util.List;

public class GetTireAdapter extends RecyclerView.Adapter<GetTireAdapter.ViewHolder>{
	private Context context;
	private List<OperDetailBean> list;
	
	public GetTireAdapter(Context context,List<OperDetailBean> list){
		this.context=context;
		this.list=list;
	}
	
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Inflating through DataBindingUtil attaches the binding to the root view;
    	// onBindViewHolder relies on this, because getBinding returns null for a view inflated by
    	// a plain LayoutInflater.
    	ItemGetTireBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_get_tire, parent,false);
    	ViewHolder holder = new ViewHolder(binding.getRoot());
    	return holder;
    }

	@Override
    public void onBindViewHolder(ViewHolder holder, int position) {
		// Each rebind reuses the binding attached at creation instead of looking up every field
		// with findViewById.
		ItemGetTireBinding binding = DataBindingUtil.getBinding(holder.itemView);
		OperDetailBean item = list.get(position);
		// A null entry skips all binding for the row.
		if(item != null){
			binding.tvMatrn.setText(SaveInfoUtil.getMatrnShortDesc(context, item.getMATRN()));
			// The pattern arguments give the expected input shapes: PRODUCDATE is a date-only
			// yyyyMMdd string, while CRADATE is a full yyyyMMddHHmmss timestamp.
			binding.tvProducdate.setText(DateUtil.changeTimeFormater(item.getPRODUCDATE(), "yyyyMMdd", "yyyy-MM-dd"));
			binding.tvCradate.setText(DateUtil.changeTimeFormater(item.getCRADATE(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
			String tireposition = item.getTIREPOSITION();
			binding.tvTireposition.setText(tireposition);
			// Codes 1–4, I, O, MO and MI are replaced by Chinese labels; any other code, including
			// null, is displayed unchanged.
			String opertype = item.getOPER_TYPE();
			if("1".equals(opertype)){
				opertype="安装";
			}else if("2".equals(opertype)){
				opertype="拆卸";
			}else if("3".equals(opertype)){
				opertype="调整";
			}else if("4".equals(opertype)){
				opertype="报废";
			}else if("I".equals(opertype)){
				opertype="入库";
			}else if("O".equals(opertype)){
				opertype="出库";
			}else if("MO".equals(opertype)){
				opertype="移库-移出";
			}else if("MI".equals(opertype)){
				opertype="移库-移入";
			}
			binding.tvOpertype.setText(opertype);
			binding.tvBusno.setText(item.getBUSNO());
			binding.tvSwh.setText(item.getSWH_CD());
			binding.tvLoct.setText(item.getLOCT_CD());
			binding.tvSmemo.setText(item.getSMEMO());

			//区分轮胎操作是通过仓库还是通过车
			if(item.getBUS_CD() != null){
				// A non-null BUS_CD alone selects the bus layout, whatever the operation type, and
				// an empty string still counts as present.
				binding.labelOperlogBusno.setVisibility(View.VISIBLE);
				binding.labelOperlogTireposition.setVisibility(View.VISIBLE);
				binding.tvBusno.setVisibility(View.VISIBLE);
				binding.tvTireposition.setVisibility(View.VISIBLE);
				binding.labelOperlogSwh.setVisibility(View.GONE);
				binding.labelOperlogLoct.setVisibility(View.GONE);
				binding.tvSwh.setVisibility(View.GONE);
				binding.tvLoct.setVisibility(View.GONE);
			}else{
				// These comparisons use the translated labels, so editing a label above changes
				// which layout is picked; for example, OPER_TYPE "I" with a null BUS_CD becomes
				// 入库, matches none of the three checks and falls through to the warehouse layout.
				if("安装".equals(opertype)){
					binding.tvSwh.setVisibility(View.GONE);
					binding.tvLoct.setVisibility(View.GONE);
					binding.labelOperlogSwh.setVisibility(View.GONE);
					binding.labelOperlogLoct.setVisibility(View.GONE);
					binding.labelOperlogTireposition.setVisibility(View.VISIBLE);
					binding.tvTireposition.setVisibility(View.VISIBLE);
					binding.labelOperlogBusno.setVisibility(View.VISIBLE);
					binding.tvBusno.setVisibility(View.VISIBLE);
				}else if("拆卸".equals(opertype)){
					binding.tvSwh.setVisibility(View.GONE);
					binding.tvLoct.setVisibility(View.GONE);
					binding.labelOperlogSwh.setVisibility(View.GONE);
					binding.labelOperlogLoct.setVisibility(View.GONE);
					binding.labelOperlogTireposition.setVisibility(View.VISIBLE);
					binding.tvTireposition.setVisibility(View.VISIBLE);
					binding.labelOperlogBusno.setVisibility(View.VISIBLE);
					binding.tvBusno.setVisibility(View.VISIBLE);
				}else if("调整".equals(opertype)){
					binding.tvSwh.setVisibility(View.GONE);
					binding.tvLoct.setVisibility(View.GONE);
					binding.labelOperlogSwh.setVisibility(View.GONE);
					binding.labelOperlogLoct.setVisibility(View.GONE);
					binding.labelOperlogTireposition.setVisibility(View.VISIBLE);
					binding.tvTireposition.setVisibility(View.VISIBLE);
					binding.labelOperlogBusno.setVisibility(View.VISIBLE);
					binding.tvBusno.setVisibility(View.VISIBLE);
				}else{
					// Every operation other than the three above shows warehouse and location and
					// hides bus number and tire position.
					binding.labelOperlogSwh.setVisibility(View.VISIBLE);
					binding.labelOperlogLoct.setVisibility(View.VISIBLE);
					binding.tvSwh.setVisibility(View.VISIBLE);
					binding.tvLoct.setVisibility(View.VISIBLE);
					binding.labelOperlogTireposition.setVisibility(View.GONE);
					binding.tvTireposition.setVisibility(View.GONE);
					binding.labelOperlogBusno.setVisibility(View.GONE);
					binding.tvBusno.setVisibility(View.GONE);
				}
			}

			// Only null hides the memo; an empty string keeps the label visible next to blank
			// text.
			if(item.getSMEMO() != null){
				binding.labelOperlogSmemo.setVisibility(View.VISIBLE);
				binding.tvSmemo.setVisibility(View.VISIBLE);
			}else {
				binding.labelOperlogSmemo.setVisibility(View.GONE);
				binding.tvSmemo.setVisibility(View.GONE);
			}

			// The custom bus number shows only when it is neither null nor empty, since
			// TextUtils.isEmpty covers both cases.
			if(!TextUtils.isEmpty(item.getCUSTOM_BUSNO())){
				binding.tvBuscode.setVisibility(View.VISIBLE);
				binding.labelBuscode.setVisibility(View.VISIBLE);
				binding.tvBuscode.setText(item.getCUSTOM_BUSNO());
			}else{
				binding.labelBuscode.setVisibility(View.GONE);
				binding.tvBuscode.setVisibility(View.GONE);
			}

			if(TextUtils.isEmpty(item.getCUSTOM_TIRENO())){
				binding.tvTirecode.setVisibility(View.GONE);
				binding.labelTirecode.setVisibility(View.GONE);
			}else{
				// Text is written only in the visible branch; the hidden branch leaves earlier
				// text in place but sets the view to GONE.
				binding.tvTirecode.setText(item.getCUSTOM_TIRENO());

				binding.labelTirecode.setVisibility(View.VISIBLE);
				binding.tvTirecode.setVisibility(View.VISIBLE);
			}

			if(TextUtils.isEmpty(item.getBARCODE())){
				binding.labelTirenum.setVisibility(View.GONE);
				binding.tvBarcode.setVisibility(View.GONE);
			}else{
				binding.tvBarcode.setText(item.getBARCODE());

				binding.labelTirenum.setVisibility(View.VISIBLE);
				binding.tvBarcode.setVisibility(View.VISIBLE);
			}


		}
    }

    @Override
    public int getItemCount() {
    	// With a null list the count is zero, so the RecyclerView shows nothing and never calls
    	// onBindViewHolder.
    	return list==null?0:list.size();
    }

    /**
     * Holds no view references, because every field is reached through the data binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView){
            super(itemView);
        }
    }
}
