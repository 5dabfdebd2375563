/*
 * Lists lab reports, binding each ReportNewVo to a recycled row and opening a detail screen when a
 * row is tapped. The adapter keeps the list it is given, not a copy. addData appends to that list
 * and clearData empties it, and each then asks the list view to redraw. getCount and getItem read
 * from the list by position. getView inflates a row only when no recycled view is offered, caches
 * the row's child views in a ViewHolder tag, and then fills in text, colours, date and the unread
 * marker.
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
import com.dallavan.hcn.pub.activity.app.report.LisCheckReptorActivity;
import com.dallavan.hcn.pub.activity.app.report.LisMicroCheckReportActivity;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter2 extends SearchAdapter {
    Context context;
    List<ReportNewVo> datas;
    public int flag = 1;

    public ReportAdapter2(Context context, List<ReportNewVo> datas, int flag) {
        super();
        this.context = context;
        this.datas = datas;
        this.flag = flag;
        // A null list becomes an empty one, so getCount returns 0 and addData and clearData do not
        // throw.
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    public void addData(ArrayList<ReportNewVo> datas) {
        // A null argument adds nothing, but a redraw is still requested.
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ReportNewVo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentViewGroup) {
        ViewHolder holder;
        // Only a new row inflates its layout and looks up its views, and a recycled row reuses the
        // holder saved by setTag, so any new child view must also be added here and to ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.flag = (TextView) convertView.findViewById(R.id.flag);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.org = (TextView) convertView.findViewById(R.id.org);
            holder.tv_reportSource = (TextView) convertView.findViewById(R.id.tv_reportSource);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReportNewVo vo = getItem(position);
        holder.title.setText(vo.labName);
        holder.org.setText(vo.rpOrgName);
        holder.tv_reportSource.setText(vo.sourceFrom);
        // Source "01" gets orange text and an orange outline. "04" and every other code get the
        // same green style.
        if ("01".equals(vo.reportSource)) {
            holder.tv_reportSource.setTextColor(context.getResources().getColor(R.color.orange));//设置字体颜色
            holder.tv_reportSource.setBackgroundResource(R.drawable.orange_stroke);//设置背景
        } else if ("04".equals(vo.reportSource)) {
            holder.tv_reportSource.setTextColor(context.getResources().getColor(R.color.green20));//设置字体颜色
            holder.tv_reportSource.setBackgroundResource(R.drawable.green_stroke);//设置背景
        } else {
            holder.tv_reportSource.setTextColor(context.getResources().getColor(R.color.green20));//设置字体颜色
            holder.tv_reportSource.setBackgroundResource(R.drawable.green_stroke);//设置背景
        }
        String reportDt = vo.reportDt;
        // Keeps only the first 10 characters. For example, a 19-character timestamp is cut to 10,
        // while null or a value of 9 or fewer characters is shown unchanged.
        if (reportDt != null && reportDt.length() > 9) {
            reportDt = reportDt.substring(0, 10);
        }
        holder.time.setText(reportDt);
        // Only readFlag "1" hides the unread marker, and null or any other value shows it. Both
        // branches are needed because a recycled row may carry the other state.
        if ("1".equals(vo.readFlag)) {
            holder.flag.setVisibility(View.GONE);
        } else {
            holder.flag.setVisibility(View.VISIBLE);
        }
        holder.iv_type.setImageResource(R.drawable.inspect_report);
        // The listener is replaced on each bind so that it captures this row's vo. A
        // reportViewType other than "01" or "02" does nothing on a tap. The vo travels as the
        // "listVo" extra, so ReportNewVo must stay Serializable or Parcelable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到：检验结果报告单(01)    跳转到：电子报告单-微生物报告单（02）
                if ("01".equals(vo.reportViewType)) {
                    Intent intent = new Intent(context, LisCheckReptorActivity.class);
                    intent.putExtra("listVo", vo);
                    context.startActivity(intent);
                } else if ("02".equals(vo.reportViewType)) {
                    Intent intent = new Intent(context, LisMicroCheckReportActivity.class);
                    intent.putExtra("listVo", vo);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView org;
        public TextView flag;
        public TextView time;
        public TextView tv_reportSource;
        public ImageView iv_type;
    }

    /**
     * Search text is ignored, so the list is never narrowed.
     */
    @Override
    public void filter(String searchText) {
    }
}
