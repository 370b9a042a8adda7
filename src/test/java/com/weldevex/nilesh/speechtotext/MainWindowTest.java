/*
 * Drives the main activity through its drawer, home tiles, back key and options menu. After each
 * step it checks which fragment is shown, the activity title and the drawer's checked item. Back
 * leads to a different screen depending on which screen is shown and how it was opened. On Home,
 * back first opens the drawer and later brings up a quit dialog whose three buttons are each
 * checked.
 */
package com.weldevex.nilesh.speechtotext;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentAbout;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentBrowser;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentFeedback;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentHome;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentReplacer;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSetting;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSpeech;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainWindowTest extends AppTestBase {

    /**
     * All three must match: the shown fragment's class, the activity title and the id of the
     * checked drawer item.
     */
    private void assertScreen(Class<?> fragment, String title, int checkedItem) {
        assertEquals(fragment, shown().getClass());
        assertEquals(title, activity.getTitle().toString());
        assertEquals(checkedItem, drawer().getCheckedItem().getItemId());
    }

    @Test
    public void startShowsHomeWithDrawerAndAd() {
        launch();
        assertScreen(FragmentHome.class, "Home", R.id.mHome);
        // Home starts with a grid of six tiles, v1.2 in the drawer header and a visible ad view.
        assertEquals(6, ((GridView) view(R.id.gvFragHomeCategory)).getAdapter().getCount());
        TextView version = (TextView) drawer().getHeaderView(0).findViewById(R.id.mVersion);
        assertEquals("v1.2", version.getText().toString());
        View ad = activity.findViewById(R.id.mAdView);
        assertTrue(ad instanceof AdView);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        launch();
        pickDrawerItem(R.id.mSpeech);
        assertScreen(FragmentSpeech.class, "Speech Notes", R.id.mSpeech);
        pickDrawerItem(R.id.mNotes);
        assertScreen(FragmentLocal.class, "Notes", R.id.mNotes);
        // Notes opens the local listing, with its path argument set to the notes folder.
        assertEquals(notesFolder().getPath(), shown().getArguments().getString("path"));
        pickDrawerItem(R.id.mSetting);
        assertScreen(FragmentSetting.class, "Setting", R.id.mSetting);
        pickDrawerItem(R.id.mFeedback);
        assertScreen(FragmentFeedback.class, "Feedback", R.id.mFeedback);
        pickDrawerItem(R.id.mAbout);
        assertScreen(FragmentAbout.class, "About", R.id.mAbout);
        pickDrawerItem(R.id.mPrivacyPolicy);
        assertScreen(FragmentBrowser.class, "Privacy Policy", R.id.mPrivacyPolicy);
        pickDrawerItem(R.id.mHome);
        assertScreen(FragmentHome.class, "Home", R.id.mHome);

        // The screen already shown is not rebuilt.
        Object home = shown();
        // Picking the item of the screen already shown keeps the same fragment instance.
        pickDrawerItem(R.id.mHome);
        assertSame(home, shown());

        // The print item starts a store page for another app and leaves the shown screen
        // unchanged.
        pickDrawerItem(R.id.mPrint);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.printfromanywhere"));
        assertSame(home, shown());
    }

    @Test
    public void backFromInnerScreensFollowsTheirRules() {
        launch();
        // Feedback goes back to Home. Replacer goes back to Setting, even though it was opened
        // from Home here.
        activity.swipeFragment("FragmentFeedback", null);
        idle();
        activity.onBackPressed();
        idle();
        assertScreen(FragmentHome.class, "Home", R.id.mHome);

        activity.swipeFragment("FragmentReplacer", null);
        idle();
        activity.onBackPressed();
        idle();
        assertScreen(FragmentSetting.class, "Setting", R.id.mSetting);

        // The privacy page opened from a screen's own button goes back to that screen: Setting
        // here, About next.
        view(R.id.mPrivacyPolicy).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertScreen(FragmentSetting.class, "Setting", R.id.mSetting);

        pickDrawerItem(R.id.mAbout);
        view(R.id.mPrivacyPolicy).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertScreen(FragmentAbout.class, "About", R.id.mAbout);

        // Opened by the drawer, the page goes back to the screen it was opened from.
        pickDrawerItem(R.id.mHome);
        // The privacy page opened from the drawer goes back to Home, the screen shown before it.
        pickDrawerItem(R.id.mPrivacyPolicy);
        activity.onBackPressed();
        idle();
        assertScreen(FragmentHome.class, "Home", R.id.mHome);

        pickDrawerItem(R.id.mNotes);
        // Notes goes back to Home.
        activity.onBackPressed();
        idle();
        assertScreen(FragmentHome.class, "Home", R.id.mHome);
    }

    /** Plays the frames that move the drawer, which the phone would draw. */
    private void settle(DrawerLayout drawerLayout) {
        // Twenty steps of 50 ms give one second of main-looper time. computeScroll after each step
        // advances the drawer's slide, so it reaches its end before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void firstBackOnHomeOpensDrawerThenQuitDialog() {
        launch();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mDrawerLayout);
        // The first back on Home opens the drawer, and back with the drawer open closes it.
        activity.onBackPressed();
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));

        // With the drawer closed again, back brings up the quit dialog. Its negative button only
        // dismisses it, and the activity keeps running.
        activity.onBackPressed();
        idle();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());

        // Back raises the dialog again. Its neutral button opens this app's store page, and on the
        // next dialog the positive button finishes the activity.
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(nextStarted().getDataString().endsWith("id=" + activity.getPackageName()));

        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuOfInnerScreensGoesHomeOrAsksToQuit() {
        launch();
        pickDrawerItem(R.id.mAbout);
        // From an inner screen, the menu's Home item returns to Home.
        clickMenuItem(R.id.mHome);
        assertScreen(FragmentHome.class, "Home", R.id.mHome);

        pickDrawerItem(R.id.mSetting);
        // The menu's Exit item raises the quit dialog instead of closing at once.
        clickMenuItem(R.id.mExit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        launch();
        // Tiles 0 to 5 open Speech, Notes, Directory, Feedback, Setting and About in that order.
        // Back is pressed after each screen before the next tile is tapped.
        tapHomeTile(0);
        assertScreen(FragmentSpeech.class, "Speech Notes", R.id.mSpeech);
        activity.onBackPressed();
        idle();
        tapHomeTile(1);
        assertScreen(FragmentLocal.class, "Notes", R.id.mNotes);
        assertEquals(notesFolder().getPath(), shown().getArguments().getString("path"));
        activity.onBackPressed();
        idle();
        tapHomeTile(2);
        // Directory reuses the local listing and the Notes drawer item, but it is titled Directory
        // and points at the storage folder instead of the notes folder.
        assertScreen(FragmentLocal.class, "Directory", R.id.mNotes);
        assertEquals(storage.getPath(), shown().getArguments().getString("path"));
        activity.onBackPressed();
        idle();
        tapHomeTile(3);
        assertScreen(FragmentFeedback.class, "Feedback", R.id.mFeedback);
        activity.onBackPressed();
        idle();
        tapHomeTile(4);
        assertScreen(FragmentSetting.class, "Setting", R.id.mSetting);
        activity.onBackPressed();
        idle();
        tapHomeTile(5);
        assertScreen(FragmentAbout.class, "About", R.id.mAbout);
    }
}
