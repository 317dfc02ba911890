/*
 * Plain holder of a success flag and three strings: category, displayName and number.
 */
package com.welbera.chinaums.user.response;

public class ResultInfo {
    public boolean success;

    public String category;

    public String displayName;
    public String number;
}
