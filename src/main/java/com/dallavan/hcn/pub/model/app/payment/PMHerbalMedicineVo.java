package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 中草药处方
 */
public class PMHerbalMedicineVo extends BaseVo {
    /**
     * 大处方号
     */
    public String feeNo;
    /**
     * 收费日期
     */
    public String feeDate;
    /**
     * 开单医生Id
     */
    public String doctorId;
    /**
     * 开单医生
     */
    public String doctorName;
    /**
     * 处方科室Id
     */
    public String deptId;
    /**
     * 处方科室
     */
    public String deptName;
    /**
     * 处方数量
     */
    public float quantity;
    /**
     * 处方用法
     */
    public String usage;
    /**
     * 收费项目类型代码
     */
    public String feeTypeCode;
    /**
     * 收费项目类型
     */
    public String feeType;
    /**
     * 费用金额
     */
    public String totalFee;
    /**
     * 收费项目名称
     */
    public String feeName;
    /**
     * 收费项目明细
     */
    public List<PMHerbalMedicineDetailsVo> details;
    /**
     * 煎药说明
     */
    public String decoctionDesc;
}
