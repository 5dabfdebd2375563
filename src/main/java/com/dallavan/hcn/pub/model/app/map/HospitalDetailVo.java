package com.dallavan.hcn.pub.model.app.map;

/**
 * 预约挂号-医院III级联动-医院Vo
 */
public class HospitalDetailVo extends HotHospitalVo {
    //        "avatarField": "",//	图标ID
    public String avatarField;
    //		"path":"",//	图标路径
    public String path;
    //		"contactNo":"",//	咨询电话
    public String contactNo;
    //		"consultNo":"",//	服务电话
    public String consultNo;
    //		"emergencyNo":"",//	应急电话
    public String emergencyNo;
    //		"fileId":"",//	文件ID
    public String fileId;
    //		"avglevel":"",//	综合评分
    public String avglevel="0";
    //		"fax":"",//	传真
    public String fax;
    //		"regPhone":"",//	预约电话
    public String regPhone;
    //		"homepage":"",//	网址
    public String homepage;
    //		"description":"",//	介绍
    public String description;
    //		"trafficDesc":"",//	交通指引
    public String trafficDesc;
}
