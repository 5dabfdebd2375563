package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 医院开通的服务属性
 */
public class PMServicePropertysVo extends BaseVo {
}
