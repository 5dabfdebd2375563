/*
 * Shows one stored health reading read-only, or lets the user enter a new one by hand and upload
 * it. The entry measures are blood pressure, blood oxygen, temperature, weight and blood sugar.
 * Execute sends the display task types to init, which fills the date, time and source rows and
 * opens that measure's panel. The CHECK_* types read the date and time text and the wheel pickers,
 * and validate them. They then build a MonitorDataBean plus a Devices record holding Items, put
 * that record into the cached UpdateBean, and call postData. postData uploads updateBean, and on
 * success broadcasts monitorDataBean and finishes the activity, so each check method must set
 * monitorDataBean before it posts.
 */
package com.selverio.healthy.view.index.detect;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.Devices;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.Items;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.base.IWorkResult;
import com.selverio.healthy.widget.loopview.LoopView;

import java.util.Calendar;
import java.util.Date;

public class DataEnterWork extends IWork{

	/**
	 * Cached upload payload, read once in the constructor. Each check method clears its device and
	 * puts the new record in before posting. When it is null, input is still validated but nothing
	 * is sent.
	 */
	private UpdateBean updateBean;
	/**
	 * Record built by the most recent successful check. The postData callback reads it to send the
	 * graph broadcast.
	 */
	private MonitorDataBean monitorDataBean;
	public static final int SHOW_SUGAR = 1;//血糖
	public static final int SHOW_FAT= 3;
	public static final int SHOW_HEART = 2;//心率

	/**
	 * The check codes start at 6, so they stay clear of the display task types 0, 1, 2, 4 and 5
	 * that Execute handles.
	 */
	public static final int CHECK_TIWEN = 6;  //体温
	public static final int CHECK_TIZHONG = 7;  //体重
	public static final int CHECK_XUEYA = 8;   //血压
	public static final int CHECK_XUEYANG = 9;  //血氧
	public static final int CHECK_BLOODSUGAR = 10;  //血糖

	public DataEnterWork(BaseActivity mBaseActivity) {
		super(mBaseActivity);
		updateBean = CacheManager.getInstance().getUpdateBean();
	}

	@Override
	public <T> T Execute(int taskType, IWorkResult iWorkResult, Object... objs) {
		switch (taskType) {
			case 0://血压
			case 1://血氧
			case 2://体温
			case 4://体重
			case 5://血糖
				// Only the first extra argument is used. With no arguments the screen opens in
				// entry mode, and an argument of another type fails the cast.
				init(taskType,objs.length>0?(MonitorDataBean)objs[0]:null);
			break;
			case CHECK_TIWEN:
				checkTiwen();
				break;
			case CHECK_TIZHONG:
				checkTizhong();
				break;
			case CHECK_XUEYA:
				checkBloodPressure();
				break;
			case CHECK_XUEYANG:
				checkXueyang();
				break;
			case CHECK_BLOODSUGAR:
				checkBloodSugar();
				break;
			default:
				break;
		}
		
		return null;
	}

	/**
	 * A non-null bean means detail mode: its date is shown, the date and time rows are locked,
	 * source and operator are filled in, and save is hidden. Null means entry mode, preset to the
	 * current time.
	 */
	private void init(int task,MonitorDataBean mDataBean) {
		if(mDataBean!=null){
			//填充日期值、时间值
			String date = DateFormatUtils.formatStrToStr(mDataBean.date, "yyyy-MM-dd");
			// The stored date is parsed as "yyyy-MM-dd HH:mm:ss" and only hours and minutes are
			// kept, so a stored 08:30:15 displays as 08:30.
			String time = DateFormatUtils.formatDateStr(mDataBean.date, "yyyy-MM-dd HH:mm:ss","HH:mm");
			getActivity().setText(R.id.bpenter_date,date);
			getActivity().setText(R.id.bpenter_time,time);
			getActivity().$(R.id.date_rLayout).setEnabled(false);//设置日期、时间选项为不可点击
			getActivity().$(R.id.time_rLayout).setEnabled(false);
			
			//设置数据来源及录入人
			getActivity().setText(R.id.blooddatails_datasource, mDataBean.source == 2 ? "设备测量" : "手工测量");
			getActivity().setText(R.id.blooddatails_runner, mDataBean.operator);
			
			//隐藏“保存”按钮
			getActivity().GONE(R.id.bloodpressuredatasave);
		}else{
			// Entry mode shows the time to the minute; the check methods later append ":00" before
			// parsing it.
			Date curDate	= new Date(System.currentTimeMillis());//获取当前时间
			String date 	= DateFormatUtils.formatDate(curDate, "yyyy-MM-dd");
			String time 	= DateFormatUtils.formatDate(curDate, "HH:mm");
			getActivity().setText(R.id.bpenter_date,date);
			getActivity().setText(R.id.bpenter_time,time);

			//隐藏数据来源及录入人信息
			getActivity().GONE(R.id.details_enter);
		}
		
		// Task 3 has no case here, so it gets the date rows but no measure panel.
		switch (task) {
			case 0://血压数据
				showBloodPressure(mDataBean);
				break;
			case 1://血氧数据
				showXueyang(mDataBean);
				break;
			case 2://体温数据
				showTiwen(mDataBean);
				break;
			case 4://体重数据
				showTizhong(mDataBean);
				break;
			case 5://血糖数据
				showSugar(mDataBean);
				break;
		}
	}

