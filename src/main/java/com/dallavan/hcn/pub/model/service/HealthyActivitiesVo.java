/*
 * Holds one activity as public fields read and written directly; readCount, an int that starts at
 * 0 rather than null, is the only one with a getter.
 */
package com.dallavan.hcn.pub.model.service;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 健康活动
 */
public class HealthyActivitiesVo extends BaseVo {
    /** 图片，upload 下的相对路径 */
    public String img;
    public String title;
    /** 发布时间 yyyy-MM-dd HH:mm:ss */
    public String createDt;
    public String createUser;
    /** 正文 */
    public String content;
    public int readCount;

    public int getReadCount() {
        return readCount;
    }
}
