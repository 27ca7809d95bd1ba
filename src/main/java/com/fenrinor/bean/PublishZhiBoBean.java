/*
 * Empty subclass of BaseBean that adds no fields or behaviour.
 */
package com.fenrinor.bean;

public class PublishZhiBoBean extends BaseBean {
	
}