	/**
	 * 显示血糖详情
	 */
	private void showSugar(MonitorDataBean mDataBean) {
		VISIBLE(R.id.bloodsugar_enter);
		if(mDataBean!=null){
			getActivity().setTitle("血糖数据详情");
			// Shows the fasting value unless it is "0" or empty, and otherwise the postprandial
			// value. This pairs with checkBloodSugar, which fills only one of the two fields.
			getActivity().setText(R.id.enter_bloodsugar, (!"0".equals(mDataBean.fastingXT) && !StringUtil.isEmpty(mDataBean.fastingXT)
					? mDataBean.fastingXT:mDataBean.postprandialXT)).setEnabled(false);
			// The bean's own bounds are written first. If either bound is empty, the line below
			// replaces the text with the locally stored standard range, because a plain
			// concatenation would show an incomplete range.
			getActivity().setText(R.id.target_xuetang, mDataBean.lower + "-"+ mDataBean.upper + "mmol/L").setEnabled(false);
			getActivity().setText(R.id.target_xuetang_hou, mDataBean.lower2 + "-" + mDataBean.upper2 + "mmol/L")
					.setEnabled(false);
			if(StringUtil.isEmpty(mDataBean.lower)
					|| StringUtil.isEmpty(mDataBean.upper)){
				getActivity().setText(R.id.target_xuetang,
						StandardValueUtils.getStandardFastingBloodLower(mContext)
								+ "-" + StandardValueUtils.getStandardFastingBloodUpper(mContext) + "mmol/L")
						.setEnabled(false);
			}
			if(StringUtil.isEmpty(mDataBean.lower2)
					|| StringUtil.isEmpty(mDataBean.upper2)){
				getActivity().setText(R.id.target_xuetang_hou,
						StandardValueUtils.getStandardPostprandialBloodLower(mContext)
								+ "-" + StandardValueUtils.getStandardPostprandialBloodUpper(mContext) + "mmol/L")
						.setEnabled(false);
			}
		}else{
			getActivity().setTitle("录入血糖数据");
		}
	}

	/**
	 * 显示血氧
	 */
	private void showXueyang(MonitorDataBean mDataBean) {
		VISIBLE(R.id.show_xueyang);
		if(mDataBean!=null){
			getActivity().setTitle("血氧数据详情");
			getActivity().setText(R.id.enter_xueyang, mDataBean.value).setEnabled(false);
			// Oxygen uses a fixed target text rather than the bean's bounds.
			getActivity().setText(R.id.target_xuyang, "大于94%").setEnabled(false);
		}else{
			getActivity().setTitle("录入血氧数据");
		}
	}

	/**
	 * 显示体重
	 */
	private void showTizhong(MonitorDataBean mDataBean) {
		VISIBLE(R.id.show_tizhong);
		if(mDataBean!=null){
			getActivity().setTitle("体重数据详情");
			getActivity().setText(R.id.enter_tizhong, mDataBean.value).setEnabled(false);
			getActivity().setText(R.id.target_tizhong, mDataBean.lower + "-" + mDataBean.upper + "kg").setEnabled(false);
			if(StringUtil.isEmpty(mDataBean.lower)
					|| StringUtil.isEmpty(mDataBean.upper)){
				getActivity().setText(R.id.target_tizhong,
						StandardValueUtils.getStandardWeightLower(mContext)
								+ "-" + StandardValueUtils.getStandardWeightUpper(mContext) + "kg")
						.setEnabled(false);
			}
		}else{
			getActivity().setTitle("录入体重数据");
		}
	}

