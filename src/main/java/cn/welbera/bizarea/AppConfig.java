/*
 * Serializable bean for one configuration entry, holding a name, code, value and remark, plus an
 * enabled flag and page index and size values.
 */
package cn.welbera.bizarea;

import java.io.Serializable;

public class AppConfig implements Serializable {

	/**
	 * Fixed so that instances serialized by one build still deserialize in another; changing it
	 * stops stored instances from being read back.
	 */
	private static final long serialVersionUID = -8751233839270248643L;

	private String name;

	private String code;

	private String value;

	private String remark;

	private boolean enabled = true;

	/**
	 * Paging defaults to index 0 with one entry per page, and enabled starts true until
	 * setEnabled(false) is called.
	 */
	private int pageIndex = 0;

	private int pageSize = 1;

	public String getCode() {
		return code;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getValue() {
		return value;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
