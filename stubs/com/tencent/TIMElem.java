/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): one element of a message.
 */
package com.tencent;

public abstract class TIMElem {
	public abstract TIMElemType getType();
}
