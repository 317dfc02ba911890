/*
 * Serializable record of one biz app. It holds the app's identity (bizCode, name, type), display
 * texts, version and update data, icon data and resource locations, plus two actions that open or
 * preload it. Instances travel inside broadcast Bundles as Serializable extras and are kept in
 * maps keyed by bizCode. Several methods are aliases that read or write the same field, so resUrl,
 * status, type and md5 each have more than one accessor, and changing one alias changes what the
 * others return.
 */
package com.lanberix.chinaums.home.resourcepack.model;

import android.app.Activity;
import android.os.Handler;

import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.home.resourcepack.sync.BizAppLauncher;
import com.lanberix.chinaums.home.resourcepack.sync.DownloadThread;

import java.io.Serializable;

public class BizApp implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * changes stay serialization-compatible.
	 */
	private static final long serialVersionUID = 4410149991858582551L;
	private String label;
	private String category;
	private String author;

	private String description;
	private String remark;
	private String summary;

	/**
	 * bizCode keys the app maps and names the app's files. BizAppDownloader writes <bizCode>.tmp
	 * and <bizCode>.apk, and the preset package asset is <bizCode>.dl.
	 */
	private String bizCode;
	private int size;
	/**
	 * New instances start enabled and visible until a setter changes them.
	 */
	private boolean enabled = true;
	private boolean visible = true;
	private String name;
	private int order;
	/**
	 * Type "08" sends BizAppDownloader down the APK install path. Every other value is handled as
	 * a resource package checked by MD5.
	 */
	private String type;
	private String localPath;
	/**
	 * resUrl is rewritten once a package is ready: to <folder>index.op by the downloader, or to
	 * BizApp/<bizCode>/index.op by PackInitializer.
	 */
	private String resUrl;
	private String localUrl;
	private String downloadUrl;
	private String detail;
	/**
	 * PackInitializer stores the preset icon's file name here, for example <bizCode>.png.
	 */
	private String title;
	private String subtitle;
	private String indexPath;
	private String note;
	private String updateTime;
	/**
	 * PackInitializer sets status to "done" for every preset package it prepares.
	 */
	private String status;
	private String versionName;
	/**
	 * version, versionCode and iconVersion are separate counters; setting one does not change the
	 * others.
	 */
	private int version;
	private int versionCode;
	private String group;
	private String updateFlag;
	private int iconVersion;
	private String iconUrl;
	private String iconMd5;
	private String packageName;
	private String authSrc;

	private String extra;
	private String param;
	private String md5;
	private String adUrl;
	private String extraInfo;

	private int count;

	private String flag;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIndexPath() {
		return indexPath;
	}

	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Tries BizAppUtils.openBizApp first and falls back to a new BizAppLauncher only when that
	 * call returns false. It acts on the app argument, not on this instance's fields.
	 */
	public void openBizApp(Activity contextRef, BizApp app) {
		if (BizAppUtils.openBizApp(contextRef, app)) {
			return;
		}

		BizAppLauncher launcher = new BizAppLauncher();
		launcher.launchBizApp(contextRef, app);
	}

	/**
	 * Starts a new DownloadThread on every call and returns at once without keeping a reference to
	 * it, so repeated calls run separate threads.
	 */
	public void preload(Handler hdlr, Activity contextRef, BizApp app) {
		Thread thread = new DownloadThread(hdlr, contextRef, app);
		thread.start();
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

	public void setExtraInfo(String moreInfo) {
		this.extraInfo = moreInfo;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Reads the same type field as getType, so "08" here also marks the APK path.
	 */
	public String getAppType() {
		return type;
	}

	/** 资源地址（同getResUrl） */
	public String getUrl() {
		return resUrl;
	}

	/** 设置资源（入口）地址（同setResUrl） */
	public void setEntryUrl(String url) {
		this.resUrl = url;
	}

	/** 更新状态 down/updata/done（同setStatus） */
	public void setUpdateStatus(String status) {
		this.status = status;
	}

	/** 加载状态（同setStatus） */
	public void setLoadState(String status) {
		this.status = status;
	}

	/** 资源包的摘要（同getMd5） */
	public String getPackMd5() {
		return md5;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/** mustUpdateStatus，"01"为必须更新 */
	public String getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public int getIconVersion() {
		return iconVersion;
	}

	public void setIconVersion(int iconVersion) {
		this.iconVersion = iconVersion;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconMd5() {
		return iconMd5;
	}

	public void setIconMd5(String iconMd5) {
		this.iconMd5 = iconMd5;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAuthSrc() {
		return authSrc;
	}

	public void setAuthSrc(String authSrc) {
		this.authSrc = authSrc;
	}

}
