/*
 * Pays for an appointment registration. onCreate reads the price, orgId, odsId, registration id
 * and appointment vo from the Intent, shows the price and preselects payType "02". The three rows
 * act as one choice held in payType. The pay button runs CreateOrderTask, which sends a
 * createPaymentOrder request with that price and payType; on success it hands the returned trade
 * to the inherited pay(). The payment outcome comes back through dealSecResult, which opens either
 * the fail screen or the appointment success screen. showPayType only reveals the rows for the pay
 * types it is given.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointSuccessActivity;
import com.dallavan.hcn.pub.activity.base.BasePayActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.appoint.AppointPayNotifyVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.model.app.payment.PMFeeVo;
import com.dallavan.hcn.pub.model.app.payment.PMGetPayTypeVo;
import com.dallavan.hcn.pub.model.app.payment.PMOrderVo;
import com.dallavan.hcn.pub.model.app.payment.PMPreSettlementResultVo;
import com.dallavan.hcn.pub.model.app.payment.PMTradeVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：预约挂号缴费
 */
public class PMPayAppointActivity extends BasePayActivity implements View.OnClickListener {
    /**
     * Runs off the UI thread, and execute needs two params: the fee text and the odsId string.
     * onPreExecute shows the loading dialog, and onPostExecute closes it for every result before
     * branching.
     */
    class CreateOrderTask extends AsyncTask<String, Void, ResultModel<PMTradeVo>> {

        @Override
        protected ResultModel<PMTradeVo> doInBackground(String... params) {
            // The request body is a one-element list holding a single JSON object; regId goes in
            // as externalTradeNo, and tradeType is fixed at "06".
            List<Object> list = new ArrayList<Object>();
            JSONObject json = new JSONObject();
            json.put("externalTradeNo", regId);
            json.put("payType", payType);
            json.put("totalFee", params[0]);
            json.put("tradeType", "06");
            json.put("orgId", orgId);
            // odsId must be a decimal integer string; null or any other text makes
            // Integer.parseInt throw NumberFormatException here, on the background thread.
            json.put("odsId", Integer.parseInt(params[1]));
            list.add(json);
            return HttpApi.parserData(PMTradeVo.class, "*.jsonRequest", "hcn.payTradeV2", "createPaymentOrder", list);
        }

        @Override
        protected void onPostExecute(ResultModel<PMTradeVo> result) {
            closeLoadingDialog();
            if (result.statue == 1 && result.data != null) {
                // payType "99" skips the inherited pay() call and goes to dealResult("2") instead;
                // any other type first stores the returned trade in pmTradeVo and then pays with
                // it.
                if (payType.equals("99")) {
                    dealResult("2");
                } else {
                    pmTradeVo = result.data;
                    pay(payType, pmTradeVo);
                }
            } else {
                // On failure (statue not 1, or data null) only the result model's own toast is
                // shown, and pmTradeVo is left unchanged.
                result.showToast(baseContext);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
    }

    private Button btn_pay;
    private LinearLayout ll_pay_item;
    /**
     * The selected channel code: "02", "03" or "04" for the three rows, or empty when no row is
     * checked. It is a separate field from paytype below.
     */
    public String payType = "";
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_yinlian;
    private CheckBox cb_alipay;
    private CheckBox cb_weixin;
    private CheckBox cb_yinlian;
    private RelativeLayout rl_paytype;
    private TextView tv_money;
    private TextView tv_total_money;
    private TextView tv_extraFeeDesc;
    private String priceFee = "";
    private String patientId;
    private String hospitalId;
    private List<PMFeeVo> feeList = new ArrayList<>();
    private LinearLayout ll_view;
    public PMTradeVo pmTradeVo;
    public PMPreSettlementResultVo pmPreVo;
    private TextView tv_xianjin_money;
    private String orgId = "";
    private String regId = "";
    /**
     * Copied into the inherited payStyle in onCreate; nothing in this class changes it.
     */
    public String paytype = "0";
    private String modsId = "";
    /**
     * Null until the pay button is first tapped; each tap replaces it with a new task, and
     * onDestroy cancels whichever task is held.
     */
    CreateOrderTask createOrderTask;

    /**
     * Appointment details received as the "vo" extra and passed unchanged to the success screen.
     */
    private AppointSuccessVo mvo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_pmpay);
        priceFee = getIntent().getStringExtra("price");
        orgId = getIntent().getStringExtra("orgId");
        modsId = getIntent().getStringExtra("odsId");
        regId = getIntent().getStringExtra("regId");
        mvo = (AppointSuccessVo) getIntent().getSerializableExtra("vo");
        // Starting with "02" matches initIDListener checking cb_alipay, so tapping pay without
        // touching the rows uses that channel.
        payType = "02";
        payStyle = paytype;
        // findView fills the amount texts from priceFee, so priceFee must be read from the Intent
        // before this call. initIDListener then binds the rows and sets the initial check.
        findView();
        initData();
        initIDListener();
    }

    private void initData() {
        showPreView();
    }