	/**
	 * 显示体温
	 */
	private void showTiwen(MonitorDataBean mDataBean) {
		VISIBLE(R.id.show_tiwen);
		if(mDataBean!=null){
			getActivity().setTitle("体温数据详情");
			getActivity().setText(R.id.enter_tiwen, mDataBean.value).setEnabled(false);
			getActivity().setText(R.id.target_tiwen, mDataBean.lower + "-" + mDataBean.upper + "℃").setEnabled(false);
			if(StringUtil.isEmpty(mDataBean.lower)
					|| StringUtil.isEmpty(mDataBean.upper)){
				getActivity().setText(R.id.target_tiwen,
						StandardValueUtils.getStandardTemperatureLower(mContext)
								+ "-" + StandardValueUtils.getStandardTemperatureUpper(mContext) + "℃")
						.setEnabled(false);
			}
		}else{
			getActivity().setTitle("录入体温数据");
		}
	}

	/**
	 * 血压数据处理
	 */
	private void showBloodPressure(MonitorDataBean mDataBean) {
		// Unlike the other panels, the blood pressure panel is made visible only in detail mode,
		// so in entry mode it keeps whatever visibility the layout gives it.
		if(mDataBean!=null){
			VISIBLE(R.id.bloodpressure_enter);
			getActivity().setTitle("血压数据详情");
			getActivity().setText(R.id.enter_heigh, mDataBean.systolic).setEnabled(false);
			getActivity().setText(R.id.enter_low, mDataBean.diastolic).setEnabled(false);
			// lower/upper hold the systolic range and lower2/upper2 the diastolic range, and each
			// pair falls back to the standard range on its own.
			getActivity().setText(R.id.shousuoya2, mDataBean.lower + "-" + mDataBean.upper + "mmHg").setEnabled(false);
			getActivity().setText(R.id.shuzhangya2, mDataBean.lower2 + "-" + mDataBean.upper2 + "mmHg").setEnabled(false);
			if(StringUtil.isEmpty(mDataBean.lower)
					|| StringUtil.isEmpty(mDataBean.upper)){
				getActivity().setText(R.id.shousuoya2,
						StandardValueUtils.getStandardSystolicLower(mContext)
								+ "-" + StandardValueUtils.getStandardSystolicUpper(mContext) + "mmHg").setEnabled(false);
			}
			if(StringUtil.isEmpty(mDataBean.lower2)
					|| StringUtil.isEmpty(mDataBean.upper2)){
				getActivity().setText(R.id.shuzhangya2,
						StandardValueUtils.getStandardDiastolicLower(mContext)
								+ "-" + StandardValueUtils.getStandardDiastolicUpper(mContext) + "mmHg").setEnabled(false);
			}
		}else{
			getActivity().setTitle("录入血压数据");
		}
	}

