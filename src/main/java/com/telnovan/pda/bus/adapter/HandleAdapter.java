/*
 * Renders HandleBean operation-log entries into a ListView using the item_bus_query_operlog
 * layout. Each new row looks up its label and value TextViews once and caches them in a ViewHolder
 * on the view tag; recycled rows then only rebind. Binding translates the operation code into a
 * label and fills the material, date, position and bus fields. It then sets visibility for two
 * groups: bus fields versus warehouse fields, and the optional custom bus number and barcode
 * lines. The list is held by reference, so changes to it appear only after notifyDataSetChanged.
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
import com.telnovan.pda.bus.bean.HandleBean;
import com.telnovan.pda.bus.utils.SaveInfoUtil;
import com.mivatix.jslibrary.utils.DateUtil;

import java.util.List;

public class HandleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read live by getCount and getView, so it must not be null.
     */
    private List<HandleBean> dataList;

    public HandleAdapter(Context context, List<HandleBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * The covariant return type lets callers get a HandleBean without a cast.
     */
    @Override
    public HandleBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Passing null as the parent means layout params declared on the row's root in XML are not
        // applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bus_query_operlog, null);
            // The lookup cost is paid only here; the tag lets recycled rows skip every
            // findViewById call below.
            holder = new ViewHolder();
            holder.item_tv_matrn = convertView.findViewById(R.id.item_tv_matrn);
            holder.item_tv_producdate = convertView.findViewById(R.id.item_tv_producdate);
            holder.item_tv_cradate = convertView.findViewById(R.id.item_tv_cradate);
            holder.item_tv_tireposition = convertView.findViewById(R.id.item_tv_tireposition);
            holder.item_tv_opertype = convertView.findViewById(R.id.item_tv_opertype);
            holder.item_tv_busno = convertView.findViewById(R.id.item_tv_busno);
            holder.item_tv_swh = convertView.findViewById(R.id.item_tv_swh);
            holder.item_tv_loct = convertView.findViewById(R.id.item_tv_loct);
            holder.item_tv_smemo = convertView.findViewById(R.id.item_tv_smemo);

            // Label views are cached separately from their values so each label can be hidden
            // together with its value.
            holder.item_label_operlog_tireposition = convertView.findViewById(R.id.item_label_operlog_tireposition);
            holder.item_label_operlog_busno = convertView.findViewById(R.id.item_label_operlog_busno);
            holder.item_label_operlog_swh = convertView.findViewById(R.id.item_label_operlog_swh);
            holder.item_label_operlog_loct = convertView.findViewById(R.id.item_label_operlog_loct);
            holder.item_label_operlog_smemo = convertView.findViewById(R.id.item_label_operlog_smemo);

            holder.item_tv_tirecode = convertView.findViewById(R.id.item_tv_tirecode);
            holder.item_tv_buscode = convertView.findViewById(R.id.item_tv_buscode);
            holder.item_tv_barcode = convertView.findViewById(R.id.item_tv_barcode);
            holder.item_label_buscode = convertView.findViewById(R.id.item_label_buscode);
            holder.item_label_tirecode = convertView.findViewById(R.id.item_label_tirecode);
            holder.item_label_tirenum = convertView.findViewById(R.id.item_label_tirenum);
            // Storing the holder in the tag is what lets the else branch recover it from a
            // recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding for the row.
        final HandleBean bean = dataList.get(position);
        if(bean != null){
            // The material is shown through SaveInfoUtil.getMatrnShortDesc with the adapter's
            // context rather than as the raw MATRN.
            holder.item_tv_matrn.setText(SaveInfoUtil.getMatrnShortDesc(context, bean.getMATRN()));
            // The pattern arguments give the expected shapes: a compact yyyyMMdd string in and a
            // dashed yyyy-MM-dd string out.
            holder.item_tv_producdate.setText(DateUtil.changeTimeFormater(bean.getPRODUCDATE(),"yyyyMMdd","yyyy-MM-dd"));
            holder.item_tv_cradate.setText(DateUtil.changeTimeFormater(bean.getCRADATE(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
            String tireposition = bean.getTIREPOSITION();
            holder.item_tv_tireposition.setText(tireposition);
            // Known codes are replaced by Chinese labels; for example, "MO" becomes 移库-移出. An
            // unknown or null code passes through unchanged and, unless BUS_CD is set, ends in the
            // warehouse-layout branch.
            String opertype = bean.getOPER_TYPE();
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
            holder.item_tv_opertype.setText(opertype);
            holder.item_tv_busno.setText(bean.getBUSNO());

            //区分轮胎操作是通过仓库还是通过车
            if(bean.getBUS_CD() != null){
                // In the bus layout a non-null BUS_CD overrides the operation type: bus number and
                // tire position show, while warehouse and location hide.
                holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
                holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
                holder.item_tv_busno.setVisibility(View.VISIBLE);
                holder.item_tv_tireposition.setVisibility(View.VISIBLE);

                holder.item_label_operlog_swh.setVisibility(View.GONE);
                holder.item_label_operlog_loct.setVisibility(View.GONE);
                holder.item_tv_swh.setVisibility(View.GONE);
                holder.item_tv_loct.setVisibility(View.GONE);
            }else{
                // These checks compare against the translated labels, so the label strings here
                // and in the mapping above must stay identical.
                if("安装".equals(opertype)){
                    holder.item_tv_swh.setVisibility(View.GONE);
                    holder.item_tv_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_swh.setVisibility(View.GONE);
                    holder.item_label_operlog_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
                    holder.item_tv_tireposition.setVisibility(View.VISIBLE);
                    holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
                    holder.item_tv_busno.setVisibility(View.VISIBLE);
                }else if("拆卸".equals(opertype)){
                    holder.item_tv_swh.setVisibility(View.GONE);
                    holder.item_tv_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_swh.setVisibility(View.GONE);
                    holder.item_label_operlog_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
                    holder.item_tv_tireposition.setVisibility(View.VISIBLE);
                    holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
                    holder.item_tv_busno.setVisibility(View.VISIBLE);
                }else if("调整".equals(opertype)){
                    holder.item_tv_swh.setVisibility(View.GONE);
                    holder.item_tv_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_swh.setVisibility(View.GONE);
                    holder.item_label_operlog_loct.setVisibility(View.GONE);
                    holder.item_label_operlog_tireposition.setVisibility(View.VISIBLE);
                    holder.item_tv_tireposition.setVisibility(View.VISIBLE);
                    holder.item_label_operlog_busno.setVisibility(View.VISIBLE);
                    holder.item_tv_busno.setVisibility(View.VISIBLE);
                }else{
                    // Worked case: OPER_TYPE "O" with a null BUS_CD becomes 出库, matches none of
                    // the three checks and lands here, showing warehouse and location and hiding
                    // bus number and tire position.
                    holder.item_label_operlog_swh.setVisibility(View.VISIBLE);
                    holder.item_label_operlog_loct.setVisibility(View.VISIBLE);
                    holder.item_tv_swh.setVisibility(View.VISIBLE);
                    holder.item_tv_loct.setVisibility(View.VISIBLE);
                    holder.item_label_operlog_tireposition.setVisibility(View.GONE);
                    holder.item_tv_tireposition.setVisibility(View.GONE);
                    holder.item_label_operlog_busno.setVisibility(View.GONE);
                    holder.item_tv_busno.setVisibility(View.GONE);
                }
            }

            // Both branches set the text and both set visibility, so a recycled row never keeps
            // the previous row's bus-code state.
            if(!TextUtils.isEmpty(bean.getCUSTOM_BUSNO())){
                holder.item_tv_buscode.setText(bean.getCUSTOM_BUSNO());

                holder.item_label_buscode.setVisibility(View.VISIBLE);
                holder.item_tv_buscode.setVisibility(View.VISIBLE);
            }else{
                // The placeholder text 无 is written even though the view is hidden right after.
                holder.item_tv_buscode.setText("无");

                holder.item_label_buscode.setVisibility(View.GONE);
                holder.item_tv_buscode.setVisibility(View.GONE);
            }

            // The barcode follows the same rule: a null or empty value hides its label and its
            // value together.
            if(TextUtils.isEmpty(bean.getBARCODE())){
                holder.item_tv_barcode.setText("无");

                holder.item_label_tirenum.setVisibility(View.GONE);
                holder.item_tv_barcode.setVisibility(View.GONE);
            }else{
                holder.item_tv_barcode.setText(bean.getBARCODE());


                holder.item_label_tirenum.setVisibility(View.VISIBLE);
                holder.item_tv_barcode.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * The value and label views for one row, found once at inflation and reused for every later
     * rebind of that row.
     */
    private class ViewHolder{
        TextView item_tv_matrn;
        TextView item_tv_producdate;
        TextView item_tv_cradate;
        TextView item_tv_tireposition;
        TextView item_tv_opertype;
        TextView item_tv_busno;
        TextView item_tv_swh;
        TextView item_tv_loct;
        TextView item_tv_smemo;

        TextView item_label_operlog_tireposition;
        TextView item_label_operlog_busno;
        TextView item_label_operlog_swh;
        TextView item_label_operlog_loct;
        TextView item_label_operlog_smemo;

        TextView item_tv_buscode;
        TextView item_tv_tirecode;
        TextView item_tv_barcode;

        TextView item_label_buscode;
        TextView item_label_tirecode;
        TextView item_label_tirenum;
    }
}
