/*
 * Plain mutable record for one chat message, which ChatBean extends without change. Fields stay
 * null, false or 0 until their setters run. isSelf decides which side a row is drawn on, as the
 * chat adapter test checks with its send and receive row types.
 */
package com.tencent.avsdk;

import com.tencent.TIMElem;

/** 聊天消息: 消息元素、是否自己发送、发送者、时间(秒)、头像 */
public class ChatEntity {
	private TIMElem elem;
	private boolean isSelf;
	private String senderName;
	private long time;
	private String picUrl;

	public TIMElem getElem() {
		return elem;
	}
	public void setElem(TIMElem elem) {
		this.elem = elem;
	}
	public boolean getIsSelf() {
		return isSelf;
	}
	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
