/*
 * Static entry point for a host app: it loads an open id and key from string resources, caches the
 * caller's UpdateBean and its dataId in CacheManager, then starts a measurement screen or
 * StepService with that bean attached. registerApi and validateParams gate both
 * openGasstationIndex and initStep, so every call re-reads the resources, does nothing when they
 * are empty and throws when the bean is null. Static fields also hold a detect listener, two
 * opt-in flags and the credentials, which other screens read through getters.
 */
package com.selverio.healthy;

import android.content.Context;
import android.content.Intent;

import com.aijk.jkjc.R;
import com.base.step.service.StepService;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.LogCat;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.utils.JKJCLogUtil;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.index.detect.BloodPressureActivity;
import com.selverio.healthy.view.index.detect.DetectingGridActivity;
import com.selverio.healthy.view.index.detect.RecentRecordActivity;
import com.selverio.healthy.view.index.detect.XDTListActivity;
import com.selverio.healthy.view.run.RunDayActivity;
import com.selverio.healthy.view.run.RunDayDoctorActivity;

import java.util.ArrayList;

/**
 * 开放Api<br>
 * 使用步骤：<br>
 * 1. <code>setDebug()</code>方法开启调试<br>
 * 2. <code>registerApi()</code>方法注册Api<br>
 * 3. <code>openGasstationIndex()</code>方法调用加油站首页<br>
 */
public class AijkApi2 {
    @SuppressWarnings("unused")
    private static final String TAG = "AijkApi2";

    /**
     * Codes for AijkApiException2; PARAMS_ERROR_CODE is the one thrown here and in UpdateBean for
     * a missing required value.
     */
    public static final String OTHER_ERROR_CODE="9001";
    public static final String PARAMS_ERROR_CODE="500";
    public static final String INVALID_APP_ERROR_CODE="-1";

    public final static int EXTRA_CLICK_NEWS_ITEM = 0;
    public final static int EXTRA_CLICK_DETECT = 1;
    public final static int EXTRA_CLICK_NEWS_HEAD = 2;
    public final static int EXTRA_CLICK_STEP = 3;
    /**
     * EXTRA_NEWS_BLOOD_SUGAR and EXTRA_NEWS_BUSHU also serve as toWhere values in
     * openGasstationIndex, and the sugar and pressure constants as type values in setExtraNews.
     */
    public final static int EXTRA_NEWS_BLOOD_SUGAR = 3;//血糖
    public final static int EXTRA_NEWS_BLOOD_PRESSURE = 4;//血压
    public final static int EXTRA_NEWS_BUSHU=6;

    private static String openId;
    private static String openKey;
    /**
     * Both start false; only the setExtraSupport methods below change them, and only to true.
     */
    private static boolean needLinkStep;
    private static boolean needLinkStore;
    private static OnDetectOepnExtraListener mOnDetectOpenExtraListener;

    /**
     * Overwrites the static credentials on every call and returns false after logging, rather than
     * throwing, when either resource is empty.
     */
    public static boolean registerApi(Context context) throws AijkApiException2 {
        openId = context.getResources().getString(R.string.jkjc_open_id);
        openKey = context.getResources().getString(R.string.jkjc_open_key);
        if (StringUtils.isEmpty(openId) || StringUtil.isEmpty(openKey)) {
            JKJCLogUtil.log(TAG, "openId或openKey未配置");
            return false;
        }
        return true;
    }

    public static void setDebug(boolean debug) {
        LogCat.setDebug(debug);
        ALDBaseHttpClient.setDebug(debug);
    }

    /**
     * 打开指定页面
     * 步数 toWhere==6
     * 血糖 toWhere==3
     * 测量首页 toWhere==-1
     * 最近测量记录 toWhere==-2
     * 其余为血压
     */
    public static void openGasstationIndex(Context context, UpdateBean updateBean, int toWhere, boolean[] enable) throws AijkApiException2 {
        if ((registerApi(context)) && validateParams(updateBean)) {
            // A null or empty dataId is cached as the empty string, replacing any id left by an
            // earlier call.
            if (!StringUtil.isEmpty(updateBean.dataId)) {
                com.selverio.android.common.utils.CacheManager.getInstance().setDataId(updateBean.dataId);// 设置dataId用来识别
            }else{
                com.selverio.android.common.utils.CacheManager.getInstance().setDataId("");
            }
            com.selverio.android.common.utils.CacheManager.getInstance().setUpdateBean(updateBean);  //缓存用户信息
            Intent it = new Intent();
            // toWhere 6 opens the step screen, doctor or patient variant per the jkjc_is_doctor
            // resource; 3 opens the blood-sugar list; -1 the measuring grid and -2 recent records,
            // both with enable as key4; any other value, e.g. 4, opens BloodPressureActivity with
            // toWhere itself as key4, so key4 holds a boolean[] in two branches and an int in one.
            if(toWhere==EXTRA_NEWS_BUSHU){
                it.putExtra("key5", true);
                if (context.getResources().getBoolean(R.bool.jkjc_is_doctor)) {
                    it.setClass(context, RunDayDoctorActivity.class);
                } else {
                    it.setClass(context, RunDayActivity.class);
                }
            }else if (toWhere == EXTRA_NEWS_BLOOD_SUGAR) {//血糖
                it.putExtra("key5", true);
                it.setClass(context, XDTListActivity.class);
            } else if (toWhere == -1) {//测量首页
                it.putExtra("key4",enable);
                it.setClass(context, DetectingGridActivity.class);
            } else if (toWhere == -2) {//最近测量记录
                it.putExtra("key4",enable);
                it.setClass(context, RecentRecordActivity.class);
            } else {//血压Intent
                it.putExtra("key5", true);
                it.putExtra("key4", toWhere);
                it.setClass(context, BloodPressureActivity.class);
            }
            it.putExtra("key1", updateBean);
            it.putExtra("openId", openId);
            it.putExtra("openKey", openKey);
            context.startActivity(it);
        }
    }

