/*
 * A message category from the server: its id, name and icon URL, plus an unread count filled in
 * locally.
 */
package com.brirefen.mengyin.bean;

/**
 * 消息类型，服务端messageTypeList的元素
 */
public class MessageTypeInfo {
	/**
	 * Matches messageTypeId on the stored messages.
	 */
	int messageTypeId;
	String name;
	String imageUrl;
	/**
	 * Counted from the local message table, not sent by the server.
	 */
	int unreadNum;

	public int getMessageTypeId() {
		return messageTypeId;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}
}
