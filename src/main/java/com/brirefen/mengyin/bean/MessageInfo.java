/*
 * One server message stored in the local message table, with a local read flag added.
 * messageTypeId links it to a MessageTypeInfo, whose unread count is counted from these rows.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 消息，服务端messageList的元素，保存在本地消息表
 */
@Table(name = "tb_message_info")
public class MessageInfo extends EntityBase {
	@Column(column = "message_id")
	int messageId;
	@Column(column = "message_type_id")
	int messageTypeId;
	@Column(column = "title")
	String title;
	/**
	 * HTML text, shown in a WebView.
	 */
	@Column(column = "content")
	String content;
	@Column(column = "create_date")
	Date createDate;
	/**
	 * Local only: false until the message is opened.
	 */
	@Column(column = "read")
	boolean read;

	public int getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Only changes the object; the row keeps its old value until the caller saves it.
	 */
	public void setRead(boolean read) {
		this.read = read;
	}
}
