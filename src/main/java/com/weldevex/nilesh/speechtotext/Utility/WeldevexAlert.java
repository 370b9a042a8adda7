/*
 * Builds a modal dialog from a layout the caller supplies. The caller first sets the icon, title,
 * message and the text, visibility and enabled flag of each control, then calls setView. setView
 * reads those fields once, binds them into the layout's views, routes checkbox and button events
 * to the ClickListener and installs the layout as content. Setter calls made after setView change
 * nothing on screen until setView runs again. A listener must be set before the user touches a
 * control, because every handler calls it directly.
 */
package com.weldevex.nilesh.speechtotext.Utility;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.R;

public class WeldevexAlert extends Dialog {
    /**
     * The handlers read this field when an event fires, so replacing the listener after setView
     * takes effect at the next click.
     */
    private ClickListener listener;
    /**
     * Stays null until a setView call completes without an exception.
     */
    private View mView;

    /**
     * One callback for each of the three buttons, plus one that receives the checkbox's new
     * checked state.
     */
    public interface ClickListener {
        void OnLeftButtonClick();
        void OnMiddleButtonClick();
        void OnRightButtonClick();
        void CheckBoxChangedListener(boolean isChecked);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drawable resource id passed to setImageResource; it stays 0 unless setIcon is called.
     */
    private int mIcon;
    private String mTitle;
    private String mMessage;

    private String mLeftText;
    private String mMiddleText;
    private String mRightText;
    private String mCheckBoxText;

    /**
     * These default to false, so every control is disabled unless it is enabled explicitly.
     */
    private boolean mLeftEnabled;
    private boolean mMiddleEnabled;
    private boolean mRightEnabled;
    private boolean mCheckBoxEnabled;

    /**
     * These also default to false, so every control is laid out as GONE unless shown explicitly.
     */
    private boolean mLeftVisible;
    private boolean mMiddleVisible;
    private boolean mRightVisible;
    private boolean mCheckBoxVisible;

