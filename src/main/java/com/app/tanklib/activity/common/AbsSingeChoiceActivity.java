/*
 * A single-select list screen. onCreate checks the item that equals the earlier result, and a tap
 * on any row returns that row's item at once. There is no confirm button; subclasses add only the
 * back action.
 */
package com.app.tanklib.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.tanklib.R;
import com.app.tanklib.activity.BaseActivity;
import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;

import java.util.ArrayList;

public abstract class AbsSingeChoiceActivity extends BaseActivity {
	
	ListView listView;
	
	String title;
	
	SingeChoiceAdapter adapter;
	
	ArrayList<ChoiceItem> dataList;
	
	ChoiceResult choiceResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list);
		
		Intent intent = getIntent();
		title = intent.getExtras().getString("title");
		
		// A missing "data" extra gives an empty list rather than null.
		dataList = (ArrayList<ChoiceItem>) intent.getSerializableExtra("data");
		if (dataList == null) {
			dataList = new ArrayList<ChoiceItem>();
		}
		choiceResult = (ChoiceResult) intent.getSerializableExtra("choiceResult");
		
		for (ChoiceItem vo : dataList) {
			vo.isChoice = false;
		}
		if(choiceResult != null && choiceResult.result != null) {
			// indexOf relies on ChoiceItem.equals, so the earlier result only needs to be equal to
			// an item, not the same object.
			int i = dataList.indexOf(choiceResult.result);
			if (i != -1) {
				dataList.get(i).isChoice = true;
			}
		}
		
		// findView assigns listView before the adapter and click listener are attached.
		findView();
		adapter = new SingeChoiceAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// A null result or one of type 0 becomes a new type-1 result before the tapped item is
			// added.
			if (choiceResult == null || choiceResult.type == 0) {
				choiceResult = new ChoiceResult(1);
			}
			choiceResult.addResult(dataList.get(position));
			
			getIntent().putExtra("data", choiceResult);
			setResult(RESULT_OK, getIntent());
			finish();
		}
	};
	
	public void findView() {
		listView = (ListView) findViewById(R.id.listView);
		
		findActionBar();
		actionBar.setTitle(title);
		setActionBarBackAction();
	}
	
	public abstract void setActionBarBackAction();
	
}
