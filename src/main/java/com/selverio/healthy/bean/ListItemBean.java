/*
 * Holds one measurement record as flat fields plus dataMap, whose values are JSON strings carrying
 * title, value, lower and upper. convert walks dataMap, drops entries whose value is "0", copies
 * value and limits into the MonitorDataBean fields that fit the requested type, and stamps source,
 * title, id, date and operator from the record.
 */
package com.selverio.healthy.bean;

import com.selverio.healthy.utils.StandardValueUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据列表
 */
public class ListItemBean implements Serializable{
    public String device_title;
    public String item_id;
    public String card_type;
    public String card_no;
    public String measure_date;
    public String mobile;
    public String name;
    public String device_id;
    public String device_sn;
    public String device_model;
    public String merchant_id;
    public String classify_sn;
    public String measure_sn;
    public String title; // 指标项名称
    public String value; // 指标值
    public String oo_value; // 定性值
    public String id; // 数据唯一id


    public Map<String, String> dataMap = new HashMap<>();
    public String inputer; // 录入人




    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * type 0 maps the systolic and diastolic titles to systolic/lower/upper and
     * diastolic/lower2/upper2; 1 oxygen saturation sets value and lower only; 2 temperature and 4
     * weight set value and both limits; 5 splits blood sugar by meal; other types fill none of
     * these but still stamp the shared fields. Every kept entry overwrites title, so the result
     * carries the title of whichever kept entry HashMap iteration reached last.
     */
    public MonitorDataBean convert(int type) {
        MonitorDataBean monitorDataBean = new MonitorDataBean();
        for (String key : dataMap.keySet()) {
            JSONObject dataItem;
            String dataTitle = "";
            // With these defaults, a parse failure before value is read makes the entry skipped
            // below, a failure after it keeps the value with "0" limits, and a real reading of "0"
            // is skipped too.
            String dataValue = "0";
            String dataLower = "0";
            String dataUpper = "0";
            try {
                dataItem = new JSONObject(dataMap.get(key));
                dataTitle = dataItem.getString("title");
                dataValue = dataItem.getString("value");
                dataLower = dataItem.getString("lower");
                dataUpper = dataItem.getString("upper");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("0".equals(dataValue)) continue;
            if (type == 0) {//血压
                if ("收缩压".equals(dataTitle)) {
                    monitorDataBean.systolic = dataValue;
                    monitorDataBean.lower = dataLower;
                    monitorDataBean.upper = dataUpper;
                } else if ("舒张压".equals(dataTitle)) {
                    monitorDataBean.diastolic = dataValue;
                    monitorDataBean.lower2 = dataLower;
                    monitorDataBean.upper2 = dataUpper;
                }
            } else if (type == 1) {
                if ("血氧饱和度".equals(dataTitle)) {
                    monitorDataBean.value = dataValue;
                    monitorDataBean.lower = dataLower;
                }
            } else if (type == 2) {
                if ("体温".equals(dataTitle)) {
                    monitorDataBean.value = dataValue;
                    monitorDataBean.lower = dataLower;
                    monitorDataBean.upper = dataUpper;
                }
            }else if(type == 4){
                if ("体重".equals(dataTitle)) {
                    monitorDataBean.value = dataValue;
                    monitorDataBean.lower = dataLower;
                    monitorDataBean.upper = dataUpper;
                }
            } else if (type == 5) {
                // Only Boolean.TRUE selects the fasting fields; null and false both go to
                // postprandialXT with lower2/upper2.
                Boolean before = StandardValueUtils.isBeforeEat(dataTitle);
                if (before != null && before) {
                    monitorDataBean.fastingXT = dataValue;
                    monitorDataBean.lower = dataLower;
                    monitorDataBean.upper = dataUpper;
                } else {
                    monitorDataBean.postprandialXT = dataValue;
                    monitorDataBean.lower2 = dataLower;
                    monitorDataBean.upper2 = dataUpper;
                }
            }
            // device_sn "00" gives source 1; anything else, null included, gives 2.
            if ("00".equals(device_sn)) {
                monitorDataBean.source = 1;
            } else {
                monitorDataBean.source = 2;
            }
            monitorDataBean.title = dataTitle;
            monitorDataBean.id = device_id;
            monitorDataBean.date = measure_date;
            monitorDataBean.operator = inputer;
        }
        return monitorDataBean;
    }

}
