package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 中草药处方收费条目明细
 */
public class PMHerbalMedicineDetailsVo extends BaseVo {
    /**
     * 收费项目编码
     */
    public String itemCode;
    /**
     * 收费项目名称
     */
    public String itemName;
    /**
     * 组号
     */
    public String groupNo;
    /**
     * 规格
     */
    public String specification;
    /**
     * 单价
     */
    public String price;
    /**
     * 数量
     */
    public String quantity;
    /**
     * 金额
     */
    public String totalFee;
    /**
     * 备注
     */
    public String remark;
}
