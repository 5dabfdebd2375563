package com.dallavan.hcn.pub.model.app.appoint;

import com.app.tanklib.model.AbsBaseVoSerializ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ids, times, flags and status are all kept as strings, so a check such as status against "0"
 * compares text, not numbers. Fields up to domain start null. Those from doctorName onward start
 * as empty strings and print blank rather than null when concatenated.
 */
public class AppointHistoryVo extends AbsBaseVoSerializ {
    //			"id": "3058995",                            主键ID
    public String id;
    //			"seqId": "",                                号源队列ID
    public String seqId;
    //			"doctorId": "",                             医生编号id
    public String doctorId;
    //			"localDoctorId": "800004",                  本地医生编号id
    public String localDoctorId;
    //			"regDeptId": "287",                         预约科室编号id
    public String regDeptId;
    //			"regDeptName": "",                          预约科室名称
    public String regDeptName;
    //			"regSourceId": "",                          号源ID
    public String regSourceId;
    //			"regDt": "2016-06-10T15:09:52+00:00",       预约时间
    public String regDt;
    //			"regType": "",                              预约类型[特需关系中的  002]
    public String regType;
    //			"status": "0",                              预约状态 0:未做,1:改约,2,退约
    public String status;
    //			"failFlag": "",
    public String failFlag;                                //挂号状态，有效 无效
    //			"orgId": "",                                本地机构ID
    public String orgId;
    //			"regUser": "",                              预约操作人
    public String regUser;
    //			"pwd": "",                                  预约订单号
    public String regPwd;
    //			"planTime": "上午",                          挂号班次
    public String planTime;
    //			"nationality": "",                           国籍
    public String nationality;
    //			"regSex": "",                                性别
    public String regSex;
    //			"cardType": "",                              证件类型
    public String cardType;
    //			"identityType": "",                          证件类型
    public String identityType;
    //			"cardNo": "",
    public String cardNo;
    //			"identityNo": "",                            证件号
    public String identityNo;
    //			"pid": "",                                   出诊计划ID
    public String pid;
    //			"doctorLevel": "",                           医生级别
    public String doctorLevel;
    //			"mpiId": "",                                 主索引ID
    public String mpiId;
    //			"domain": "",                                域ID
    public String domain;
    //			"doctor_name": "", //医生名字
    public String doctorName = "";
    //			"regDeptName": "", //挂号科室名字
    public String deptRegName = "";
    //			"reg_name": "", //挂号姓名
    public String regName = "";
    //            "workDate": "2016-04-08 00:00:00", //上班日期
    public String workDate = "";
    //            "startDt": "2016-04-08 09:00:00", //开始时间
    public String startDt = "";
    //        "endDt": "2016-04-08 14:30:00",   //结束时间
    public String endDt = "";
    //         "regRecordId": "355882323", // 编号Id
    public String regRecordId = "";
    //        "clinicFlag": "是", //是否已缴费
    public String clinicFlag = "";
    //            "clinicDoctorName": "",  // 缴费医生姓名
    public String clinicDoctorName = "";
    //        "clinicDoctorId": "500005987",            // 缴费医生ID
    public String clinicDoctorId = "";
    //		"organizationName":"",  	机构名称
    public String organizationName = "";
    /**
     * This is a primitive, so it reads false when never set and cannot tell unset from not
     * reviewed. regDeptName and deptRegName above are separate fields: the first starts null and
     * the second starts empty.
     */
    public boolean evaluationFlag;//是否点评

    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
