package com.weldevex.nilesh.speechtotext.Model;

/**
 * A home tile: its _ID (from BaseColumns) decides where a tap goes, with a title and an icon.
 */
public class Category extends BaseColumns {
    private String mTitle;
    private int mIconRes;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public void setIconRes(int iconRes) {
        this.mIconRes = iconRes;
    }
}
