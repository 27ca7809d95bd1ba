/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): the kinds of message element that this app uses.
 */
package com.tencent;

public enum TIMElemType {
	Text, Custom
}
