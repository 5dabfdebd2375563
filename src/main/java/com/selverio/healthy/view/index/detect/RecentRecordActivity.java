/*
 * Shows one day's measurement records as a pull-to-refresh list, grouped into one section per
 * category. initUI sets the query day to today and makes the date label open a picker. Picking a
 * day stores it in curDateStr and starts a refresh, which reaches initData through
 * onPullDownToRefresh. initData requests that day's data for the cached UpdateBean and turns each
 * non-empty category list in the result into one RecentItemBean section for the adapter. The
 * adapter inflates one row per section and one child layout per record, choosing value and unit by
 * the section's categoay code.
 */
package com.selverio.healthy.view.index.detect;

import android.app.DatePickerDialog;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.ALDBaseAdapter;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.android.common.utils.ViewHolder;
import com.selverio.healthy.bean.RecentItemBean;
import com.selverio.healthy.bean.RecentItemDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.BaseListActivity;
import com.selverio.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentRecordActivity extends BaseListActivity<RecentItemBean> {


    /**
     * Day sent with each request, kept as yyyy-MM-dd; showDateDialog parses it back with that
     * pattern, so any new value must keep the same shape.
     */
    private String curDateStr = "";//当前记录查询时间
    /**
     * Set once in initUI and used as the picker's upper bound, so a screen left open past midnight
     * still caps the picker at the day it opened.
     */
    private String today = "";

    @Override
    protected int getLayoutId(int myLayout) {
        return R.layout.jkjc_activity_recent_record;
    }

    @Override
    protected void initUI() {
        onCreateBack();
        setTitle("近期记录");
        today = DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd");
        curDateStr = today;
        setText(R.id.jkjc_test_time, curDateStr);
        addClickEffect($(R.id.jkjc_test_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick(v)) {
                    showDateDialog();
                }
            }
        }));
        // Only pulling from the start is enabled, which matches onPullUpToRefresh doing nothing.
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the day currently queried, not on today.
        calendar.setTime(DateFormatUtils.formatStrToDate(curDateStr, "yyyy-MM-dd"));
        DatePickerDialog ds = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // DatePicker months are 0-based, so they are shifted before padding: month 2, day
                // 5 become "03" and "05", giving year + "-03-05".
                monthOfYear += 1;
                String m, d;
                m = String.format(Locale.getDefault(), "%02d", monthOfYear);
                d = String.format(Locale.getDefault(), "%02d", dayOfMonth);
                // Rebuilt in the same yyyy-MM-dd form as today, so the next showDateDialog can
                // parse it and the request gets the same format.
                curDateStr = year + "-" + m + "-" + d;
                // After the label changes, setRefreshing(true) starts a refresh that reaches
                // initData through onPullDownToRefresh.
                setText(R.id.jkjc_test_time, curDateStr);
                //刷新数据
                getListView().setRefreshing(true);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The " 23:59:59" suffix puts the upper bound at the end of today, so today stays
        // selectable and any later day does not.
        ds.getDatePicker().setMaxDate(DateFormatUtils.fromDateStringToLong(today + " 23:59:59"));
        ds.show();
    }

    @Override
    protected ALDBaseAdapter<RecentItemBean> initAdapter() {
        // Starts with no items; initData fills it through clearItems and addItems.
        return new ALDBaseAdapter<RecentItemBean>(context, null) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.jkjc_layout_recent_record_list, parent, false);
                }
                RecentItemBean itemBean = getItem(position);
                setText(convertView, R.id.jkjc_list_header, itemBean.headerName);
                LinearLayout container = ViewHolder.get(convertView, R.id.container);
                // A recycled row still holds the record layouts of the section it showed before,
                // so they are removed before this section's records are added.
                container.removeAllViews();
                if (!StringUtils.isEmpty(itemBean.dataList)) {
                    for (RecentItemDataBean dataBean : itemBean.dataList) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jkjc_layout_recent_record_data_list, container, false);
                        container.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        // A device_sn of "00" labels the record as a manual entry; any other value
                        // labels it as a device measurement.
                        setText(layout, R.id.jkjc_list_srouce, "00".equals(dataBean.device_sn) ? "手工记录" : "设备测量");
                        setText(layout, R.id.jkjc_list_time, dataBean.measure_date);
                        TextView jkjc_list_data1 =ViewHolder.get(layout, R.id.jkjc_list_data1);
                        // The second value field starts hidden and is shown only for categoay 0,
                        // where it carries the pulse in bpm.
                        GONE(jkjc_list_data1);
                        // For a categoay code none of the branches match, value and unit stay
                        // empty and the main field shows no text.
                        String value = "";
                        String unit = "";
                        String resultTip = dataBean.resultTip;

                        if (itemBean.categoay == 0) {
                            // Blood pressure joins both readings: resultSsy 120 and resultSzy 80
                            // give "120/80 " with unit "mmHg"; the trailing space keeps the unit
                            // apart from the number.
                            value = dataBean.resultSsy + "/" + dataBean.resultSzy + " ";
                            unit = "mmHg";
                            merge(jkjc_list_data1, dataBean.resultMbs + " ", "bpm");
                            jkjc_list_data1.setVisibility(View.VISIBLE);
                        } else if (itemBean.categoay == 5) {
                            value = dataBean.measure_value + " ";
                            unit = "mmol/L";
                            // Category 5 takes its high/low flag from measure_tip instead of
                            // resultTip.
                            resultTip = dataBean.measure_tip;
                            if (!TextUtils.isEmpty(dataBean.item_title)) {
                                // When item_title is set, it is appended to the time text that was
                                // set above.
                                setText(layout,R.id.jkjc_list_time,dataBean.measure_date+" "+dataBean.item_title);
                            }
                        } else if (itemBean.categoay == 4) {
                            value = dataBean.result + " ";
                            unit = "kg";
                        } else if (itemBean.categoay == 1) {
                            value = dataBean.result + " ";
                            unit = "%";
                        } else if (itemBean.categoay == 2) {
                            value = dataBean.result + " ";
                            unit = "℃";
                        } else if (itemBean.categoay == 6) {
                            value = dataBean.resultBs + " ";
                            unit = "步";
                        }
                        merge((TextView) ViewHolder.get(layout, R.id.jkjc_list_data), value, unit);

                        ImageView imageView = ViewHolder.get(layout, R.id.jkjc_list_flag_right);
                        int resId=0;
                        // "high" shows the up arrow and "low" the down arrow; any other tip leaves
                        // resId at 0.
                        if(resultTip.equals("high")){
                            resId = R.drawable.jkjc_img_up_orange;
                        } else if (resultTip.equals("low")) {
                            resId = R.drawable.jkjc_img_down_green;
                        }
                        if(resId>0){
                            imageView.setImageResource(resId);
                        }
                        // INVISIBLE, not GONE, so the flag keeps its layout space when no arrow
                        // applies.
                        imageView.setVisibility(resId==0?View.INVISIBLE:View.VISIBLE);
                    }
                }
                return convertView;
            }

            // Styles only the unit part: data "72 " (3 chars) and unit "bpm" give text "72 bpm",
            // and indexes 3 to 6 get the hint color at 0.8 size, while the number keeps the view's
            // own style.
            void merge(TextView textView, String data, String unit) {
                SpannableString spannableString = new SpannableString(data + unit);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.jkjc_hintTxt)), data.length(), data.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), data.length(), data.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(spannableString);
            }
        };
    }


    @Override
    protected boolean autoRefresh() {
        return true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull-down reloads the whole day for curDateStr; there is no paging.
        initData();
    }


    /**
     * No request is made when there is no cached UpdateBean; the refresh then ends on the empty
     * view.
     */
    private void initData() {
        UpdateBean updateBean = CacheManager.getInstance().getUpdateBean();
        // The request sends the cached bean's cardNo, cardType and dataId with curDateStr.
        if (updateBean != null)
            getActivity().getData(new BaseActivity.OnResult() {
                @Override
                public void onResult(ALDBaseHttpClient client, HttpRequestPath path, String code, ALDResult result, String msg) {
                    // The refresh indicator is stopped before the code is checked, so it ends on
                    // success and on failure alike.
                    getListView().onRefreshComplete();
                    // Only code "1" counts as success; every other code goes to showListErroe.
                    if (code.equals("1")) {
                        HideEmptyView();
                        // The result object carries one list per category. The order of the checks
                        // below fixes the order of sections on screen, and each category code
                        // matches a branch in getView: 0 mmHg, 5 mmol/L, 4 kg, 1 %, 2 ℃, 6 steps.
                        RecentItemBean resultObj = (RecentItemBean) result.getObj();
                        List<RecentItemBean> itemBeans = new ArrayList<>();
                        if (!StringUtils.isEmpty(resultObj.xyList)) {
                            RecentItemBean data = new RecentItemBean("血压记录", 0, resultObj.xyList);
                            itemBeans.add(data);
                        }
                        if (!StringUtils.isEmpty(resultObj.xtList)) {
                            RecentItemBean data = new RecentItemBean("血糖记录", 5, resultObj.xtList);
                            itemBeans.add(data);
                        }
                        if (!StringUtils.isEmpty(resultObj.tzList)) {
                            RecentItemBean data = new RecentItemBean("体重", 4, resultObj.tzList);
                            itemBeans.add(data);
                        }
                        if (!StringUtils.isEmpty(resultObj.xyangList)) {
                            RecentItemBean data = new RecentItemBean("血氧", 1, resultObj.xyangList);
                            itemBeans.add(data);
                        }
                        if (!StringUtils.isEmpty(resultObj.twList)) {
                            RecentItemBean data = new RecentItemBean("体温", 2, resultObj.twList);
                            itemBeans.add(data);
                        }
                        if (!StringUtils.isEmpty(resultObj.jbList)) {
                            RecentItemBean data = new RecentItemBean("步数", 6, resultObj.jbList);
                            itemBeans.add(data);
                        }
                        // Items are cleared first so a new day replaces the old sections instead
                        // of adding to them. When no list has entries, the empty view is shown
                        // instead.
                        getAdapter().clearItems();
                        if (itemBeans.size() > 0)
                            getAdapter().addItems(itemBeans);
                        else {
                            getListView().setEmptyView(ShowEmptyView("您还没有记录哦~"));
                        }
                    } else {
                        showListErroe(getListView(), getAdapter(), "", code);
                    }
                }
            }, 1542, IndexHttpClient.class).HttpGetRecentMeasureData(updateBean.cardNo, updateBean.cardType, updateBean.dataId, curDateStr);
        else {
            // With no cached bean, the refresh still has to be ended here, because no response
            // will arrive to end it.
            getListView().onRefreshComplete();
            getListView().setEmptyView(ShowEmptyView("您还没有记录哦~"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View ShowEmptyView(String text) {
        // All empty states on this screen use the blank-record image with the given text.
        return ShowEmptyView(text, R.drawable.img_record_blank, false, null);
    }
}
