/*
 * Carries a user's authentication status, phone, service access entries, authentication query
 * result and invite code.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;
import com.dallavan.hcn.pub.model.ServiceAccessVo;

import java.util.List;

/**
 * @描述 个人信息
 */
public class PropertiesVo extends BaseVo {
    /**
     * Boxed, so it starts false but may be set to null.
     */
    public Boolean authentication = false;
    public String telephone;
    public List<ServiceAccessVo> serviceAccess;
    public AuthenticationQueryVo authenticationQueryVo;
    public String inviteCode = "";
}
