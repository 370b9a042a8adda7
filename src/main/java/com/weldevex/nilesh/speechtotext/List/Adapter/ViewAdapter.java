/*
 * Supplies the ViewType layout choices to an Android list widget as icon and title rows,
 * highlighting the chosen one. The adapter shares the caller's list, so SetSelected edits those
 * ViewType objects directly and then asks the widget to rebuild its rows through getView. Each
 * method logs its exceptions with Preference.WriteLog and returns a fallback instead of throwing.
 */
package com.weldevex.nilesh.speechtotext.List.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.List.Model.ViewType;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

public class ViewAdapter extends BaseAdapter {

    /**
     * Only used to get a LayoutInflater for building rows.
     */
    private Context mContext = null;
    /**
     * Null is handled as an empty list by every method below.
     */
    private ArrayList<ViewType> mArrayList = null;

    /*
     * Constructor of Class to Pass ArrayList
     *
     * @param mContext Base Context from where it const
     * @param mArrayList ViewType Model ArrayList
     *
     */

    public ViewAdapter(Context mContext, ArrayList<ViewType> mArrayList) {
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
            Preference.WriteLog("[ViewAdapter][getCount()] *ERROR* : " + e.toString());
        }
        return 0;
    }

    /**
     * A position outside the list is caught and logged, and null is returned.
     */
    @Override
    public ViewType getItem(int position) {
        try {
            if (mArrayList != null) {
                return mArrayList.get(position);
            }
        } catch (Exception e) {
            Preference.WriteLog("[ViewAdapter][getItem()] *ERROR* : " + e.toString());
        }
        return null;
    }

    /**
     * The id is the item's ViewType constant, which also indexes ViewType's column tables; -1
     * comes back when the list is null or the lookup fails.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (mArrayList != null) {
                return getItem(position).getTYPE();
            }
        } catch (Exception e) {
            Preference.WriteLog("[ViewAdapter][getItemId()] *ERROR* : " + e.toString());
        }
        return -1;
    }


    /**
     * Clears every item, then marks only position, so one entry is highlighted at a time; the
     * redraw request makes visible rows pick up the change.
     */
    public void SetSelected(int position, boolean isSelected) {
        try {
            for (int i = 0; i < getCount(); i++) {
                getItem(i).setSELECTED(false);
            }
            getItem(position).setSELECTED(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            Preference.WriteLog("[ViewAdapter][SetSelected()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            // Inflation happens only when there is no recycled row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_view_type_icon, null);
            }

            // The background is set in both branches so a reused row cannot keep an earlier item's
            // highlight.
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
            Preference.WriteLog("[ViewAdapter][getView()] *ERROR* : " + e.toString());
            return null;
        }

    }


}
