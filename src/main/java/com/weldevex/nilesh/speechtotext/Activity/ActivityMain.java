/*
 * Runs the app's single screen: a navigation drawer, a toolbar, an optional banner ad and one
 * container that holds the current fragment. Setup runs in a fixed chain: onCreate, then
 * AllocateMemory, then SetInitialState, then SetEvent, and ends by showing the home screen.
 * swipeFragment turns a tag name into a fragment, a checked drawer item, a title and the static
 * selectedPosition code. onBackPressed and onNavigationItemSelected read that code, along with
 * Config.privacyPolicyFrom and Config.isFromOpen, to choose the next screen. The activity's own
 * methods catch exceptions and pass them to Preference.WriteLog instead of throwing them.
 */
package com.weldevex.nilesh.speechtotext.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentAbout;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentBrowser;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentFeedback;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentHome;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentReplacer;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSetting;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSpeech;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Code of the screen now shown. Only swipeFragment writes it, and the back and drawer handlers
     * read it. Because it is static, all instances share it and it keeps its value when the
     * activity is recreated in the same process.
     */
    public static int selectedPosition = 0;

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    public Toolbar mToolbar;
    private ActionBarDrawerToggle mToggle;
    /**
     * Read once during setup in SetInitialState. False hides the ad view instead of loading an ad.
     */
    public static boolean showAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // Runs only after setContentView, because every lookup in AllocateMemory needs the
            // inflated activity_main layout.
            AllocateMemory();
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][onCreate()] *ERROR* : " + e.toString());
        }
    }

    /**
     * When show is true, initializes Mobile Ads with the app id resource and loads a new request
     * into the layout's ad view. When false, the view is set to GONE, so it takes no space in the
     * layout.
     */
    private void ShowAd(boolean show) {
        try {
            AdView mAdView = (AdView) findViewById(R.id.mAdView);
            if (show) {
                MobileAds.initialize(this, getString(R.string.app_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][ShowAd()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // The toggle is told first so the drawer indicator matches the new configuration.
            mToggle.onConfigurationChanged(newConfig);
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][onConfigurationChange()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Finds the drawer, the navigation view and the toolbar, and fills the version label. The
     * toolbar becomes the support action bar before the toggle is built from it. SetInitialState
     * runs last because it uses the fields set here.
     */
    private void AllocateMemory() {
        try {
            mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);
            mNavigationView = (NavigationView) findViewById(R.id.mNavigationView);

            // Index 0 is the first header view of the navigation view, which holds the mVersion
            // label.
            View header = mNavigationView.getHeaderView(0);
            TextView mVersion = (TextView) header.findViewById(R.id.mVersion);
            // The label gets a "v" prefix, so a version of 1.2 reads "v1.2".
            mVersion.setText("v" +Preference.getVersion());

            mToolbar = (Toolbar) findViewById(R.id.mToolbar);

            setSupportActionBar(mToolbar);

            // Links the toolbar's home button to the drawer. The two strings are the accessibility
            // descriptions for opening and closing the drawer.
            mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer);

            SetInitialState();

        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][AllocateMemory()] *ERROR* : " + e.toString());
        }
    }

    private void SetInitialState() {
        try {

            // Makes the indicator match whether the drawer is open right now.
            mToggle.syncState();

            mToggle.setDrawerIndicatorEnabled(true);

            /******************************************************
             * Set SlideListener method
             * ****************************************************/
            mDrawerLayout.addDrawerListener(mToggle);

            /******************************************************
             * Adview
             * ****************************************************/
            ShowAd(showAd);

            // Only after this does a drawer tap reach onNavigationItemSelected.
            SetEvent();

            // Home is the first screen. This call also sets selectedPosition to POS_HOME.
            swipeFragment("FragmentHome", null);

        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][SetInitialState()] *ERROR* : " + e.toString());
        }
    }

    private void SetEvent() {
        try {
            mNavigationView.setNavigationItemSelectedListener(this);
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][SetEvent()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Swaps out whatever fragment mContainer holds. Nothing is added to the back stack, so
     * onBackPressed alone decides where back goes.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mContainer, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][replaceFragment()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Each known tag sets four things: the position code, the checked drawer item, the title and a
     * new fragment. The bundle may be null, and it is passed to setArguments unchanged.
     */
    public void swipeFragment(String tagFragmentName, Bundle bundle) {

        try {
            Fragment fragment = null;

            switch (tagFragmentName) {
                case "FragmentHome":
                    selectedPosition = Config.POS_HOME;
                    mNavigationView.setCheckedItem(R.id.mHome);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mHome).getTitle());
                    fragment = new FragmentHome();
                    break;

                case "FragmentFeedback":
                    selectedPosition = Config.POS_FEEDBACK;
                    mNavigationView.setCheckedItem(R.id.mFeedback);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mFeedback).getTitle());
                    fragment = new FragmentFeedback();
                    break;

                case "FragmentSpeech":
                    selectedPosition = Config.POS_SPEECH;
                    mNavigationView.setCheckedItem(R.id.mSpeech);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mSpeech).getTitle());
                    fragment = new FragmentSpeech();
                    break;

                case "FragmentLocal":
                    selectedPosition = Config.POS_LOCAL;
                    mNavigationView.setCheckedItem(R.id.mNotes);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mNotes).getTitle());
                    fragment = new FragmentLocal();
                    break;

                // Uses the same FragmentLocal and notes item as "FragmentLocal", but the title
                // comes from the directory string. Its own code POS_LOCAL_FILE makes back always
                // go home, whatever Config.isFromOpen holds.
                case "FragmentLocalFile":
                    selectedPosition = Config.POS_LOCAL_FILE;
                    mNavigationView.setCheckedItem(R.id.mNotes);
                    setTitle(getString(R.string.directory));
                    fragment = new FragmentLocal();
                    break;

                case "FragmentSetting":
                    selectedPosition = Config.POS_SETTING;
                    mNavigationView.setCheckedItem(R.id.mSetting);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mSetting).getTitle());
                    fragment = new FragmentSetting();
                    break;

                case "FragmentReplacer":
                    // Keeps settings checked and titled, and its code POS_REPLACER makes back
                    // return to settings.
                    selectedPosition = Config.POS_REPLACER;
                    mNavigationView.setCheckedItem(R.id.mSetting);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mSetting).getTitle());
                    fragment = new FragmentReplacer();
                    break;

                case "FragmentAbout":
                    selectedPosition = Config.POS_ABOUT;
                    mNavigationView.setCheckedItem(R.id.mAbout);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mAbout).getTitle());
                    fragment = new FragmentAbout();
                    break;

                // The privacy page is shown in FragmentBrowser. The page address comes in the
                // bundle that onNavigationItemSelected builds.
                case "FragmentPrivacyPolicy":
                    selectedPosition = Config.POS_PRIVACY_POLICY;
                    mNavigationView.setCheckedItem(R.id.mPrivacyPolicy);
                    setTitle(mNavigationView.getMenu().findItem(R.id.mPrivacyPolicy).getTitle());
                    fragment = new FragmentBrowser();
                    break;
                default:
                    // An unknown tag shows an empty Fragment. selectedPosition, the title and the
                    // checked item stay as they were.
                    fragment = new Fragment();
                    break;
            }

            fragment.setArguments(bundle);

            replaceFragment(fragment);

        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][swipeFragment()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Asks before leaving. Exit finishes the activity. No has a null listener, so it only closes
     * the dialog. Rate us hands the activity to Preference.CheckForUpdateOrRateUs.
     */
    public void openQuitDialog() {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityMain.this);
            alertDialog.setTitle(R.string.quit_dialog);

            alertDialog.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            alertDialog.setNegativeButton(R.string.no, null);

            alertDialog.setNeutralButton(R.string.rate_us, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Preference.CheckForUpdateOrRateUs(ActivityMain.this);
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][openQuitDialog()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // An open drawer takes the back press and closes, and the screen stays as it is.
            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                mDrawerLayout.closeDrawers();
            else {

                // Each inner screen goes back to the screen it came from; home (POS_HOME) and the
                // starting value 0 fall to the default branch.
                switch (selectedPosition) {

                    // Top-level screens and the directory view all return to home.
                    case Config.POS_FEEDBACK:
                    case Config.POS_ABOUT:
                    case Config.POS_SPEECH:
                    case Config.POS_SETTING:
                    case Config.POS_LOCAL_FILE:
                        swipeFragment("FragmentHome", null);
                        break;

                    case Config.POS_PRIVACY_POLICY:
                        // Uses the same codes as selectedPosition, so POS_SETTING returns to
                        // settings and POS_ABOUT to about. Any other value returns home, as the
                        // other inner screens do.
                        switch (Config.privacyPolicyFrom) {
                            case Config.POS_SETTING:
                                swipeFragment("FragmentSetting", null);
                                break;

                            case Config.POS_ABOUT:
                                swipeFragment("FragmentAbout", null);
                                break;

                            default:
                                swipeFragment("FragmentHome", null);
                                break;
                        }
                        break;

                    case Config.POS_REPLACER:
                        swipeFragment("FragmentSetting", null);
                        break;

                    // Config.isFromOpen picks the way back. The drawer's notes item clears it
                    // before opening, so that path leads home. When it is true, back leads to the
                    // speech screen.
                    case Config.POS_LOCAL:
                        if (Config.isFromOpen) {
                            swipeFragment("FragmentSpeech", null);
                        } else {
                            swipeFragment("FragmentHome", null);
                        }
                        break;

                    default:
                        // The first back press on a top-level screen opens the drawer and stores
                        // that the user has seen it. Example: on a fresh install, the first press
                        // opens the drawer, and every later press shows the quit dialog.
                        if (!Preference.isUserLearnNavigation(ActivityMain.this)) {
                            Preference.setUserLearnNavigation(ActivityMain.this, true);
                            mDrawerLayout.openDrawer(Gravity.START);
                        } else
                            openQuitDialog();
                        break;
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][onBackPressed()] *ERROR* : " + e.toString());
            // If anything above throws, the activity falls back to the platform's default back
            // handling.
            super.onBackPressed();
        }
    }

    /**
     * Schedules the drawer to close 300 ms after the tap instead of at once. Each branch opens its
     * screen only when selectedPosition shows it is not already on screen. A selected item makes
     * the method return true, so the item shows as selected. The print item and unknown items
     * return false.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        try {
            mDrawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.closeDrawers();
                }
            }, 300);

            Bundle bundle = new Bundle();

            switch (item.getItemId()) {

                case R.id.mHome:
                    if (selectedPosition != Config.POS_HOME)
                        swipeFragment("FragmentHome", null);
                    return true;

                case R.id.mSpeech:
                    if (selectedPosition != Config.POS_SPEECH)
                        swipeFragment("FragmentSpeech", null);
                    return true;

                case R.id.mNotes:
                    if (selectedPosition != Config.POS_LOCAL) {

                        // The notes folder is the external storage root path, then "/", then the
                        // app_name string.
                        bundle.putString("path", Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name));
                        bundle.putBoolean("is_from_me", true);

                        // Clears the flag so that back from this notes screen returns home.
                        Config.isFromOpen = false;

                        swipeFragment("FragmentLocal", bundle);
                    }
                    return true;

                case R.id.mSetting:
                    if (selectedPosition != Config.POS_SETTING)
                        swipeFragment("FragmentSetting", null);
                    return true;

                case R.id.mFeedback:
                    if (selectedPosition != Config.POS_FEEDBACK)
                        swipeFragment("FragmentFeedback", null);
                    return true;

                case R.id.mAbout:
                    if (selectedPosition != Config.POS_ABOUT)
                        swipeFragment("FragmentAbout", null);
                    return true;

                case R.id.mPrivacyPolicy:
                    if (selectedPosition != Config.POS_PRIVACY_POLICY) {
                        bundle = new Bundle();
                        bundle.putString(Intent.EXTRA_TEXT, "http://privacy.example/privacy_policy.html");
                        // Stores the current screen code before switching, so back can reopen that
                        // screen. Opening the policy from settings stores POS_SETTING, and back
                        // then reopens settings.
                        Config.privacyPolicyFrom = selectedPosition;
                        swipeFragment("FragmentPrivacyPolicy", bundle);
                    }
                    return true;

                case R.id.mPrint:
                    // POS_PRINT is never set by swipeFragment, so this check always passes. The
                    // item opens a store listing instead of a screen.
                    if (selectedPosition != Config.POS_PRINT) {
                        Preference.OpenApplicationInPlayStore(this, "com.example.printfromanywhere");
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Preference.WriteLog("[ActivityMain][onNavigationItemSelected()] *ERROR* : " + e.toString());
        }

        // Reached by the print item, by unknown items, and after any caught exception.
        return false;
    }
}
