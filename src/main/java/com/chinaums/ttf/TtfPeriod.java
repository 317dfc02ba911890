/*
 * Lists the chart time ranges and their lengths in days: 7, 30 and 60.
 */
package com.chinaums.ttf;

public enum TtfPeriod {

    BTN_SEVEN(7),
    BTN_ONE_MONTH(30),
    BTN_TWO_MONTH(60);

    private final int days;

    TtfPeriod(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }

}
