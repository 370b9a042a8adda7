/*
 * Covers the screens beyond the main window: Settings, the Replacer, Feedback, About, the privacy
 * policy page, the log writer and the start-up permission request. Each test launches the activity
 * and moves to a screen. It then checks stored preferences, started intents, toasts, dialogs or
 * web view state through Robolectric shadows. Offline tests save the active network info and clear
 * it before launch, so the screen finds no connection. They then restore it to take the retry
 * path.
 */
package com.weldevex.nilesh.speechtotext;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.Fragment.FragmentBrowser;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentHome;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentReplacer;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSetting;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTestBase {

    /**
     * Prefix of a store page; appending the app's package name gives the link expected from Rate
     * Us, Update, Google Play and Share.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private boolean stored(String key) {
        // Reads a boolean from the settings preferences, which the Settings and Replacer screens
        // write.
        return Preference.getBoolean(activity, Preference.SETTING_PREFERENCE, key);
    }

    private ConnectivityManager connectivity() {
        // Returns the application's connectivity service; its shadow lets a test set or clear the
        // active network.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // ---- Settings ----

    @Test
    public void settingsStoreTheSwitchAndLanguageAndOpenTheirPages() {
        launch();
        pickDrawerItem(R.id.mSetting);
        // Each click flips the stored flag: true after the first and false after the second. While
        // the flag is true, the Notes screen shows its new-file button.
        click(R.id.mLocalFloatingButton);
        assertTrue(stored(Preference.NEW_FILE_FLOATING_BUTTON_KEY));
        pickDrawerItem(R.id.mNotes);
        assertEquals(View.VISIBLE, view(R.id.mNewFileFloatingButton).getVisibility());
        pickDrawerItem(R.id.mSetting);
        click(R.id.mLocalFloatingButton);
        assertFalse(stored(Preference.NEW_FILE_FLOATING_BUTTON_KEY));

        click(R.id.mLanguage);
        // Item 23 of the language list stores the code en-US and confirms with a toast naming the
        // language.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(23);
        assertEquals("en-US", Preference.selectValue(activity, Preference.SETTING_PREFERENCE, Preference.LANGUAGE_FOR_VOICE_NOTES));
        assertEquals("English, US is selected.", ShadowToast.getTextOfLatestToast());

        click(R.id.mRateUs);
        // Rate Us asks first, and the store page is started from the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE + activity.getPackageName(), nextStarted().getDataString());

        // From Settings the privacy button opens the browser fragment on its own policy address.
        // Back returns to Setting, so Replace can be clicked next.
        click(R.id.mPrivacyPolicy);
        assertEquals(FragmentBrowser.class, shown().getClass());
        assertEquals("http://policy.example/privacy_policy_speechtotext.html",
                shadowOf((WebView) view(R.id.mWebView)).getLastLoadedUrl());
        activity.onBackPressed();
        idle();
        click(R.id.mReplace);
        assertEquals(FragmentReplacer.class, shown().getClass());
    }

    // ---- Replacer ----

    @Test
    public void replacerTogglesRowsSavesAllOrCancels() {
        launch();
        // Comma is stored as true before the screen opens, so its row starts checked.
        Preference.setBoolean(activity, Preference.SETTING_PREFERENCE, Preference.KEY_COMMA, true);
        activity.swipeFragment("FragmentReplacer", null);
        idle();
        ListView rows = (ListView) view(R.id.lvFragReplacer);
        // The list holds nine rows, and row 1 is the comma row.
        assertEquals(9, rows.getAdapter().getCount());
        CheckBox comma = (CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.mSelected);
        assertTrue(comma.isChecked());
        // The check box takes no clicks or focus, so a tap on the row is what toggles it.
        assertFalse(comma.isClickable() || comma.isFocusable());

        // Clicking row 0 checks it on screen but stores nothing until Save. Save then stores the
        // rows, keeps comma true and returns to Setting.
        rows.performItemClick(null, 0, 0);
        assertTrue(((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.mSelected)).isChecked());
        assertFalse(stored(Preference.KEY_NEXT_LINE));
        click(R.id.btnFragSave);
        assertEquals(FragmentSetting.class, shown().getClass());
        assertTrue(stored(Preference.KEY_NEXT_LINE));
        assertTrue(stored(Preference.KEY_COMMA));

        click(R.id.mReplace);
        rows = (ListView) view(R.id.lvFragReplacer);
        // Unchecking comma and then pressing Cancel leaves the stored value true and also returns
        // to Setting.
        rows.performItemClick(null, 1, 1);
        click(R.id.btnFragCancel);
        assertEquals(FragmentSetting.class, shown().getClass());
        assertTrue(stored(Preference.KEY_COMMA));
    }

    // ---- Feedback ----

    @Test
    public void feedbackMailsTheTextWithTheLogsOrWithout() {
        // A log entry is written before launch, so there is a log file for the mail to attach.
        Preference.WriteLog("[OtherScreensTest] an entry to attach");
        launch();
        pickDrawerItem(R.id.mFeedback);
        ((EditText) view(R.id.mFeedback)).setText("Works well");
        click(R.id.mSend);

        // The mail goes to one address, with the app name as subject and the typed text as body.
        // With Attach checked, it carries exactly one log as a content URI.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, logs.size());
        assertEquals("content", logs.get(0).getScheme());

        ((CheckBox) view(R.id.mAttach)).setChecked(false);
        // With Attach unchecked, the stream extra is left out altogether rather than sent as an
        // empty list.
        click(R.id.mSend);
        assertNull(nextStarted().getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Cancel leaves Feedback for Home.
        click(R.id.mCancel);
        assertEquals(FragmentHome.class, shown().getClass());
    }

    @Test
    public void offlineFeedbackAlertRetriesAndExits() {
        // The current network is kept for later restoring. With no active network, Feedback shows
        // a no-network alert with Retry in the middle, Exit on the right and the left button
        // hidden.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        launch();
        pickDrawerItem(R.id.mFeedback);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_network), text(alert, R.id.mTitle));
        assertEquals(activity.getString(R.string.retry), text(alert, R.id.mMiddleText));
        assertEquals(activity.getString(R.string.exit), text(alert, R.id.mRightText));
        assertEquals(View.GONE, alert.findViewById(R.id.mLeftButton).getVisibility());

        // Retry while still offline dismisses this alert and shows a new one.
        alert.findViewById(R.id.mMiddleButton).performClick();
        idle();
        assertFalse(alert.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());

        // With the network restored, Retry lets Feedback set up its Send button.
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        again.findViewById(R.id.mMiddleButton).performClick();
        idle();
        assertTrue(view(R.id.mSend).hasOnClickListeners());

        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // Offline again, the alert's Exit button leaves Feedback for Home.
        activity.swipeFragment("FragmentFeedback", null);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mRightButton).performClick();
        idle();
        assertEquals(FragmentHome.class, shown().getClass());
    }

    // ---- About ----

    @Test
    public void aboutShowsTheVersionAndStartsItsLinks() {
        launch();
        pickDrawerItem(R.id.mAbout);
        // The version text is the label Version followed by the version number.
        assertEquals("Version : 1.2", ((TextView) view(R.id.mVersion)).getText().toString());

        // Update and Google Play both open this app's store page.
        click(R.id.mUpdate);
        assertEquals(STORE + activity.getPackageName(), nextStarted().getDataString());
        click(R.id.mGPlay);
        assertEquals(STORE + activity.getPackageName(), nextStarted().getDataString());

        // Share wraps an ACTION_SEND carrying the store link inside a chooser, so the inner intent
        // is read from EXTRA_INTENT.
        click(R.id.mShare);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Each social button starts its own page. YouTube also shows a toast asking to subscribe.
        click(R.id.mFacebook);
        assertEquals("https://www.facebook.com/exampledev", nextStarted().getDataString());
        click(R.id.mTweeter);
        assertEquals("https://twitter.com/exampledev", nextStarted().getDataString());
        click(R.id.mYoutube);
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", nextStarted().getDataString());
        assertEquals(activity.getString(R.string.subscribe_message), ShadowToast.getTextOfLatestToast());

        // From About the privacy button loads a different address than from Settings or the
        // drawer.
        click(R.id.mPrivacyPolicy);
        assertEquals("http://privacy.example/privacy_policy_speechtotext.html",
                shadowOf((WebView) view(R.id.mWebView)).getLastLoadedUrl());
    }

    // ---- Privacy policy page ----

    @Test
    public void privacyPageLoadsShowsProgressRefreshesAndStepsBack() throws Exception {
        launch();
        pickDrawerItem(R.id.mPrivacyPolicy);
        WebView web = (WebView) view(R.id.mWebView);
        // Opened from the drawer with the network up, the page loads its address straight away.
        assertEquals("http://privacy.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());

        ProgressBar progress = (ProgressBar) view(R.id.mProgress);
        // The progress bar follows the chrome client's reported progress and hides at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A pull on the swipe layout reloads the page exactly once.
        pullToRefresh(view(R.id.mSwipeLayout));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // With web history present, back steps the web view back and stays on the browser
        // fragment.
        shadowOf(web).setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(FragmentBrowser.class, shown().getClass());
    }

    @Test
    public void offlinePrivacyPageAlertRetriesIntoThePage() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        launch();
        pickDrawerItem(R.id.mPrivacyPolicy);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_network), text(alert, R.id.mTitle));
        // Offline, nothing is loaded until Retry is pressed with the network restored, which then
        // loads the page.
        assertNull(shadowOf((WebView) view(R.id.mWebView)).getLastLoadedUrl());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        alert.findViewById(R.id.mMiddleButton).performClick();
        idle();
        assertEquals("http://privacy.example/privacy_policy.html", shadowOf((WebView) view(R.id.mWebView)).getLastLoadedUrl());
    }

    // ---- Log ----

    @Test
    public void writeLogAppendsToTheDaysFile() throws Exception {
        Preference.WriteLog("[Test] first");
        Preference.WriteLog("[Test] second");
        // The file name carries today's date as day-month-year in the default locale, so the test
        // builds the same name. The file sits under storage in Android/data, in a folder named
        // after the package.
        String day = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        File log = new File(Preference.LOG_FILE_PATH, "PFA_LOG_" + day + ".txt");
        assertEquals(new File(storage, "Android/data/com.weldevex.nilesh.speechtotext").getPath(), log.getParent());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Entries are appended in call order, and the file also holds a version line.
        assertTrue(text.indexOf("[Test] first") < text.indexOf("[Test] second"));
        assertTrue(text.contains("Version : 1.2"));
    }

    // ---- Permissions ----

    @Test
    public void missingPermissionsAreAskedAndADenialClosesTheApp() {
        // With record audio denied, launch asks for four permissions in one request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        launch();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        // A result with a denied entry, here the second of four, shows a toast and finishes the
        // activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.unable_to_work_without_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
