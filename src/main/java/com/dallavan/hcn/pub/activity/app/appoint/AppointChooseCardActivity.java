package com.dallavan.hcn.pub.activity.app.appoint;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.CardVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊卡: the cards of the patient "mpiId" at the hospital "orgId"; the tapped one is returned
 * as "Cardresult".
 */
public class AppointChooseCardActivity extends SimplePageActivity {
    private List<CardVo> cards;
    private GetCardTask task;

    @Override
    protected String title() {
        return "选择就诊卡";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("Cardresult", cards.get(position)));
                finish();
            }
        });
        task = new GetCardTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetCardTask extends AsyncTask<Void, Void, ResultModel<List<CardVo>>> {
        @Override
        protected ResultModel<List<CardVo>> doInBackground(Void... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(getIntent().getStringExtra("mpiId"));
            list.add(getIntent().getStringExtra("orgId"));
            return HttpApi.parserArray(CardVo.class, "*.jsonRequest", "hcn.card", "getCardList", list);
        }

        @Override
        protected void onPostExecute(ResultModel<List<CardVo>> result) {
            if (result.statue != 1 || result.list == null) {
                result.showToast(baseContext);
                return;
            }
            cards = result.list;
            List<String> rows = new ArrayList<>();
            for (CardVo vo : cards)
                rows.add(vo.cardTypeText + "-" + vo.cardNo);
            tv_content.setText(rows.isEmpty() ? "暂无就诊卡" : "");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
