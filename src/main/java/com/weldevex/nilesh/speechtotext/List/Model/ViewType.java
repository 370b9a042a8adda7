/*
 * Defines fifteen list layouts, five sizes from X Large to Micro each in Icon, Detail and List
 * form, and builds them into a list of ViewType models with a title, constant, icon and selection
 * flag. The layout constants equal their array indexes, so the same value picks the title, the
 * icon and, through getNumOfColumn, the grid column count for the current screen orientation.
 * Fields other than SELECTED are set only while getArrayList builds the list.
 */
package com.weldevex.nilesh.speechtotext.List.Model;

import android.content.res.Configuration;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

/*  Project Java Docs
 *  ------------------------------------------------------------------------------------------------
 *  An Utility class that provides the Constant Data for View Type List Model
*/

public class ViewType {

    /**
     * Static, so a single spacing value is shared across all ViewType objects.
     */
    private static int SPACE_BETWEEN_ITEM;

    /**
     * Ordered by size, then by form, so index i lines up with CONSTANT_TYPE[i] and
     * CONSTANT_RES_ID[i].
     */
    private static final String[] CONSTANT_TYPE_TITLE = {
            "X Large Icon",
            "X Large Detail",
            "X Large List",
            "Large Icon",
            "Large Detail",
            "Large List",
            "Medium Icon",
            "Medium Detail",
            "Medium List",
            "Small Icon",
            "Small Detail",
            "Small List",
            "Micro Icon",
            "Micro Detail",
            "Micro List"
    };

    /**
     * Each constant is the size group times 3 plus the form (0 Icon, 1 Detail, 2 List); for
     * example, SMALL_DETAIL is 3 times 3 plus 1, which is 10.
     */
    public static final int EXTRA_LARGE_ICON = 0;
    public static final int EXTRA_LARGE_DETAIL = 1;
    public static final int EXTRA_LARGE_LIST = 2;
    public static final int LARGE_ICON = 3;
    public static final int LARGE_DETAIL = 4;
    public static final int LARGE_LIST = 5;
    public static final int MEDIUM_ICON = 6;
    public static final int MEDIUM_DETAIL = 7;
    public static final int MEDIUM_LIST = 8;
    public static final int SMALL_ICON = 9;
    public static final int SMALL_DETAIL = 10;
    public static final int SMALL_LIST = 11;
    public static final int MICRO_ICON = 12;
    public static final int MICRO_DETAIL = 13;
    public static final int MICRO_LIST = 14;

    /**
     * Lists each constant at the index equal to its value, which getArrayList relies on when
     * pairing it with a title and icon.
     */
    public static final int[] CONSTANT_TYPE = {
            EXTRA_LARGE_ICON,
            EXTRA_LARGE_DETAIL,
            EXTRA_LARGE_LIST,
            LARGE_ICON,
            LARGE_DETAIL,
            LARGE_LIST,
            MEDIUM_ICON,
            MEDIUM_DETAIL,
            MEDIUM_LIST,
            SMALL_ICON,
            SMALL_DETAIL,
            SMALL_LIST,
            MICRO_ICON,
            MICRO_DETAIL,
            MICRO_LIST
    };

    /**
     * Only the Icon form of each size has a nonzero count, rising from 2 to 6 columns; Detail and
     * List entries hold 0.
     */
    private static final int[] CONSTANT_NUM_COLUMN_PORTRAIT = {
            2, 0, 0,
            3, 0, 0,
            4, 0, 0,
            5, 0, 0,
            6, 0, 0
    };

    /**
     * Each landscape count is double the portrait count at the same index; for example,
     * MEDIUM_ICON gives 4 in portrait and 8 here.
     */
    private static final int[] CONSTANT_NUM_COLUMN_LANDSCAPE = {
            4, 0, 0,
            6, 0, 0,
            8, 0, 0,
            10, 0, 0,
            12, 0, 0
    };

    /**
     * Icon forms use the grid drawable; Detail and List forms use the list drawable.
     */
    private static final int[] CONSTANT_RES_ID = {
            R.drawable.ic_nav_view_grid_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_grid_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_grid_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_grid_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_grid_black,
            R.drawable.ic_nav_view_list_black,
            R.drawable.ic_nav_view_list_black
    };

    private String TYPE_TITLE;
    private int TYPE;
    private int RES_ID;
    private boolean SELECTED;


    public static int getSPACE_BETWEEN_ITEM() {
        return SPACE_BETWEEN_ITEM;
    }

    public static void setSPACE_BETWEEN_ITEM(int SPACE_BETWEEN_ITEM) {
        ViewType.SPACE_BETWEEN_ITEM = SPACE_BETWEEN_ITEM;
    }

    public String getTYPE_TITLE() {
        return TYPE_TITLE;
    }

    private void setTYPE_TITLE(String TYPE_TITLE) {
        this.TYPE_TITLE = TYPE_TITLE;
    }

    public int getTYPE() {
        return TYPE;
    }

    private void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getRES_ID() {
        return RES_ID;
    }

    private void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public boolean isSELECTED() {
        return SELECTED;
    }

    public void setSELECTED(boolean SELECTED) {
        this.SELECTED = SELECTED;
    }

    /**
     * Builds a new list with nothing selected on each call, taking the icon at the same index as
     * the title; if an exception is caught partway, the entries built so far are returned.
     */
    public static ArrayList<ViewType> getArrayList() {
        ArrayList<ViewType> mArrayList = new ArrayList<ViewType>();
        try {
            for (int i = 0; i < CONSTANT_TYPE.length; i++) {

                ViewType mViewTypeModel = new ViewType();
                mViewTypeModel.setTYPE(CONSTANT_TYPE[i]);
                mViewTypeModel.setTYPE_TITLE(CONSTANT_TYPE_TITLE[i]);
                mViewTypeModel.setRES_ID(CONSTANT_RES_ID[i]);
                mViewTypeModel.setSELECTED(false);
                mArrayList.add(mViewTypeModel);

            }
        } catch (Exception e) {
            Preference.WriteLog("[ViewType][getArrayList()] *ERROR* : " + e.toString());
        }
        return mArrayList;
    }

    /**
     * TYPE indexes the tables directly and must lie between 0 and 14, since an index outside that
     * range throws and nothing here catches it; any orientation other than portrait, including
     * undefined, reads the landscape table. For example, LARGE_ICON 3 gives 3 columns in portrait
     * and 6 in landscape, while LARGE_DETAIL 4 gives 0 in both.
     */
    public static int getNumOfColumn(int TYPE, int Orientation) {
        if (Orientation == Configuration.ORIENTATION_PORTRAIT)
            return CONSTANT_NUM_COLUMN_PORTRAIT[TYPE];
        else
            return CONSTANT_NUM_COLUMN_LANDSCAPE[TYPE];
    }

}
