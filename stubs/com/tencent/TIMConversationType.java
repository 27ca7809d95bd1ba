/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): the kinds of conversation.
 */
package com.tencent;

public enum TIMConversationType {
	C2C, Group
}
