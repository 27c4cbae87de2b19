/*
 * Holds the message list and the message type list from one response.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.MessageInfo;
import com.brirefen.mengyin.bean.MessageTypeInfo;

import java.util.List;

/**
 * 功能描述：消息信息类
 */
public class RespondMessageInfo {
	/**
	 * No setter or constructor assigns these fields, so within this class they stay null unless
	 * written directly to the fields.
	 */
	private List<MessageInfo> messageList;
	private List<MessageTypeInfo> messageTypeList;
	
	public List<MessageInfo> getMessageList() {
		return messageList;
	}
	public List<MessageTypeInfo> getMessageTypeList() {
		return messageTypeList;
	}
	
}
