/*
 * Checks the server for a newer app version and drives the update dialogs. isUpdate calls
 * getServerVerCode, which fills the shared baseUpdateVo from the server reply, then compares the
 * versions and stores the result under the preference key newUp as "1" or "0". doNewVersionUpdate
 * reads the same baseUpdateVo to fill in and configure its dialog, so it belongs after a
 * successful isUpdate. Its confirm button starts an UpdateThread through downFile.
 * UpdateVersionTask calls isUpdate in the background and the dialog method afterwards.
 */
package com.dallavan.hcn.pub.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.TPreferences;
import com.app.tanklib.dialog.AlertDialogWithButton;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AppInfoUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.update.BaseUpdateVo;
import com.dallavan.hcn.pub.model.update.UpdateVo;
import com.dallavan.hcn.pub.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersion {
    public Context context;
    /**
     * Passed to UpdateThread; a null value makes that thread show a toast instead of downloading.
     */
    String downloadDir;

    /**
     * Filled by getServerVerCode and read by the dialog. Its fields keep their default values
     * until a fetch succeeds.
     */
    BaseUpdateVo baseUpdateVo;

    Dialog dialog;
    View viewDialog;
    AlertDialogWithButton dialogWithButton;

    /**
     * 更新软件版本
     *
     * @param context
     * @param downloadDir 保存路径
     */
    public UpdateVersion(Context context, String downloadDir) {
        this.context = context;
        this.downloadDir = downloadDir;
        baseUpdateVo = new BaseUpdateVo();
    }

    public boolean isUpdate() {
        boolean isUpdate = false;
        // Short-circuit: a failed fetch skips the comparison. Versions compare part by part, so
        // "1.10" counts as newer than "1.9" and "1.2.3" as newer than "1.2".
        if (getServerVerCode() && isNewer(baseUpdateVo.versionName, AppInfoUtil.getVersionName(context))) {
            // The flag is written on every check, so a failed fetch also sets it to "0".
            TPreferences.getInstance().setStringData("newUp", "1");
            isUpdate = true;
        } else {
            TPreferences.getInstance().setStringData("newUp", "0");
        }
        return isUpdate;
    }

    /** True when the dotted version server is higher than installed, each part compared as a whole number. */
    private static boolean isNewer(String server, String installed) {
        String[] serverParts = server.split("\\."), installedParts = installed.split("\\.");
        // Missing parts count as 0, so "2.0" against "2" returns false. "2.1.0" against "2.0.9"
        // ties at 2 in the first part, then 1 > 0 gives true. Each part has to be an integer,
        // because parseInt throws on a part such as "1b".
        for (int k = 0; k < Math.max(serverParts.length, installedParts.length); k++) {
            int serverPart = k < serverParts.length ? Integer.parseInt(serverParts[k]) : 0, installedPart = k < installedParts.length ? Integer.parseInt(installedParts[k]) : 0;
            if (serverPart != installedPart) {
                return serverPart > installedPart;
            }
        }
        return false;
    }

    public boolean getServerVerCode() {
        boolean result = true;
        List<Object> params = new ArrayList<Object>();
        // Sent as the only parameter of the getLatestVersion call.
        String productName = "hcn.lishui.patient_android";
        params.add(productName);
        ResultModel model = HttpApi.parserData(UpdateVo.class, "*.jsonRequest",
                "hcn.version", "getLatestVersion", params);
        // The reply counts as success only when statue is 1 and data is present; anything else
        // leaves baseUpdateVo unchanged and returns false.
        if (model.statue == 1 && model.data != null) {
            UpdateVo updateVo = (UpdateVo) model.data;
            String url = AppApplication.serverUrl + updateVo.url;
            LogUtil.i("url:" + url);
            // downUrl keeps the relative path from the reply, not the full url built above.
            baseUpdateVo.downUrl = updateVo.url;
            baseUpdateVo.versionName = updateVo.version;
            baseUpdateVo.description = updateVo.content;
            baseUpdateVo.updateType = updateVo.updateType;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Reuses the dialog_update layout with the no-update section shown and the update section
     * hidden; the OK button only closes the dialog.
     */
    public void notNewVersionShow() {
        dialog = new Dialog(context, R.style.dialog_fullscreen);
        dialog.show();

        viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppApplication.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewDialog, lp);

        viewDialog.findViewById(R.id.ll_nonew).setVisibility(View.VISIBLE);
        ((TextView) viewDialog.findViewById(R.id.tv_tip)).setText("当前已是最新版本");

        viewDialog.findViewById(R.id.ll_hasnew).setVisibility(View.GONE);

        viewDialog.findViewById(R.id.btn_sure).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
    }

    public void doNewVersionUpdate() {
        dialog = new Dialog(context, R.style.dialog_fullscreen);
        viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppApplication.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewDialog, lp);
        // An updateType of "1" makes the update mandatory: the back key cannot cancel the dialog
        // and the cancel button is hidden. updateType must be non-null here, because equals is
        // called on it.
        if (baseUpdateVo.updateType.equals("1")) {
            dialog.setCancelable(false);
            viewDialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        } else {
            viewDialog.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        }
        TextView tv_content = (TextView) viewDialog.findViewById(R.id.tv_content);
        TextView tv_version = (TextView) viewDialog.findViewById(R.id.tv_version);
        if (baseUpdateVo != null) {
            // 更新的内容
            if (baseUpdateVo.description == null || baseUpdateVo.description.equals("")) {
                tv_content.setText("是否马上下载？");
            } else {
                tv_content.setText("更新内容：" + baseUpdateVo.description);
            }

            // 版本号
            if (baseUpdateVo.versionName == null || baseUpdateVo.versionName.equals("")) {
            } else {
                tv_version.setText("版本号：" + baseUpdateVo.versionName);
            }
        } else {
            tv_content.setText("是否马上下载？");
        }

        viewDialog.findViewById(R.id.ll_hasnew).setVisibility(View.VISIBLE);
        viewDialog.findViewById(R.id.ll_nonew).setVisibility(View.GONE);

        viewDialog.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        viewDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downFile starts the thread and returns at once, so the dialog closes while the
                // download runs.
                downFile();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 后台下载app，进度显示在通知栏
    public void downFile() {
        // Each call starts a separate UpdateThread.
        UpdateThread updateTh = new UpdateThread(this.context, downloadDir, baseUpdateVo);
        updateTh.start();

    }
}