    public WeldevexAlert(@NonNull Context context) {
        super(context);
    }
    public WeldevexAlert(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public View getView() {
        return mView;
    }

    public boolean isLeftVisible() {
        return mLeftVisible;
    }

    /**
     * This and the other bulk setters take the checkbox first, then left, middle and right;
     * swapping arguments silently changes the wrong control.
     */
    public void setButtonVisibilityMode(boolean checkBoxVisible, boolean leftVisible, boolean middleVisible, boolean rightVisible){
        setCheckBoxVisible(checkBoxVisible);
        setLeftVisible(leftVisible);
        setMiddleVisible(middleVisible);
        setRightVisible(rightVisible);
    }

    public void setButtonEnabledMode(boolean checkBoxEnabled, boolean leftEnabled, boolean middleEnabled, boolean rightEnabled){
        setCheckBoxEnabled(checkBoxEnabled);
        setLeftEnabled(leftEnabled);
        setMiddleEnabled(middleEnabled);
        setRightEnabled(rightEnabled);
    }

    public void setButtonText(String checkBoxText, String leftText, String MiddleText, String rightText){
        setCheckBoxText(checkBoxText);
        setLeftText(leftText);
        setMiddleText(MiddleText);
        setRightText(rightText);
    }

    public boolean isCheckBoxVisible() {
        return mCheckBoxVisible;
    }

    public void setCheckBoxVisible(boolean mCheckBoxVisible) {
        this.mCheckBoxVisible = mCheckBoxVisible;
    }

    public String getCheckBoxText() {
        return mCheckBoxText;
    }

    public void setCheckBoxText(String mCheckBoxText) {
        this.mCheckBoxText = mCheckBoxText;
    }

    public boolean isCheckBoxEnabled() {
        return mCheckBoxEnabled;
    }

    public void setCheckBoxEnabled(boolean mCheckBoxEnabled) {
        this.mCheckBoxEnabled = mCheckBoxEnabled;
    }

    public void setLeftVisible(boolean mLeftVisible) {
        this.mLeftVisible = mLeftVisible;
    }

    public boolean isRightVisible() {
        return mRightVisible;
    }

    public void setRightVisible(boolean mRightVisible) {
        this.mRightVisible = mRightVisible;
    }

    public boolean isMiddleVisible() {
        return mMiddleVisible;
    }

    public void setMiddleVisible(boolean mMiddleVisible) {
        this.mMiddleVisible = mMiddleVisible;
    }

    public boolean isLeftEnabled() {
        return mLeftEnabled;
    }

    public void setLeftEnabled(boolean mLeftEnabled) {
        this.mLeftEnabled = mLeftEnabled;
    }

    public boolean isRightEnabled() {
        return mRightEnabled;
    }

    public void setRightEnabled(boolean mRightEnabled) {
        this.mRightEnabled = mRightEnabled;
    }

    public boolean isMiddleEnabled() {
        return mMiddleEnabled;
    }

    public void setMiddleEnabled(boolean mMiddleEnabled) {
        this.mMiddleEnabled = mMiddleEnabled;
    }

    /**
     * Expects the view to contain every id looked up below. If an id is missing, findViewById
     * returns null and the next call on it throws. The catch then logs the error and skips
     * setContentView, so the dialog gets no content and mView stays unchanged.
     */
    public void setView(View view) {
        try {
            ImageView mImageIcon = view.findViewById(R.id.mIcon);
            TextView mLeftTextView = view.findViewById(R.id.mLeftText);
            TextView mMiddleTextView = view.findViewById(R.id.mMiddleText);
            TextView mRightTextView = view.findViewById(R.id.mRightText);
            TextView mTitleTextView = view.findViewById(R.id.mTitle);
            TextView mMessageTextView = view.findViewById(R.id.mMessage);
            CheckBox mCheckBox = view.findViewById(R.id.mCheckBox);
            LinearLayout mLeftButton = view.findViewById(R.id.mLeftButton);
            LinearLayout mMiddleButton = view.findViewById(R.id.mMiddleButton);
            LinearLayout mRightButton = view.findViewById(R.id.mRightButton);

            // An icon id of 0 clears the image instead of throwing.
            mImageIcon.setImageResource(getIcon());
            mTitleTextView.setText(getTitle());
            mMessageTextView.setText(getMessage());

            // GONE removes a hidden control from the layout, so the remaining buttons close the
            // gap instead of leaving blank space.
            mCheckBox.setVisibility(isCheckBoxVisible()? View.VISIBLE : View.GONE);
            mLeftButton.setVisibility(isLeftVisible()? View.VISIBLE : View.GONE);
            mMiddleButton.setVisibility(isMiddleVisible()? View.VISIBLE : View.GONE);
            mRightButton.setVisibility(isRightVisible()? View.VISIBLE : View.GONE);

            mCheckBox.setText(getCheckBoxText());
            mLeftTextView.setText(getLeftText());
            mMiddleTextView.setText(getMiddleText());
            mRightTextView.setText(getRightText());

            // A disabled LinearLayout may still deliver clicks to its own OnClickListener. Setting
            // the enabled state here does not stop the handlers below from running.
            mCheckBox.setEnabled(isCheckBoxEnabled());
            mLeftButton.setEnabled(isLeftEnabled());
            mMiddleButton.setEnabled(isMiddleEnabled());
            mRightButton.setEnabled(isRightEnabled());

            // The listener is attached after the text and state are applied, so only the user's
            // own toggles reach CheckBoxChangedListener.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    listener.CheckBoxChangedListener(b);
                }
            });

            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnLeftButtonClick();
                }
            });

            mMiddleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnMiddleButtonClick();
                }
            });

            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnRightButtonClick();
                }
            });
            // The layout is installed only after all binding succeeds. mView is assigned last, so
            // getView returns a view only when it is actually shown.
            setContentView(view);
            mView = view;
        } catch (Exception e) {
            Preference.WriteLog("[WeldevexAlert][setView()] *ERROR* : " + e.toString());
        }
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        this.mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getLeftText() {
        return mLeftText;
    }

    public void setLeftText(String leftText) {
        this.mLeftText = leftText;
    }

    public String getMiddleText() {
        return mMiddleText;
    }

    public void setMiddleText(String middleText) {
        this.mMiddleText = middleText;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
    }

    @Override
    public void onBackPressed() {
        //this method is overridden to disable the user for clicking back button
    }
}
