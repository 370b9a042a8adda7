/*
 * Builds the home screen: a grid of six tiles, each a Category carrying an ID, a title and an
 * icon, shown through the nested AdapterCategory. onCreateView inflates the layout and calls
 * AllocateMemory, which fills the list, sets the adapter and then calls SetEvent to register a
 * single click listener on that adapter. Each cell forwards its position to the listener. The
 * listener reads the tile's ID back from the adapter's list and asks the activity to swap in the
 * matching fragment. The speech and notes tiles also set static flags on Config before swapping.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.Model.Category;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment {
    private View mView;
    private GridView gvFragHomeCategory;
    /**
     * SetEvent's listener reads tile IDs through this adapter's list, so it must be assigned
     * before SetEvent runs.
     */
    private AdapterCategory mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.fragment_home, container,
                    false);
            AllocateMemory();
            return mView;
        } catch (Exception e) {
            Preference.WriteLog("[FragmentHome][onCreateView()] *ERROR* : "
                    + e.toString());
            // Returning null on failure leaves the fragment without a view.
            return null;
        }
    }

    private void AllocateMemory() {
        try {
            gvFragHomeCategory = (GridView) mView.findViewById(R.id.gvFragHomeCategory);
            // List order is grid order. Each _ID set here must have a matching case in SetEvent,
            // otherwise its tile does nothing when tapped. Example: the feedback tile is fourth in
            // the grid but is routed by POS_FEEDBACK.
            List<Category> arrCategory = new ArrayList<Category>();
            // The variable is reused, but each tile gets a new Category instance, so the list
            // holds six distinct objects.
            Category category = new Category();
            category.set_ID(Config.POS_SPEECH);
            category.setTitle(getString(R.string.create_notes));
            category.setIconRes(R.drawable.ic_home_speech);
            arrCategory.add(category);
            category = new Category();
            category.set_ID(Config.POS_LOCAL);
            category.setTitle(getString(R.string.open_notes));
            category.setIconRes(R.drawable.ic_home_notepad);
            arrCategory.add(category);
            category = new Category();
            category.set_ID(Config.POS_LOCAL_FILE);
            category.setTitle(getString(R.string.open_directory));
            category.setIconRes(R.drawable.ic_local_folder);
            arrCategory.add(category);
            category = new Category();
            category.set_ID(Config.POS_FEEDBACK);
            category.setTitle(getString(R.string.feedback));
            category.setIconRes(R.drawable.ic_home_feedback);
            arrCategory.add(category);
            category = new Category();
            category.set_ID(Config.POS_SETTING);
            category.setTitle(getString(R.string.setting));
            category.setIconRes(R.drawable.ic_home_setting);
            arrCategory.add(category);
            category = new Category();
            category.set_ID(Config.POS_ABOUT);
            category.setTitle(getString(R.string.about));
            category.setIconRes(R.drawable.ic_home_about);
            arrCategory.add(category);

            // The adapter keeps this list by reference, and getList later returns the same
            // instance that the click listener indexes into.
            mAdapter = new AdapterCategory(mContext, arrCategory);
            gvFragHomeCategory.setAdapter(mAdapter);
            // SetEvent is called inside this try, after the adapter exists, because it
            // dereferences mAdapter. If anything above throws, no click listener is registered.
            SetEvent();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentHome][AllocateMemory()] *ERROR* : "
                    + e.toString());
        }
    }

    private void SetEvent() {
        try {
            mAdapter.setListener(new AdapterCategory.ClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // mBundle is always empty; only the POS_LOCAL and POS_LOCAL_FILE cases pass the
                    // filled bundle.
                    Bundle mBundle = new Bundle();
                    // Routing uses the tile's stored ID, not its grid position, so moving a tile
                    // in the list does not change where it leads. The value is narrowed to int so
                    // it can be switched against the Config constants.
                    int _ID = (int) mAdapter.getList().get(position).get_ID();

                    Bundle bundle = new Bundle();
                    // An ID without a case matches nothing, and the tap has no effect.
                    switch (_ID) {
                        case Config.POS_FEEDBACK:
                            mContext.swipeFragment("FragmentFeedback", mBundle);
                            break;
                        case Config.POS_SETTING:
                            mContext.swipeFragment("FragmentSetting", mBundle);
                            break;
                        case Config.POS_ABOUT:
                            mContext.swipeFragment("FragmentAbout", mBundle);
                            break;
                        case Config.POS_SPEECH:
                            // Speech opened from home clears isSpeechFromNotes; the notes tile
                            // below sets it to true and also clears isFromOpen.
                            Config.isSpeechFromNotes = false;
                            mContext.swipeFragment("FragmentSpeech", mBundle);
                            break;
                        case Config.POS_LOCAL:
                            Config.isFromOpen = false;
                            Config.isSpeechFromNotes = true;
                            // Notes open in a folder named after the app directly under the
                            // external storage root; POS_LOCAL_FILE starts at the root itself.
                            bundle.putString("path",
                                    Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name));
                            bundle.putBoolean("is_from_me", true);
                            mContext.swipeFragment("FragmentLocal", bundle);
                            break;
                        case Config.POS_LOCAL_FILE:
                            bundle.putString("path",
                                    Environment.getExternalStorageDirectory().getPath());
                            // Both folder tiles pass is_from_me as true and differ only in the
                            // starting path and the target fragment.
                            bundle.putBoolean("is_from_me", true);
                            mContext.swipeFragment("FragmentLocalFile", bundle);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Preference.WriteLog("[FragmentHome][SetEvent()] *ERROR* : "
                    + e.toString());
        }
    }

    /**
     * Grid adapter over a List of Category, where item IDs are simply positions. Each cell view is
     * made clickable with its own handler, which reports the position through ClickListener.
     */
    private static class AdapterCategory extends BaseAdapter {
        private List<Category> mList;
        private Context mContext;
        private ClickListener mListener;

        AdapterCategory(Context context, List<Category> list) {
            mContext = context;
            mList = list;
        }

        public ClickListener getListener() {
            return mListener;
        }

        public void setListener(ClickListener listener) {
            mListener = listener;
        }

        public Context getContext() {
            return mContext;
        }

        public void setContext(Context context) {
            mContext = context;
        }

        public List<Category> getList() {
            return mList;
        }

        public void setList(List<Category> arrData) {
            this.mList = arrData;
            // Only setList notifies the grid; changing the held list in place does not trigger a
            // redraw.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            try {
                // A null list counts as empty, so the grid shows no cells.
                if (mList != null) {
                    return mList.size();
                } else {
                    return 0;
                }
            } catch (Exception e) {
                Preference
                        .WriteLog("[FragmentHome][AdapterCategory][getCount()] *ERROR* : "
                                + e.toString());
                return 0;
            }
        }

        @Override
        public Category getItem(int position) {
            try {
                if (mList != null) {
                    return mList.get(position);
                }
            } catch (Exception e) {
                Preference
                        .WriteLog("[FragmentHome][AdapterCategory][getItem()] *ERROR* : "
                                + e.toString());
            }
            // Null is returned for a null list, and also for an out-of-range position, because
            // that exception is caught and logged.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            try {
                // A recycled cell is reused when the grid supplies one. Its click listener is
                // replaced below, so a recycled cell reports its new position, not its old one.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_home, null);
                }
                convertView.setClickable(true);
                convertView
                        .setBackgroundResource(R.drawable.selector_background);
                final ImageView ivIcon = (ImageView) convertView
                        .findViewById(R.id.mIcon);
                TextView lblTitle = (TextView) convertView
                        .findViewById(R.id.mTitle);
                // Icon and title are read from the list by position; the Category objects
                // themselves are never changed here.
                ivIcon.setImageResource(mList.get(position).getIconRes());
                Typeface.createFromAsset(mContext.getAssets(), "font/kruti_dev_gujarati.ttf");
                lblTitle.setText(mList.get(position).getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The listener is null until SetEvent runs, and taps before then are
                            // ignored.
                            mListener.OnClickListener(position);
                        }
                    }
                });
            } catch (Exception e) {
                Preference
                        .WriteLog("[FragmentHome][AdapterCategory][getView()] *ERROR* : "
                                + e.toString());
                // Returning null here hands the grid no view for that position.
                return null;
            }
            return convertView;
        }

        /**
         * Receives the grid position of the tapped cell, which the fragment maps back to a
         * Category through getList.
         */
        public interface ClickListener {
            void OnClickListener(int position);
        }
    }
}
