/*
 * Mutable model for a selection field: a title, the option strings, one default value and the list
 * of selected values.
 */
package cn.welbera.bizarea;

import java.util.ArrayList;

public class SelectOption {
    private String title;
    private ArrayList<String> options;
    private String value;
    private ArrayList<String> selectedValues;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both lists are kept by reference, so later changes the caller makes to them show through the
     * getters.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public ArrayList<String> getOptions() {
        return this.options;
    }

    /**
     * Stored in the field named value, which getDefaultValue reads back.
     */
    public void setDefaultValue(String value) {
        this.value = value;
    }

    public void setSelectedOptions(ArrayList<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public String getDefaultValue() {
        return this.value;
    }

    public ArrayList<String> getSelectedOptions() {
        return this.selectedValues;
    }
}
