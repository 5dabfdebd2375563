package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 检验报告
 */
public class ReportNewVo extends BaseVo {
    /**
     * 检验报告源Id
     */
    public String sourceId;
    /**
     * 源系统
     */
    public String sourceFrom;
    /**
     * 报告来源
     */
    public String reportSource;
    /**
     * 本地开单科室ID
     */
    public String localDeptId;
    /**
     * 本地开单医生ID
     */
    public String localDoctorId;
    /**
     * 本地检查主任医师ID
     */
    public String localCheckDoctorId;
    /**
     * 本地审核医师
     */
    public String localRpDoctor;
    /**
     * 检查报告公共Id
     */
    public String clinicNo;
    /**
     * 检验分类
     */
    public String labType;
    /**
     * 检验名称
     */
    public String labName;
    /**
     * 检查样本类型
     */
    public String labSampleName;
    /**
     * 报告发布机构
     */
    public String rpOrgId;
    /**
     * 报告发布机构名称
     */
    public String rpOrgName;
    /**
     * 检查医生ID
     */
    public String doctorId;
    /**
     * 检查医生名称
     */
    public String doctorName;
    /**
     * 检查主任医生ID
     */
    public String checkDoctorId;
    /**
     * 检查主任医师名称
     */
    public String checkDoctorName;
    /**
     * 审核医生
     */
    public String rpDoctorId;
    /**
     * 审核医生名称
     */
    public String rpDoctorName;
    /**
     * 检查报告日期
     */
    public String reportDt;
    /**
     * 检验项目名称
     */
    public String examName;
    /**
     * 检查诊断
     */
    public String diagnose;
    /**
     * 报告描述
     */
    public String examView;
    /**
     * 报告机构
     */
    public String orgName;
    /**
     * 检查结论
     */
    public String diagnoseOpinion;
    /**
     * 检查诊断
     */
    public String diagnoseDesc;

    /**
     * 检查报告申请单创建日期
     */
    public String createDt;
    /**
     * 阅读标记
     */
    public String readFlag;
    /**
     * 0不需要处理；1需要处理；2已处理；
     */
    public String needDealFlag;
    /**
     * 处理标记
     */
    public String dealFlag;
    /**
     * 检查注释
     */
    public String comment;
    /**
     * 是否危急值标记
     */
    public String crisisFlag;
    /**
     * 是否异常结果标记
     */
    public String unusualFlag;
    /**
     * 危急值备注
     */
    public String crisisDesc;
    /**
     * 检验报告查看方式<br/>
     * 0:无图(无图标 )<br/>
     * 1:文字(无图标 )<br/>
     * 2:界面明细<br/>
     * 3:webpage网络地址(地址放在pacs)<br/>
     */
    public String reportViewType;
    /**
     * 当reportViewType为3时,pacs中储存的为Url地址
     */
    public String[] pacs;
    /**
     * 检查对应的病人
     */
    public PatientDetailVo patient;
    /**
     * 病人姓名
     */
    public String patientName;
    /**
     * 常规检验明细
     */
    public List<LisDetailVo> details;
    /**
     * 生化检验明细
     */
    public List<BioDetailVo> bioDetails;
    /**
     * 与之对应的细菌药敏组的明细
     */
    public List<PlantDetailVo> plantDetails;
    /**
     * 文字报告要显示的内容
     */
    public ConventionalReportVo conventionalReport;
    /**
     * 显示微生物检验内容
     */
    public MicrobiologyReportVo microbiologyReport;
}
