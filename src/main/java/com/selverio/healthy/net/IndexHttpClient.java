package com.selverio.healthy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.AijkApiException2;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.RecentItemBean;
import com.selverio.healthy.bean.UpdateBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The client of the health-monitor platform, whose address is the setting (system property)
 * "jkjc.server". Each method posts its arguments, with the app's openId and openKey, to the
 * server method of its name.
 */
public class IndexHttpClient extends ALDBaseHttpClient {
    private static final Type ITEM_TYPES = new TypeReference<ArrayList<ItemTypeBean>>() {
    }.getType();
    private static final Type RECORDS = new TypeReference<ArrayList<ListItemBean>>() {
    }.getType();

    public IndexHttpClient(Context context, DataLoadStateListener listener) {
        super(context, listener);
    }

    private void request(String method, int defaultTag, JSONObject params, Type resultType) {
        params.put("openId", AijkApi2.getOpenId());
        params.put("openKey", AijkApi2.getOpenKey());
        post(System.getProperty("jkjc.server", ""), path(method, defaultTag), params, resultType);
    }

    private static JSONObject records(String classifySn, String cardNo, String cardType, String startTime,
                                      String endTime, int page, int pageSize, String dataId) {
        JSONObject params = new JSONObject();
        params.put("classifySn", classifySn);
        params.put("cardNo", cardNo);
        params.put("cardType", cardType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("dataId", dataId);
        return params;
    }

    /**
     * The item-type catalogue (ArrayList of ItemTypeBean).
     */
    public void getItemType() {
        request("getItemType", 1544, new JSONObject(), ITEM_TYPES);
    }

    /**
     * A page of the patient's records of one category, newest first (ArrayList of ListItemBean);
     * the values of each dataMap are plain numbers, or with the service "restMdcDataService" JSON
     * texts {"title","value","lower","upper"}.
     */
    public void getDate(String classifySn, String cardNo, String cardType, String startTime, String endTime,
                        int page, int pageSize, String dataId, String serviceName) {
        JSONObject params = records(classifySn, cardNo, cardType, startTime, endTime, page, pageSize, dataId);
        params.put("serviceName", serviceName);
        request("getDate", 1543, params, RECORDS);
    }

    public void getDate(String classifySn, String cardNo, String cardType, String startTime, String endTime,
                        int page, int pageSize, String dataId) {
        getDate(classifySn, cardNo, cardType, startTime, endTime, page, pageSize, dataId, null);
    }

    /**
     * One record a day: each item's last value of that day, keyed by item code.
     */
    public void getDailyDate(String classifySn, String cardNo, String cardType, String startTime, String endTime,
                             int page, int pageSize, String dataId) {
        request("getDailyDate", 1547, records(classifySn, cardNo, cardType, startTime, endTime, page, pageSize, dataId), RECORDS);
    }

    /**
     * Deletes the record (a device upload) of this id.
     */
    public void deleteData(String id) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        request("deleteData", 1545, params, null);
    }

    /**
     * Uploads the bean's devices as records; a bean that cannot be sent is reported as failed with
     * its code and message.
     */
    public void updateData(UpdateBean bean) {
        final HttpRequestPath path = path("updateData", 1542);
        try {
            request(path.getPath(), path.getRequestTag(), JSONObject.parseObject(bean.toJson().toString()), null);
        } catch (final AijkApiException2 e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    done(path, new ALDResult(e.getCode(), e.getMessage(), null, false));
                }
            });
        }
    }

    /**
     * The patient's records of one day ("yyyy-MM-dd"), one list per category (RecentItemBean).
     */
    public void HttpGetRecentMeasureData(String cardNo, String cardType, String dataId, String date) {
        JSONObject params = new JSONObject();
        params.put("cardNo", cardNo);
        params.put("cardType", cardType);
        params.put("dataId", dataId);
        params.put("date", date);
        request("getRecentMeasureData", 1590, params, RecentItemBean.class);
    }
}
