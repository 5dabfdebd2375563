/*
 * Shows a single 检查更新 row. A tap runs UpdateVersionTask with the app's external files directory
 * and, if the task reports false, shows the no-newer-version notice.
 */
package com.dallavan.hcn.pub.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.update.UpdateVersion;
import com.dallavan.hcn.pub.update.UpdateVersionTask;

import java.io.File;

/**
 * 设置 (the app's settings): 检查更新 checks for a newer release as the start does, and says so
 * when there is none.
 */
public class SettingActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, new String[]{"检查更新"}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File dir = getExternalFilesDir(null);
                // getExternalFilesDir can return null when shared storage is unavailable, so the
                // path passed on may be null.
                final String downloadDir = dir == null ? null : dir.getPath();
                new UpdateVersionTask(SettingActivity.this, downloadDir) {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        // super.onPostExecute runs first, so the task's own handling happens
                        // before the notice; the isFinishing check keeps the notice from showing
                        // after the user has left.
                        super.onPostExecute(result);
                        if (!result && !isFinishing())
                            new UpdateVersion(SettingActivity.this, downloadDir).notNewVersionShow();
                    }
                }.execute();
            }
        });
    }
}
