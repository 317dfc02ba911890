/*
 * Region model of eight string fields plus the sortOrder inherited from RegionBase; parentCode,
 * fullName, remark and hint can be set but have no getters here.
 */
package cn.welbera.bizapp;

/**
 * 区域信息模型
 */
public final class Region extends RegionBase {
	/**
	 * RegionRepository keeps only regions whose name equals "03", so this field is its filter.
	 */
	private String name;
	private String code;
	private String parentCode;
	private String type;
	private String fullName;
	private String remark;
	/**
	 * RegionRepository.listAll fills this from lowercase tokens of the type when it is null or
	 * empty.
	 */
	private String names;
	private String hint;

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
