/*
 * Summarizes one business type of messages: names, latest notification, unread count and icon
 * resource id.
 */
package com.dallavan.hcn.pub.model.message;

import com.dallavan.hcn.pub.model.BaseVo;

public class MessageVo extends BaseVo {

    public String businessType;
    public String businessName;
    public MessageDetailVo lastNotification;
    public int count = 0;   // 未读消息的数量

    public int iconId = 0;  // 图标资源ID
}
