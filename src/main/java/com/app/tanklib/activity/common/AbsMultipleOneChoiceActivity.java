package com.app.tanklib.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.app.tanklib.R;
import com.app.tanklib.activity.BaseActivity;
import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;

import java.util.ArrayList;

public abstract class AbsMultipleOneChoiceActivity extends BaseActivity {
	
	ListView listView;
	
	String title;
	
	MultipleOneChoiceAdapter adapter;
	
	ArrayList<ChoiceItem> dataList;
	
	ChoiceResult choiceResult;
	
	int index;
	
	ArrayList<String> hc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list);
		
		Intent intent = getIntent();
		// The title comes from the intent extras, which therefore must be present.
		title = intent.getExtras().getString("title");
		
		dataList = (ArrayList<ChoiceItem>) intent.getSerializableExtra("data");
		if (dataList == null) {
			dataList = new ArrayList<ChoiceItem>();
		}
		choiceResult = (ChoiceResult) intent.getSerializableExtra("choiceResult");
		
		index = intent.getIntExtra("index", -1);
		
		hc = (ArrayList<String>) intent.getSerializableExtra("hc");
		
		// All flags are reset first, so that only matches with the earlier result stay checked.
		for (ChoiceItem vo : dataList) {
			vo.isChoice = false;
		}
		if(choiceResult != null && choiceResult.results != null && choiceResult.results.size() > 0) {
			for (ChoiceItem vo : dataList) {
				for (ChoiceItem cvo : choiceResult.results) {
					// Items are compared by their index field; the break ends the inner scan at
					// the first match.
					if(vo.index.equals(cvo.index)) {
						vo.isChoice = true;
						break;
						
					}
				}
			}
		}
		
		// findView sets listView, which the adapter binding below needs.
		findView();
		adapter = new MultipleOneChoiceAdapter(this, dataList, hc);
		listView.setAdapter(adapter);
	}
	
	public ChoiceResult getResult() {
		return choiceResult;
	}
	
	public void findView() {
		listView = (ListView) findViewById(R.id.listView);
		
		findActionBar();
		actionBar.setTitle(title);
		setActionBarBackAction();
		actionBar.setRefreshTextView("完成", new BsoftActionBar.Action() {
			@Override
			public void performAction(View view) {
				
				// A result that is null or of type 0 is swapped for a new type-2 one; clear() then
				// drops old entries before the adapter writes the current selection.
				if (choiceResult == null || choiceResult.type == 0) {
					choiceResult = new ChoiceResult(2);
				}
				choiceResult.clear();
				adapter.setValue();
				// An empty value keeps the screen open with a toast; otherwise the result is
				// returned under "data".
				if (choiceResult == null || StringUtil.isEmpty(choiceResult.getValue())) {
					Toast.makeText(baseContext, "还未选择！", Toast.LENGTH_SHORT).show();
				} else {
					getIntent().putExtra("data", choiceResult);
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.scroll_c;
			}
		});
	}
	
	public abstract void setActionBarBackAction();
	
}
