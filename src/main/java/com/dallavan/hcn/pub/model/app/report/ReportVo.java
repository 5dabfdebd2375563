package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 检验报告
 */
public class ReportVo extends BaseVo {
    /**
     * 检验名称
     */
    public String examName;
    /**
     * 报告日期
     */
    public String createDt;
    /**
     * 检查报告日期
     */
    public String reportDt;
    /**
     * 报告机构
     */
    public String orgName;
    /**
     * 实验室名称
     */
    public String labName;
    /**
     * 检验报告查看方式
     */
    public String reportViewType;
    /**
     * 检验报告某一项查看方式
     */
    public String[] pacs;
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
    public String rpOrgName;
    /**
     * 检查结论
     */
    public String diagnoseOpinion;
    /**
     * 检查注释
     */
    public String comment;
    /**
     * 检查对应的病人
     */
    public PatientDetailVo patient;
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
}
