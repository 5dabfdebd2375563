package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 档案中的检验报告
 */
public class ReportListVo extends BaseVo {
    /**
     * 报告Id
     */
    public String odsId;
    /**
     * 阅读标记
     */
    public String readFlag;
    /**
     * 检验名称
     */
    public String labName;
    /**
     * 报告发布机构名称
     */
    public String rpOrgName;
    /**
     * 源系统
     */
    public String sourceFrom;
    /**
     * 报告来源
     */
    public String reportSource;
    /**
     * 检查报告日期
     */
    public String reportDt;
}
