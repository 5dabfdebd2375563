package com.dallavan.hcn.pub.model.app.appoint;

import com.app.tanklib.model.AbsBaseVoSerializ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, ids and timestamps included, and stays null until assigned. Flags such
 * as clinicFlag and failFlag carry text rather than booleans, so callers compare them as strings
 * and parse dates themselves.
 */
public class AppointChildDetailVo extends AbsBaseVoSerializ {

    //      "id": 305891000, //挂号预约id
    public String id;
    //      "mpiId": 102001111,  //主索引id
    public String mpiId;
    //      "regDt": " 2013-08-15 10:30:00", //预约挂号时间
    public String regDt;
    //      "regDeptName": "心血管内科门诊", //科室名称
    public String regDeptName;
    //      "regName": "", //患者姓名
    public String regName;
    //      "startDt": " 2016-07-07 10:30:00", //就诊开始时间
    public String startDt;
    //      "endDt": " 2016-07-07 20:30:00", //就诊结束时间
    public String endDt;
    //      "regSex": "女", //患者性别
    public String regSex;
    //      "cardNo": "", //卡片号码
    public String cardNo;
    //      "orgId": "", //机构id
    public String orgId;
    //      "cardType":"身份证",  卡片类型
    public String cardType;
    //      "identityType":"居民身份证",  身份证类型
    public String identityType;
    //      "identityNo":"",  身份证号码
    public String identityNo;
    //      "clinicFlag":"是",  是否已缴费
    public String clinicFlag;
    //      "regRecordId":"305891000",  挂号记录ID
    public String regRecordId;
    //      "failFlag":"有效",  无效标记['有效','无效']
    public String failFlag;
    //      "workDate":"2016-06-29 11:50:10" 上班时间
    public String workDate;
    //      "status":"0" 是否已就诊 0：是 1：否
    public String status;
    //		"reviewFlag":"1"  是否已点评
    public String reviewFlag;

    @Override
    public void buideJson(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
