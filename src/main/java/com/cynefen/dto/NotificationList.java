package com.cynefen.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * 获取系统消息返回
 */
public class NotificationList extends BaseValue {

    /** 系统消息列表 */
    public List<Notification> systemMessages;

    /** 未读系统消息数 */
    public int unreadSystemMessageCount;
}
