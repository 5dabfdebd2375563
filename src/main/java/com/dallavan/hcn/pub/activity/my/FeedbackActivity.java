/*
 * Loads the user's submitted feedback once, in onCreate, through GetFeedbacksTask. That task calls
 * hcn.feedback getMyFeedbacks and hands the list to MyFeedbacksAdapter. The adapter reports
 * picture taps back with the picture list and an index, and the activity shows that picture in a
 * plain dialog. onDestroy passes the task to AsyncTaskUtil.cancelTask.
 */
package com.dallavan.hcn.pub.activity.my;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.adapter.my.MyFeedbacksAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.MyFeedbacksVo;
import com.dallavan.hcn.pub.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：用户提交过的意见与回复；点图片看大图
 */
public class FeedbackActivity extends SimplePageActivity {
    private GetFeedbacksTask task;

    @Override
    protected String title() {
        return "意见反馈";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = new GetFeedbacksTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetFeedbacksTask extends AsyncTask<Void, Void, ResultModel<List<MyFeedbacksVo>>> {
        @Override
        protected ResultModel<List<MyFeedbacksVo>> doInBackground(Void... params) {
            return HttpApi.parserArray(MyFeedbacksVo.class, "*.jsonRequest", "hcn.feedback", "getMyFeedbacks", new ArrayList<Object>());
        }

        @Override
        protected void onPostExecute(ResultModel<List<MyFeedbacksVo>> result) {
            // Any status other than 1 toasts the result's message and sets no adapter.
            if (result.statue != 1) {
                result.showToast(baseContext);
                return;
            }
            // An empty result shows 暂无反馈 along with an adapter that has no rows; otherwise the
            // text is cleared.
            tv_content.setText(result.list.isEmpty() ? "暂无反馈" : "");
            MyFeedbacksAdapter adapter = new MyFeedbacksAdapter(FeedbackActivity.this, result.list);
            adapter.setPicClick(new MyFeedbacksAdapter.PicClick() {
                @Override
                public void picClic(List<String> list, Integer index) {
                    ImageView picture = new ImageView(baseContext);
                    // The picture is fetched from AppApplication.serverUrl, plus upload/, plus the
                    // tapped path, with add_picture passed as the last argument.
                    BitmapUtil.showNetWorkImage(baseContext, picture, AppApplication.serverUrl + "upload/" + list.get(index), R.drawable.add_picture);
                    // Each tap builds a new dialog around a new ImageView, and nothing keeps a
                    // reference to it once it is shown.
                    Dialog dialog = new Dialog(baseContext);
                    dialog.setContentView(picture);
                    dialog.show();
                }
            });
            list.setAdapter(adapter);
        }
    }
}
