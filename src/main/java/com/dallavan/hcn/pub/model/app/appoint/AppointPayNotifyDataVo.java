package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONObject;

/**
 * All values are raw strings and start null. A success check compares resultCode with "0" as text,
 * and fee must be parsed before any arithmetic. AppointZeroVo holds the same fields with empty
 * defaults.
 */
public class AppointPayNotifyDataVo extends BaseVo {
    //            "resultCode": "0",//支付状态0：成功
    public String resultCode;
    //            "resultMessage": "交易成功",//支付状态交易成功
    public String resultMessage;
    //            "regMessage": "成功",//预约挂号返回信息
    public String regMessage;
    //            "deptName": "",//预约大科室
    public String deptName;
    //            "hosName": "",//预约机构
    public String hosName;
    //            "fee": "2.00",//费用
    public String fee;
    //            "medDate": "2016-7-13",//预约时间
    public String medDate;
    //            "patient": "",//预约人
    public String patient;
    //            "regCard": "",//预约号
    public String regCard;
    //            "medPlace": "",//预约的详细科室
    public String medPlace;
    //            "orderNo": "",//订单号
    public String orderNo;
    //            "barCode": "112312312", //预约条形码
    public String barCode;
    //            "medNo": "122333",  //号码
    public String medNo;

    @Override
    public void buideJson(JSONObject job) {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