    private void initIDListener() {
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(this);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_weixin.setOnClickListener(this);
        rl_yinlian = (RelativeLayout) findViewById(R.id.rl_yinlian);
        rl_yinlian.setOnClickListener(this);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_alipay.setChecked(true);
        cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
        cb_yinlian = (CheckBox) findViewById(R.id.cb_yinlian);
    }


    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("支付");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.back_n;
            }

            @Override
            public void performAction(View view) {
                PMPayAppointActivity.this.back();
            }
        });
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_extraFeeDesc = (TextView) findViewById(R.id.tv_extraFeeDesc);
        rl_paytype = (RelativeLayout) findViewById(R.id.rl_paytype);
        btn_pay.setOnClickListener(this);
        ll_pay_item = (LinearLayout) findViewById(R.id.ll_pay_item);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        tv_xianjin_money = (TextView) findViewById(R.id.tv_xianjin_money);
        // The same priceFee string fills all three amount fields. tv_money is what the pay button
        // later sends as totalFee, so a price extra of "12.00" is sent as "12.00".
        tv_total_money.setText(priceFee);
        tv_money.setText(priceFee);
        tv_xianjin_money.setText(priceFee);
    }

    @Override
    public void onClick(View v) {
        // Tapping a checked row unchecks it and empties payType, so all three can end up
        // unchecked. Pay then asks for a pay type and creates no order.
        switch (v.getId()) {
            // Each row case sets its own code, clears it if its box was already checked, and
            // unchecks the other two boxes. Example: with alipay checked, tapping rl_weixin leaves
            // payType "03" with only cb_weixin checked; tapping rl_weixin again leaves payType
            // empty.
            case R.id.rl_alipay:
                payType = "02";
                if (cb_alipay.isChecked()) {
                    payType = "";
                    cb_alipay.setChecked(false);
                } else {
                    cb_alipay.setChecked(true);
                }
                cb_weixin.setChecked(false);
                cb_yinlian.setChecked(false);
                break;
            case R.id.rl_weixin:
                payType = "03";
                cb_alipay.setChecked(false);
                if (cb_weixin.isChecked()) {
                    payType = "";
                    cb_weixin.setChecked(false);
                } else {
                    cb_weixin.setChecked(true);
                }
                cb_yinlian.setChecked(false);
                break;
            case R.id.rl_yinlian:
                payType = "04";
                cb_alipay.setChecked(false);
                cb_weixin.setChecked(false);
                if (cb_yinlian.isChecked()) {
                    payType = "";
                    cb_yinlian.setChecked(false);
                } else {
                    cb_yinlian.setChecked(true);
                }
                break;
            case R.id.btn_pay:
                if (payType.equals("")) {
                    Toast.makeText(baseContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A new task is built on every tap, because an AsyncTask instance can be executed
                // only once.
                createOrderTask = new CreateOrderTask();
                createOrderTask.execute(tv_money.getText().toString(), modsId);
                break;
        }

    }

    public void showPreView() {
    }

    @Override
    public void showPayType(List<PMGetPayTypeVo> list) {
        // Only rows whose code matches are made visible; other codes are ignored, and no row is
        // hidden here.
        for (int i = 0; i < list.size(); i++) {
            PMGetPayTypeVo vo = list.get(i);
            if (vo.payType.equals("02")) {
                rl_alipay.setVisibility(View.VISIBLE);
            } else if (vo.payType.equals("03")) {
                rl_weixin.setVisibility(View.VISIBLE);
            } else if (vo.payType.equals("04")) {
                rl_yinlian.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dealSecResult(AppointPayNotifyVo vo) {
        // Status "0" or "2" opens the fail screen without finishing this one, so this screen stays
        // beneath it. Status "1" opens the success screen and finishes this one. Any other status
        // does nothing.
        if (vo.status.equals("0") || vo.status.equals("2")) {
            Intent failIntent = new Intent(baseContext,
                    PMPayFailActivity.class);
            startActivity(failIntent);
        } else if (vo.status.equals("1")) {
            Intent intent = new Intent(baseContext, AppointSuccessActivity.class);
            intent.putExtra("vo", mvo);
            intent.putExtra("regId", regId);
            intent.putExtra("type", "1");
            // The barcode extra carries regMessage.medNo and barurl carries regMessage.barCode, so
            // regMessage must be non-null whenever status is "1".
            intent.putExtra("barcode", vo.regMessage.medNo);
            intent.putExtra("barurl", vo.regMessage.barCode);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void dealResult(String resultCode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createOrderTask is still null here if pay was never tapped.
        AsyncTaskUtil.cancelTask(createOrderTask);
    }

    /**
     * Builds an order from hospitalId, patientId, feeList and pmPreVo, with tradeType "02".
     * pmPreVo must be set before this is called, because selfPay and precalId are read from it.
     */
    public PMOrderVo getOrderInfo() {
        PMOrderVo order = new PMOrderVo();
        order.orgId = hospitalId;
        order.patientId = patientId;
        order.totalFee = pmPreVo.selfPay;
        order.precalId = pmPreVo.precalId;
        order.payType = payType;
        order.tradeType = "02";
        order.feeRecords = feeList;
        return order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics records this screen under the page name "PMPayActivity", and onPause ends that
        // same name so the start and end calls pair up.
        MobclickAgent.onPageStart("PMPayActivity"); //统计页面
        MobclickAgent.onResume(baseContext); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PMPayActivity");
        MobclickAgent.onPause(baseContext);
    }

}
