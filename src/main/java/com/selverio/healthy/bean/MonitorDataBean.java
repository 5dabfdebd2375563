/*
 * Carries one patient reading whose many optional fields are filled by whichever converter built
 * it, serializes a small subset to JSON and sorts by dataTime.
 */
package com.selverio.healthy.bean;

import com.selverio.android.common.utils.JSONOpUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 病人监测数据
 */
public class MonitorDataBean implements Serializable,Comparable<MonitorDataBean> {
    private static final long serialVersionUID = 1046867980469709701L;

    public String title;// title
    public String modified;
    public int status; // 指标状态 0正常，～1偏低
    public int source;//数据来源 1 机器 2 自测
    public int category;
    public String desc;
    public String id;
    public String modifier;
    public String date;
    public String operator;//	录入人
    public String creater;
    public String lower;//标准下限
    public String upper;//标准上限：
    public String lower2;//标准下限
    public String upper2;//标准上限
    public int meter_type;//仪器类别：１AD621；２491；３618a；
    public long ecn;
    public String pulse;
    public String fat;
    public String xueyang;//血氧
    public String tiwen;
    public String avgheartrate;//平均心跳
    public String systolic;//收缩压
    public String diastolic;//舒张压
    public String value;  // 数据值
    public String bg;//血糖
    public String fastingXT;//空腹
    public String postprandialXT;//餐后
    public String tizhong;//体重 体检
    public int bg_type;
    public String created;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public long dataTime;


    /**
     * Only ecn and category are always sent; bg_type is added only when positive, so the int
     * default 0 is omitted.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        JSONOpUtils.addObjToJSONObject(obj, "ecn", ecn);
        JSONOpUtils.addObjToJSONObject(obj, "category", category);
        if (bg_type > 0)
            JSONOpUtils.addObjToJSONObject(obj, "bg_type",  bg_type);
        return obj;
    }

    /**
     * Orders ascending by dataTime using comparisons rather than subtraction, which could overflow
     * for long values far apart; equal times give 0.
     */
    @Override
    public int compareTo(MonitorDataBean monitorDataBean) {
        return dataTime>monitorDataBean.dataTime?1:dataTime<monitorDataBean.dataTime?-1:0;
    }
}
