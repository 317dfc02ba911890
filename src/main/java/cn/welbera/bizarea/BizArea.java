/*
 * Plain record for one business area: its code, parent code, full and short names, pinyin,
 * province, remark and a derived areaNames search string, with the level inherited from
 * BizAreaBase.
 */
package cn.welbera.bizarea;

public class BizArea extends BizAreaBase {
    private String code;
    private String parentCode;
    private String name;
    /**
     * When BizAreaUtil loads areas, it keeps only those whose shortName equals "03".
     */
    private String shortName;
    private String pinyin;
    private String province;
    /**
     * Holds lowercase name tokens joined by spaces; BizAreaUtil.fillAreaNames fills it only while
     * it is null or empty.
     */
    private String areaNames;
    private String remark;

    public String getAreaNames() {
        return this.areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
