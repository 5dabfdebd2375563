/*
 * Loads the user's payment records once, in onCreate, through GetRecordsTask, which calls
 * hcn.tradeRecord getTradeRecords, and shows one two-line text row per record. onDestroy passes
 * the task to AsyncTaskUtil.cancelTask.
 */
package com.dallavan.hcn.pub.activity.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.TransactionRecordVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录：用户已完成的支付
 */
public class TransactionRecordActivity extends SimplePageActivity {
    private GetRecordsTask task;

    @Override
    protected String title() {
        return "缴费记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = new GetRecordsTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetRecordsTask extends AsyncTask<Void, Void, ResultModel<List<TransactionRecordVo>>> {
        @Override
        protected ResultModel<List<TransactionRecordVo>> doInBackground(Void... params) {
            return HttpApi.parserArray(TransactionRecordVo.class, "*.jsonRequest", "hcn.tradeRecord", "getTradeRecords", new ArrayList<Object>());
        }

        @Override
        protected void onPostExecute(ResultModel<List<TransactionRecordVo>> result) {
            // A status other than 1 toasts the result's message and sets no adapter.
            if (result.statue != 1) {
                result.showToast(baseContext);
                return;
            }
            List<String> rows = new ArrayList<>();
            for (TransactionRecordVo vo : result.list) {
                // Each row gives the trade type and amount, then the pay method and finish time; a
                // record with no finishedTime ends its second line after the pay method and two
                // spaces.
                rows.add(vo.tradeTypeText + "  ￥" + vo.totalFee + "\n" + vo.payTypeText + "  " + (vo.finishedTime == null ? "" : vo.finishedTime));
            }
            // An empty list shows 暂无缴费记录; otherwise the text is cleared.
            tv_content.setText(rows.isEmpty() ? "暂无缴费记录" : "");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