    public static String getOpenId() {
        return openId;
    }

    public static String getOpenKey() {
        return openKey;
    }

    /**
     * Returns true or throws, never false, so the && in callers only short-circuits on
     * registerApi.
     */
    private static boolean validateParams(UpdateBean updateBean) throws AijkApiException2 {
        if (updateBean == null) {
            throw new AijkApiException2(PARAMS_ERROR_CODE, "用户信息不能为空");
        }
        return true;
    }



    public static OnDetectOepnExtraListener getOnDetectOpenExtraListener() {
        return mOnDetectOpenExtraListener;
    }

    public static void setOnDetectOpenExtraListener(OnDetectOepnExtraListener onDetectOpenExtraListener) {
        AijkApi2.mOnDetectOpenExtraListener = onDetectOpenExtraListener;
    }

    /**
     * Inserts headNews at index 0 of the caller's own list, then caches it for type 3 or 4; e.g.
     * two items with type 4 cache three, headNews first. Other types still mutate the list but
     * cache nothing, and a null argument changes nothing.
     */
    public static void setExtraNews(ExtraItemBean headNews, ArrayList<ExtraItemBean> list, int type) {
        if (headNews == null || list == null) {
            return;
        }
        list.add(0, headNews);
        switch (type) {
            case EXTRA_NEWS_BLOOD_SUGAR:
                com.selverio.android.common.utils.CacheManager.getInstance().setSugarNews(list);
                break;
            case EXTRA_NEWS_BLOOD_PRESSURE:
                com.selverio.android.common.utils.CacheManager.getInstance().setBloodNews(list);
                break;
            default:
                break;
        }
    }


    public static boolean isNeedLinkStep() {
        return needLinkStep;
    }


    public static void setExtraSupportLinkSetp() {
        AijkApi2.needLinkStep = true;
    }

    public static boolean isNeedLinkStore() {
        return needLinkStore;
    }


    public static void setExtraSupportLinkStore() {
        AijkApi2.needLinkStore = true;
    }


    /**
     * Takes the bean cached by an earlier openGasstationIndex or initStep call; if the cache
     * yields null, validateParams throws.
     */
    public static void initStep(Context context) throws AijkApiException2{
        UpdateBean updateBean = com.selverio.android.common.utils.CacheManager.getInstance().getUpdateBean();
        initStep(context,updateBean);
    }

    /**
     * Same gate and caching as openGasstationIndex, then turns the step feature on in
     * StandardValueUtils and starts StepService with the bean as key1.
     */
    public static void initStep(Context context, UpdateBean updateBean) throws AijkApiException2 {
        if (AijkApi2.registerApi(context) && validateParams(updateBean)) {
            if (!StringUtil.isEmpty(updateBean.dataId)) {
                com.selverio.android.common.utils.CacheManager.getInstance().setDataId(updateBean.dataId);// 设置dataId用来识别
            }else {
                com.selverio.android.common.utils.CacheManager.getInstance().setDataId("");
            }
            com.selverio.android.common.utils.CacheManager.getInstance().setUpdateBean(updateBean);  //缓存用户信息
            if (context != null) {
                StandardValueUtils.setBUSHUEnabled(context, true);
                Intent it = new Intent(context, StepService.class);
                it.putExtra("key1", updateBean);
                context.startService(it);
            }

        }
    }

    /**
     * Sends StepService a start intent flagged with BUSHU_STOP_ORDER instead of calling
     * stopService, leaving the stop to the service's own handling.
     */
    public static void stopStep(Context mContext) {
        Intent mIntent = new Intent(mContext,StepService.class);
        mIntent.putExtra(StepService.BUSHU_STOP_ORDER,true);
        mContext.startService(mIntent);
    }



}
