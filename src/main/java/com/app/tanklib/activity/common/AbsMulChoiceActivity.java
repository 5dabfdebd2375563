/*
 * A multi-select list screen. onCreate reads the title, the item list, any earlier ChoiceResult
 * and the "index", "hc" and "fx" extras from the launching intent. It re-checks the items that
 * earlier picks match and binds them to a MulChoiceAdapter. Tapping "完成" rebuilds the result
 * through the adapter and returns it to the caller. Subclasses supply only the back action.
 */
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
import com.app.tanklib.model.sf.SFRelationVo;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;

import java.util.ArrayList;

public abstract class AbsMulChoiceActivity extends BaseActivity {
	
	ListView listView;
	
	String title;
	
	MulChoiceAdapter adapter;
	
	ArrayList<ChoiceItem> dataList;
	
	ChoiceResult choiceResult;
	
	int index;
	
	ArrayList<SFRelationVo> hc;
	
	ArrayList<String> fx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list);
		
		Intent intent = getIntent();
		// The launching intent must carry extras; the title is read from that bundle.
		title = intent.getExtras().getString("title");
		
		dataList = (ArrayList<ChoiceItem>) intent.getSerializableExtra("data");
		if (dataList == null) {
			dataList = new ArrayList<ChoiceItem>();
		}
		choiceResult = (ChoiceResult) intent.getSerializableExtra("choiceResult");
		
		index = intent.getIntExtra("index", -1);
		
		hc = (ArrayList<SFRelationVo>) intent.getSerializableExtra("hc");
		
		fx = (ArrayList<String>) intent.getSerializableExtra("fx");
		
		// Every flag is cleared first, so only items matched against the earlier result below end
		// up checked.
		for (ChoiceItem vo : dataList) {
			vo.isChoice = false;
		}
		if(choiceResult != null && choiceResult.results != null && choiceResult.results.size() > 0) {
			for (ChoiceItem vo : dataList) {
				for (ChoiceItem cvo : choiceResult.results) {
					// Items are matched by their index field, not by object identity; the break
					// stops at the first matching earlier pick.
					if(vo.index.equals(cvo.index)) {
						vo.isChoice = true;
						break;
						
					}
				}
			}
		}
		
		// findView assigns listView, so it must run before the adapter is attached on the next
		// lines.
		findView();
		adapter = new MulChoiceAdapter(this, dataList, hc, fx);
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
				
				// A missing result or one of type 0 is replaced by a fresh type-2 result;
				// otherwise the earlier object is reused.
				if (choiceResult == null || choiceResult.type == 0) {
					choiceResult = new ChoiceResult(2);
				}
				// The result is cleared before adapter.setValue(), so earlier picks cannot pile up
				// with the current ones.
				choiceResult.clear();
				adapter.setValue();
				// If getValue() comes back empty after the adapter has filled the result, a toast
				// is shown and the screen stays open.
				if (choiceResult == null || StringUtil.isEmpty(choiceResult.getValue())) {
					Toast.makeText(baseContext, "还未选择！", Toast.LENGTH_SHORT).show();
				} else {
					// The result goes back under the same "data" key that carried the input list,
					// on the reused launching intent.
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
