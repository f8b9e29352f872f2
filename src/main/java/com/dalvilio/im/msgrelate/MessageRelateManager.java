/*
 * Forwards message and relation calls to one MessageService fetched when the single shared
 * instance is built. sendMessage first stores on the message a relate id that the service computes
 * from the current user, the sender and the target, and only then saves it, so the saved message
 * carries that id. The save result is returned as is.
 */
package com.dalvilio.im.msgrelate;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.message.MessageService;

import java.util.List;

public class MessageRelateManager {
	
	private static MessageRelateManager instance;
	private MessageService messageService = null;

	private MessageRelateManager() {
		/**初始化MessageService  **/
		messageService = MessageService.getInstance();
	}

	public static MessageRelateManager getInstance() {
		// The object is created on the first call only, and every later call returns the cached
		// one.
		if (instance == null) {
			instance = new MessageRelateManager();
		}

		return instance;
	}
	
	/**
	 * 消息发送
	 * **/
	public int sendMessage(String currentUserId, MessageInfo message){
		
		/**首先获取消息所在会话id**/
		message.setRelateId(messageService.getRelateId(currentUserId, message.getMsgFromUserId(), message.getTargetId()));
	
		/**数据保存到数据库**/
		return messageService.saveMessage(message);
	}
	
	/**
	 * 是否存在会话
	 * **/
	public Boolean isRelated(String currentUserId, int fromUserId, int relateId){
		// A fixed trailing 0 is passed, and the service's answer is returned unchanged.
		return messageService.queryRelation(currentUserId, fromUserId ,relateId,0);
	}
	
	/**
	 * 检查是否建立链接
	 * **/
	
	public Boolean checkRelation(String fromUserId, String toUserId, int relationType) {
		/**获取会话列表ID**/
		int relateId = messageService.getRelateId(fromUserId, fromUserId, toUserId);
		
		/**建立链接**/
		return messageService.buildRelation(fromUserId, relateId, relationType, 1);
	}
	
	/**
	 * 查询会话列表
	 * **/
	public List<String> getRelatedList(String userId){
		return messageService.getRelatedList(userId);
	}
	
	public int getCount(){
		return messageService.getCount();
	}
}
