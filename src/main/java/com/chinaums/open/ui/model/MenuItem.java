/*
 * Holds one DropDownMenu entry: an id, a title, an icon resource id, an intent, a tag and a
 * selected flag, each with a getter and a setter.
 */
package com.chinaums.open.ui.model;

import android.content.Intent;

public class MenuItem
{
    private String itemId;

    private String title;

    /**
     * A drawable resource id; DropDownMenu's default rows treat 0 as no icon.
     */
    private int icon;

    private Intent intent;

    private Object tag;

    /**
     * Starts false; DropDownMenu draws its single-choice mark from its own index, not from this
     * flag.
     */
    private boolean selected = false;

    public MenuItem(String itemId, String title, int icon, Intent intent,
            Object tag)
    {
        super();
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.tag = tag;
    }

    public int getIcon()
    {
        return icon;
    }

    public Intent getIntent()
    {
        return intent;
    }

    public String getItemId()
    {
        return itemId;
    }

    public Object getTag()
    {
        return tag;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setIntent(Intent intent)
    {
        this.intent = intent;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
