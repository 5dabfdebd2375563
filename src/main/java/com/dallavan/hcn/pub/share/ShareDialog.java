/*
 * A sheet anchored to the bottom of the screen for sharing a link. The constructor inflates the
 * layout, creates the WeChat API handle, sets the window to the screen width and sets this dialog
 * as the click listener on every button. initShareDate shows the sheet and stores the title, text,
 * link and image that onClick later passes to ShareService, so it has to be called before a button
 * is tapped. Every tap closes the sheet, including a tap on the layout outside the buttons.
 */
package com.dallavan.hcn.pub.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@SuppressLint("InflateParams")
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Created once for each dialog and passed to both WeChat share targets.
     */
    private IWXAPI api;
    private View mShareLayout;
    private Activity activity;
    private String title, content, url, imageUrl;

    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogStyleBottom);
        this.activity = activity;
        mShareLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_share2, null);
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        initPop();
        initListener();
    }

    private void initPop() {
        setContentView(mShareLayout);
        getWindow().setWindowAnimations(R.style.dialogAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window spans the full screen width, so with bottom gravity the sheet covers the
        // whole bottom edge.
        lp.width = AppApplication.getWidthPixels();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void initListener() {
        mShareLayout.findViewById(R.id.share_qqzone).setOnClickListener(this);
        mShareLayout.findViewById(R.id.share_qq).setOnClickListener(this);
        mShareLayout.findViewById(R.id.share_wechat).setOnClickListener(this);
        mShareLayout.findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        // A tap on the sheet's own background matches no button id, falls to the default case and
        // only dismisses the sheet.
        mShareLayout.setOnClickListener(this);
    }

    /**
     * Shows the sheet if it is hidden, then stores the content. The fields are read only when a
     * button is pressed, so assigning them after show() is enough. If show() fails, the error is
     * ignored and the values are still stored.
     */
    public void initShareDate(String title, String content, String url, String imageUrl) {
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
            }
        }
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // WeChat targets go through startShareWX with the shared api, and QQ targets go through
        // startShare. Both receive the same values in the order content, url, title, imageUrl.
        switch (v.getId()) {
            case R.id.share_wechat:
                ShareService.startShareWX(api, activity, ShareService.Type.WEIXIN, content, url, title, imageUrl);
                break;
            case R.id.share_qq:
                ShareService.startShare(activity, ShareService.Type.QQ, content, url, title, imageUrl);
                break;
            case R.id.share_qqzone:
                ShareService.startShare(activity, ShareService.Type.QQZone, content, url, title, imageUrl);
                break;
            case R.id.share_wechat_circle:
                ShareService.startShareWX(api, activity, ShareService.Type.WXMOMENT, content, url, title, imageUrl);
                break;
            default:
                break;
        }
        // Runs for every click, so the sheet closes whether or not a share was started.
        dismiss();
    }
}
