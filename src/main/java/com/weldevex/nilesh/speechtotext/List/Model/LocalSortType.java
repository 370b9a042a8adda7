/*
 * Defines the eight local sort choices as parallel constant arrays and turns them into a fresh
 * list of LocalSortType models, each carrying a title, a sort constant, an icon and a selection
 * flag. The title and constant arrays are read at the same index, so they must stay in the same
 * order and length. Type, title and icon can only be set while getArrayList builds a list, while
 * SELECTED stays public so the adapter can toggle it.
 */
package com.weldevex.nilesh.speechtotext.List.Model;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

/*  Project Java Docs
 *  ------------------------------------------------------------------------------------------------
 *  An Utility class that provides the Constant Data for Local Sort Type List Model
*/

public class LocalSortType {

    /**
     * Static, so one value is shared by all instances and can be read without an instance.
     */
    private static int SPACE_BETWEEN_ITEM;

    /**
     * Entry i is the title shown for CONSTANT_TYPE[i].
     */
    private static String[] CONSTANT_TYPE_TITLE = {
            "Name Ascending",
            "Type Ascending",
            "Size Ascending",
            "Modified Ascending",
            "Name Descending",
            "Type Descending",
            "Size Descending",
            "Modified Descending"
    };

    /**
     * Each ascending constant plus 4 gives its descending counterpart; for example, ASC_SIZE 2
     * plus 4 is DESC_SIZE 6.
     */
    public static final int ASC_NAME = 0;
    public static final int ASC_TYPE = 1;
    public static final int ASC_SIZE = 2;
    public static final int ASC_MODIFIED = 3;

    public static final int DESC_NAME = 4;
    public static final int DESC_TYPE = 5;
    public static final int DESC_SIZE = 6;
    public static final int DESC_MODIFIED = 7;

    /**
     * Each value equals its own index, so a sort constant can also be used as an index into the
     * parallel arrays.
     */
    public static int[] CONSTANT_TYPE = {
            ASC_NAME,
            ASC_TYPE,
            ASC_SIZE,
            ASC_MODIFIED,
            DESC_NAME,
            DESC_TYPE,
            DESC_SIZE,
            DESC_MODIFIED
    };

    private static int[] CONSTANT_RES_ID = {
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black,
            R.drawable.ic_nav_sort_black
    };

    private String TYPE_TITLE;
    private int TYPE;
    private int RES_ID;
    private boolean SELECTED;


    public static int getSPACE_BETWEEN_ITEM() {
        return SPACE_BETWEEN_ITEM;
    }

    public static void setSPACE_BETWEEN_ITEM(int SPACE_BETWEEN_ITEM) {
        LocalSortType.SPACE_BETWEEN_ITEM = SPACE_BETWEEN_ITEM;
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
     * Each call builds new objects with nothing selected, so selection state is not carried from
     * one list to the next; if an exception is caught partway, the entries added so far are still
     * returned.
     */
    public static ArrayList<LocalSortType> getArrayList() {
        ArrayList<LocalSortType> mArrayList = new ArrayList<LocalSortType>();
        try {
            for (int i = 0; i < CONSTANT_TYPE.length; i++) {

                LocalSortType mViewTypeModel = new LocalSortType();
                mViewTypeModel.setTYPE(CONSTANT_TYPE[i]);
                mViewTypeModel.setTYPE_TITLE(CONSTANT_TYPE_TITLE[i]);
                // Every entry takes the icon at index 0.
                mViewTypeModel.setRES_ID(CONSTANT_RES_ID[0]);
                mViewTypeModel.setSELECTED(false);
                mArrayList.add(mViewTypeModel);

            }
        } catch (Exception e) {
            Preference.WriteLog("[LocalSortType][getArrayList()] *ERROR* : " + e.toString());
        }
        return mArrayList;
    }
}
