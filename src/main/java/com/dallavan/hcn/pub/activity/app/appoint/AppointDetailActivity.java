/*
 * Shows the details of one appointment and the actions allowed on it. initData reads the
 * AppointHistoryVo passed as the "vo" extra, and GetDataTask loads the full AppointDetailVo for
 * that id. setView then fills the fields, and setAppointStatus wires the top, bottom and pay
 * buttons from the clinic, fail and status flags. Every click handler reads the shared
 * appointDetailVO, so each one relies on a successful load first. CancelTask and QuiteFeeTask both
 * call cancelRegistration and share one progressDialog. Each broadcasts a reload on success and
 * then closes the screen.
 */
package com.dallavan.hcn.pub.activity.app.appoint;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.dialog.ProgressDialog;
import com.app.tanklib.model.NullModel;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.evaluate.EvaluateInfoActivity;
import com.dallavan.hcn.pub.activity.app.evaluate.EvaluateInfoDetailActivity;
import com.dallavan.hcn.pub.activity.app.map.DoctorActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayAppointActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.cache.ModelCache;
import com.dallavan.hcn.pub.model.app.appoint.AppointDetailVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.model.app.evaluate.EvaluateListVo;
import com.dallavan.hcn.pub.model.app.map.HotDoctorVo;
import com.dallavan.hcn.pub.util.CommonUtil;
import com.dallavan.hcn.pub.util.DateUtil;
import com.dallavan.hcn.pub.util.GenerateBarcodes;
import com.dallavan.hcn.pub.util.StringUtils;
import com.dallavan.hcn.pub.util.ToastSingle;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointDetailActivity extends BaseActivity {

	/**
	 * Broadcast action sent after a successful cancel or refund so that other screens can reload
	 * their lists.
	 */
	public static final String RELOAD_ACTION = "reloadData";
	/**
	 * Appointment id copied from the history vo. It is the only parameter for getRegprepareDetail
	 * and for CancelTask's cancelRegistration.
	 */
	private String id;

	private RelativeLayout barcode_layout;
	private ImageView barcode_view;

	private LinearLayout ll_main;
	private TextView tv_expalin;
	private TextView tv_hospital_name;
	private TextView tv_dept;
	private TextView tv_area;
	private TextView tv_charge;
	private TextView tv_date;
	private TextView tv_doctor_name;
	private TextView tv_appoint_man;
	private TextView tv_appoint_card;
	private TextView tv_pay_type;
	private TextView back_fee;// 退号
	private TextView tv_top;
	private TextView tv_pay;// 支付
	private TextView tv_bottom;
	private TextView tv_diagnosis_type;

	/**
	 * Assigned only in GetDataTask.onPostExecute when the request succeeds with data. It stays
	 * null until then.
	 */
	private AppointDetailVo appointDetailVO;
	/**
	 * Shared by CancelTask and QuiteFeeTask, created on demand and set back to null after
	 * dismissal. The next task therefore builds a new one with its own message.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Taken from the history vo, not from the loaded detail. It chooses between the
	 * first-evaluation button and the append or view buttons.
	 */
	private boolean evaluationFlag;
	private AppointHistoryVo appointHistoryVo;
	/**
	 * Request code 0, matched in onActivityResult to reload the detail after an appended
	 * evaluation.
	 */
	private int ADD_EVALUATE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_detail);
		findView();
		// Views must be bound before initData starts the load, because the load's callback writes
		// straight into them.
		initID();
		initData();
	}

	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("预约详情");
		actionBar.setBackAction(new BsoftActionBar.Action() {

			@Override
			public void performAction(View view) {
				back();
			}

			@Override
			public int getDrawable() {
				return R.drawable.btn_back;
			}
		});
	}

	private void initID() {
		barcode_layout = (RelativeLayout) findViewById(R.id.barcode_layout);

		back_fee = (TextView) findViewById(R.id.back_fee);
		// The refund task sends appointDetailVO.odsRegprepare, so this button relies on the detail
		// having loaded.
		back_fee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quiteFeeTask = new QuiteFeeTask();
				quiteFeeTask.execute();

			}
		});
		barcode_view = (ImageView) findViewById(R.id.barcode_view);

		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		tv_expalin = (TextView) findViewById(R.id.tv_expalin);
		tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_charge = (TextView) findViewById(R.id.tv_charge);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_appoint_man = (TextView) findViewById(R.id.tv_appoint_man);
		tv_appoint_card = (TextView) findViewById(R.id.tv_appoint_card);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		tv_diagnosis_type = (TextView) findViewById(R.id.tv_diagnosis_type);
	}

	private void initData() {
		// Requires the "vo" extra; its id and evaluationFlag are kept for the load and for the
		// status logic.
		appointHistoryVo = (AppointHistoryVo) getIntent().getSerializableExtra("vo");
		id = appointHistoryVo.id;
		evaluationFlag = appointHistoryVo.evaluationFlag;
		getDataTask = new GetDataTask();
		getDataTask.execute(id);
	}

	private void setView() {
		tv_hospital_name.setText(appointDetailVO.orgName);
		// An empty charge or the literal text "null" is shown as ￥0. Otherwise the charge is
		// prefixed, so "15" becomes ￥15.
		if (TextUtils.isEmpty(appointDetailVO.charge) || "null".equals(appointDetailVO.charge)) {
			tv_charge.setText("￥0");
		} else {
			tv_charge.setText("￥" + appointDetailVO.charge);
		}
		tv_area.setText(appointDetailVO.area);
		tv_doctor_name.setText(appointDetailVO.doctorName);
		// Without odsRegprepare only a toast is shown. setAppointStatus is skipped, so ll_main is
		// never made visible.
		if (appointDetailVO.odsRegprepare == null) {
			ToastSingle.showToast(this, "网络加载错误");
		} else {
			tv_dept.setText(appointDetailVO.odsRegprepare.regDeptName);
			// All three parts come from timestamps in "yyyy-MM-dd HH:mm:ss". A start of 08:00:00
			// and an end of 08:30:00 give "<day> 08:00-08:30".
			String date = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.startDt, "yyyy-MM-dd HH:mm:ss",
					"yyyy-MM-dd");
			String timeBegin = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.startDt, "yyyy-MM-dd HH:mm:ss",
					"HH:mm");
			String timeEnd = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.endDt, "yyyy-MM-dd HH:mm:ss",
					"HH:mm");
			tv_date.setText(date + " " + timeBegin + "-" + timeEnd);
			tv_appoint_man.setText(appointDetailVO.odsRegprepare.regName);
			String cardNo = "";
			// The identity document is used first. A card type and number, when both are present,
			// replace it, and the text stays empty if neither is set.
			if (!StringUtil.isEmpty(appointDetailVO.odsRegprepare.identityType)) {
				cardNo = ModelCache.getInstance().getMyCardTypeStr1(appointDetailVO.odsRegprepare.identityType) + "-"
						+ CommonUtil.getCardStr(appointDetailVO.odsRegprepare.identityNo);
			}
			if (!StringUtil.isEmpty(appointDetailVO.odsRegprepare.cardNo)
					&& !StringUtil.isEmpty(appointDetailVO.odsRegprepare.cardType)) {
				cardNo = ModelCache.getInstance().getCardTypeStr(appointDetailVO.odsRegprepare.cardType) + "-"
						+ CommonUtil.getCardStr(appointDetailVO.odsRegprepare.cardNo);
			}
			tv_appoint_card.setText(cardNo); // 卡类型
			// reviewFlag "1" means a first visit and "2" a return visit. Any other value,
			// including null, shows as other.
			if ("1".equals(appointDetailVO.odsRegprepare.reviewFlag)) {
				tv_diagnosis_type.setText("初诊");
			} else if ("2".equals(appointDetailVO.odsRegprepare.reviewFlag)) {
				tv_diagnosis_type.setText("复诊");
			} else {
				tv_diagnosis_type.setText("其他");
			}
			// The barcode area appears only for a non-empty barCode. A value containing "http" is
			// loaded as an image and anything else is drawn locally, both at 340 by 150.
			if (!StringUtils.isEmpty(appointDetailVO.barCode)) {
				barcode_layout.setVisibility(View.VISIBLE);
				// 网络图片地址则用 Picasso 加载，否则在本地生成条形码
				if (appointDetailVO.barCode.contains("http")) {
					Picasso.with(this).load(appointDetailVO.barCode).resize(340, 150).into(barcode_view);
				} else {
					barcode_view.setImageBitmap(
							GenerateBarcodes.creatBarcode(mContext, appointDetailVO.barCode, 340, 150, true));
				}
			}

			setAppointStatus();
		}
	}

	/** 网络请求 */
	class GetDataTask extends AsyncTask<String, Void, ResultModel<AppointDetailVo>> {
		/**
		 * Loads the detail for the id passed to execute and renders it on the UI thread.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// No loading dialog is shown once the activity is finishing.
			if (!isFinishing()) {
				showLoadingDialog();
			}
		}

		@Override
		protected ResultModel<AppointDetailVo> doInBackground(String... params) {
			List<Object> list = new ArrayList<Object>();
			list.add(params[0]);
			return HttpApi.parserData(AppointDetailVo.class, "*.jsonRequest", "hcn.registration",
					"getRegprepareDetail", list);
		}

		@Override
		protected void onPostExecute(ResultModel<AppointDetailVo> result) {
			super.onPostExecute(result);
			closeLoadingDialog();
			// When statue is 1 but data is null, nothing is drawn and the screen stays hidden. Any
			// other statue shows the server message.
			if (result.statue == 1) {
				if (result.data != null) {
					appointDetailVO = result.data;
					setView();
				}
			} else {
				ToastSingle.showToast(AppointDetailActivity.this, result.message);
			}
		}
	}

	/**
	 * The checks run in a fixed order: clinicFlag "1" overrides failFlag "1", which overrides the
	 * status code. An unknown status only shows the screen, leaving the buttons as the layout
	 * defines them.
	 */
	private void setAppointStatus() {
		String status = appointDetailVO.odsRegprepare.status;
		String statusLeft = "预约状态:";
		if ("1".equals(appointDetailVO.odsRegprepare.clinicFlag)) {// 1已就诊
			// For a visit not yet evaluated, the top button opens the evaluation form with the
			// history vo and closes this screen.
			if (!evaluationFlag) {// 未评价
				tv_top.setText("评  价");
				tv_expalin.setText(statusLeft + "已就诊");
				tv_top.setBackgroundResource(R.drawable.btn_yellow);
				tv_top.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent itent = new Intent(AppointDetailActivity.this, EvaluateInfoActivity.class);
						itent.putExtra("appoint", appointHistoryVo);
						startActivity(itent);
						back();
					}
				});
			} else {// 已评价
				// One vo is shared by both bottom-button handlers. businessId is the registration
				// id and id is the existing evaluation's id.
				final EvaluateListVo evaluateListVo = new EvaluateListVo();
				evaluateListVo.businessId = appointDetailVO.odsRegprepare.id;
				evaluateListVo.doctName = appointDetailVO.doctorName;
				evaluateListVo.id = appointDetailVO.evaluationId;
				if (!appointDetailVO.addFlag) {// 未追加
					tv_bottom.setText("追加评价");
					tv_bottom.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Users without complete info get the dialog instead. ll_main is set
							// visible again before returning.
							if(!AppApplication.hasCompleteInfo()){
								showPerfectInfoDialog();
								ll_main.setVisibility(View.VISIBLE);
								return;
							}
							// 追加评价
							Intent intentAdd = new Intent(AppointDetailActivity.this, EvaluateInfoActivity.class);
							intentAdd.putExtra("vo", evaluateListVo);
							// Started for a result so that onActivityResult reloads the detail and
							// the button can switch to viewing.
							startActivityForResult(intentAdd, ADD_EVALUATE);
						}
					});
				} else {// 已追加,查看追加评价
					tv_bottom.setText("查看评价");
					tv_bottom.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!AppApplication.hasCompleteInfo()){
								showPerfectInfoDialog();
								ll_main.setVisibility(View.VISIBLE);
								return;
							}
							// 查看评价
							Intent intentLook = new Intent(AppointDetailActivity.this, EvaluateInfoDetailActivity.class);
							intentLook.putExtra("vo", evaluateListVo);
							startActivity(intentLook);

						}
					});
				}
				tv_bottom.setVisibility(View.VISIBLE);
				tv_expalin.setText(statusLeft + "已评价");
				tv_bottom.setBackgroundResource(R.drawable.btn_stroke_orange);
				// This replaces the top button's text and listener but keeps its background.
				againGotoAppoint();
			}
		} else if ("1".equals(appointDetailVO.odsRegprepare.failFlag)) {// 1预约未就诊
			tv_expalin.setText(statusLeft + "预约未就诊");
			againGotoAppoint();
		} else if ("6".equals(status)) {// 6取消预约失败
			tv_expalin.setText(statusLeft + "取消预约失败");
			tv_expalin.setTextColor(getResources().getColor(R.color.red_text));
			// The current time is formatted to minutes and compared with endDt. When
			// DateUtil.check returns false, the cancel button is hidden.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (!DateUtil.check(appointDetailVO.odsRegprepare.endDt, time)) {
				tv_top.setVisibility(View.GONE);
				// The early return skips the final setVisibility, so the screen is shown here.
				ll_main.setVisibility(View.VISIBLE);
				return;
			}
			cancelAppoint();
		} else if ("4".equals(status)) {// 4取消预约中
			tv_expalin.setText(statusLeft + "取消预约中");
			// Cancellation is in progress, so no action is offered.
			tv_top.setVisibility(View.GONE);
		} else if ("3".equals(status)) {// 3预约申请失败
			tv_expalin.setText(statusLeft + "预约申请失败");
			tv_expalin.setTextColor(getResources().getColor(R.color.red_text));
			againGotoAppoint();
		} else if ("5".equals(status)) {// 5取消预约成功
			tv_expalin.setText(statusLeft + "取消预约成功");
			againGotoAppoint();
		} else if ("2".equals(status)) {// 2预约申请成功
			tv_expalin.setText(statusLeft + "预约申请成功");
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (!DateUtil.check(appointDetailVO.odsRegprepare.endDt, time)) {
				tv_top.setVisibility(View.GONE);
				ll_main.setVisibility(View.VISIBLE);
				return;
			}
			cancelAppoint();
		} else if ("1".equals(status)) {// 1预约申请中
			tv_expalin.setText(statusLeft + "预约申请中");
			cancelAppoint();
		} else if ("10".equals(status)) {// 10待支付
			tv_expalin.setText(statusLeft + "待支付");
			cancelAppoint();
			// Besides cancel, an awaiting-payment booking gets a pay button that opens the payment
			// screen.
			tv_pay.setVisibility(View.VISIBLE);
			tv_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(baseContext, PMPayAppointActivity.class);
					AppointSuccessVo vo = new AppointSuccessVo();
					if (appointDetailVO != null) {
						vo.hospital = appointDetailVO.orgName;
						vo.dept = appointDetailVO.odsRegprepare.regDeptName;
						if (appointDetailVO.doctorName != null) {
							vo.doctor = appointDetailVO.doctorName;
						}
					}
					vo.price = appointDetailVO.charge;
					String timeBegin = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.startDt,
							"yyyy-MM-dd HH:mm:ss", "HH:mm");
					String timeEnd = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.endDt, "yyyy-MM-dd HH:mm:ss",
							"HH:mm");
					// The "E" pattern gives the weekday name in the default locale. The time text
					// reads "<date> <weekday> 08:00 - 08:30".
					String weekStr = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.workDate,
							"yyyy-MM-dd HH:mm:ss", "E");
					String date = DateUtil.formatDateStr(appointDetailVO.odsRegprepare.workDate, "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd");
					vo.time = date + " " + weekStr + " " + timeBegin + " - " + timeEnd;
					vo.name = appointDetailVO.odsRegprepare.regName;
					vo.payType = "在线支付";
					vo.address = appointDetailVO.area;
					intent.putExtra("vo", vo);
					// A missing regRecordId is passed on as an empty string rather than null.
					if (appointDetailVO.odsRegprepare.regRecordId != null) {
						intent.putExtra("regId", appointDetailVO.odsRegprepare.regRecordId);
					} else {
						intent.putExtra("regId", "");
					}
					intent.putExtra("odsId", appointDetailVO.odsRegprepare.id);
					intent.putExtra("orgId", appointDetailVO.odsRegprepare.orgId);
					intent.putExtra("price", appointDetailVO.charge);
					startActivity(intent);
				}
			});
		}
		// Reached by every branch except the two early returns, which show the screen themselves.
		ll_main.setVisibility(View.VISIBLE);
	}
	
	/** 提醒完善信息 */
	public void showPerfectInfoDialog() {
		showDialog("提示", "请先完善证件信息", "取消", "完善信息", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(baseContext, MyInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 重新预约 */
	private void againGotoAppoint() {
		tv_top.setText("再次预约");
		tv_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointDetailActivity.this, DoctorActivity.class);
				HotDoctorVo hotDoctorVo = new HotDoctorVo();
				hotDoctorVo.doctorId = appointDetailVO.doctorId;
				hotDoctorVo.doctorName = appointDetailVO.doctorName;
				hotDoctorVo.departmentId = appointDetailVO.deptId;
				intent.putExtra("vo", hotDoctorVo);
				startActivity(intent);
			}
		});
	}

	/** 取消预约 */
	public void cancelAppoint() {
		tv_top.setText("取消预约");
		tv_top.setBackgroundResource(R.drawable.btn_red);
		tv_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog("取消提醒", "取消预约后无法就诊，是否继续？", "确定", "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Disabling the button blocks repeat taps until the task ends and enables
						// it again.
						tv_top.setClickable(false);
						// Records a "regCancel" analytics event before the request is sent.
						MobclickAgent.onEvent(baseContext, "regCancel");
						cancelTask = new CancelTask();
						cancelTask.execute();
						dialog.dismiss();
					}
				}, null);
			}
		});
	}

	/** 退号操作 */
	private class QuiteFeeTask extends AsyncTask<Void, Void, ResultModel<NullModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An existing dialog is reused as it is, keeping its earlier message.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(baseContext).message("正在退款...");
			}
			progressDialog.show();
		}

		@Override
		protected ResultModel<NullModel> doInBackground(Void... params) {
			List<Object> list = new ArrayList<Object>();
			list.add(appointDetailVO.odsRegprepare);

			return HttpApi.parserData(NullModel.class, "*.jsonRequest", "hcn.registration", "cancelRegistration",
					list);
		}

		/**
		 * Whatever the outcome, the dialog is dismissed, the button is re-enabled and the screen
		 * closes.
		 */
		@Override
		protected void onPostExecute(ResultModel<NullModel> result) {
			super.onPostExecute(result);
			// A null result means the request failed outright, shown as a generic failure toast.
			if (result != null) {
				if (result.statue == 1) {// 退款成功
					sendBroadcast(new Intent(RELOAD_ACTION));
					ToastSingle.showToast(AppointDetailActivity.this, "退款成功");
				} else {
					result.showToast(baseContext);
				}
			} else {
				Toast.makeText(baseContext, "请求失败", Toast.LENGTH_SHORT).show();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			tv_top.setClickable(true);// 允许点击
			back();
		}
	}

	QuiteFeeTask quiteFeeTask;
	private GetDataTask getDataTask;
	private CancelTask cancelTask;

	/** 取消预约 */
	private class CancelTask extends AsyncTask<Void, Void, ResultModel<NullModel>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(baseContext).message("正在取消预约...");
			}
			progressDialog.show();
		}

		@Override
		protected ResultModel<NullModel> doInBackground(Void... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(id);

			return HttpApi.parserData(NullModel.class, "*.jsonRequest", "hcn.registration", "cancelRegistration",
					list);
		}

		@Override
		protected void onPostExecute(ResultModel<NullModel> result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.statue == 1) {// 取消成功
					// Each action notifies a different receiver that this booking was cancelled.
					sendBroadcast(new Intent("com.dallavan.hcn.pub.fragment.gettodayappointtask.cancel"));
					sendBroadcast(new Intent("appoint_cancel"));
					sendBroadcast(new Intent(RELOAD_ACTION));

					sendBroadcast(new Intent("reloadData"));
					ToastSingle.showToast(AppointDetailActivity.this, "取消预约成功");
				} else {
					result.showToast(baseContext);
				}
			} else {
				Toast.makeText(baseContext, "请求失败", Toast.LENGTH_SHORT).show();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Runs even on failure, undoing the setClickable(false) from the confirmation dialog.
			tv_top.setClickable(true);
			back();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_EVALUATE) {// 追加评价回调
			// Any load still running is cancelled first, so only one GetDataTask writes to the
			// views.
			AsyncTaskUtil.cancelTask(getDataTask);
			getDataTask = new GetDataTask();
			getDataTask.execute(id);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending detail load is handed to AsyncTaskUtil for cancellation once the activity is
		// destroyed.
		AsyncTaskUtil.cancelTask(getDataTask);
	}
}
