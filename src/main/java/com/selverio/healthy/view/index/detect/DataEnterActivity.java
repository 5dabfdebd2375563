/*
 * Lets the user enter one reading, with a date and time, for the type given by the "typeTag"
 * extra. initTag shows only that type's input panel. It fills up to three LoopView scroll columns
 * with value lists, units and start indexes, so a reading is picked as a whole part plus a decimal
 * part where the type needs one. Date and time come from platform picker dialogs and are written
 * into two text views. Loading and saving go through DataEnterWork via IWork.Execute: initTag
 * passes the type code itself, and saveData passes a separate save code for each type.
 */
package com.selverio.healthy.view.index.detect;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aijk.jkjc.R;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DataEnterActivity extends BaseActivity {
    // 0表示血压,1表示血氧,2表示体温，4表示体重，5表示血糖
    private int mMeasureTag = 0;
    /**
     * Captured once at creation, so both pickers open on that moment rather than on the time of
     * the click.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Receives the picked date as yyyy-MM-dd; timeText below receives HH:mm.
     */
    private TextView dateText;
    private TextView timeText;
    /**
     * Must exist before initUI runs, since initTag calls Execute on it.
     */
    private IWork mIWork;
    private EditText temperature;
    /**
     * Assigned after initUI in onCreate, but only read when the date dialog opens, by which time
     * it holds today's date as yyyy-MM-dd.
     */
    String today = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_bloodpressureenter);
        handleIntent();
        mIWork = new DataEnterWork(this);
        initUI();
        today = DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd");
    }

    private void handleIntent() {
        Bundle mBundle = getIntent().getExtras();
        // An absent "typeTag" key yields 0, the blood pressure layout.
        mMeasureTag = mBundle.getInt("typeTag");
    }

    protected void initUI() {
        onCreateBack();
        dateText = (TextView) findViewById(R.id.bpenter_date);
        timeText = (TextView) findViewById(R.id.bpenter_time);
        addClickEffect($(R.id.bpenter_date, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(v);
            }
        }));
        // initTag depends on mMeasureTag from handleIntent and on mIWork, so it must stay after
        // both.
        initTag();
    }

    /**
     * 初始化Tag
     */
    public void initTag() {
        // Each case shows its panel and fills the column lists, units and start indexes. The
        // shared block after the switch then applies them to the three columns.
        LoopView mLeftLoopView = (LoopView) $(R.id.enter_left);
        LoopView mCenterLoopView = (LoopView) $(R.id.enter_center);
        LoopView mRightLoopView = (LoopView) $(R.id.enter_right);
        ArrayList<String> mLeftLoopData = new ArrayList<String>();
        ArrayList<String> mCenterLoopData = new ArrayList<String>();
        ArrayList<String> mRightLoopData = new ArrayList<String>();
        int currentLeft = 0;
        int currentCenter = 0;
        int currentRight = 0;
        String unitLeft = "";
        String unitCenter = "";
        String unitRight = "";
        // A tag outside 0, 1, 2, 4 and 5 changes no layout and leaves all three lists empty, so no
        // column receives items.
        switch (mMeasureTag) {
            case 0:
                mIWork.Execute(0, null);
                GONE(new View[]{$(R.id.linear_shousuoya_taarget), $(R.id.linear_shuzhangya_target), $(R.id.line_shousuoya), $(R.id.line_shuzhangya)});
                // These casts rely on enter_parent and enter_left sitting in a LinearLayout and
                // enter_right in a RelativeLayout; moving them in the layout would throw
                // ClassCastException.
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) $(R.id.enter_parent).getLayoutParams();
                lp2.weight = 2;

                // Center and right each take a third of the screen width; for example, 1080 px
                // gives 360 each.
                $(R.id.enter_center).getLayoutParams().width = getScreenWidth(context) / 3;
                $(R.id.enter_right).getLayoutParams().width = getScreenWidth(context) / 3;

                RelativeLayout.LayoutParams un = (RelativeLayout.LayoutParams) $(R.id.enter_right).getLayoutParams();
                un.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                for (int i = 20; i < 201; i++) {
                    mLeftLoopData.add(i + "");
                    mCenterLoopData.add(i + "");
                }
                for (int i = 30; i < 201; i++) {
                    mRightLoopData.add(i + "");
                }
                unitLeft = "mmHg";
                unitCenter = "mmHg";
                unitRight = "bpm";
                // Start values are list indexes, not readings. Left 100 and center 60 pick "120"
                // and "80" from lists starting at 20, and right 40 picks "70" from the list
                // starting at 30.
                currentCenter = 60;
                currentLeft = 100;
                currentRight = 40;
                break;
            case 1:
                GONE($(R.id.bloodpressure_enter));
                VISIBLE($(R.id.show_xueyang));
                GONE(new View[]{$(R.id.linear_xueyang), $(R.id.line_xueyang), $(R.id.enter_left_title), $(R.id.enter_right_title)});
                mIWork.Execute(1, null);
                setText(R.id.enter_center_title, "血氧饱和度");
                // Only the center column is filled, so the left column is hidden and the right one
                // gets no items.
                GONE(R.id.enter_left);
                for (int i = 75; i < 101; i++) {
                    mCenterLoopData.add(i + "");
                }
                unitCenter = "%";
                // Index 20 in the 75 to 100 list selects 95 %.
                currentCenter = 20;
                break;
            case 2:
                GONE($(R.id.bloodpressure_enter));
                GONE($(R.id.show_xueyang));
                VISIBLE($(R.id.show_tiwen));
                GONE(new View[]{$(R.id.linear_tiwen), $(R.id.line_tiwen), $(R.id.enter_left_title), $(R.id.enter_right_title)});
                mIWork.Execute(2, null);
                setText(R.id.enter_center_title, "体温");
                $(R.id.enter_left).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) $(R.id.enter_left).getLayoutParams();
                lp.weight = 0.3F;
                $(R.id.enter_center).getLayoutParams().width = getScreenWidth(context) / 4;
                // The left column gets 401 blank entries, so it takes up its 0.3 weight without
                // showing any value.
                for (int i = 0; i < 401; i++) {
                    mLeftLoopData.add(" ");
                }
                for (int i = 34; i < 41; i++) {
                    mCenterLoopData.add(i + "");
                }
                for (int i = 0; i < 10; i++) {
                    mRightLoopData.add("." + i);
                }
                unitRight = "°C";
                // Whole degrees and tenths are picked in separate columns. Index 3 in 34 to 40 and
                // index 5 in ".0" to ".9" start the picker at 37.5 °C.
                currentCenter = 3;
                currentRight = 5;
                break;
            case 4:
                GONE($(R.id.bloodpressure_enter));
                GONE($(R.id.show_xueyang));
                GONE($(R.id.show_tiwen));
                VISIBLE($(R.id.show_tizhong));
                GONE(new View[]{$(R.id.linear_tizhong), $(R.id.line_tizhong), $(R.id.enter_left_title), $(R.id.enter_right_title)});
                mIWork.Execute(4, null);
                setText(R.id.enter_center_title, "体重");
                $(R.id.enter_left).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) $(R.id.enter_left).getLayoutParams();
                lp3.weight = 0.3F;
                $(R.id.enter_center).getLayoutParams().width = getScreenWidth(context) / 4;
                for (int i = 0; i < 401; i++) {
                    mLeftLoopData.add(" ");
                }
                for (int i = 0; i < 401; i++) {
                    mCenterLoopData.add(i + "");
                }
                for (int i = 0; i < 10; i++) {
                    mRightLoopData.add("." + i);
                }
                unitRight = "kg";
                // Index 50 in the 0 to 400 list plus ".5" start the picker at 50.5 kg.
                currentCenter = 50;
                currentRight = 5;
                break;
            case 5:
                EditText et = (EditText) findViewById(R.id.enter_bloodsugar);
                VISIBLE($(R.id.bloodsugar_enter));
                GONE($(R.id.bloodpressure_enter));
                GONE($(R.id.show_xueyang));
                GONE($(R.id.show_tiwen));
                GONE($(R.id.show_tizhong));
                GONE(new View[]{$(R.id.linear_xuetang), $(R.id.line_xuetang), $(R.id.linear_xuetang_hou), $(R.id.line_xuetang_hou), $(R.id.enter_right_title)});
                mIWork.Execute(5, null);
                setText(R.id.enter_left_title, "时间段");
                setText(R.id.enter_center_title, "血糖值");
                $(R.id.enter_center).getLayoutParams().width = getScreenWidth(context) / 4;
                // The left column holds the time-period labels from getSugarItem, and currentLeft
                // 0 selects the first of them.
                Collections.addAll(mLeftLoopData, StandardValueUtils.getSugarItem());
                for (int i = 2; i <= 30; i++) {
                    mCenterLoopData.add(i + "");
                }
                for (int i = 0; i < 10; i++) {
                    mRightLoopData.add("." + i);
                }
                unitRight = "mmol/L";
                currentLeft = 0;
                currentCenter = 2;
                // Center index 2 in the 2 to 30 list plus ".5" start the picker at 4.5 mmol/L.
                currentRight = 5;
                break;
        }
        // Only columns that received items are configured; a column with an empty list is left as
        // the layout built it.
        if (mLeftLoopData.size() > 0) {
            mLeftLoopView.setUnit(unitLeft);
            mLeftLoopView.setItems(mLeftLoopData);
            mLeftLoopView.setInitPosition(currentLeft);
        }
        if (mCenterLoopData.size() > 0) {
            mCenterLoopView.setUnit(unitCenter);
            mCenterLoopView.setItems(mCenterLoopData);
            mCenterLoopView.setInitPosition(currentCenter);
        }
        if (mRightLoopData.size() > 0) {
            mRightLoopView.setUnit(unitRight);
            mRightLoopView.setItems(mRightLoopData);
            mRightLoopView.setInitPosition(currentRight);
        }
    }

    /**
     * 显示DatePicker
     */
    public void showDateDialog(View v) {
        // Proceeds only when isClick(v) returns true; the same guard wraps the time dialog and
        // saveData.
        if (isClick(v)) {
            DatePickerDialog ds = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months are zero-based, so month index 0 becomes "01", and
                    // single-digit days also get a leading zero.
                    monthOfYear++;
                    String m = String.format(Locale.getDefault(), "%02d", monthOfYear);
                    String d = String.format(Locale.getDefault(), "%02d", dayOfMonth);
                    String date = year + "-" + m + "-" + d;
                    dateText.setText(date);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Caps the picker at the last second of today, so no future day can be chosen.
            ds.getDatePicker().setMaxDate(
                    DateFormatUtils.fromDateStringToLong(today + " 23:59:59"));
            ds.show();
        }
    }

    /**
     * 显示TimePicker
     */
    public void showTimeDialog(View v) {
        if (isClick(v)) {
            TimePickerDialog tpd = new TimePickerDialog(context,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Uses a 24-hour format with zero padding; for example, 9 and 5 become
                            // "09:05".
                            String h = String.format(Locale.getDefault(), "%02d", hourOfDay);
                            String m = String.format(Locale.getDefault(), "%02d", minute);
                            String time = h + ":" + m;
                            timeText.setText(time);
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                    .get(Calendar.MINUTE), true);
            tpd.show();
        }
    }

    /**
     * The code sent for each type differs from the setup code initTag passed for it. A tag outside
     * 0, 1, 2, 4 and 5 sends nothing.
     */
    public void saveData(View v) {
        if (isClick(v)) {
            if (mMeasureTag == 0) {
                mIWork.Execute(8, null);//血压
            } else if (mMeasureTag == 1) {
                mIWork.Execute(9, null);//血氧
            } else if (mMeasureTag == 2) {
                mIWork.Execute(6, null);//体温
            } else if (mMeasureTag == 4) {
                mIWork.Execute(7, null);//体重
            } else if (mMeasureTag == 5) {
                mIWork.Execute(10, null);//血糖
            }
        }
    }
}
