/*
 * Names the two profit series and holds the key under which each one's history is stored in the
 * activity's chart cache. TtfUpdateHandler writes those entries through getValue().
 */
package com.chinaums.ttf;

public enum ProfitKey {

    EI("profitPerTenThousand"),
    SEVENDAY("sevenDayYearRate");

    private final String value;

    ProfitKey(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

}
