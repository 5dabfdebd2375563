/*
 * Shows an appointment fee with three pay-method rows and, once one row is checked, creates a
 * payment order on the server and passes the returned trade to the inherited pay call. onCreate
 * reads price, orgId, regId and the appointment VO from the launching Intent. The price fills both
 * money labels, and tv_money's text is later sent as the order total. onClick keeps at most one
 * checkbox on and mirrors it in payType, which CreateOrderTask and getOrderInfo read. When
 * dealSecResult gets a trade status, "1" opens the appointment success screen and "0" opens the
 * fail screen.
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

public class PMPayFalseActivity extends BasePayActivity implements View.OnClickListener{
	private RelativeLayout rl_alipay, rl_weixin, rl_yinlian,rl_paytype;
	private CheckBox cb_alipay, cb_weixin, cb_yinlian;
	/**
	 * Pay code of the checked row: "02", "03" or "04", or empty when no row is checked, which
	 * blocks btn_pay.
	 */
	public String  payType="";
	/**
	 * Copied into the inherited payStyle in onCreate; nothing in this class changes it afterwards.
	 */
	public String paytype = "1";
    /**
     * Nothing here adds to this list; getOrderInfo passes it as feeRecords.
     */
    private List<PMFeeVo> feeList = new ArrayList();
	private Button btn_pay;
	private TextView tv_total_money, tv_money,tv_extraFeeDesc;
	private LinearLayout ll_pay_item,ll_view;
	
	/** 医院ID */
	private String hospitalId;
	/** 患者id */
	private String patientId;
	/**
	 * Price text from the "price" extra, shown unchanged in both money labels.
	 */
	private String  priceFee = "";
	private String orgId = "";
	private String regId = "";
	private AppointSuccessVo mvo;
	
	//交易参数
	public  PMPreSettlementResultVo pmPreVo;

	//  交易信息
	public   PMTradeVo pmTradeVo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_pmpay);
		priceFee = getIntent().getStringExtra("price");
		orgId = getIntent().getStringExtra("orgId");
		regId = getIntent().getStringExtra("regId");
		mvo = (AppointSuccessVo) getIntent().getSerializableExtra("vo");
		// The inherited payStyle takes "1" from paytype before any view is built.
		payStyle = paytype;
		//初始化布局控件
		findView();
		//初始化数据
		initData();
		//初始化监听事件
		initIDListener();
	}

	private void initData() {
		showPreView();
	}


	/**
	 * Binds the three method rows and their checkboxes on the UI thread, so no row click can reach
	 * onClick before the cb_ fields are set.
	 */
	private void initIDListener() {
		rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
		rl_alipay.setOnClickListener(this);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_weixin.setOnClickListener(this);
		rl_yinlian = (RelativeLayout) findViewById(R.id.rl_yinlian);
		rl_yinlian.setOnClickListener(this);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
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
				back();
			}
		});

		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_extraFeeDesc = (TextView) findViewById(R.id.tv_extraFeeDesc);
		rl_paytype = (RelativeLayout)findViewById(R.id.rl_paytype);
		btn_pay.setOnClickListener(this);
		ll_pay_item = (LinearLayout) findViewById(R.id.ll_pay_item);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);
		tv_total_money.setText(priceFee);
		tv_money.setText(priceFee);
	}
	
	@Override
	public void onClick(View v) {
		// Each row toggles its own checkbox and clears the other two. For example, tapping the
		// Alipay row when unchecked checks it and sets "02", and tapping it again unchecks it and
		// empties payType.
		switch (v.getId()) {
		case R.id.rl_alipay:
			// The code is set first and cleared only if the row was already checked, so a second
			// tap deselects.
			payType = "02";
			if(cb_alipay.isChecked()) {
				payType = "";
				cb_alipay.setChecked(false);
			} else{
				cb_alipay.setChecked(true);
			}
			cb_weixin.setChecked(false);
			cb_yinlian.setChecked(false);
			break;
		case R.id.rl_weixin:
			payType = "03";
			cb_alipay.setChecked(false);
			if(cb_weixin.isChecked()) {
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
			if(cb_yinlian.isChecked()) {
				payType="";
				cb_yinlian.setChecked(false);
			}else {
				cb_yinlian.setChecked(true);
			}
			break;
		case R.id.btn_pay:
			// With no method chosen, only a toast shows and no task starts.
			if(payType.equals("")) {
				Toast.makeText(baseContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
				break;
			}
			// A new task is made for each tap because an AsyncTask instance runs only once; the
			// field keeps the latest one for onDestroy.
			createOrderTask = new CreateOrderTask();
			createOrderTask.execute(tv_money.getText().toString());
			break;
		default:
			break;
		}
	}

	public void showPreView(){

	}

	//选择支付方式
	@Override
	public void showPayType(List<PMGetPayTypeVo> list) {

	}
	//交易查询
	@Override
	public void dealSecResult(AppointPayNotifyVo vo) {
		// Only "0" and "1" are handled; any other status leaves the screen as it is.
		if(vo.status.equals("0")){
			Intent failIntent = new Intent(baseContext, PMPayFailActivity.class);
			startActivity(failIntent);
		}else if(vo.status.equals("1")) {
			Intent intent = new Intent(baseContext, AppointSuccessActivity.class);
			intent.putExtra("vo",mvo);
			intent.putExtra("regId", regId);
			intent.putExtra("type","1");
			// The success screen gets medNo and barCode from the reply's regMessage, along with
			// the VO and regId from the launching Intent.
			intent.putExtra("barcode", vo.regMessage.medNo);
			intent.putExtra("barurl", vo.regMessage.barCode);
			startActivity(intent);
			// Only the success path finishes, so after the fail screen the user comes back here.
			finish();
		}

	}

	CreateOrderTask createOrderTask;
	/**
	 * Shows the loading dialog, posts the order off the UI thread, then closes the dialog and
	 * either starts payment or shows the error.
	 */
	class CreateOrderTask extends AsyncTask<String, Void, ResultModel<PMTradeVo>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();
		}

		@Override
		protected ResultModel<PMTradeVo> doInBackground(String... params) {
			List<Object> list = new ArrayList<>();
			JSONObject json = new JSONObject();
			// payType is one of the checked row's, as pay asks for one first. tradeType is always
			// "06" here.
			json.put("externalTradeNo",regId);
			json.put("payType", payType);
			json.put("totalFee", params[0]);
			json.put("tradeType","06");
			json.put("orgId", orgId);
			list.add(json);
			// The one JSON object is the single positional argument of createPaymentOrder on
			// hcn.payTradeV2, and the reply is parsed into a PMTradeVo.
			return  HttpApi.parserData(PMTradeVo.class, "*.jsonRequest", "hcn.payTradeV2", "createPaymentOrder", list);
		}

		@Override
		protected void onPostExecute(ResultModel<PMTradeVo> result) {
			closeLoadingDialog();
			// The order counts as created only when statue is 1 and data is present; otherwise the
			// result shows its own toast.
			if(result.statue == 1 && result.data != null){
				if(payType.equals("99")){
					dealResult("2");
				}else{
					// The trade is kept in a field before pay starts, so later code in this
					// activity can reach it.
					pmTradeVo = result.data;
					pay(payType,pmTradeVo);
				}
			}else {
				result.showToast(baseContext);
			}
		}
	}


	@Override
	public void dealResult(String resultCode) {

	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the most recent order task when the screen is destroyed.
		AsyncTaskUtil.cancelTask(createOrderTask);
	}



	/**
	 * Builds an order from fields: orgId from hospitalId, total and precalId from pmPreVo, and
	 * tradeType "02", unlike the "06" that CreateOrderTask sends.
	 */
	public PMOrderVo getOrderInfo() {
		PMOrderVo pd = new PMOrderVo();
		pd.orgId = hospitalId;
		pd.patientId = patientId;
		pd.totalFee = pmPreVo.selfPay;
		pd.precalId = pmPreVo.precalId;
		pd.payType = payType;
		pd.tradeType = "02";
		pd.feeRecords = feeList;
		return pd;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng logs this page as "PMPayActivity"; the start here pairs with the end in onPause.
		MobclickAgent.onPageStart("PMPayActivity");
		MobclickAgent.onResume(baseContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PMPayActivity");
		MobclickAgent.onPause(baseContext);
	}

}
