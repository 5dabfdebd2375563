/*
 * Runs the version check off the main thread through AsyncTask. When a newer version exists,
 * onPostExecute shows the update dialog unless the Activity is finishing.
 */
package com.dallavan.hcn.pub.update;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class UpdateVersionTask extends AsyncTask<Void, Object, Boolean> {
    UpdateVersion uv;
    Context context;

    public UpdateVersionTask(Context context, String downloadDir) {
        uv = new UpdateVersion(context, downloadDir);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (uv != null)
            return uv.isUpdate();
        else
            return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // context must be an Activity for this cast; the isFinishing check stops a dialog from
        // appearing on a closing screen.
        if (result && !((Activity) context).isFinishing())
            uv.doNewVersionUpdate();
    }
}
