/*
 * Holds one past live exactly as EMMainActivity reads it from the server: group id, title, length
 * and ftime. All four stay as the server's strings and cannot be changed after construction.
 */
package com.fenrinor.bean;

public class HistoryZhiBoBean extends BaseBean {
	private String qun;
	private String biaoti;
	private String length;
	private String ftime;

	public HistoryZhiBoBean(String qun, String biaoti, String length, String ftime) {
		super();
		this.qun = qun;
		this.biaoti = biaoti;
		this.length = length;
		this.ftime = ftime;
	}
	public String getQun() {
		return qun;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public String getLength() {
		return length;
	}
	public String getFtime() {
		return ftime;
	}
}
