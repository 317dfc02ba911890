/*
 * Plain holder of a success flag with a title string and a content string; it has no logic.
 */
package com.welbera.chinaums.user.response;

public class StatusInfo {
    public boolean success;

    public String title;
    public String content;
}
