package com.dallavan.hcn.pub.model.my;

/**
 * 家庭成员
 */
public class FamilyVo extends UserInfoVo {
}
