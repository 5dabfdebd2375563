package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 实名认证状态：0 审核中 1 已认证 2 认证失败
 */
public class AuthenticationQueryVo extends BaseVo {
    public String verifyState;
}
