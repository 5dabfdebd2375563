package com.dallavan.hcn.pub.model;

/**
 * 开通的服务
 */
public class ServiceAccessVo extends BaseVo {
}
