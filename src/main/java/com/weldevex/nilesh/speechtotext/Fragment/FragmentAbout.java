/*
 * About screen that shows the app version and turns taps into outside actions: the privacy policy
 * opens in another fragment through ActivityMain.swipeFragment(), update and rating go through
 * Preference, and the Facebook, Twitter and YouTube entries open in the native app when it is
 * installed, otherwise in a browser. onCreateView() runs AllocateMemory(), SetInitialState() and
 * SetEvent() in that order, since the later steps use the views the first one finds. Each social
 * helper builds its URI from the static IDs at the top of the class.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

public class FragmentAbout extends BaseFragment implements View.OnClickListener {

    /**
     * Read by watchYoutubeVideo() to build both the app URI and the web URL for one video.
     */
    public static String YOUTUBE_VIDEO_ID = "EXAMPLE_VIDEO_ID";
    /**
     * Opened by openYoutubeChannel(), first restricted to the YouTube app's package and then with
     * no package.
     */
    public static String YOUTUBE_CHANNEL_URL = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
    /**
     * Appended to the Twitter app deep link, or to the web profile address when the Twitter app is
     * absent.
     */
    public static String TWEETER_USER_ID = "exampledev";
    /**
     * Used only in the page-ID form of the Facebook deep link, chosen for older Facebook app
     * versions.
     */
    public static String FACEBOOK_PAGE_ID = "exampledev";
    /**
     * Returned as-is when the Facebook app is not installed, and wrapped in the facewebmodal deep
     * link for newer app versions.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/exampledev";

    private View mView;
    private Button mUpdate,mShare;
    private LinearLayout mPrivacyPolicy;
    private TextView mFacebook, mTweeter, mYoutube, mGPlay, mVersion;

    /**
     * onCreateView() method of Fragment.
     * @param layoutInflater .
     * @param viewGroup .
     * @param savedInstanceState .
     * @return MotherView of Fragment.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        try{
            // If any step throws, the error is logged and null is returned, so the fragment shows
            // no view.
            mView = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
            AllocateMemory();
            SetInitialState();
            SetEvent();
            return mView;
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][onCreate()] *ERROR* : "+e.toString());
        }
        return null;
    }//.........End of onCreateView()........

    /**
     * Allocate memory to Variables in this method.
     */
    private void AllocateMemory(){
        try{

            // Lets this fragment add menu_other to the action bar through onCreateOptionsMenu().
            setHasOptionsMenu(true);
            mUpdate = (Button) mView.findViewById(R.id.mUpdate);
            mPrivacyPolicy = (LinearLayout) mView.findViewById(R.id.mPrivacyPolicy);
            mShare = (Button) mView.findViewById(R.id.mShare);
            mFacebook = (TextView) mView.findViewById(R.id.mFacebook);
            mTweeter = (TextView) mView.findViewById(R.id.mTweeter);
            mYoutube = (TextView) mView.findViewById(R.id.mYoutube);
            mGPlay = (TextView) mView.findViewById(R.id.mGPlay);
            mVersion = (TextView) mView.findViewById(R.id.mVersion);
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][AllocateMemory()] *ERROR* : "+e.toString());
        }
    }//...........End of AllocateMemory()..........

    /**
     * Set initial state of application .
     */
    @SuppressLint("SetTextI18n")
    private void SetInitialState(){
        try{
            // Shown as the localized label, a colon, then the version string from
            // Preference.getVersion().
            mVersion.setText(getString(R.string.version) + " : " + Preference.getVersion());
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][SetInitialState()] *ERROR* : "+e.toString());
        }
    }//.........End of SetInitialState()........

    /**
     * Set onClick listener for Buttons.
     */
    private void SetEvent(){
        try{
            // Every clickable view shares this fragment as its listener; onClick() tells them
            // apart by view ID.
            mPrivacyPolicy.setOnClickListener(this);
            mUpdate.setOnClickListener(this);
            mShare.setOnClickListener(this);
            mFacebook.setOnClickListener(this);
            mTweeter.setOnClickListener(this);
            mYoutube.setOnClickListener(this);
            mGPlay.setOnClickListener(this);
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][SetEvent()] *ERROR* : "+e.toString());
        }
    }//..........End of SetEvent()............

    /**
     * onClick listener for particular id of view.
     *
     * @param view clicked view.
     */
    @Override
    public void onClick(View view) {
        try{
            switch (view.getId()){
                case R.id.mPrivacyPolicy:
                    // Records that the policy was opened from the About screen before navigating;
                    // the Bundle carries the page URL under "android.intent.extra.TEXT", the same
                    // string as Intent.EXTRA_TEXT.
                    Config.privacyPolicyFrom = Config.POS_ABOUT;
                    Bundle bundle = new Bundle();
                    bundle.putString("android.intent.extra.TEXT","http://privacy.example/privacy_policy_speechtotext.html");
                    mContext.swipeFragment("FragmentPrivacyPolicy",bundle);
                    break;
                // The update button and the store link fall through to the same Preference call.
                case R.id.mUpdate:
                case R.id.mGPlay:
                    Preference.CheckForUpdateOrRateUs(mContext);
                    break;
                case R.id.mShare:
                    Preference.ShareThisApp(mContext);
                    break;
                case R.id.mFacebook:
                    Intent fb = new Intent(Intent.ACTION_VIEW);
                    // getFacebookPageURL() picks an app deep link or the web URL, so this intent
                    // opens in the Facebook app when it is installed and in a browser otherwise.
                    String facebookUrl = getFacebookPageURL();
                    fb.setData(Uri.parse(facebookUrl));
                    startActivity(fb);
                    break;
                case R.id.mTweeter:
                    String t = getTweeterURL();
                    Intent tw = new Intent(Intent.ACTION_VIEW, Uri.parse(t));
                    tw.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tw);
                    break;
                case R.id.mYoutube:
                    openYoutubeChannel();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][onClick()] *ERROR* : "+e.toString());
        }
    }//..........End of onClick()............

    /**
     * Create Options Menu in this fragment.
     *
     * @param menu menu.
     * @param inflater menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try{
            inflater.inflate(R.menu.menu_other, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }catch (Exception e){
            Preference.WriteLog("[ActivityMain][onCreateOptionsMenu()] *ERROR* : "+e.toString());
        }
    }

    /**
     * ItemList Item selected item.
     *
     * @param item menu item.
     * @return .
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            switch (item.getItemId()){
                case R.id.mHome:
                    mContext.swipeFragment("FragmentHome",null);
                    break;
                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;
            }
            // Any item, including one not matched above, is marked checked and consumed with true;
            // false is returned only after an exception is logged.
            item.setChecked(true);
            return true;
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][onOptionsItemSelected()] *ERROR* : "+e.toString());
        }
        return false;
    }//.............End of onOptionsItemSelected()...........

    /**
     * Get facebook page url.
     * @return URL.
     */
    public String getFacebookPageURL() {
        String url;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Throws NameNotFoundException when the Facebook app is not installed, which the catch
            // turns into the plain web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // App versions at or above this version code get the facewebmodal link wrapping the
            // full page URL; lower ones get the page-ID link.
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Preference.WriteLog("[FragmentAbout][getFacebookPageURL()] *ERROR* : "+e.toString());
            return FACEBOOK_URL;
        }
        return url;
    }//............End of getFacebookPageURL()........

    /**
     * Get Tweeter URL.
     * @return URL.
     */
    public String getTweeterURL(){
        String url;
        try {
            // Only tests whether the Twitter app is installed; the returned info is ignored, and
            // any failure falls back to the web profile URL.
            mContext.getPackageManager().getPackageInfo("com.twitter.android", 0);
            url = "twitter://user?screen_name=" + TWEETER_USER_ID;
        } catch (Exception e) {
            Preference.WriteLog("[FragmentAbout][getTweeterURL()] *ERROR* : "+e.toString());
            return "https://twitter.com/" + TWEETER_USER_ID;
        }
        return url;
    }//..........End of getTweeterURL()..............

    /**
     * Open particular youtube video in new Youtube activity.
     */
    public void watchYoutubeVideo(){
        try{
            // The app URI is tried first; ActivityNotFoundException means nothing handles it, so
            // the same video opens through the web URL.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + YOUTUBE_VIDEO_ID));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + YOUTUBE_VIDEO_ID));
            try {
                mContext.startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                mContext.startActivity(webIntent);
            }
        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][watchYoutubeVideo()] *ERROR* : "+e.toString());
        }
    }//..........End of watchYoutubeVideo()............

    /**
     * Open particular youtube channel in new Youtube activity.
     */
    public void openYoutubeChannel(){
        try{
            // Shown before either launch attempt, so it appears whether the app or a browser opens
            // the channel.
            Toast.makeText(mContext,R.string.subscribe_message,Toast.LENGTH_SHORT).show();

            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Restricting the intent to the YouTube app's package makes startActivity() throw
                // ActivityNotFoundException when that app is missing; the catch then retries
                // without a package so a browser can open the same URL.
                i.setPackage("com.google.android.youtube");
                i.setData(Uri.parse(YOUTUBE_CHANNEL_URL));
                mContext.startActivity(i);
            }
            catch (ActivityNotFoundException ex) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(YOUTUBE_CHANNEL_URL));
                mContext.startActivity(i);
            }

        }catch (Exception e){
            Preference.WriteLog("[FragmentAbout][openYoutubeChannel()] *ERROR* : "+e.toString());
        }
    }//..........End of openYoutubeChannel()............

}
