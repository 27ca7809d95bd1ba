/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): a conversation with one peer or group. Sending reaches no service; the message is
 * reported sent, on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

public class TIMConversation {

	/**
	 * Never sends anything and never calls onError. Tencent's IM SDK sends the message to its
	 * service and reports failures through onError.
	 */
	public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(msg);
			}
		});
	}
}
