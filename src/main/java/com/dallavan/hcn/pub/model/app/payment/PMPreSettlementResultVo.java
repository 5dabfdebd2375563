package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 预结算结果: the patient's own share and the pre-settlement id.
 */
public class PMPreSettlementResultVo extends BaseVo {
    public String selfPay;
    public String precalId;
}
