/*
 * Runs a payment through one of three channels and then asks the server for the trade's outcome. A
 * subclass first calls getPayType to fetch an organisation's payment methods, which are handed
 * back through showPayType. It then calls pay with a channel code and a trade object. Each channel
 * reports back differently: Alipay through a worker thread and mHandler, UnionPay through
 * onActivityResult, and WeChat through a broadcast with action "03". Every success path calls
 * queryResultFromServer, which reads pmTradeVo.tradeNo, so pay must run before any success
 * callback arrives.
 */
package com.dallavan.hcn.pub.activity.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.activity.app.payment.PMPayFailActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.appoint.AppointPayNotifyVo;
import com.dallavan.hcn.pub.model.app.payment.PMGetPayTypeVo;
import com.dallavan.hcn.pub.model.app.payment.PMTradeVo;
import com.dallavan.hcn.pub.pay.PayResult;
import com.dallavan.hcn.pub.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：支付基类</br>
 */
public abstract class BasePayActivity extends BaseActivity {
    /**
     * 支付宝支付业务
     */
    public static final int SDK_ALIPAY = 1;
    /**
     * 银联支付业务
     */
    public static final int SDK_UPPAY = 2;
    /**
     * 微信支付
     */
    public static final int SDK_WEIXINPAY = 3;
    /**
     * 检查安全控件是否安装返回值：验证通过
     */
    public static final int PLUGIN_VALID = 0;
    /**
     * 安全控件还未安装,请安装
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    /**
     * 安全控件版本需要升级
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    /**
     * 银联支付环境参数
     */
    private String mMode = "0";
    public GetPayTypeTask getPayTypeTask;
    public PayResultTask payResultTask;
    public PayResultAppointTask payResultAppointTask;
    /**
     * Chooses the result query: "0" uses the appointment query and ends in dealSecResult; any
     * other value, including the default empty string, uses the general query and ends in
     * dealResult.
     */
    public String payStyle = "";
    /**
     * Set by pay and read later by queryResultFromServer for its trade number.
     */
    public PMTradeVo pmTradeVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("03");
        // The action "03" matches the WeChat pay code, and the receiver handles only that action.
        // It stays registered until onDestroy.
        registerReceiver(receiver, filter);
    }


    @Override
    public void findView() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        // Clears the WeChat app id that pay stored, once this screen goes away.
        AppApplication.currentWeixinAppId = "";
    }


    /**
     * 获取支付方式
     *
     * @param orgId 机构ID
     */
    public void getPayType(String orgId) {
        // A new task is built on each call, because an AsyncTask instance can be executed only
        // once.
        getPayTypeTask = new GetPayTypeTask();
        getPayTypeTask.execute(orgId);
    }


    /**
     * 获取支付方式请求异步任务
     */
    class GetPayTypeTask extends AsyncTask<String, Void, ResultModel<List<PMGetPayTypeVo>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }


        @Override
        protected ResultModel<List<PMGetPayTypeVo>> doInBackground(String... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(params[0]); // orgId
            return HttpApi.parserArray(PMGetPayTypeVo.class, "*.jsonRequest", "hcn.payTrade", "getOrgPayInfo", list);
        }


        @Override
        protected void onPostExecute(ResultModel<List<PMGetPayTypeVo>> result) {
            closeLoadingDialog();
            // The payment methods are shown only when the status is 1 and the list is non-null;
            // otherwise a failure toast is shown and showPayType is not called.
            if (result.statue == 1 && null != result.list) {
                showPayType(result.list);
            } else {
                Toast.makeText(baseContext, "获取支付方式失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 查询支付结果
     */
    public void queryResultFromServer() {
        // The trade number comes from the trade object stored by pay, so calling this before pay
        // fails on a null pmTradeVo.
        AsyncTaskUtil.cancelTask(payResultTask);
        if (payStyle.equals("0")) {
            payResultAppointTask = new PayResultAppointTask();
            payResultAppointTask.execute(pmTradeVo.tradeNo);
        } else {
            payResultTask = new PayResultTask();
            payResultTask.execute(pmTradeVo.tradeNo);
        }
    }


    /**
     * 查询支付结果请求异步任务
     */
    class PayResultTask extends AsyncTask<String, Void, ResultModel<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }


        @Override
        protected ResultModel<String> doInBackground(String... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(params[0]);
            return HttpApi.parserData(String.class, "*.jsonRequest", "hcn.payTrade", "notifyPayResult", list);
        }


        @Override
        protected void onPostExecute(ResultModel<String> result) {
            closeLoadingDialog();
            // A failed or empty response is not treated as a failure. It falls through to the else
            // branch, which reports success pending and passes "2" to dealResult.
            if (result.statue == 1 && result.data != null) {
                String strResult = result.data;
                LogUtil.i("result:" + strResult);
                // Maps the server code to a toast, for example "1" to success, "2" to pending and
                // "0" to failure. Any other value shows no toast but is still passed unchanged to
                // dealResult.
                if (strResult.equals("1")) {
                    Toast.makeText(baseContext, "交易成功", Toast.LENGTH_SHORT).show();
                } else if (strResult.equals("2")) {
                    Toast.makeText(baseContext, "交易成功，等待处理中", Toast.LENGTH_SHORT).show();
                } else if (strResult.equals("0")) {
                    Toast.makeText(baseContext, "交易失败", Toast.LENGTH_SHORT).show();
                }
                dealResult(strResult);
            } else {
                LogUtil.i("result:" + result.message);
                Toast.makeText(baseContext, "交易成功，等待处理中", Toast.LENGTH_SHORT).show();
                dealResult("2");
            }
        }
    }

    /**
     * 查询预约支付结果请求异步任务
     */
    class PayResultAppointTask extends AsyncTask<String, Void, ResultModel<AppointPayNotifyVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }


        @Override
        protected ResultModel<AppointPayNotifyVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(params[0]);
            return HttpApi.parserData(AppointPayNotifyVo.class, "*.jsonRequest", "hcn.payTrade", "notifyRegPayResult", list);
        }


        @Override
        protected void onPostExecute(ResultModel<AppointPayNotifyVo> result) {
            closeLoadingDialog();
            // dealSecResult is called only when the status is 1 and data is present; otherwise
            // only the loading dialog closes and the subclass gets no callback.
            if (result.statue == 1 && result.data != null) {
                AppointPayNotifyVo appointPayNotifyVo = result.data;
                dealSecResult(appointPayNotifyVo);
            }
        }
    }

    /**
     * 支付处理结果
     */
    public abstract void dealSecResult(AppointPayNotifyVo result);

    /**
     * 支付处理结果
     */
    public abstract void dealResult(String result);


    /**
     * 显示支付方式
     */
    public abstract void showPayType(List<PMGetPayTypeVo> list);


    /**
     * 开始支付
     *
     * @param payType   支付方式，02：支付宝支付，04:银联支付，03:微信支付
     * @param pmTradeVo 交易参数，调用后台接口获取
     */
    public void pay(String payType, PMTradeVo pmTradeVo) {
        // Stored before the channel starts so the later success callbacks can find the trade
        // number.
        this.pmTradeVo = pmTradeVo;
        final String payInfo = pmTradeVo.tradeInfo;
        LogUtil.i("payInfo:" + payInfo);
        if (payType.equals("02")) {// 支付宝支付
            // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread. The
            // raw result string is sent to mHandler, which was created on the main thread and so
            // handles it there.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BasePayActivity.this);
                    String result = alipay.pay(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_ALIPAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } else if (payType.equals("04")) {// 银联支付
            // A return of PLUGIN_NEED_UPGRADE (2) or PLUGIN_NOT_INSTALLED (-1) brings up the
            // install prompt. On other returns the payment result arrives later in
            // onActivityResult.
            int ret = UPPayAssistEx.startPay(this, null, null, payInfo, mMode);
            if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                // The negative button, labelled confirm, starts the plugin install; the positive
                // button, labelled cancel, only closes the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UPPayAssistEx.installUPPayPlugin(BasePayActivity.this);
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            LogUtil.i("ret:" + ret);

        } else if (payType.equals("03")) {// 微信支付
            IWXAPI wxApi = WXAPIFactory.createWXAPI(baseContext, null);
            try {
                // payInfo must be a JSON object holding all seven keys. A missing key makes
                // getString throw, which is caught below and shows a failure toast, so no request
                // is sent.
                JSONObject ob = new JSONObject(payInfo);
                PayReq req = new PayReq();
                req.appId = ob.getString("appid");
                req.partnerId = ob.getString("partnerid");
                req.packageValue = ob.getString("package");
                req.timeStamp = ob.getString("timestamp");
                req.sign = ob.getString("sign");
                req.nonceStr = ob.getString("noncestr");
                req.prepayId = ob.getString("prepayid");
                // The app id is saved globally before the request is sent, and onDestroy clears it
                // again.
                AppApplication.currentWeixinAppId = req.appId;
                wxApi.registerApp(req.appId);
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(baseContext, "没有安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    wxApi.sendReq(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(baseContext, "支付失败", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * 银联支付回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned result whose extras carry
        // pay_result is handled as a UnionPay outcome.
        if (data == null) {
            return;
        }
        String payResultStatus = data.getExtras().getString("pay_result");
        // The value is compared without regard to case. "success" goes on to the server query,
        // "fail" and "cancel" open the failure screen, and any other value is ignored.
        if (payResultStatus.equalsIgnoreCase("success")) {
            LogUtil.i("银联支付成功");
            queryResultFromServer();
            // 结果result_data为成功时，去商户后台查询一下再展示成功
        } else if (payResultStatus.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(baseContext, PMPayFailActivity.class);
            startActivity(intent);
        } else if (payResultStatus.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(baseContext, PMPayFailActivity.class);
            startActivity(intent);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    // For example, "9000" leads to the server query and "8000" only shows a
                    // pending toast with no query. "6001" is silently ignored, and any other code,
                    // such as "4000", shows a failure toast and opens PMPayFailActivity.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.i("支付宝支付成功");
                        queryResultFromServer();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(baseContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.equals(resultStatus, "6001")) {// 6001是交易取消
                            Toast.makeText(baseContext, "支付失败", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(baseContext, PMPayFailActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                }
            }
        }
    };
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("03")) {
                // A missing errCode reads as -1 and so counts as a failure. 0 starts the server
                // query, -1 and -2 open the failure screen, and other codes do nothing.
                int errCode = intent.getIntExtra("errCode", -1);
                if (errCode == 0) {
                    LogUtil.i("微信支付成功");
                    queryResultFromServer();
                } else if (errCode == -1) {
                    Toast.makeText(BasePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    Intent failintent = new Intent(baseContext, PMPayFailActivity.class);
                    startActivity(failintent);
                } else if (errCode == -2) {
                    Toast.makeText(BasePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    Intent failintent = new Intent(baseContext, PMPayFailActivity.class);
                    startActivity(failintent);
                }

            }
        }
    };
}
