package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 常规检验报告
 */
public class ConventionalReportVo extends BaseVo {
    /**
     * 常规检验明细
     */
    public List<LisDetailVo> details;
}
