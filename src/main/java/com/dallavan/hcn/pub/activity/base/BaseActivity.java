/*
 * Adds helpers that subclasses share: a snapshot of the user and the context taken in onCreate, a
 * loading dialog built on first use and then reused, and fallbacks when no empty/error layout is
 * set. It also provides checks for sign-in and complete info. isCompleteInfo uses showDialog to
 * ask the user and opens the info screen by class name. Callers such as the doctor list call
 * isLogin first, so the second check runs only for a signed-in user.
 */
package com.dallavan.hcn.pub.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.tanklib.bitmap.IndexUrlCache;
import com.app.tanklib.dialog.ProgressDialog;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.EmptyLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.share.ShareDialog;

/**
 * 应用页面的基类：标题栏、加载框、提示框、空/错误视图
 */
public abstract class BaseActivity extends com.app.tanklib.activity.BaseActivity {

    public Context mContext;
    /** 登录的用户 */
    public UserInfoVo loginUserVo;
    public Dialog dialog;
    /**
     * Null unless a subclass sets it; the show* view methods then do nothing, except
     * showErrorView, which toasts instead.
     */
    public EmptyLayout mEmptyLayout;
    public IndexUrlCache urlMap;
    /** 为 true 时，主页自己打开完善信息 */
    public boolean mAutoOpenUserInfo;
    public LocationClient mLocClient;
    public BDLocation mBdLocation;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A copy of the reference taken at creation, so a later sign-in or sign-out is not
        // reflected here, whereas isLogin reads AppApplication.userInfoVo on each call.
        loginUserVo = AppApplication.userInfoVo;
    }

    public void findView() {
    }

    /** 定位客户端；由页面注册监听后 start() */
    public void initLocation() {
        // Creates the client once, with the application context; later calls keep the same
        // instance.
        if (mLocClient == null) {
            mLocClient = new LocationClient(getApplicationContext());
        }
    }

    public void back() {
        finish();
    }

    public int getDialogWidth() {
        // Four fifths of the screen width; for example, 1080 pixels gives 864.
        return AppApplication.getWidthPixels() * 4 / 5;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this).build(false, getDialogWidth()).message("加载中...");
        }
        // Skips showing while the activity is finishing, and avoids showing a second time a dialog
        // already on screen.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoading();
        }
    }

    public void showEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showEmpty();
        }
    }

    public void showErrorView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError();
        } else {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 两个按钮的提示框，存入 dialog；按钮文字为空时第一个按钮显示"确定"，第二个不显示；监听为空时只关闭
     */
    public void showDialog(String title, String message, String button1, String button2,
                           final View.OnClickListener listener1, final View.OnClickListener listener2) {
        // Not cancelable, so the dialog closes only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(false);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(StringUtil.isEmpty(button1) ? "确定" : button1, click(listener1));
        if (!StringUtil.isEmpty(button2)) {
            builder.setNegativeButton(button2, click(listener2));
        }
        dialog = builder.create();
        dialog.show();
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // The View handed to the listener is the dialog's own button, found by the
                    // which value of the clicked button.
                    listener.onClick(((AlertDialog) d).getButton(which));
                }
            }
        };
    }

    /** 分享面板：分享应用与平台地址 */
    public void showSharePlatform() {
        new ShareDialog(this).initShareDate(getString(R.string.app_name), getString(R.string.share_content),
                AppApplication.serverUrl, null);
    }

    public void hidekybroad() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 已登录返回 true，否则提示登录 */
    public boolean isLogin(View v) {
        if (AppApplication.userInfoVo != null) {
            return true;
        }
        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** 信息完善返回 true，否则提醒完善信息 */
    public boolean isCompleteInfo() {
        if (AppApplication.hasCompleteInfo()) {
            return true;
        }
        // The first button (取消) has no listener and only closes the dialog. The second opens the
        // info screen by its class name string, so renaming that class breaks this without a
        // compile error.
        showDialog("提示", "请先完善证件信息", "取消", "完善信息", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(baseContext, "com.dallavan.hcn.pub.activity.my.info.MyInfoActivity"));
            }
        });
        return false;
    }
}
