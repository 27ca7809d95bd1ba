/*
 * Plain mutable holder of six string fields for a broadcast entry; the one constructor sets all
 * six, and each can be replaced through its setter.
 */
package com.fenrinor.bean;

public class DaiZhiBoBean extends BaseBean {
	private String house;
	private String qun;
	private String jianjie;
	private String biaoti;
	private String quanxian;
	private String time;
	
	/**
	 * No checks are made, so nulls and empty strings are stored as given.
	 */
	public DaiZhiBoBean(String house, String qun, String jianjie,
			String biaoti, String quanxian, String time) {
		super();
		this.house = house;
		this.qun = qun;
		this.jianjie = jianjie;
		this.biaoti = biaoti;
		this.quanxian = quanxian;
		this.time = time;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public String getQun() {
		return qun;
	}
	public void setQun(String qun) {
		this.qun = qun;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}
	public String getQuanxian() {
		return quanxian;
	}
	public void setQuanxian(String quanxian) {
		this.quanxian = quanxian;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	
}
