/*
 * Plain holder for the fields read from one identity card: nine text values and a decoded photo
 * Bitmap, each set and read through its own setter and getter with no checks or conversion.
 */
package com.drarito.IdReader.domain;

import android.graphics.Bitmap;

/**
 * <p>Title: IdCard</p>
 * <p>简单实体模型</p>
 */
public class IdCard {

	private String Name;//姓名
	private String gender;//性別
	private String ethnic;//民族
	private String birthday;//出生日期
	private String address;//住址
	private String number;//身份证号
	private String issuing;//签发机关
	private String issuingDate;//有效期限开始时间
	private String expiryDate;//有效期限截止時間
	/**
	 * IdCardUtils.getPortrait already returns a Bitmap, so its result can be passed to setPortrait
	 * as it is; a null from a failed decode is stored unchanged.
	 */
	private Bitmap  portrait;//图像原片，不知道照片的数据类型为字节数组还是Bitmap的需要自己转换下
	
	public String getAddress() {
		return address;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getEthnic() {
		return ethnic;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getGender() {
		return gender;
	}
	public String getIssuing() {
		return issuing;
	}
	public String getIssuingDate() {
		return issuingDate;
	}
	public String getName() {
		return Name;
	}
	public String getNumber() {
		return number;
	}
	public Bitmap getPortrait() {
		return portrait;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIssuing(String issuing) {
		this.issuing = issuing;
	}
	public void setIssuingDate(String issuingDate) {
		this.issuingDate = issuingDate;
	}
	/**
	 * The parameter is lowercase and the field is Name, so the assignment needs no this prefix.
	 */
	public void setName(String name) {
		Name = name;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setPortrait(Bitmap portrait) {
		this.portrait = portrait;
	}
}
