/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): a text element.
 */
package com.tencent;

public class TIMTextElem extends TIMElem {
	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public TIMElemType getType() {
		return TIMElemType.Text;
	}
}
