/*
 * Mutable holder for three strings set by the constructor, each with a getter and setter. The
 * fields are package-private, so same-package code can also read them directly.
 */
package com.ralvovan.phoneface.model;

public class SInfo {

	String CustomInfo;
	String Serialno;
	String param;

	public SInfo(String CustomInfo, String Serialno, String param) {
		this.CustomInfo = CustomInfo;
		this.Serialno = Serialno;
		this.param = param;
	}

	public String getCustomInfo() {
		return this.CustomInfo;
	}

	public void setCustomInfo(String CustomInfo) {
		this.CustomInfo = CustomInfo;
	}

	public String getSerialno() {
		return this.Serialno;
	}

	public void setSerialno(String Serialno) {
		this.Serialno = Serialno;
	}

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
