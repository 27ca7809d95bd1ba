/*
 * Stand-in for Tencent's IM SDK (not served by any registry here; the messaging service is not
 * rebuilt): an element of the app's own bytes, with a description.
 */
package com.tencent;

public class TIMCustomElem extends TIMElem {
	private byte[] data = new byte[0];
	private String desc = "";

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public TIMElemType getType() {
		return TIMElemType.Custom;
	}
}
