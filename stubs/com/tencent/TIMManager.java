/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): hands out one conversation per kind and peer.
 */
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMManager {
	private static final TIMManager INSTANCE = new TIMManager();
	private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();

	public static TIMManager getInstance() {
		return INSTANCE;
	}

	public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
		String key = type + "/" + peer;
		TIMConversation conversation = conversations.get(key);
		if (conversation == null) {
			conversation = new TIMConversation();
			conversations.put(key, conversation);
		}
		return conversation;
	}
}
