/*
 * Holds four area names (city, country, district and province) in private fields with no other
 * logic.
 */
package com.chinaums.open.action.mode;

public class AreaLocation {

    private String city;
    private String country;
    private String district;
    private String province;

    /**
     * Every accessor is protected and final, so only subclasses or classes in this package can
     * read or set the fields, and no subclass can override them.
     */
    protected final String getCity() {
        return city;
    }

    protected final String getCountry() {
        return country;
    }

    protected final String getDistrict() {
        return district;
    }

    protected final String getProvince() {
        return province;
    }

    protected final void setCity(String city) {
        this.city = city;
    }

    protected final void setCountry(String country) {
        this.country = country;
    }

    protected final void setDistrict(String district) {
        this.district = district;
    }

    protected final void setProvince(String province) {
        this.province = province;
    }

}