	private void checkXueyang()
	{
		TextView tvDate = (TextView)getActivity().$(R.id.bpenter_date);
		TextView tvTime = (TextView)getActivity().$(R.id.bpenter_time);
		// Appending ":00" turns the shown "yyyy-MM-dd" and "HH:mm" into the "yyyy-MM-dd HH:mm:ss"
		// form that isBeforeNowDate parses; for example "08:30" becomes "08:30:00".
		String date1 = tvDate.getText().toString() + " " + tvTime.getText().toString() + ":00";
		if(!isBeforeNowDate(date1))
		{
			getActivity().showToast("不能选择未来时间哦～");
			return;
		}
		LoopView centerWheel = (LoopView) getActivity().$(R.id.enter_center);
		// The value is the text of the selected wheel entry. parseInt throws if that text is not
		// an integer.
		String center = centerWheel.getDefaultList().get(centerWheel.getSelectedItem());
		int oxygen = Integer.parseInt(center);
		// Accepts 75 to 100 inclusive; 74 or 101 gets a toast and stops.
		if(oxygen < 75 || oxygen > 100)
		{
			getActivity().showToast("血氧要在75-100之间哦～");
			return;
		}
		monitorDataBean = new MonitorDataBean();
		// Every manual record here uses meter_type 10 and source 1. category matches the display
		// task number used by init: 0 pressure, 1 oxygen, 2 temperature, 4 weight, 5 sugar.
		monitorDataBean.meter_type = 10;
		monitorDataBean.source = 1;
		monitorDataBean.date = date1;
		monitorDataBean.category = 1;
		monitorDataBean.value = "" + oxygen;

		Devices devices = new Devices();
		devices.deviceSn 		= "00";
		devices.measureDate 	= date1;
		devices.inputer 		= updateBean == null ? null : updateBean.inputer;
		devices.deviceModel 	= "手动输入";
		devices.deviceTitle 	= "手动输入";

		Items items1 = new Items();
		// The item type is looked up by its display name. If the cache has none, the device is
		// posted without an item; the oxygen item sets only a lower bound.
		ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(mContext, "血氧饱和度");
		if(itemTypeBean != null)
		{
			items1.itemSn 		= itemTypeBean.sn;
			items1.itemTitle 	= "血氧饱和度";
			items1.measureValue = "" + oxygen;
			items1.lower 		= StandardValueUtils.getStandardOxygenLower(mContext);
			items1.measureTip 	= StandardValueUtils.getOxygenStatus(mContext, oxygen);
			items1.measureUnits = "%";
			devices.setItem(items1);

		}

		if(updateBean != null)
		{
			// Clearing first leaves the payload with just this one manual device.
			updateBean.clearDevice();
			updateBean.setDevice(devices);
			postData();
		}


	}

	private void checkTizhong() {

		TextView tvDate	= (TextView)getActivity().$(R.id.bpenter_date);
		TextView tvTime	= (TextView)getActivity().$(R.id.bpenter_time);
		String date1 	= tvDate.getText().toString() + " " + tvTime.getText().toString()+":00";
		if(!isBeforeNowDate(date1)){
			getActivity().showToast("不能选择未来时间哦～");
			return;
		}

		LoopView centerWheel = (LoopView) getActivity().$(R.id.enter_center);
		LoopView rightWheel = (LoopView) getActivity().$(R.id.enter_right);

		String center = centerWheel.getDefaultList().get(centerWheel.getSelectedItem());
		String right = rightWheel.getDefaultList().get(rightWheel.getSelectedItem());
		// The two wheel texts are joined as strings before parsing, so their combined text must
		// form a valid float; for example "65" and ".5" give 65.5.
		String values = center + right;
		float weight 	= Float.parseFloat(values);


		// Accepts 0 to 120 inclusive.
		if(weight < 0 || weight > 120)
		{
			getActivity().showToast("体重要在0-120之间哦～");
			return;
		}
		monitorDataBean = new MonitorDataBean();
		monitorDataBean.meter_type = 10;
		monitorDataBean.source = 1;
		monitorDataBean.date = date1;
		monitorDataBean.category = 4;
		// Float concatenation always gives a decimal form, so a weight of 65 is sent as "65.0".
		monitorDataBean.value = weight + "";

		Devices devices = new Devices();
		devices.deviceSn 		= "00";
		devices.measureDate 	= date1;
		devices.inputer 		= updateBean == null ? null : updateBean.inputer;
		devices.deviceModel 	= "手动输入";
		devices.deviceTitle 	= "手动输入";

		Items items1 = new Items();
		ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(mContext, "体重");
		if(itemTypeBean != null)
		{
			items1.itemSn 		= itemTypeBean.sn;
			items1.itemTitle 	= "体重";
			items1.measureValue = weight + "";
			items1.upper 		= StandardValueUtils.getStandardWeightUpper(mContext);
			items1.lower 		= StandardValueUtils.getStandardWeightLower(mContext);
			items1.measureTip 	= StandardValueUtils.getWeightStatus(mContext, weight);
			items1.measureUnits = "kg";
			devices.setItem(items1);
		}

		Items items2 = new Items();
		ItemTypeBean itemTypeBean2 = CacheManager.getInstance().getItemTypeBeanByName(mContext, "身高");
		// Height and BMI items are added only when a nonzero height is stored and their item types
		// are cached. BMI is computed from that height and the entered weight.
		if(itemTypeBean2 != null && StandardValueUtils.getHeight(mContext) != 0)
		{
			items2.itemSn 		= itemTypeBean2.sn;
			items2.itemTitle 	= "身高";
			items2.measureValue = StandardValueUtils.getHeight(mContext)+"";
			items2.measureUnits = "cm";
			devices.setItem(items2);
		}

		Items items3 = new Items();
		ItemTypeBean itemTypeBean3 = CacheManager.getInstance().getItemTypeBeanByName(mContext, "BMI");
		if(itemTypeBean3 != null && StandardValueUtils.getHeight(mContext) != 0)
		{
			items3.itemSn 		= itemTypeBean3.sn;
			items3.itemTitle 	= "BMI";
			items3.measureValue = StandardValueUtils.getBMI(StandardValueUtils.getHeight(mContext), weight) +"";
			items3.upper 		= StandardValueUtils.getStandardBMIUpper(mContext);
			items3.lower 		= StandardValueUtils.getStandardBMILower(mContext);
			items3.measureTip 	= StandardValueUtils.getBMIStatus(mContext, StandardValueUtils.getBMI(StandardValueUtils.getHeight(mContext), weight));
			devices.setItem(items3);
		}


		if(updateBean != null)
		{
			updateBean.clearDevice();
			updateBean.setDevice(devices);
			postData();
		}

	}

