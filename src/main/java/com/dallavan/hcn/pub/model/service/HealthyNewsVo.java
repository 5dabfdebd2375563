package com.dallavan.hcn.pub.model.service;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 健康资讯
 */
public class HealthyNewsVo extends BaseVo {
    /** 列表图片，upload 下的相对路径 */
    public String listpic;
    public String title;
    /** 发布时间 yyyy-MM-dd HH:mm:ss */
    public String issuanceTime;
    /** 来源 */
    public String source;
    /** 正文 */
    public String content;
    public int readCount;
}
