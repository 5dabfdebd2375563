package com.dallavan.hcn.pub.activity.app.appoint;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page that loads a list from the server, shows a row for each item and acts on the tapped one:
 * by default it hands it back as the result.
 */
public abstract class SimplePickerActivity<T extends Serializable> extends SimplePageActivity {
    private List<T> items;
    private GetListTask task;

    /** Fetches the list; runs off the main thread. */
    protected abstract ResultModel<List<T>> load();

    protected abstract String row(T item);

    /** The line shown when the list comes back empty; null for none. */
    protected String emptyText() {
        return null;
    }

    /** The extra that the tapped item is handed on under. */
    protected abstract String resultKey();

    protected void picked(T item) {
        setResult(RESULT_OK, new Intent().putExtra(resultKey(), item));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked(items.get(position));
            }
        });
        reload();
    }

    protected void reload() {
        AsyncTaskUtil.cancelTask(task);
        task = new GetListTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetListTask extends AsyncTask<Void, Void, ResultModel<List<T>>> {
        @Override
        protected ResultModel<List<T>> doInBackground(Void... params) {
            return load();
        }

        @Override
        protected void onPostExecute(ResultModel<List<T>> result) {
            if (result.statue != 1 || result.list == null) {
                result.showToast(baseContext);
                return;
            }
            items = result.list;
            List<String> rows = new ArrayList<>();
            for (T item : items)
                rows.add(row(item));
            if (emptyText() != null)
                tv_content.setText(rows.isEmpty() ? emptyText() : "");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
