package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 微生物检验报告
 */
public class MicrobiologyReportVo extends BaseVo {
    /**
     * 生化检验明细
     */
    public List<BioDetailVo>  bioDetails;
    /**
     * 与之对应的细菌药敏组的明细
     */
    public List<PlantDetailVo> plantDetails;
}
