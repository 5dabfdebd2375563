package com.dallavan.hcn.pub.api;

/**
 * 平台服务请求(pcn.*)，与 HttpApi 同一约定
 */
public class HttpApi2 extends HttpApi {
}
