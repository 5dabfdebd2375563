package com.dallavan.hcn.pub.model.app.map;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @Description 热门医生Vo
 */
public class HotDoctorVo extends BaseVo {
    public String deptName = ""; //部门名称
    /**
     * This is numeric here, defaulting to 0.0, unlike the String avglevel of HospitalDetailVo.
     */
    public float avglevel = 0.0f; //	平均评分
    public String diseaseName = ""; //		疾病名字
    public String number = ""; //	编号
    public String contentType = ""; //	Content  类型
    public String orgId = ""; //	机构id
    public String level = ""; //	等级
    public String dlevel = "";
    public String doctorId = ""; //医生id
    public String name = ""; //名字
    public String filte = "";
    public String path = ""; //	路径
    public String localDocotrId = ""; //	本地医生id
    public String fullName = "";
    public String shortName = "";
    /**
     * This type nests itself. doctors stays null until assigned, so check it before iterating.
     */
    public List<HotDoctorVo> doctors;
    public String stardardDeptName = "";//标准科室

    public String fileId = ""; //	图标文件Id

    //--- 以下是预约时使用
    public String doctorName = ""; //		医生名称
    public String hospitalName = ""; //		机构名称
    public String departmentId = ""; //	部门ID
    public String regDeptName = ""; //	  科室名称
}
