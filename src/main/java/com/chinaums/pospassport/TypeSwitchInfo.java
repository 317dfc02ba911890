/*
 * Holds the title, subtitle, type code and type name of one entry, along with the activity that
 * created it.
 */
package com.chinaums.pospassport;

public class TypeSwitchInfo {
    public String title;
    public String subtitle;
    public String typeCode;
    public String typeName;
    final POSPassportTypeSwitchActivity activity;

    public TypeSwitchInfo(POSPassportTypeSwitchActivity typeswitchActivity) {
        activity = typeswitchActivity;
    }
}
