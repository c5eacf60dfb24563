/*
 * Carries a set of plain settings values: per-feature cache times for the FB and BD sources, a
 * display count, gift and theme numbers, a version string and a country list. Each field has a
 * getter and setter that read or write it directly with no checks. Any int, including a negative
 * one, and null are stored as given. Defaults come from the field initializers and hold until a
 * setter runs. The class is Serializable, so an instance can be written out and read back as a
 * whole.
 */
package com.brinedor.phonecleaner.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CleanerConfigInfo implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes reading them
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8394908213058971501L;
	/**
	 * Null until set3GAdCountry is called; the getter and setter hand out and keep the same list
	 * reference.
	 */
	private ArrayList<String> country; //3G广告展示地区
	private int aFBApplockCacheTime = 10; //Facebook解锁缓存时间
	private int aBDApplockCacheTime = 10; //Baidu解锁缓存时间
	private String latestVersion;
	private int showFBNum = 5; //FaceBook广告展示频次
	private int aHomeCacheTime = 30;
	private int aFBCleanCacheTime = 10;
	private int aBDCleanCacheTime = 10;
	private int aFBCpuCacheTime = 10; //Facebook Cpu缓存
    private int aBDCpuCacheTime = 10; //Baidu Cpu缓存
    private int aFBBatteryCacheTime = 10; //Facebook省电缓存时间
    private int aBDBatteryCacheTime = 10; //Baidu省电缓存时间
	/**
	 * Starts at -1, as does aThemeNumber; nothing here checks or maps that value, so callers see
	 * -1 until a setter runs.
	 */
	private int aGiftNumber = -1;
	private int aThemeNumber = -1;
	/**
	 * The Cg cache times default to 3, lower than the 10 used by the other per-source times.
	 */
	private int aFBCgCacheTime = 3;
	private int aBDCgCacheTime = 3;

	public void setaFBApplockCacheTime(int aFBApplockCacheTime) {
		this.aFBApplockCacheTime = aFBApplockCacheTime;
	}

	public int getaFBApplockCacheTime() {
		return aFBApplockCacheTime;
	}

	public void setaBDApplockCacheTime(int aBDApplockCacheTime) {
		this.aBDApplockCacheTime = aBDApplockCacheTime;
	}

	public int getaBDApplockCacheTime() {
		return aBDApplockCacheTime;
	}
	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	/**
	 * The accessor names use 3GAdCountry while the field is named country; both refer to the same
	 * list.
	 */
	public ArrayList<String> get3GAdCountry() {
		return country;
	}

	public void set3GAdCountry(ArrayList<String> country) {
		this.country  = country;
	}
	public void setShowFBNum(int showfbnum) {
		this.showFBNum = showfbnum;
	}
	public int getShowFBNum() {
		return showFBNum;
	}

	public void setaHomeCacheTime(int aHomeCacheTime) {
		this.aHomeCacheTime = aHomeCacheTime;
	}
	public int getaHomeCacheTime() {
		return aHomeCacheTime;
	}
	
	public void setaFBCleanCacheTime(int aFBCleanCacheTime) {
		this.aFBCleanCacheTime = aFBCleanCacheTime;
	}
	public int getaFBCleanCacheTime() {
		return aFBCleanCacheTime;
	}
	
	public void setaBDCleanCacheTime(int aBDCleanCacheTime) {
		this.aBDCleanCacheTime = aBDCleanCacheTime;
	}
	public int getaBDCleanCacheTime() {
		return aBDCleanCacheTime;
	}

	public void setaGiftNumber(int aGiftNumber) {
		this.aGiftNumber = aGiftNumber;
	}
	public void setaThemeNumber(int aThemeNumber) {
		this.aThemeNumber = aThemeNumber;
	}
	public int getaThemeNumber() {
		return aThemeNumber;
	}
	public int getaGiftNumber() {
		return aGiftNumber;
	}

	public void setaBDCgCacheTime(int aBDCgCacheTime) {
		this.aBDCgCacheTime = aBDCgCacheTime;
	}
	public void setaFBCgCacheTime(int aFBCgCacheTime) {
		this.aFBCgCacheTime = aFBCgCacheTime;
	}
	
	public int getaBDCgCacheTime() {
		return aBDCgCacheTime;
	}

	public int getaFBCgCacheTime() {
		return aFBCgCacheTime;
	}

	public void setaFBCpuCacheTime(int aFBCpuCacheTime) {
		this.aFBCpuCacheTime = aFBCpuCacheTime;
	}

	public int getaFBCpuCacheTime() {
		return aFBCpuCacheTime;
	}

	public void setaBDCpuCacheTime(int aBDCpuCacheTime) {
		this.aBDCpuCacheTime = aBDCpuCacheTime;
	}

	public int getaBDCpuCacheTime() {
		return aBDCpuCacheTime;
	}
	public void setaFBBatteryCacheTime(int aFBBatteryCacheTime) {
		this.aFBBatteryCacheTime = aFBBatteryCacheTime;
	}

	public int getaFBBatteryCacheTime() {
		return aFBBatteryCacheTime;
	}

	public void setaBDBatteryCacheTime(int aBDBatteryCacheTime) {
		this.aBDBatteryCacheTime = aBDBatteryCacheTime;
	}

	public int getaBDBatteryCacheTime() {
		return aBDBatteryCacheTime;
	}
}