	private void checkBloodSugar() {
		TextView tvDate	= (TextView)getActivity().$(R.id.bpenter_date);
		TextView tvTime	= (TextView)getActivity().$(R.id.bpenter_time);
		String date1 	= tvDate.getText().toString() + " " + tvTime.getText().toString()+":00";
		if(!isBeforeNowDate(date1)){
			getActivity().showToast("不能选择未来时间哦～");
			return;
		}

		LoopView centerWheel = (LoopView) getActivity().$(R.id.enter_center);
		LoopView leftWheel = (LoopView) getActivity().$(R.id.enter_left);
		LoopView rightWheel = (LoopView) getActivity().$(R.id.enter_right);

		String center = centerWheel.getDefaultList().get(centerWheel.getSelectedItem());
		String right = rightWheel.getDefaultList().get(rightWheel.getSelectedItem());
		String values = center + right;					//血糖值
		// Accepts 2 to 30 inclusive. Unlike weight and temperature, the raw joined string is
		// stored and sent, not a reformatted number.
		Double sugar = Double.parseDouble(values);
		if(sugar < 2 || sugar > 30)
		{
			getActivity().showToast("血糖要在2-30之间哦～");
			return;
		}
		monitorDataBean = new MonitorDataBean();
		monitorDataBean.meter_type = 10;
		monitorDataBean.source = 1;
		monitorDataBean.date = date1;
		monitorDataBean.category = 5;
		monitorDataBean.value = values;

		Devices devices = new Devices();
		devices.deviceSn 		= "00";
		devices.measureDate 	= date1;
		devices.inputer 		= updateBean == null ? null : updateBean.inputer;
		devices.deviceModel 	= "手动输入";
		devices.deviceTitle 	= "手动输入";

		Items items1 = new Items();
		// The left wheel's text plus the suffix names the item type, and that name decides fasting
		// or postprandial.
		String title					 = leftWheel.getDefaultList().get(leftWheel.getSelectedItem());//选中的是空腹还是餐后血糖
		title += "血糖";
		ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(mContext, title); //是指餐前还是餐后血糖
		if(itemTypeBean != null)
		{
			items1.itemSn 						= itemTypeBean.sn;
			items1.itemTitle 					= title; //设置title表明餐前还是餐后血糖
			items1.measureValue = values;

			// isBeforeEat returns a Boolean that may be null. Null and false both take the
			// postprandial branch.
			Boolean testType = StandardValueUtils.isBeforeEat(title);
			if(testType != null && testType)
			{
				items1.upper 		= StandardValueUtils.getStandardFastingBloodUpper(mContext);
				items1.lower 		= StandardValueUtils.getStandardFastingBloodLower(mContext);
				items1.measureTip 	= StandardValueUtils.getFastingBloodStatus(mContext, items1.measureValue);
				// Only one of fastingXT or postprandialXT is set, and only when the item type was
				// found; showSugar later picks whichever is non-empty.
				monitorDataBean.fastingXT = values;
			}
			else
			{
				items1.upper 		= StandardValueUtils.getStandardPostprandialBloodUpper(mContext);
				items1.lower 		= StandardValueUtils.getStandardPostprandialBloodLower(mContext);
				items1.measureTip 	= StandardValueUtils.getPostprandialBloodStatus(mContext, items1.measureValue);
				monitorDataBean.postprandialXT = values;
			}
			monitorDataBean.title = title;
			items1.measureUnits = "mmol/L";
			devices.setItem(items1);

		}
		if(updateBean != null)
		{
			updateBean.clearDevice();
			updateBean.setDevice(devices);
			postData();
		}
	}

