/*
 * Shows a person's basic record in fourteen text fields. Creating the view binds the fields and,
 * inside findView, immediately starts GetDataTask. The task sends empiid to the archive service's
 * SearchJbxx method on a worker thread and passes the parsed record to setData on the UI thread.
 * The inherited isLoaded flag links this fetch to startHint and endHint. Hiding the page before
 * the fetch finishes cancels it and clears the flag, and the next show starts a new fetch when the
 * network is available.
 */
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
import com.dallavan.hcn.pub.model.my.healthRecords.RecordHealthyInfoVo;
import com.dallavan.hcn.pub.util.CommonUtil;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class FragmentHealthyPersonInfo extends BaseFragment {
	View mainView;
	TextView personName;
	TextView sexCode;
	TextView idCard;
	TextView birthday;
	TextView workPlace;
	TextView mobileNumber;
	TextView contact;
	TextView contactPhone;
	TextView nationCode;
	TextView bloodTypeCode;
	TextView educationCode;
	TextView workCode;
	TextView maritalStatusCode;
	TextView insuranceCode;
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
		// A fetch cancelled before it finished is started again by the next startHint.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// A finished fetch keeps isLoaded true, so later shows keep the text already in the
			// fields.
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
		mainView = inflater.inflate(R.layout.activity_healthy_info,
				container, false);
		mInflater = inflater;
		type = getArguments().getInt("type");
		// empiid must be assigned before findView runs, because findView starts the fetch that
		// sends it; a missing key yields null.
		empiid = getArguments().getString("empiid");
		// Unlike startHint, findView starts its fetch without first checking for a network.
		findView();
		return mainView;
	}

	private void findView() {
		personName = (TextView) mainView.findViewById(R.id.personName);
		sexCode = (TextView) mainView.findViewById(R.id.sexCode);
		idCard = (TextView) mainView.findViewById(R.id.idCard);
		birthday = (TextView) mainView.findViewById(R.id.birthday);
		workPlace = (TextView) mainView.findViewById(R.id.workPlace);
		mobileNumber = (TextView) mainView.findViewById(R.id.mobileNumber);
		contact = (TextView) mainView.findViewById(R.id.contact);
		contactPhone = (TextView) mainView.findViewById(R.id.contactPhone);
		nationCode = (TextView) mainView.findViewById(R.id.nationCode);
		bloodTypeCode = (TextView) mainView.findViewById(R.id.bloodTypeCode);
		educationCode = (TextView)
				mainView.findViewById(R.id.educationCode);
		workCode = (TextView) mainView.findViewById(R.id.workCode);
		maritalStatusCode = (TextView) mainView.findViewById(R.id.maritalStatusCode);
		insuranceCode = (TextView) mainView.findViewById(R.id.insuranceCode);

		// Starts a fetch each time the view is created and sets isLoaded, so the first startHint
		// does not start a second one.
		task = new GetDataTask();
		task.execute();
		isLoaded = true;
	}

	@Override
	public void onDestroy() {
		AsyncTaskUtil.cancelTask(task);
		super.onDestroy();

	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread, so setData
	 * updates the views only from the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<RecordHealthyInfoVo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<RecordHealthyInfoVo> doInBackground(Void... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(empiid);
			// Sends empiid as the only parameter of SearchJbxx, and parserData turns the reply
			// into a ResultModel of RecordHealthyInfoVo.
			return HttpApi2.parserData(RecordHealthyInfoVo.class, "*.jsonRequest", "pcn.archiveService", "SearchJbxx", list);
		}

		@Override
		protected void onPostExecute(ResultModel<RecordHealthyInfoVo> result) {
			super.onPostExecute(result);
			// Only a null result shows the error view. A statue other than 1, or null data, leaves
			// the fields untouched and shows no error.
			if(null != result){
				if (result.statue == 1&&null != result.data) {
					setData(result.data);
				}
			}else{
				showErrorView();
			}
		}
	}

	/**
	 * Each field shows its value exactly as returned, with no mapping from codes to labels; for
	 * example, a sexCode of "1" appears as 1. A value that StringUtils.isEmpty reports as empty is
	 * written as an empty string, which also clears any text an earlier load left in that field.
	 */
	private void setData(RecordHealthyInfoVo vo) {
		personName.setText(!StringUtils.isEmpty(vo.getPersonName()) ? vo
				.getPersonName() : "");
		sexCode.setText(!StringUtils.isEmpty(vo.getSexCode()) ? vo.getSexCode()
				: "");
		idCard.setText(!StringUtils.isEmpty(vo.getIdCard()) ? vo.getIdCard() :
				"");
		birthday.setText(!StringUtils.isEmpty(vo.getBirthday()) ? vo
				.getBirthday() : "");
		workPlace.setText(!StringUtils.isEmpty(vo.getWorkPlace()) ? vo
				.getWorkPlace() : "");
		mobileNumber
				.setText(!StringUtils.isEmpty(vo.getMobileNumber()) ? vo
						.getMobileNumber() : "");
		contact.setText(!StringUtils.isEmpty(vo.getContact()) ? vo.getContact()
				: "");
		contactPhone.setText(!StringUtils.isEmpty(vo.getContactPhone()) ? vo
				.getContactPhone() : "");
		nationCode.setText(!StringUtils.isEmpty(vo.getNationCode()) ? vo
				.getNationCode() : "");
		bloodTypeCode
				.setText(!StringUtils.isEmpty(vo.getBloodTypeCode()) ? vo
						.getBloodTypeCode() : "");
		educationCode.setText(!StringUtils.isEmpty(vo.getEducationCode()) ? vo
				.getEducationCode() : "");
		workCode.setText(!StringUtils.isEmpty(vo.getWorkCode()) ? vo
				.getWorkCode() : "");
		maritalStatusCode.setText(!StringUtils.isEmpty(vo.getMaritalStatusCode())
				? vo.getMaritalStatusCode() : "");
		insuranceCode.setText(!StringUtils.isEmpty(vo.getInsuranceCode()) ? vo
				.getInsuranceCode() : "");
	}

}
