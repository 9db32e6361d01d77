/*
 * Shows QueryBusoperLogBean records as log rows. Each row has the description, production and
 * creation dates, operation type, bus or warehouse placement, memo, and the customer's bus code,
 * tire code and barcode. getView inflates the row once, caches nineteen value and label TextViews
 * in a ViewHolder held in the view's tag, then binds the bean at the requested position. Binding
 * first turns the operation code into a display label and reformats the dates. It then picks which
 * label/value pairs are visible from the bus code, the mapped label and which optional fields are
 * empty. Every visibility is set on every bind because recycled rows keep whatever the last bind
 * left.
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
import com.telnovan.pda.bus.bean.QueryBusoperLogBean;
import com.mivatix.jslibrary.utils.DateUtil;

import java.util.List;

public class QueryBusoperLogListAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor and used for each new row.
	 */
	private LayoutInflater inflater;
    private Context context;
    private List<QueryBusoperLogBean> dataList;
    
    public QueryBusoperLogListAdapter(Context context, List<QueryBusoperLogBean> dataList){
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public QueryBusoperLogBean getItem(int position) {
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
        // Each label view is looked up next to its value view so the two can be shown or hidden
        // together.
        if(convertView == null){
            view = this.inflater.inflate(R.layout.item_bus_query_operlog, null);
            holder = new ViewHolder();
            holder.item_tv_matrn  = (TextView)view.findViewById(R.id.item_tv_matrn);
            holder.item_tv_producdate  = (TextView)view.findViewById(R.id.item_tv_producdate);
            holder.item_tv_cradate  = (TextView)view.findViewById(R.id.item_tv_cradate);
            holder.item_tv_tireposition  = (TextView)view.findViewById(R.id.item_tv_tireposition);
            holder.item_tv_opertype  = (TextView)view.findViewById(R.id.item_tv_opertype);
            holder.item_tv_busno  = (TextView)view.findViewById(R.id.item_tv_busno);
            holder.item_tv_swh  = (TextView)view.findViewById(R.id.item_tv_swh);
            holder.item_tv_loct  = (TextView)view.findViewById(R.id.item_tv_loct);
            holder.item_tv_smemo  = (TextView)view.findViewById(R.id.item_tv_smemo);
            
            holder.item_label_operlog_tireposition  = (TextView)view.findViewById(R.id.item_label_operlog_tireposition);
            holder.item_label_operlog_busno  = (TextView)view.findViewById(R.id.item_label_operlog_busno);
            holder.item_label_operlog_swh  = (TextView)view.findViewById(R.id.item_label_operlog_swh);
            holder.item_label_operlog_loct  = (TextView)view.findViewById(R.id.item_label_operlog_loct);
            holder.item_label_operlog_smemo  = (TextView)view.findViewById(R.id.item_label_operlog_smemo);
            
            holder.item_tv_tirecode = (TextView)view.findViewById(R.id.item_tv_tirecode);
            holder.item_tv_buscode = (TextView)view.findViewById(R.id.item_tv_buscode);
            holder.item_tv_barcode = (TextView)view.findViewById(R.id.item_tv_barcode);
            
            holder.item_label_buscode = (TextView)view.findViewById(R.id.item_label_buscode);
            holder.item_label_tirecode = (TextView)view.findViewById(R.id.item_label_tirecode);
            holder.item_label_tirenum = (TextView)view.findViewById(R.id.item_label_tirenum);
            
            
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // dataList must be non-null. A null entry skips all binding, so a recycled row keeps both
        // the text and the visibility of the row it showed before.
        QueryBusoperLogBean data = this.dataList.get(position);

        if(data != null){
            holder.item_tv_matrn.setText(data.getDescr());
            // DateUtil.changeTimeFormater is given the stored pattern and the display pattern. The
            // production date goes from compact yyyyMMdd to dashed yyyy-MM-dd, and the creation
            // timestamp goes from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss.
            holder.item_tv_producdate.setText(DateUtil.changeTimeFormater(data.getProducdate(),"yyyyMMdd","yyyy-MM-dd"));
            holder.item_tv_cradate.setText(DateUtil.changeTimeFormater(data.getCradate(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
            String str_ = data.getTireposition();
            holder.item_tv_tireposition.setText(str_);
            // The stored operation code is replaced by a display label. Codes "1" to "4" map to
            // 安装, 拆卸, 调整 and 报废. "I" and "O" map to 入库 and 出库. "MO" and "MI" map to the two 移库
            // labels. Any other value, including null, is left unchanged.
            String strOperType = data.getOperType();
            // The literal comes first in each equals call, so a null code matches no branch
            // instead of throwing.
            if("1".equals(strOperType)){
            	strOperType = "安装";
            }else if("2".equals(strOperType)){
            	strOperType = "拆卸";
            }else if("3".equals(strOperType)){
            	strOperType = "调整";
            }else if("4".equals(strOperType)){
            	strOperType = "报废";
            }else if("I".equals(strOperType)){
            	strOperType = "入库";
            }else if("O".equals(strOperType)){
            	strOperType = "出库";
            }else if("MO".equals(strOperType)){
            	strOperType = "移库-移出";
            }else if("MI".equals(strOperType)){
            	strOperType = "移库-移入";
            }
            // The label set here is also what the visibility branches below compare against. A
            // label changed here must be changed in those comparisons too, or those rows will fall
            // into the warehouse layout.
            holder.item_tv_opertype.setText(strOperType);
            holder.item_tv_busno.setText(data.getBusno());
            holder.item_tv_swh.setText(data.getSwhcd());
            holder.item_tv_loct.setText(data.getLoctcd());
            holder.item_tv_smemo.setText(data.getSmemo());
            
            // A non-null bus code wins over the operation type. The row shows bus number and tire
            // position and hides warehouse and location. For example, code "I" with a bus code set
            // still gets the bus layout.
            if(data.getBusCd() != null){
            	holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
            	holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
            	holder.item_tv_busno.setVisibility(View.VISIBLE);
            	holder.item_tv_tireposition.setVisibility(View.VISIBLE);
            	
            	holder.item_label_operlog_swh.setVisibility(View.GONE);
            	holder.item_label_operlog_loct.setVisibility(View.GONE);
            	holder.item_tv_swh.setVisibility(View.GONE);
            	holder.item_tv_loct.setVisibility(View.GONE);
            }else if(("安装").equals(strOperType)){
            	holder.item_tv_swh.setVisibility(View.GONE);
            	holder.item_tv_loct.setVisibility(View.GONE);
            	
            	holder.item_label_operlog_swh.setVisibility(View.GONE);
            	holder.item_label_operlog_loct.setVisibility(View.GONE);

            	holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
            	holder.item_tv_tireposition.setVisibility(View.VISIBLE);
            	holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
            	holder.item_tv_busno.setVisibility(View.VISIBLE);
            }else if(("拆卸").equals(strOperType)){
            	holder.item_tv_swh.setVisibility(View.GONE);
            	holder.item_tv_loct.setVisibility(View.GONE);
            	
            	holder.item_label_operlog_swh.setVisibility(View.GONE);
            	holder.item_label_operlog_loct.setVisibility(View.GONE);

            	holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
            	holder.item_tv_tireposition.setVisibility(View.VISIBLE);
            	holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
            	holder.item_tv_busno.setVisibility(View.VISIBLE);
            }else if(("调整").equals(strOperType)){
            	holder.item_tv_swh.setVisibility(View.GONE);
            	holder.item_tv_loct.setVisibility(View.GONE);
            	
            	holder.item_label_operlog_swh.setVisibility(View.GONE);
            	holder.item_label_operlog_loct.setVisibility(View.GONE);

            	holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
            	holder.item_tv_tireposition.setVisibility(View.VISIBLE);
            	holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
            	holder.item_tv_busno.setVisibility(View.VISIBLE);
            }else{
            	holder.item_label_operlog_swh.setVisibility(View.VISIBLE);
            	holder.item_label_operlog_loct.setVisibility(View.VISIBLE);
            	holder.item_tv_swh.setVisibility(View.VISIBLE);
            	holder.item_tv_loct.setVisibility(View.VISIBLE);
            	
            	holder.item_label_operlog_tireposition.setVisibility(View.GONE);
            	holder.item_tv_tireposition.setVisibility(View.GONE);
            	holder.item_label_operlog_busno.setVisibility(View.GONE);
            	holder.item_tv_busno.setVisibility(View.GONE);
            }
            
            // Only null hides the memo. An empty string still shows the memo label with blank
            // text.
            if(data.getSmemo() != null){
            	holder.item_label_operlog_smemo.setVisibility(View.VISIBLE);
            	holder.item_tv_smemo.setVisibility(View.VISIBLE);
            }else{
            	holder.item_label_operlog_smemo.setVisibility(View.GONE);
            	holder.item_tv_smemo.setVisibility(View.GONE);
            }
            
            // TextUtils.isEmpty treats both null and "" as empty. In that case the customer bus
            // code pair is hidden, and the value gets 无 as text even though it is not shown.
            if(! TextUtils.isEmpty(data.getCustom_busno())){
            	holder.item_tv_buscode.setText(data.getCustom_busno());
            	holder.item_label_buscode.setVisibility(View.VISIBLE);
            	holder.item_tv_buscode.setVisibility(View.VISIBLE);
            }else{
            	holder.item_tv_buscode.setText("无");
            	holder.item_label_buscode.setVisibility(View.GONE);
            	holder.item_tv_buscode.setVisibility(View.GONE);
            }
            
            // The customer tire code follows the same rule: an empty or null value hides the pair,
            // and a present value is shown with its label.
            if(TextUtils.isEmpty(data.getCustom_tireno())){
            	holder.item_tv_tirecode.setText("无");
            	holder.item_tv_tirecode.setVisibility(View.GONE);
            	holder.item_label_tirecode.setVisibility(View.GONE);
            }else{
            	holder.item_tv_tirecode.setText(data.getCustom_tireno());
            	holder.item_label_tirecode.setVisibility(View.VISIBLE);
            	holder.item_tv_tirecode.setVisibility(View.VISIBLE);
            }
            
            // The barcode value is paired with the view named item_label_tirenum. Both are hidden
            // together when the barcode is null or empty.
            if(TextUtils.isEmpty(data.getBarcode())){
            	holder.item_tv_barcode.setText("无");
            	holder.item_label_tirenum.setVisibility(View.GONE);
            	holder.item_tv_barcode.setVisibility(View.GONE);
            }else{
            	holder.item_tv_barcode.setText(data.getBarcode());
            	holder.item_label_tirenum.setVisibility(View.VISIBLE);
            	holder.item_tv_barcode.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Value views and label views are kept in the holder so each bind can toggle them as pairs on
     * a recycled row.
     */
    private class ViewHolder {
        TextView item_tv_matrn;
        TextView item_tv_producdate;
        TextView item_tv_cradate;
        TextView item_tv_tireposition;
        TextView item_tv_opertype;
        TextView item_tv_busno;
        TextView item_tv_swh;
        TextView item_tv_loct;
        TextView item_tv_smemo;
        //标题
        TextView item_label_operlog_tireposition;
        TextView item_label_operlog_busno;
        TextView item_label_operlog_swh;
        TextView item_label_operlog_loct;
        TextView item_label_operlog_smemo;
        
        TextView item_tv_tirecode;
        TextView item_tv_buscode;
        TextView item_tv_barcode;
        
        
        TextView item_label_buscode;
        TextView item_label_tirecode;
        TextView item_label_tirenum;
        
    }
}
