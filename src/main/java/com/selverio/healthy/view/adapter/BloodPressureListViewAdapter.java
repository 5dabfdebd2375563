/*
 * Binds each MonitorDataBean to a list row for one of several measurement kinds picked by the
 * bgtype given to the constructor: blood pressure (0), a percentage reading (1), a ℃ reading (2),
 * a kg reading (4) or blood glucose (5). getView inflates or reuses the row, fills the source and
 * time labels, builds the value-plus-unit text through merge, and then sets the left and right
 * up/down arrow icons from the status strings StandardValueUtils returns. bgtype is fixed for the
 * adapter, so every row in one list goes through the same branch.
 */
package com.selverio.healthy.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.ALDBaseAdapter;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.ViewHolder;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.utils.StandardValueUtils;

import java.util.List;

/**
 * 血压列表适配器
 */
public class BloodPressureListViewAdapter extends ALDBaseAdapter<MonitorDataBean> {

    /**
     * bgtype selects the formatting branch; any value other than 0, 1, 2, 4 or 5 gives an empty
     * value text and hides both arrows.
     */
    public BloodPressureListViewAdapter(Context context, List<MonitorDataBean> data, int bgtype) {
        super(context, data);
        this.bgtype = bgtype;
    }

    private int bgtype;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row still holds the previous item's text, icons and visibility, which is why
        // every branch below sets the visibility of both arrows explicitly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jkjc_layout_bloodpressurelist,
                    parent, false);

        }

        final TextView data = ViewHolder.get(convertView, R.id.jkjc_list_data);
        final ImageView flagleft = ViewHolder.get(convertView, R.id.jkjc_list_flag_left);
        final ImageView flagright = ViewHolder.get(convertView, R.id.jkjc_list_flag_right);
        MonitorDataBean mntdata = getItem(position);
        // A source of 1 is shown as a manual record; any other value is labelled as a device
        // measurement.
        setText(convertView, R.id.jkjc_list_srouce,mntdata.source==1?"手工记录":"设备测量");
        String formatdt = "";
        // A null or empty date shows the "----" placeholder; otherwise the stored "yyyy-MM-dd
        // HH:mm:ss" form is rewritten to month, day and time without the year.
        if (TextUtils.isEmpty(mntdata.date)) {
            formatdt = "----";
        } else {
            formatdt = DateFormatUtils.formatDateStr(mntdata.date, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        }
        // For glucose, the title with "血糖" removed is appended directly to the time, with no
        // separator.
        if (bgtype == 5) {
            formatdt += !TextUtils.isEmpty(mntdata.title) ? mntdata.title.replace("血糖", "") : "";
        }

        setText(convertView, R.id.jkjc_list_time, formatdt);

        String value = "";
        String unit= "";

        // Blood pressure joins the two values, so systolic 120 and diastolic 80 give "120/80" plus
        // "mmhg"; the other kinds add a trailing space so 98 becomes "98 %". Glucose leaves both
        // empty because its text is set later.
        switch (bgtype) {
            case 0:
                value = mntdata.systolic + "/" + mntdata.diastolic;
                unit = "mmhg";
                break;
            case 1:
                value = mntdata.value + " ";
                unit = "%";
                break;
            case 2:
                value = mntdata.value + " ";
                unit = "℃";
                break;
            case 4:
                value = mntdata.value + " ";
                unit = "kg";
                break;
            case 5:
                break;
        }


        merge(data, value,unit);

        int left = 0;
        int right = 0;

        // Systolic status drives the left arrow and diastolic status the right one; "high" gives
        // the orange up arrow, "low" the green down arrow, and any other string gives 0, which
        // hides the view.
        if (bgtype == 0) {
            String diastolicstatus = StandardValueUtils.getDiastolicStatus(mContext, mntdata.diastolic);
            String systolicstatus = StandardValueUtils.getSystolicStatus(mContext, mntdata.systolic);
            right = diastolicstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                    : (diastolicstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
            left = systolicstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                    : (systolicstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
            flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
            flagleft.setImageResource(left);
            flagright.setVisibility(right == 0 ? View.INVISIBLE : View.VISIBLE);
            flagright.setImageResource(right);
        } else if (bgtype == 1) {
            String oxygenstatus = StandardValueUtils.getOxygenStatus(mContext, mntdata.value);
            left = oxygenstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                    : (oxygenstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
            flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
            // The image is only replaced when an arrow exists; with 0 the view is invisible, so
            // its leftover drawable is never seen.
            if (left > 0) {
                flagleft.setImageResource(left);
            }
            flagright.setVisibility(View.INVISIBLE);
        } else if (bgtype == 2) {
            String tmpstatus = StandardValueUtils.getTemperatureStatus(mContext, mntdata.value);
            left = tmpstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                    : (tmpstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
            flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
            if (left > 0) {
                flagleft.setImageResource(left);
            }
            flagright.setVisibility(View.INVISIBLE);
        } else if (bgtype == 4) {
            String weightstatus = StandardValueUtils.getWeightStatus(mContext, mntdata.value);
            left = weightstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                    : (weightstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
            flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
            if (left > 0) {
                flagleft.setImageResource(left);
            }
            flagright.setVisibility(View.INVISIBLE);
        } else if (bgtype == 5) {
            // isBeforeEat returns a Boolean that may be null; null and false both fall through to
            // the postprandial branch.
            Boolean isbefereat = StandardValueUtils.isBeforeEat(mntdata.title);
            if (isbefereat != null && isbefereat) {
                // setText replaces the spanned text that merge produced, so glucose rows show the
                // raw fasting or postprandial value with no unit or styling.
                data.setText(mntdata.fastingXT);
                String fastingstatus = StandardValueUtils.getFastingBloodStatus(mContext, mntdata.fastingXT);
                left = fastingstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                        : (fastingstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
                flagright.setVisibility(View.INVISIBLE);
                flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
                flagleft.setImageResource(left);
            } else {
                data.setText(mntdata.postprandialXT);
                String postfastingstatus = StandardValueUtils.getPostprandialBloodStatus(mContext, mntdata.postprandialXT);
                left = postfastingstatus.equals("high") ? R.drawable.jkjc_img_up_orange
                        : (postfastingstatus.equals("low") ? R.drawable.jkjc_img_down_green : 0);
                flagright.setVisibility(View.INVISIBLE);
                flagleft.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
                flagleft.setImageResource(left);
            }

        } else {
            flagleft.setVisibility(View.INVISIBLE);
            flagright.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Colours the unit with the hint colour and shrinks it to 80% size over the range from
     * value.length() to value.length() + unit.length(); for "98 " and "%" that range is 3 to 4. An
     * empty unit gives a zero-length span, so the value is left unstyled.
     */
    void merge(TextView data, String value, String unit) {
        SpannableString msp = new SpannableString(value + unit);

        // EXCLUSIVE_INCLUSIVE means text later appended at the end would take on the unit styling,
        // while text inserted before the unit would not.
        msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.jkjc_hintTxt)), value.length(),
                value.length() + unit.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new RelativeSizeSpan(0.8f), value.length(),
                value.length() + unit.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        data.setText(msp);

    }
}
