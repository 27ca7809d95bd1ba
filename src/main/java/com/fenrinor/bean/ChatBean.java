package com.fenrinor.bean;

import com.tencent.avsdk.ChatEntity;

/** 直播聊天消息 */
public class ChatBean extends ChatEntity {
}
