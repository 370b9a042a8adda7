/*
 * Supplies the recording sort choices from SortType to an Android list widget as icon and title
 * rows, highlighting the selected one. The list is held by reference, so SetSelected changes the
 * flags on the caller's own SortType objects and then triggers a redraw that calls getView for
 * visible rows. Failures in any method are caught, written to Preference.WriteLog and replaced by
 * a fallback value such as 0, null or -1.
 */
package com.weldevex.nilesh.speechtotext.List.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.List.Model.SortType;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

/*  Project Java Docs
 *  ------------------------------------------------------------------------------------------------
 *  An Utility class that provides the List Adapter for Sort Types
*/

public class SortAdapter extends BaseAdapter {

    /**
     * Used only to create a LayoutInflater for new rows.
     */
    private Context mContext = null;
    /**
     * A null list is treated as empty by getCount and yields null or -1 from the lookups.
     */
    private ArrayList<SortType> mArrayList = null;

    /*
     * Constructor of Class to Pass ArrayList
     *
     * @param mContext Base Context from where it const
     * @param mArrayList SortType Model ArrayList
     *
     */

    public SortAdapter(Context mContext, ArrayList<SortType> mArrayList) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
    }

    @Override
    public int getCount() {
        try {
            if (mArrayList != null) {
                return mArrayList.size();
            }
        } catch (Exception e) {
            Preference.WriteLog("[SortAdapter][getCount()] *ERROR* : " + e.toString());
        }
        return 0;
    }

    /**
     * Out-of-range positions are caught and logged here, so the method returns null rather than
     * throwing.
     */
    @Override
    public SortType getItem(int position) {
        try {
            if (mArrayList != null) {
                return mArrayList.get(position);
            }
        } catch (Exception e) {
            Preference.WriteLog("[SortAdapter][getItem()] *ERROR* : " + e.toString());
        }
        return null;
    }

    /**
     * Returns the SortType constant, for example 2 for the size-ascending entry, so the id stays
     * tied to the sort key; a failed lookup ends in -1.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (mArrayList != null) {
                return getItem(position).getTYPE();
            }
        } catch (Exception e) {
            Preference.WriteLog("[SortAdapter][getItemId()] *ERROR* : " + e.toString());
        }
        return -1;
    }


    /**
     * Passing true first clears every item in the loop, then sets only position, so exactly one
     * entry is highlighted before the widget is told to redraw.
     */
    public void SetSelected(int position, boolean isSelected) {
        try {
            for (int i = 0; i < getCount(); i++) {
                getItem(i).setSELECTED(!isSelected);
            }
            getItem(position).setSELECTED(isSelected);
            notifyDataSetChanged();
        } catch (Exception e) {
            Preference.WriteLog("[SortAdapter][SetSelected()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            // A fresh row is inflated only when the widget has no recycled one to hand over.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_view_type_icon, null);
            }

            // The non-selected branch must reset the background, since reused rows keep whatever
            // the last item set.
            if (getItem(position).isSELECTED()){
                convertView.setBackgroundResource(R.color.colorPrimaryLightTransparent);
            }else {
                convertView.setBackgroundResource(R.drawable.selector_background);
            }

            ImageView mIcon = (ImageView) convertView.findViewById(R.id.mIcon);
            TextView mViewType = (TextView) convertView.findViewById(R.id.mViewType);
            mIcon.setImageResource(getItem(position).getRES_ID());
            mViewType.setText(getItem(position).getTYPE_TITLE());

            return convertView;

        } catch (Exception e) {
            Preference.WriteLog("[SortAdapter][getView()] *ERROR* : " + e.toString());
            return null;
        }

    }


}
