/*
 * One bacterium and antibiotic pair from a culture report, with the test result and the
 * sensitivity.
 */
package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 细菌药敏明细
 */
public class PlantDetailVo extends BaseVo {
    /**
     * 细菌名称
     */
    public String plantName;
    /**
     * 抗生素名称
     */
    public String antibioticName;
    public String result;
    /**
     * 敏感度
     */
    public String sensitivity;
}
