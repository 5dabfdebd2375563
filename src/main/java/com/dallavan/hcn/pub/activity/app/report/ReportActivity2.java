/*
 * Collects the criteria for a report search (a hospital, a report-type label and a date range) and
 * opens ReportActivity3 with them. The hospital is picked in ReportHosActivity, which is started
 * with the hos2 action string; the broadcast receiver registered in onCreate takes a HosVo from a
 * broadcast with that action, and onDestroy unregisters it. The date range starts at one month ago
 * through today and can be replaced with a time picker whose range callback rewrites mStartTime,
 * mEndTime and the shown text. The query button checks the hospital and date texts and passes the
 * hospital, flag "1" and both dates on.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.dialog.AlertDialog;
import com.app.tanklib.view.BsoftActionBar;
import com.app.tanklib.waterdroplistview.WaterDropListView;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.util.StringUtils;
import com.dallavan.hcn.pub.view.teamview.pic.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Function: Report
 */
public class ReportActivity2 extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
    TextView reportType;
    HosVo hospitalVo;
    RelativeLayout rl_hospital;
    RelativeLayout rl_report_type;//报告类型
    AlertDialog dialog;
    String reportSource = "00";
    View layoutView;
    LayoutInflater mLayoutInflater;
    private TextView tv_hospital;
    private View popupView;
    private PopupWindow popupWindow;

    /**
     * Set only after registerReceiver succeeds in onCreate, so onDestroy never unregisters a
     * receiver that was never registered.
     */
    boolean receiverRegistered = false;
    private View viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_query);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dallavan.mhealthp.app.report.read");
        filter.addAction("com.dallavan.mhealthp.app.report.hos2");
        filter.addAction("com.dallavan.mhealthp.app.report.type");
        filter.addAction("com.dallavan.mhealthp.app.report.barcode");
        // Four actions are registered, but onReceive changes state only for the hos2 action.
        registerReceiver(broadcastReceiver, filter);
        receiverRegistered = true;
        // Built after findView. showChoose shows this dialog and fills it each time, so it must
        // exist before that runs.
        typeDialog = new Dialog(this, R.style.dialog_fullscreen);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the hos2 action gets past this test. The serialized "result" extra becomes
            // hospitalVo, and its fullName fills the text that the query button checks.
            if (!"com.dallavan.mhealthp.app.report.read".equals(intent.getAction())
                    && "com.dallavan.mhealthp.app.report.hos2".equals(intent.getAction())) {
                hospitalVo = (HosVo) intent.getSerializableExtra("result");
                tv_hospital.setText(hospitalVo.fullName);
            }
        }
    };

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private Dialog typeDialog;

    TextView query;

    @Override
    public void findView() {
        initActionBar();

        rl_hospital = (RelativeLayout) findViewById(R.id.rl_hospital);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        rl_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, ReportHosActivity.class);
                // ReportHosActivity gets the same action string that the receiver filters on, so
                // the chosen hospital comes back through onReceive rather than onActivityResult.
                intent.putExtra("action", "com.dallavan.mhealthp.app.report.hos2");
                startActivity(intent);
            }
        });
        rl_report_type = (RelativeLayout) findViewById(R.id.rl_report_type);
        rl_report_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, ReptorTypeChooseActivity.class);
                // Request code 100 is the one case handled in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        reportType = (TextView) findViewById(R.id.tv_report_type);
        // Default type label. onActivityResult writes back the same text.
        reportType.setText("检验报告");

        timeTv = (TextView) findViewById(R.id.time_tv);
        // The display joins start and end with "~". The two fields keep the same strings apart so
        // they can be sent as separate extras.
        timeTv.setText(getMonthAgo() + "~" + getDayTime());
        mStartTime = getMonthAgo();
        mEndTime = getDayTime();
        query = (TextView) findViewById(R.id.query);

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//取消选择，等于需要设置一遍null
                timeTv.setText("");
                // Both dates are cleared before the picker opens. If it is cancelled, the text
                // stays empty and the query button asks for a time instead of sending an old
                // range.
                mStartTime = "";
                mEndTime = "";
                TimePickerView pvTime = new TimePickerView.Builder(baseContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    }

                    @Override
                    public void onTimeSelectSec(final String startTime, final String endTime, View v) {
                        mStartTime = startTime;
                        mEndTime = endTime;
                        timeTv.setText(startTime + "~" + endTime);
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20)
                        .setTitleText("请选择起止时间").setOutSideCancelable(false).isCyclic(true).setTextColorCenter(Color.BLACK)
                        .setTitleColor(getResources().getColor(R.color.colorPrimaryDark))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.colorPrimaryDark))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.colorPrimaryDark))//取消按钮文字颜色
                        .isCenterLabel(false).build();
                // The picker opens on the current date.
                Calendar c = Calendar.getInstance();
                pvTime.setDate(c);
                pvTime.show();
            }
        });

        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks use the displayed texts, not hospitalVo or the date fields, so a
                // hospital name must have been set by the receiver before a query can start.
                if (StringUtils.isEmpty(tv_hospital.getText().toString())) {
                    Toast.makeText(baseContext, "请选择医院", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(timeTv.getText().toString())) {
                    Toast.makeText(baseContext, "请选择时间", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(baseContext, ReportActivity3.class);
                    intent.putExtra("vo", hospitalVo);
                    // Flag "1" makes ReportActivity3 read startTime and endTime. Without it, that
                    // screen falls back to its own fixed range.
                    intent.putExtra("flag", "1");
                    intent.putExtra("startTime",mStartTime);
                    intent.putExtra("endTime",mEndTime);
                    ReportActivity2.this.startActivity(intent);
                }

            }
        });

    }


    private void initActionBar() {
        // findActionBar must run first so that actionBar is set before its title and back action
        // are configured.
        findActionBar();
        actionBar.setTitle("报告查询");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }

            @Override
            public void performAction(View view) {
                back();
            }
        });
    }


    /**
     * Empty: the list-view listener interface requires this method, but this screen loads no list.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after unregistering, so a second pass through this method skips
        // the call.
        if (broadcastReceiver != null && receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void filterReports(String title) {
        onRefresh();
    }

    /**
     * The dialog is shown first and then given fresh content. Each option sets its own type label
     * and dismisses. The content is as wide as AppApplication.getWidthPixels, sits at the bottom
     * and closes on an outside touch.
     */
    private void showChoose() {
        typeDialog.show();
        viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_report_type, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppApplication.getWidthPixels(), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView jianyan_type = (TextView) viewDialog.findViewById(R.id.jianyan_type);
        TextView jiancha_type = (TextView) viewDialog.findViewById(R.id.jiancha_type);
        TextView tijian_type = (TextView) viewDialog.findViewById(R.id.tijian_type);
        jianyan_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
                reportType.setText("检验报告");
            }
        });
        jiancha_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
                reportType.setText("检查报告");
            }
        });
        tijian_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
                reportType.setText("体检报告");
            }
        });
        typeDialog.setContentView(viewDialog, lp);
        typeDialog.setCanceledOnTouchOutside(true);
        typeDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 获取当天日期
     *
     */
    private String getDayTime() {
        // Today's date in yyyy-MM-dd. Reading the time and setting it back leaves the calendar
        // unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        Date date = ca.getTime();
        ca.setTime(date);
        return dateFormat.format(ca.getTime());
    }

    private String getMonthAgo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        Date date = ca.getTime();
        ca.setTime(date);
        // Calendar clamps the day when the earlier month is shorter, so the 31st moves back to the
        // 30th of a 30-day month rather than overflowing.
        ca.add(Calendar.MONTH, -1);
        return dateFormat.format(ca.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser leaves the current label untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Any OK result for request 100 sets the same label; the returned Intent is not
                // read.
                reportType.setText("检验报告");
                break;
            default:
                break;
        }
    }

    /**
     * 点击日历
     */
    TextView timeTv;
    /**
     * 起始时间
     */
    private String mStartTime = "";
    /**
     * 结束时间
     */
    private String mEndTime = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the same page name as ReportActivity3.
        MobclickAgent.onPageStart("ReportActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportActivity");
        MobclickAgent.onPause(baseContext);
        // The keyboard is hidden whenever the screen loses focus.
        hidekybroad();
    }
}
