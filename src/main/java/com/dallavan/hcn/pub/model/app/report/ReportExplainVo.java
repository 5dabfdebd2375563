/*
 * A report explanation with its title, remark text and picture; the home page passes it to
 * ReportExplainActivity.
 */
package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 报告解读
 */
public class ReportExplainVo extends BaseVo {
    public String instructionTitle;
    public String remark;
    public String instructionPicture;
}
