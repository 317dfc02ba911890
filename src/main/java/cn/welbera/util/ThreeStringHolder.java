/*
 * Mutable holder for three public strings, each starting empty.
 */
package cn.welbera.util;

public final class ThreeStringHolder {
    public String first = "";
    public String second = "";
    public String third = "";
}
