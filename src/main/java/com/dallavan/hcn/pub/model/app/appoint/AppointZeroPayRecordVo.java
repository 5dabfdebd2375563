package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Every field defaults to an empty string, so an unfilled field reads as blank rather than null.
 * Money in paymoney, dates in birthday and payTime, and the patientType code are all plain
 * strings, so callers format and check them before assigning.
 */
public class AppointZeroPayRecordVo extends BaseVo {
    //                "payService": "",//保留字段
    public String payService="";
    //                "ip": "",//保留字段
    public String ip="";
    //                "organizationCode": "",//医院机构代码
    public String organizationCode="";
    //                "computerName": "",//保留字段
    public String computerName="";
    //                "hospNo": "",//就诊ID
    public String  hospNo="";
    //                "paymoney": "",//费用
    public String paymoney="";
    //                "patientType": "",//就诊类型  ZY住院,MZ门诊
    public String patientType="";
    //                "patientId": "",//患者ID
    public String patientId="";
    //                "name": "",//姓名
    public String name="";
    //                "sex": "",//性别
    public String sex="";
    //                "idcard": "",//身份证
    public String idcard="";
    //                "birthday": "",//生日
    public String birthday="";
    //                "cardType": "",//证件类型
    public String cardType="";
    //                "cardNo": "",//卡号
    public String cardNo="";
    //                "voucherNo": "",//凭证号
    public String voucherNo="";
    //                "payType": "",//支付类型
    public String payType="";
    //                "paySource": "",//保留字段
    public String paySource="";
    //                "collectFeesCode": "",//保留字段
    public String collectFeesCode="";
    //                "collectFeesName": "",//保留字段
    public String collectFeesName="";
    //                "payTime": "",//当前时间
    public String payTime="";
    //                "bank": ""//保留字段
    public String bank="";
}