	private void checkTiwen() {
		TextView tvDate	= (TextView)getActivity().$(R.id.bpenter_date);
		TextView tvTime	= (TextView)getActivity().$(R.id.bpenter_time);
		String date1 	= tvDate.getText().toString() + " " + tvTime.getText().toString()+":00";
		if(!isBeforeNowDate(date1)){
			getActivity().showToast("不能选择未来时间哦～");
			return;
		}

		LoopView centerWheel = (LoopView) getActivity().$(R.id.enter_center);
		LoopView rightWheel = (LoopView) getActivity().$(R.id.enter_right);

		String center 	= centerWheel.getDefaultList().get(centerWheel.getSelectedItem());
		String right 	= rightWheel.getDefaultList().get(rightWheel.getSelectedItem());
		String values 	= center + right;
		float temperature 	= Float.parseFloat(values);
		// Accepts 34 to 41 inclusive.
		if(temperature < 34 || temperature > 41)
		{
			getActivity().showToast("体温要在34-41之间哦～");
			return;
		}

		monitorDataBean = new MonitorDataBean();
		monitorDataBean.meter_type 		= 10;
		monitorDataBean.source 			= 1;
		monitorDataBean.date 			= date1;
		monitorDataBean.category 		= 2;
		monitorDataBean.value 			= temperature + "";

		Devices devices = new Devices();
		devices.deviceSn 		= "00";
		devices.measureDate 	= date1;
		devices.inputer 		= updateBean == null ? null : updateBean.inputer;
		devices.deviceModel 	= "手动输入";
		devices.deviceTitle 	= "手动输入";

		Items items1 = new Items();
		ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(mContext, "体温");
		if(itemTypeBean != null)
		{
			items1.itemSn 		= itemTypeBean.sn;
			items1.itemTitle 	= "体温";
			items1.measureValue = temperature + "";
			items1.upper 		= StandardValueUtils.getStandardTemperatureUpper(mContext);
			items1.lower 		= StandardValueUtils.getStandardTemperatureLower(mContext);
			items1.measureTip 	= StandardValueUtils.getTemperatureStatus(mContext, temperature);
			items1.measureUnits = "℃";
			devices.setItem(items1);
		}

		if(updateBean != null)
		{
			updateBean.clearDevice();
			updateBean.setDevice(devices);

			postData();
		}
	}

