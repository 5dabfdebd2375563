/*
 * Lists lab reports from a list it shares with the caller when one is passed, or from its own
 * empty list otherwise. Each row shows the report name, organisation, date part of reportDt, an
 * unread mark and a source tag colored by reportSource. A tap first broadcasts
 * com.dallavan.mhealthp.app.report.read with the report's odsId, then opens LisMicroReportActivity
 * with the whole ReportListVo as the listVo extra.
 */
package com.dallavan.hcn.pub.adapter.report;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tanklib.searchbox.SearchAdapter;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.report.LisMicroReportActivity;
import com.dallavan.hcn.pub.model.app.report.ReportListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the records' lab reports; a tap marks the row read and opens its fetched detail.
 */
public class ReportAdapter extends SearchAdapter {
    Context context;
    List<ReportListVo> datas;
    public int flag;

    public ReportAdapter(Context context, List<ReportListVo> datas, int flag) {
        this.context = context;
        // A given list is kept, not copied, so addData and clearData change the caller's list too.
        this.datas = datas == null ? new ArrayList<ReportListVo>() : datas;
        this.flag = flag;
    }

    /**
     * Appends rather than replaces; a null argument adds nothing but still redraws.
     */
    public void addData(ArrayList<ReportListVo> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ReportListVo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_list_item, null);
        }
        // The date keeps the first 10 characters only when reportDt has at least 10, so a
        // 16-character value is cut to 10; shorter or null values are shown as they are.
        final ReportListVo vo = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(vo.labName);
        ((TextView) convertView.findViewById(R.id.org)).setText(vo.rpOrgName);
        ((TextView) convertView.findViewById(R.id.time)).setText(vo.reportDt != null && vo.reportDt.length() > 9 ? vo.reportDt.substring(0, 10) : vo.reportDt);
        // Only readFlag "1" hides the unread mark; null or any other value shows it.
        convertView.findViewById(R.id.flag).setVisibility("1".equals(vo.readFlag) ? View.GONE : View.VISIBLE);
        TextView source = (TextView) convertView.findViewById(R.id.tv_reportSource);
        source.setText(vo.sourceFrom);
        // Source "01" gets orange text and an orange stroke; any other source, including null,
        // gets green.
        boolean clinic = "01".equals(vo.reportSource);
        source.setTextColor(context.getResources().getColor(clinic ? R.color.orange : R.color.green20));
        source.setBackgroundResource(clinic ? R.drawable.orange_stroke : R.drawable.green_stroke);
        ((ImageView) convertView.findViewById(R.id.iv_type)).setImageResource(R.drawable.inspect_report);
        // Set on every bind, so a recycled row acts on the report it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read broadcast goes out before the detail opens; this adapter does not
                // change vo.readFlag itself.
                context.sendBroadcast(new Intent("com.dallavan.mhealthp.app.report.read").putExtra("id", vo.odsId));
                Intent intent = new Intent(context, LisMicroReportActivity.class);
                // Putting the object as an extra requires ReportListVo to be Serializable or
                // Parcelable.
                intent.putExtra("listVo", vo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void filter(String searchText) {
    }
}
