package com.selverio.healthy.view.index.detect;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.AijkApiException2;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.UpdateBean;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerRule;
import localserver.Store;

/** The signed-in patient of the monitor tests and the monitor platform's records of the local server. */
public final class Patient {
    public static final String CARD = "330102198506150011";

    private Patient() {
    }

    /**
     * The bean that HealthIndicatorsActivity builds, cached with the item types and the app's keys,
     * as AijkApi2 and the grid leave them.
     */
    public static UpdateBean cache() {
        try {
            AijkApi2.registerApi(RuntimeEnvironment.getApplication());
        } catch (AijkApiException2 e) {
            throw new AssertionError(e);
        }
        UpdateBean bean = new UpdateBean();
        bean.cardNo = CARD;
        bean.cardType = "01";
        bean.dataId = "";
        bean.name = bean.inputer = "张晓明";
        bean.mobile = "13800000001";
        CacheManager.getInstance().setUpdateBean(bean);
        CacheManager.getInstance().setItemType(JSON.parseArray(JSON.toJSONString(Store.table("jkjc_item_types")), ItemTypeBean.class));
        return bean;
    }

    /** The stored records of the category, newest last as uploaded. */
    public static List<JSONObject> records(String classifySn) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : Store.table("jkjc_records")) {
            if (classifySn.equals(record.getString("classify_sn"))) found.add(record);
        }
        return found;
    }

    /** Stores a manual record of one item for the patient. */
    public static void add(String classifySn, String date, String itemSn, String title, String value) {
        JSONObject record = JSON.parseObject("{\"card_no\":\"" + CARD + "\",\"card_type\":\"01\",\"data_id\":\"\",\"device_sn\":\"00\"}");
        record.put("device_id", Store.nextId("jkjc_records", "device_id"));
        record.put("classify_sn", classifySn);
        record.put("measure_date", date);
        record.put("items", JSON.parseArray("[{\"itemSn\":\"" + itemSn + "\",\"itemTitle\":\"" + title + "\",\"measureValue\":\"" + value + "\"}]"));
        Store.table("jkjc_records").add(record);
    }

    public static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }
}
