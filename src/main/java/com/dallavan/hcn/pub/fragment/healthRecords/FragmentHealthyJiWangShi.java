/*
 * Shows a person's past medical history in twelve text fields, arranged as three groups of four.
 * The show and hide hooks drive GetDataTask through the inherited isLoaded flag. The task calls
 * the archive service for empiid on a worker thread and hands the parsed record to setData on the
 * UI thread. setData reads three lists from the record, each feeding one group, and writes an
 * item's text into the field whose keyword the item's type contains. findView runs in onCreateView
 * and must bind the fields before any result reaches setData.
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
import com.dallavan.hcn.pub.model.my.healthRecords.RecordJiWangItemVo;
import com.dallavan.hcn.pub.model.my.healthRecords.RecordJiWangVo;
import com.dallavan.hcn.pub.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads past history for the empiid argument once, on the first show online (again if the page
 * was left before it came), and routes items from three lists into the labelled fields by type
 * keyword.
 */
public class FragmentHealthyJiWangShi extends BaseFragment {
	View mainView;
	TextView disease;
	TextView shoushu;
	TextView waishang;
	TextView shuxue;
	TextView father;
	TextView mother;
	TextView sisiter;
	TextView zinv;
	TextView yichuanbing;
	TextView canji;
	TextView guomin;
	TextView baolu;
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
		// Cancels the fetch on hide and clears isLoaded, so startHint restarts it.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// A task that has already finished leaves isLoaded true, so showing the page again
			// does not fetch again.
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
		mainView = inflater.inflate(R.layout.activity_healthy_jiwangshi,
				container, false);
		mInflater = inflater;
		// getArguments() must already hold a Bundle here, or these calls throw
		// NullPointerException; a missing empiid key yields null, and that null is then sent as
		// the request parameter.
		type = getArguments().getInt("type");
		empiid = getArguments().getString("empiid");
		// setData writes to these fields without null checks, so they must be bound before a fetch
		// result arrives.
		findView();
		return mainView;
	}

	private void findView() {
		// First group, filled from getPastHistory.
		disease = (TextView) mainView.findViewById(R.id.disease);
		shoushu = (TextView) mainView.findViewById(R.id.shoushu);
		waishang = (TextView) mainView.findViewById(R.id.waishang);
		shuxue = (TextView) mainView.findViewById(R.id.shuxue);
		
		// Second group, filled from getPastHistory2.
		father = (TextView) mainView.findViewById(R.id.father);
		mother = (TextView) mainView.findViewById(R.id.mother);
		sisiter = (TextView) mainView.findViewById(R.id.sisiter);
		zinv = (TextView) mainView.findViewById(R.id.zinv);
		
		// Third group, filled from getPastHistory3.
		yichuanbing = (TextView) mainView.findViewById(R.id.yichuanbing);
		canji = (TextView) mainView.findViewById(R.id.canji);
		guomin = (TextView) mainView.findViewById(R.id.guomin);
		baolu = (TextView) mainView.findViewById(R.id.baolu);
	}

	@Override
	public void onDestroy() {
		AsyncTaskUtil.cancelTask(task);
		super.onDestroy();
		
	}

	private void setData(RecordJiWangVo vo) {
		List<RecordJiWangItemVo> hisone = vo.getPastHistory();
		// A null or empty list skips its whole group, and those fields keep their current text.
		if(hisone!=null&&hisone.size()>0){
			for(int i=0;i<hisone.size();i++){
				// The else-if chain tests the keywords in order and stops at the first one the
				// type contains, so a type holding two keywords fills only the earlier field.
				// Items are processed in list order, so when two items match one keyword the later
				// one wins: texts A then B leave B in the field. A null type makes contains throw
				// NullPointerException.
				if(hisone.get(i).getPasthistype().contains("疾病")){
					disease.setText(hisone.get(i).getDiseasetext());
				}else if(hisone.get(i).getPasthistype().contains("手术")){
					shoushu.setText(hisone.get(i).getDiseasetext());
				}else if(hisone.get(i).getPasthistype().contains("外伤")){
					waishang.setText(hisone.get(i).getDiseasetext());
				}else if(hisone.get(i).getPasthistype().contains("输血")){
					shuxue.setText(hisone.get(i).getDiseasetext());
				} 
			}
		}
		List<RecordJiWangItemVo> histwo = vo.getPastHistory2();
		// Items here are routed the same way into the family fields; an item whose type contains
		// none of the four keywords is skipped.
		if(histwo!=null&&histwo.size()>0){
			for(int i=0;i<histwo.size();i++){
				if(histwo.get(i).getPasthistype().contains("父亲")){
					father.setText(histwo.get(i).getDiseasetext());
				}else if(histwo.get(i).getPasthistype().contains("母亲")){
					mother.setText(histwo.get(i).getDiseasetext());
				}else if(histwo.get(i).getPasthistype().contains("兄弟姐妹")){
					sisiter.setText(histwo.get(i).getDiseasetext());
				}else if(histwo.get(i).getPasthistype().contains("子女")){
					zinv.setText(histwo.get(i).getDiseasetext());
				} 
			}
		}
		// Items of a type other than these four are ignored and leave their fields as they were.
		List<RecordJiWangItemVo> histhree = vo.getPastHistory3();
		if(histhree!=null&&histhree.size()>0){
			for(int i=0;i<histhree.size();i++){
				yichuanbing = (TextView) mainView.findViewById(R.id.yichuanbing);
				canji = (TextView) mainView.findViewById(R.id.canji);
				guomin = (TextView) mainView.findViewById(R.id.guomin);
				baolu = (TextView) mainView.findViewById(R.id.baolu);
				if(histhree.get(i).getPasthistype().contains("遗传病")){
					yichuanbing.setText(histhree.get(i).getDiseasetext());
				}else if(histhree.get(i).getPasthistype().contains("残疾")){
					canji.setText(histhree.get(i).getDiseasetext());
				}else if(histhree.get(i).getPasthistype().contains("过敏")){
					guomin.setText(histhree.get(i).getDiseasetext());
				}else if(histhree.get(i).getPasthistype().contains("暴露")){
					baolu.setText(histhree.get(i).getDiseasetext());
				}
			}
		}
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread, so setData
	 * touches the views only from the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<RecordJiWangVo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<RecordJiWangVo> doInBackground(Void... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(empiid);
			// Sends empiid as the only parameter of the getPastHistory method, and parserData
			// turns the reply into a ResultModel of RecordJiWangVo.
			return HttpApi2.parserData(RecordJiWangVo.class, "*.jsonRequest", "pcn.archiveService", "getPastHistory", list);
		}

		@Override
		protected void onPostExecute(ResultModel<RecordJiWangVo> result) {
			super.onPostExecute(result);
			// Only a null result shows the error view. A result whose statue is not 1, or whose
			// data is null, is dropped silently, leaving the fields as they were.
			if(null != result){
				if (result.statue == 1&&null != result.data) {
					setData(result.data);
				}
			}else{
				showErrorView();
			}
		}
	}
}