	/**
	 * 检查血压的合理性
	 */
	private void checkBloodPressure() {
		LoopView bp1 = (LoopView) getActivity().$(R.id.enter_left);		//收缩压
		LoopView bp2 = (LoopView) getActivity().$(R.id.enter_center);	//舒张压
		// The value is derived from the wheel index, not its text: index 0 gives 20 and index 100
		// gives 120.
		int high	= bp1.getSelectedItem() + 20;	//收缩压
		int low		= bp2.getSelectedItem() + 20;	//舒张压
		   
		TextView tvDate	= (TextView)getActivity().$(R.id.bpenter_date);
		TextView tvTime	= (TextView)getActivity().$(R.id.bpenter_time);
		String date1 	= tvDate.getText().toString() + " " + tvTime.getText().toString()+":00";
		// The checks run in order (date, systolic range, diastolic range, then diastolic below
		// systolic), and only the first failure is shown. For example, 120/80 passes, while 90/90
		// fails the last check.
		if(isBeforeNowDate(date1)){
			if(high > 200 || high < 20)
			{
				getActivity().showToast("收缩压要在20-200之间哦～");
			}
			else
			{
				if(low < 20 || low > 200)
				{
					getActivity().showToast("舒张压要在20-200之间哦～");
				}
				else
				{
					if(low >= high)
					{
						getActivity().showToast("舒张压不能大于等于收缩压哦～");
					}
					else
					{
						//封装数据参数
						monitorDataBean = new MonitorDataBean();
						monitorDataBean.meter_type	= 10;
						monitorDataBean.source		= 1;
						monitorDataBean.date		= date1;
						monitorDataBean.category	= 0;
						// Blood pressure fills systolic and diastolic instead of value, which is
						// what showBloodPressure reads back in detail mode.
						monitorDataBean.systolic	= high + "";
						monitorDataBean.diastolic	= low + "";
						   
						Devices devices = new Devices();
						devices.deviceSn 		= "00";
						devices.measureDate 	= date1;
						devices.inputer 		= updateBean == null ? null : updateBean.inputer;
						devices.deviceModel 	= "手动输入";
						devices.deviceTitle 	= "手动输入";
						   
						Items items1 = new Items();
						ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(mContext, "收缩压");
						if(itemTypeBean != null)
						{
							items1.itemSn 		= itemTypeBean.sn;
							items1.itemTitle = "收缩压";
							items1.measureValue = high + "";
							items1.upper 		= StandardValueUtils.getStandardSystolicUpper(mContext);
							items1.lower 		= StandardValueUtils.getStandardSystolicLower(mContext);
							items1.measureTip 	= StandardValueUtils.getSystolicStatus(mContext, items1.measureValue);
							items1.measureUnits = "mmHg";
							devices.setItem(items1);
						}
						Items items2 = new Items();
						ItemTypeBean itemTypeBean2 = CacheManager.getInstance().getItemTypeBeanByName(mContext, "舒张压");
						if(itemTypeBean2 != null)
						{
							items2.itemSn 		= itemTypeBean2.sn;
							items2.itemTitle 	= "舒张压";
							items2.measureValue = low + "";
							items2.upper 		= StandardValueUtils.getStandardDiastolicUpper(mContext);
							items2.lower 		= StandardValueUtils.getStandardDiastolicLower(mContext);
							items2.measureTip 	= StandardValueUtils.getDiastolicStatus(mContext, items2.measureValue);
							items2.measureUnits = "mmHg";
							devices.setItem(items2);
						}
						   
						if(updateBean != null)
						{
							updateBean.clearDevice();
							updateBean.setDevice(devices);
							postData();
						}
					}
				}
			}
   		}
		else getActivity().showToast("不能选择未来时间哦～");
	}

	   private void postData()
	   {
		   // Save stays disabled until the callback runs, which stops a second tap during the
		   // request. The callback re-enables it whatever the outcome.
		   getActivity().$(R.id.bloodpressuredatasave).setEnabled(false);
		   getActivity().showProgressDialog("");
		   getActivity().getData(new BaseActivity.OnResult(){
			   @Override
			   public void onResult(ALDBaseHttpClient httpClient,
						   HttpRequestPath request, String netResultCode,
						   ALDResult result, String error) {
			   		getActivity().$(R.id.bloodpressuredatasave).setEnabled(true);
					   // "1" is success. The list refresh broadcast uses the same action for every
					   // measure, and the graph broadcast carries monitorDataBean before the
					   // activity closes.
					   if(netResultCode.equals("1")){
						   getActivity().showToast("保存成功");
						   Intent intent =new Intent("bloodpressurelist");
						   LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

						   Intent graphIntent = new Intent();
						   graphIntent.setAction("graph_work_get_data");
						   graphIntent.putExtra("data", monitorDataBean);
						   LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(graphIntent);

						   getActivity().finish();

					   }else if(netResultCode.equals("-400")
							   || netResultCode.equals("-100")){
						   getActivity().showToast(error);
					   }else{
						   if(TextUtils.isEmpty(error))
							   error = "保存失败...";
						   getActivity().showToast(error);
					   }
			   }
		   },1542,IndexHttpClient.class).updateData(updateBean);
	   }

	/**
	  * 验证手工输入时，选择的日期不能是未来时间
	  */
	 private boolean isBeforeNowDate(String date_str){
		 Date d1 = Calendar.getInstance().getTime(); //当前时间
		 Date d2 = DateFormatUtils.formatStrToDate(date_str,"yyyy-MM-dd HH:mm:ss");
		 // Uses !after, so a time equal to now is allowed. Since seconds are always ":00", the
		 // current minute always passes.
		 return !d2.after(d1);
	 }
	 
}
