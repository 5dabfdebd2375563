/*
 * Holds the user's avatar, the creation time and the reply's text and time, all as strings from
 * the server.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 我的意见反馈：内容、图片(逗号分隔的相对路径)与回复；statusType 为 "1" 时已回复
 */
public class MyFeedbacksVo extends BaseVo {
    public String avatar;
    public String createDt;
    public String content;
    public String statusType;
    public String replyContent;
    public String replyDt;
}
