/*
 * Records load only when the tab becomes visible. startHint runs GetDataTask once, guarded by
 * isLoaded; the task posts the user's mpiId and the tab type and fills the adapter. onCreateView
 * has run before startHint, since it reads type from the arguments and builds the adapter and the
 * empty-text view.
 */
package com.dallavan.hcn.pub.fragment.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.adapter.my.DanganRowAdapter;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.fragment.BaseFragment;
import com.dallavan.hcn.pub.model.my.healthRecords.HealthRecordVo;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of MyRecordsActivity: the signed-in user's clinic (type 0), hospital (1) or examination
 * (2) records, loaded the first time the tab shows.
 */
public class FragmentHealthRecord extends BaseFragment {
	View mainView;
	TextView tv_empty;
	/**
	 * Sent unchanged as the second request parameter.
	 */
	int type;
	GetDataTask task;
	DanganRowAdapter<HealthRecordVo> adapter;

	@Override
	public void startHint() {
		// isLoaded is set right after the task starts, so later visibility changes do not reload.
		if (!isLoaded) {
			task = new GetDataTask();
			task.execute();
			isLoaded = true;
		}
	}

	@Override
	public void endHint() {
	}

	public int getType() {
		return type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_health_record, container, false);
		type = getArguments().getInt("type");
		tv_empty = (TextView) mainView.findViewById(R.id.tv_empty);
		adapter = new DanganRowAdapter<HealthRecordVo>(getActivity(), new ArrayList<HealthRecordVo>()) {
			@Override
			protected String[] getTexts(HealthRecordVo item) {
				// Row texts in display order: title, organisation name, record date.
				return new String[]{item.getTitle(), item.getOrgName(), item.getRecordDate()};
			}
		};
		((ListView) mainView.findViewById(R.id.list)).setAdapter(adapter);
		return mainView;
	}

	@Override
	public void onDestroy() {
		// The task is handed to AsyncTaskUtil.cancelTask before the fragment's own teardown.
		AsyncTaskUtil.cancelTask(task);
		super.onDestroy();
	}

	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<List<HealthRecordVo>>> {

		@Override
		protected ResultModel<List<HealthRecordVo>> doInBackground(Void... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			// A missing user sends a null mpiId.
			list.add(AppApplication.userInfoVo == null ? null : AppApplication.userInfoVo.mpiId);
			list.add(type);
			return HttpApi2.parserArray(HealthRecordVo.class, "*.jsonRequest", "pcn.archiveService", "getHealthRecords", list);
		}

		@Override
		protected void onPostExecute(ResultModel<List<HealthRecordVo>> result) {
			super.onPostExecute(result);
			// A null result shows the error toast. A status other than 1, or a null list, leaves
			// the adapter and the empty text untouched.
			if (null != result) {
				if (result.statue == 1 && null != result.list) {
					adapter.setData(result.list);
					adapter.notifyDataSetChanged();
					// Example: zero records shows tv_empty; three records hide it.
					tv_empty.setVisibility(result.list.isEmpty() ? View.VISIBLE : View.GONE);
				}
			} else {
				showErrorView();
			}
		}
	}
}
