package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Same result fields as AppointPayNotifyDataVo, but each starts as an empty string instead of
 * null. Only payRecord stays null until assigned, so check it before reading its fields.
 */
public class AppointZeroVo extends BaseVo {
    //            "resultCode": "",//支付状态0：成功
    public String resultCode="";
    //            "resultMessage": "",//支付状态交易成功
    public String resultMessage="";
    //            "regMessage": "",//预约挂号返回信息
    public String regMessage="";
    //            "deptName": "",//预约大科室
    public String deptName="";
    //            "hosName": "",//预约机构
    public String hosName="";
    //            "fee": "",//费用
    public String fee="";
    //            "medDate": "",//预约时间
    public String medDate="";
    //            "patient": "",//预约人
    public String patient="";
    //            "regCard": "",//预约号
    public String regCard="";
    //            "medPlace": "",//预约的详细科室
    public String medPlace="";
    //            "orderNo": "",//订单号
    public String orderNo="";
    //            "barCode": "", //预约条形码
    public String barCode="";
    //            "medNo": "",  //号码
    public String medNo="";
    //            "payRecord": {
    public AppointZeroPayRecordVo payRecord;
}
