/*
 * Shows the dictation replacement rules, each with a checkbox, lets the user toggle them, and on
 * Save writes each rule's on/off state to preferences. onCreateView runs AllocateMemory, which
 * binds the adapter to the field list, then SetInitialState, which fills that same list from
 * getReplacerList, then SetEvent. Adapter and fragment share one ArrayList, so a tap changes the
 * Replacer objects that Save later reads. Save and Cancel both return to FragmentSetting, but only
 * Save writes anything.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.FileBrowser.Model.Replacer;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

public class FragmentReplacer extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ListView lvFragReplacer;
    private Button btnFragSave, btnFragCancel;
    /**
     * Shared by reference with CustomAdapterReplacer and filled after the adapter is attached.
     * SetEvent also dereferences the adapter and buttons, so AllocateMemory must run first.
     */
    private ArrayList<Replacer> mArrayList = new ArrayList<>();
    private CustomAdapterReplacer mAdapterReplacer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation sits outside the try, so a layout failure reaches the caller instead of being
        // logged.
        mView = inflater.inflate(R.layout.fragment_replacer, container, false);
        try {
            AllocateMemory();
            SetInitialState();
            SetEvent();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][onCreateView()] *ERROR* : " + e.toString());
        }
        return mView;
    }

    private void AllocateMemory() {
        try {
            setHasOptionsMenu(true);
            lvFragReplacer = (ListView) mView.findViewById(R.id.lvFragReplacer);
            btnFragSave = (Button) mView.findViewById(R.id.btnFragSave);
            btnFragCancel = (Button) mView.findViewById(R.id.btnFragCancel);
            mAdapterReplacer = new CustomAdapterReplacer(mArrayList, mContext);
            lvFragReplacer.setAdapter(mAdapterReplacer);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][AllocateMemory()] *ERROR* : " + e.toString());
        }
    }

    private void SetInitialState() {
        try {
            // Loads each rule with its stored switch, so the checkboxes open showing the saved
            // state.
            mArrayList.addAll(getReplacerList(mContext));
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][SetInitialState()] *ERROR* : " + e.toString());
        }
    }

    /**
     * The nine rules with their stored switches; FragmentSpeech applies the same list to what is
     * dictated.
     */
    public static ArrayList<Replacer> getReplacerList(Context mContext) {
        // Each entry pairs a display name, the key it is stored under in setting_preference, the
        // replacement text and that key's stored flag. For example, Comma reads key comma and
        // replaces with a comma character.
        ArrayList<Replacer> mArrayList = new ArrayList<>();
        mArrayList.add(new Replacer("Next Line", "next_line", "\n", Preference.getBoolean(mContext, "setting_preference", "next_line")));
        mArrayList.add(new Replacer("Comma", "comma", ",", Preference.getBoolean(mContext, "setting_preference", "comma")));
        mArrayList.add(new Replacer("Full Stop", "full_stop", ".", Preference.getBoolean(mContext, "setting_preference", "full_stop")));
        mArrayList.add(new Replacer("Question Mark", "question_mark", "?", Preference.getBoolean(mContext, "setting_preference", "question_mark")));
        mArrayList.add(new Replacer("Exclamation Sign", "exclamation_sign", "!", Preference.getBoolean(mContext, "setting_preference", "exclamation_sign")));
        mArrayList.add(new Replacer("Apostrophe Sign", "apostrophe_sign", "'", Preference.getBoolean(mContext, "setting_preference", "apostrophe_sign")));
        mArrayList.add(new Replacer("Space", "space", " ", Preference.getBoolean(mContext, "setting_preference", "space")));
        mArrayList.add(new Replacer("Tab", "tab", "\t", Preference.getBoolean(mContext, "setting_preference", "tab")));
        mArrayList.add(new Replacer("All Capital", "all_capital", "ALL CAPITAL", Preference.getBoolean(mContext, "setting_preference", "all_capital")));
        return mArrayList;
    }

    private void SetEvent() {
        try {
            btnFragCancel.setOnClickListener(this);
            btnFragSave.setOnClickListener(this);
            lvFragReplacer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap flips that row's isSelected in memory, and setSelection then redraws
                    // the list so the checkbox follows.
                    mAdapterReplacer.setSelection(position, !mAdapterReplacer.getArrayList().get(position).isSelected());
                }
            });
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][SetEvent()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnFragSave:
                    // Every rule is written, changed or not, under the key returned by its
                    // getCode.
                    for (int i = 0; i < mAdapterReplacer.getArrayList().size(); i++) {
                        Preference.setBoolean(mContext, "setting_preference", mAdapterReplacer.getArrayList().get(i).getCode(), mAdapterReplacer.getArrayList().get(i).isSelected());
                    }
                    mContext.swipeFragment("FragmentSetting", null);
                    break;
                case R.id.btnFragCancel:
                    // Cancel writes nothing, so toggles made on this screen remain only in this
                    // list.
                    mContext.swipeFragment("FragmentSetting", null);
                    break;
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][onClick()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Home swaps to FragmentHome and Exit opens the quit dialog. Any other item is still
            // marked checked and reported as handled.
            switch (item.getItemId()) {
                case R.id.mHome:
                    mContext.swipeFragment("FragmentHome", null);
                    break;
                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;
            }
            item.setChecked(true);
            return true;
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSetting][onOptionsItemSelected()] *ERROR* : " + e.toString());
            return false;
        }
    }

    private class CustomAdapterReplacer extends BaseAdapter {
        private ArrayList<Replacer> mArrayList;
        private Context mContext;

        public CustomAdapterReplacer(ArrayList<Replacer> mArrayList, Context mContext) {
            this.mArrayList = mArrayList;
            this.mContext = mContext;
        }

        /**
         * isJustSelect is the new value, not a toggle; callers such as SetEvent invert it
         * themselves.
         */
        public void setSelection(int position, boolean isJustSelect) {
            mArrayList.get(position).setSelected(isJustSelect);
            notifyDataSetChanged();
        }

        public ArrayList<Replacer> getArrayList() {
            return mArrayList;
        }

        public void setArrayList(ArrayList<Replacer> mArrayList) {
            this.mArrayList = mArrayList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mArrayList != null)
                return mArrayList.size();
            else
                return 0;
        }

        @Override
        public Replacer getItem(int position) {
            // With no list, a placeholder Replacer that is unselected and has empty fields is
            // returned instead of null.
            if (mArrayList != null)
                return mArrayList.get(position);
            else
                return new Replacer("", "", "", false);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. The checkbox is
            // set from isSelected only for display.
            convertView = View.inflate(mContext, R.layout.view_replacer, null);
            TextView mText = (TextView) convertView.findViewById(R.id.mText);
            TextView mReplace = (TextView) convertView.findViewById(R.id.mReplace);
            CheckBox mSelected = (CheckBox) convertView.findViewById(R.id.mSelected);

            Replacer replacer = mArrayList.get(position);
            mText.setText(replacer.getText());
            mReplace.setText(replacer.getReplace());
            mSelected.setChecked(replacer.isSelected());
            return convertView;
        }
    }
}
