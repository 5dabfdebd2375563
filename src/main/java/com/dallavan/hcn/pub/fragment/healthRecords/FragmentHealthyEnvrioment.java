package com.dallavan.hcn.pub.fragment.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.fragment.BaseFragment;
import com.dallavan.hcn.pub.model.my.healthRecords.RecordHealthyEnviromentVo;
import com.dallavan.hcn.pub.util.CommonUtil;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

/**
 * Loads the environment record for the empiid argument once, the first time the page is shown
 * online (again if the page was left before it came), and fills five text fields.
 */
public class FragmentHealthyEnvrioment extends BaseFragment {
	private TextView cookAirtool;// 厨房排气设备
	private TextView fuelType;// 燃料类型
	private TextView waterSourcecode;// 饮水
	private TextView washRoom;// 厕所
	private TextView qinchulan;// 禽畜栏
	View mainView;
	LayoutInflater mInflater;
	int type;
	GetDataTask task;
	String empiid = "";

	@Override
	public void startHint() {
		// isLoaded is set only once a fetch starts, so a page first shown offline is fetched when
		// it is shown again.
		if (!isLoaded) {
			if(CommonUtil.isNetworkAvailable(getActivity()))  {
				task = new GetDataTask();
				task.execute();
				isLoaded = true;
			}
		}
	}

	@Override
	public void endHint() {
		// Cancels the running fetch when the page is hidden and clears isLoaded, so startHint
		// restarts it.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			isLoaded = false;
		}
		AsyncTaskUtil.cancelTask(task);
	}

	public int getType() {
		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.activity_healthy_enviroment,
				container, false);
		mInflater = inflater;
		type = getArguments().getInt("type");
		empiid = getArguments().getString("empiid");
		findView();
		return mainView;
	}

	private void findView() {
		cookAirtool = (TextView) mainView.findViewById(R.id.cookAirtool);
		fuelType = (TextView) mainView.findViewById(R.id.fuelType);
		waterSourcecode = (TextView) mainView.findViewById(R.id.waterSourcecode);
		washRoom = (TextView) mainView.findViewById(R.id.washRoom);
		qinchulan = (TextView) mainView.findViewById(R.id.qinchulan);
	}

	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<RecordHealthyEnviromentVo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<RecordHealthyEnviromentVo> doInBackground(Void... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(empiid);
			return HttpApi2.parserData(RecordHealthyEnviromentVo.class, "*.jsonRequest", "pcn.archiveService", "getEnvironment", list);
		}

		@Override
		protected void onPostExecute(ResultModel<RecordHealthyEnviromentVo> result) {
			super.onPostExecute(result);
			// A null result shows the error view; a non-null result whose statue is not 1, or that
			// has no data, leaves the fields as they are and shows no error.
			if(null != result){
				if (result.statue == 1&&null != result.data) {
					setData(result.data);
				}
			}else{
				showErrorView();
			}
		}
	}

	private void setData(RecordHealthyEnviromentVo vo) {
		// Values that StringUtils.isEmpty reports as empty are written as "", clearing old text
		// rather than keeping it.
		cookAirtool.setText(!StringUtils.isEmpty(vo.getCookAirtool()) ? vo.getCookAirtool() : "");
		fuelType.setText(!StringUtils.isEmpty(vo.getFuelType()) ? vo.getFuelType() : "");
		waterSourcecode.setText(!StringUtils.isEmpty(vo.getWaterSourcecode()) ? vo.getWaterSourcecode() : "");
		washRoom.setText(!StringUtils.isEmpty(vo.getWashRoom()) ? vo.getWashRoom() : "");
		qinchulan.setText(!StringUtils.isEmpty(vo.getLivestockColumn()) ? vo.getLivestockColumn() : "");
	}

	@Override
	public void onDestroy() {
		AsyncTaskUtil.cancelTask(task);
		super.onDestroy();
		
	}

}
