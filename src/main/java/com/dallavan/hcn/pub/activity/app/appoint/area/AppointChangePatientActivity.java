package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.FamilyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊人: the signed-in user and their family members; the tapped one is returned as "data".
 */
public class AppointChangePatientActivity extends SimplePageActivity {
    private List<FamilyVo> persons;
    private GetFamilyTask task;

    @Override
    protected String title() {
        return "选择就诊人";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("data", persons.get(position)));
                finish();
            }
        });
        task = new GetFamilyTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetFamilyTask extends AsyncTask<Void, Void, ResultModel<List<FamilyVo>>> {
        @Override
        protected ResultModel<List<FamilyVo>> doInBackground(Void... params) {
            return HttpApi.parserArray(FamilyVo.class, "*.jsonRequest", "hcn.family", "getFamilyList", new ArrayList<Object>());
        }

        @Override
        protected void onPostExecute(ResultModel<List<FamilyVo>> result) {
            if (result.statue != 1 || result.list == null) {
                result.showToast(baseContext);
                return;
            }
            persons = result.list;
            List<String> rows = new ArrayList<>();
            for (FamilyVo vo : persons)
                rows.add(vo.personName + (vo.certificate == null ? "" : "\n" + vo.certificate.certificateTypeText
                        + "-" + vo.certificate.certificateNo));
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
