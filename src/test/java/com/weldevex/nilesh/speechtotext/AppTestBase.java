/*
 * Gives each Robolectric test a phone: before every test, setUpPhone empties and mounts a
 * temporary external storage, grants permissions and resets the app's statics. launch then builds
 * ActivityMain through its lifecycle. The helpers drive the screen the way a user does (home
 * tiles, drawer, menus, clicks, the back key, name dialogs), and each one idles the main looper so
 * posted work runs before the test asserts. waitFor and settled cover work on AsyncTask's thread
 * pool, which idling the looper alone doesn't finish. A subclass must call launch before any
 * helper that reads activity or the shown fragment.
 */
package com.weldevex.nilesh.speechtotext;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.Activity.ActivityMain;
import com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's user has it: storage mounted, permissions granted. The app keeps its
 * screen code, path stack and clipboard in statics, which outlive a test, so they start over here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Null until launch. turnToLandscape replaces it after a configuration change.
     */
    protected ActivityMain activity;
    private ActivityController<ActivityMain> controller;
    protected File storage;

    /** One storage for every test, as a phone has, emptied before each. */
    private static final File PHONE_STORAGE = new File(System.getProperty("java.io.tmpdir"), "phone-storage-" + System.nanoTime());

    @Before
    public void setUpPhone() throws IOException {
        // Deleting and recreating the folder means no file from an earlier test is ever listed.
        deleteTree(PHONE_STORAGE);
        PHONE_STORAGE.mkdirs();
        // From here on, Environment.getExternalStorageDirectory returns this folder to both the
        // app and the test.
        ShadowEnvironment.setExternalStorageDirectory(PHONE_STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        ActivityMain.selectedPosition = 0;
        Config.isFromOpen = false;
        Config.privacyPolicyFrom = 0;
        // The path stack and the copy, cut and paste flags are cleared, so a test never starts
        // inside a folder or with a paste pending from another test.
        new FileCustomAdapter().getStack().clear();
        FileCustomAdapter.pop();
        Preference.setLocalPaste(false);
        Preference.setLocalCopy(false);
        Preference.setLocalCut(false);
        // Read after the shadow is set, so it points at PHONE_STORAGE.
        storage = Environment.getExternalStorageDirectory();
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, and the loop guard handles
        // both. Children go first because a folder that still has entries can't be deleted.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    protected ActivityMain launch() {
        // A phone's user touches the screen, so its window is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup takes the activity through create, start, resume and visible, as on a phone.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Turns the phone on its side, as the user does; the activity shown afterwards is kept. */
    protected void turnToLandscape() {
        // The current configuration is copied and only the orientation is changed, so every other
        // setting stays the same.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        idle();
        // configurationChange may recreate the activity, so the field is read again.
        activity = controller.get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background listings and copies finish, with the main looper's clock running. */
    protected void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to 1000 rounds of 10 ms of looper time plus a 10 ms real sleep, about ten seconds at
        // most. The sleep gives pool threads real time to work, and idleFor delivers the results
        // they post.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // If the condition never held, the test fails here with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** No listing or copy is running or waiting to deliver its result. */
    protected boolean settled() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // All three checks are needed: a task can be running, queued, or have its result waiting
        // on the looper.
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    protected View view(int id) {
        // Assumes the fragment in mContainer has already created its view.
        return shown().getView().findViewById(id);
    }

    protected NavigationView drawer() {
        return (NavigationView) activity.findViewById(R.id.mNavigationView);
    }

    protected void pickDrawerItem(int itemId) {
        drawer().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected void tapHomeTile(int position) {
        GridView grid = (GridView) view(R.id.gvFragHomeCategory);
        // Builds a fresh tile view and clicks it, so this works only because the adapter puts the
        // click listener on each tile's view rather than on the grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types a name into the open name dialog and confirms it. */
    protected Dialog nameDialog(String name) {
        // The most recent dialog, so this must run right after the name dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mFileName)).setText(name);
        dialog.findViewById(R.id.mCreate).performClick();
        idle();
        return dialog;
    }

    protected static String read(File file) throws IOException {
        // Read as UTF-8, the same bytes the app wrote.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    protected void clickMenuItem(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    protected void pressBack() {
        // The phone lays the new screen out before a key reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // A down and up pair, as a real key press sends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The pull-down gesture's end: the listener the screen gave its SwipeRefreshLayout. */
    protected static void pullToRefresh(View swipeRefreshLayout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field and calls onRefresh directly, instead
        // of simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    protected Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue of started activities and returns
        // null once it is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected File notesFolder() {
        // The same path FragmentSpeech builds for notes, here taken from the test's storage root.
        return new File(storage, RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
