/*
 * Keeps a short recent-department list and per-key default hospitals as JSON in one private
 * SharedPreferences file, reached through a single shared instance. init must run before any
 * instance method, because until then preferences is null. addToDeptHistory reads the list through
 * getHistiryDepts, rewrites it and saves it back.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.app.payment.PMSelectHospitalVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地保存：最近挂号的科室、默认缴费医院；应用启动时 init
 */
public class LocalDataUtil {
    private static final String DEPT_HISTORY = "deptHistory";
    private static final int DEPT_HISTORY_SIZE = 8;
    private static final LocalDataUtil INSTANCE = new LocalDataUtil();
    private SharedPreferences preferences;

    public static void init(Context context) {
        INSTANCE.preferences = context.getApplicationContext().getSharedPreferences("localData", Context.MODE_PRIVATE);
    }

    public static LocalDataUtil getInstance() {
        return INSTANCE;
    }

    /** 最近的在前 */
    public List<DeptModelVo> getHistiryDepts(Context context) {
        String json = preferences.getString(DEPT_HISTORY, null);
        // Returns a new ArrayList each time, empty when nothing is saved, so callers can change it
        // without touching storage.
        return json == null ? new ArrayList<DeptModelVo>() : new ArrayList<DeptModelVo>(JSON.parseArray(json, DeptModelVo.class));
    }

    public void addToDeptHistory(DeptModelVo vo, Context context) {
        List<DeptModelVo> list = getHistiryDepts(context);
        for (Iterator<DeptModelVo> it = list.iterator(); it.hasNext(); ) {
            DeptModelVo old = it.next();
            // An entry matches when both orgIds are empty or equal and both regDeptIds are null or
            // equal. Matches are removed, so a re-added department moves to the front instead of
            // appearing twice.
            if (StringUtils.isEmpty(old.orgId) ? StringUtils.isEmpty(vo.orgId) : old.orgId.equals(vo.orgId)) {
                if (old.regDeptId == null ? vo.regDeptId == null : old.regDeptId.equals(vo.regDeptId)) {
                    it.remove();
                }
            }
        }
        list.add(0, vo);
        // Trims from the end: with 8 saved and one more added, the ninth and oldest entry is
        // dropped.
        while (list.size() > DEPT_HISTORY_SIZE) {
            list.remove(list.size() - 1);
        }
        // apply writes in the background, so the call returns before the data reaches disk.
        preferences.edit().putString(DEPT_HISTORY, JSON.toJSONString(list)).apply();
    }

    /** 没有保存时为 null */
    public PMSelectHospitalVo getDefaultHospital(String key) {
        // key shares the file with "deptHistory", so passing that key would read the department
        // list instead.
        String json = preferences.getString(key, null);
        return json == null ? null : JSON.parseObject(json, PMSelectHospitalVo.class);
    }

    public void setDefaultHospital(String key, PMSelectHospitalVo vo) {
        preferences.edit().putString(key, JSON.toJSONString(vo)).apply();
    }
}
