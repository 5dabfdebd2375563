/*
 * One biochemistry test line: item name, result with its unit, and the reference range text.
 */
package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 生化检验明细
 */
public class BioDetailVo extends BaseVo {
    public String itemName;
    public String result;
    public String unit;
    public String referRange;
}
