package com.welbera.chinaums.user.response;

/**
 * Adds nothing to StatusInfo; it is a distinct subtype with the same members.
 */
public class PlainResponse2 extends StatusInfo {
}
