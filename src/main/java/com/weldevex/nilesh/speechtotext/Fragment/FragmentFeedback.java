/*
 * Shows a feedback form that, when the device has a network, lets the user type a message and hand
 * it to a mail app, optionally with the app's log file attached. onCreateView inflates the layout
 * and calls Init. When online, Init runs AllocateMemory, then SetInitialState, then SetEvent in
 * that order. When offline, it shows an alert whose Retry runs Init again and whose Exit goes
 * back. Most steps catch their own exceptions and write them to Preference's log instead of
 * throwing, so a failing step does not stop the next one from running.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.WeldevexAlert;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;

public class FragmentFeedback extends BaseFragment {
    /**
     * Root view from onCreateView; AllocateMemory looks the form widgets up inside it, so it must
     * be set before Init runs.
     */
    private View mView;
    /**
     * These widgets stay null when Init takes the offline path, because only AllocateMemory
     * assigns them.
     */
    private EditText mFeedback;
    private CheckBox mAttach;
    private Button mCancel, mSend;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.fragment_feedback, container,
                    false);
            Init();
        } catch (Exception e) {
            Preference
                    .WriteLog("[FragmentFeedback][onCreateView()] *ERROR* : "
                            + e.toString());
            // On failure a blank View is returned, so the host still receives a non-null view but
            // no form is shown.
            return new View(mContext);
        }
        return mView;
    }

    private void Init() {
        try {
            // The network is checked on every call, including each Retry from the alert, and only
            // a passing check builds the form.
            if (Preference.isNetworkAvailable(mContext)) {
                AllocateMemory();
                SetInitialState();
                SetEvent();
            } else {
                ShowAlert();
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentFeedback][Init()] *ERROR* : " + e.toString());
        }
    }

    private void AllocateMemory() {
        try {
            // Because this sits on the online path, an offline start shows no Home/Exit menu until
            // a Retry succeeds.
            setHasOptionsMenu(true);
            mFeedback = (EditText) mView.findViewById(R.id.mFeedback);
            mAttach = (CheckBox) mView.findViewById(R.id.mAttach);
            mCancel = (Button) mView.findViewById(R.id.mCancel);
            mSend = (Button) mView.findViewById(R.id.mSend);
        } catch (Exception e) {
            Preference
                    .WriteLog("[FragmentFeedback][AllocateMemory()] *ERROR* : "
                            + e.toString());
        }
    }

    private void SetInitialState() {
        try {
            // Attaching the log is on by default; the user can untick it before sending.
            mAttach.setChecked(true);
        } catch (Exception e) {
            Preference
                    .WriteLog("[FragmentFeedback][SetInitialState()] *ERROR* : "
                            + e.toString());
        }
    }

    private void ShowAlert() {
        try {
            final WeldevexAlert alert = new WeldevexAlert(mContext,
                    R.style.Theme_AppCompat_Dialog_Alert);
            // Touching outside cannot dismiss the alert, so the user must pick Retry or Exit.
            alert.setCanceledOnTouchOutside(false);
            alert.setIcon(R.drawable.ic_nav_no_internet);
            alert.setTitle(getString(R.string.no_network));
            alert.setMessage(getString(R.string.internet_alert_message));
            // Only the third and fourth slots get text, Retry and Exit, and the two calls below
            // make just those two visible and enabled.
            alert.setButtonText("", "", getString(R.string.retry),
                    getString(R.string.exit));
            alert.setButtonVisibilityMode(false, false, true, true);
            alert.setButtonEnabledMode(false, false, true, true);
            alert.setView(View.inflate(mContext, R.layout.layout_alert_message, null));
            alert.setListener(new WeldevexAlert.ClickListener() {
                @Override
                public void OnLeftButtonClick() {

                }

                @Override
                public void OnRightButtonClick() {
                    // Exit closes the dialog first, then leaves this screen through the activity's
                    // back handling.
                    alert.cancel();
                    try {
                        mContext.onBackPressed();
                    } catch (Exception e) {
                        Preference
                                .WriteLog("[FragmentFeedback][ShowAlert()][OnRightButtonClick()] *ERROR* : "
                                        + e.toString());
                    }
                }

                @Override
                public void OnMiddleButtonClick() {
                    // The dialog is closed before Init, because Init opens a new alert if the
                    // network is still down.
                    alert.cancel();
                    try {
                        Init();
                    } catch (Exception e) {
                        Preference
                                .WriteLog("[FragmentFeedback][ShowAlert()][OnMiddleButtonClick()] *ERROR* : "
                                        + e.toString());
                    }
                }

                @Override
                public void CheckBoxChangedListener(boolean checked) {

                }
            });
            alert.show();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentFeedBack][ShowAlert()] *ERROR* : " + e.toString());
        }
    }

    private void SetEvent() {
        try {
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mContext.onBackPressed();
                    } catch (Exception e) {
                        Preference
                                .WriteLog("[FragmentFeedback][SetEvent()][mCancel.onClick()] *ERROR* : "
                                        + e.toString());
                    }
                }
            });
            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // ACTION_SEND_MULTIPLE is used because EXTRA_STREAM is given a list of
                        // URIs rather than a single one.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // The body is whatever was typed; an empty field still produces an intent.
                        emailIntent.putExtra(Intent.EXTRA_TEXT, mFeedback.getText().toString());

                        // When ticked, Preference.getFilesUriArrayList turns the file at
                        // LOG_FILE_PATH into a list of URIs that is attached as the stream.
                        if (mAttach.isChecked()) {
                            File dataFile = new File(Preference.LOG_FILE_PATH);
                            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                    Preference.getFilesUriArrayList(mContext, dataFile));
                        }

                        // From API 24 on, the receiving app needs these grants to open the
                        // attached URIs. setFlags replaces any flags already on the intent.
                        if (Build.VERSION.SDK_INT > 23) {
                            emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }

                        // If no app can handle the intent, startActivity throws, the catch below
                        // logs it, and the toast is skipped.
                        mContext.startActivity(emailIntent);

                        Toast.makeText(mContext, "Select mail app.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Preference
                                .WriteLog("[FragmentFeedback][SetEvent()][mSend.onClick()] *ERROR* : "
                                        + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            Preference
                    .WriteLog("[FragmentFeedBack][SetEvent()] *ERROR* : "
                            + e.toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Home swaps in FragmentHome and Exit opens the activity's quit dialog. Any other item is
     * still marked checked and reported as handled; false is returned only when an exception is
     * caught.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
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
            Preference
                    .WriteLog("[FragmentFeedback][onOptionsItemSelected()] *ERROR* : "
                            + e.toString());
            return false;
        }
    }
}
