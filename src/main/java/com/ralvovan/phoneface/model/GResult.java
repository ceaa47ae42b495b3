/*
 * Serializable value holder for one result: raw image bytes, a Base64 image string, camera type,
 * version, return code, message, picture count, and crypt type and key. Setters store values as
 * given, without checks.
 */
package com.ralvovan.phoneface.model;

import java.io.Serializable;

public class GResult implements Serializable {

	private byte[] lastBitmap;
	private String cryptType;
	private String imgBase64;
	private String camType;
	private String version;
	private int returnCode;
	private String resultMsg;
	private int picCount;
	private String cryptKey;

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getLastImg() {
		return lastBitmap;
	}

	public void setLastImg(byte[] lastBitmap) {
		this.lastBitmap = lastBitmap;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	/**
	 * The value is stored in imgBase64 despite the parameter's name.
	 */
	public void setImgBase64(String imgMultipleBase64) {
		this.imgBase64 = imgMultipleBase64;
	}

	public String getCamType() {
		return camType;
	}

	public void setCamType(String camType) {
		this.camType = camType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setCryptType(String cryptType) {
		this.cryptType = cryptType;
	}

	public String getCryptType() {
		return cryptType;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public String getCryptKey() {
		return this.cryptKey;
	}

	public void setCryptKey(String cryptKey) {
		this.cryptKey = cryptKey;
	}

}
