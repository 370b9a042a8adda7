/*
 * Drives the file browser end to end. Each test writes files under the notes folder, opens it
 * through home tile 1, and waits until the grid lists exactly the expected names. The helpers read
 * the listing from FileCustomAdapter, build row views to tap or long-press, and work the top
 * toolbar, bottom toolbar and option dialogs. Listings and copies run in the background, so checks
 * follow waitListed or waitFor rather than coming straight after a tap. The tests cover browsing,
 * opening, view type and sort, hidden files and search, selection, share, delete, rename,
 * properties, creating, and copy, cut and paste.
 */
package com.weldevex.nilesh.speechtotext;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentHome;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileBrowserTest extends AppTestBase {

    // ---- helpers: the notes folder, filled by each test, opened from the home tile ----

    private File file(String path, String text) throws IOException {
        // The path is relative to the notes folder, and parents are created, so "dir/sub/c.txt"
        // works in one call.
        File file = new File(notesFolder(), path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    private void openNotes(String... listed) {
        notesFolder().mkdirs();
        launch();
        // Tile 1 opens the notes folder; the folder was created first so the listing has something
        // to show.
        tapHomeTile(1);
        waitListed(listed);
    }

    private GridView grid() {
        return (GridView) view(R.id.mTest);
    }

    private FileCustomAdapter adapter() {
        return (FileCustomAdapter) grid().getAdapter();
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        // The adapter is null before the first listing finishes, and the guard then gives an empty
        // list.
        for (int i = 0; adapter() != null && i < adapter().getCount(); i++) {
            names.add(adapter().getItem(i).getFILE().getName());
        }
        return names;
    }

    private void waitListed(String... names) {
        // The size check together with containsAll compares names as a set and ignores order; the
        // size check stops extra entries from passing.
        waitFor(() -> settled() && listed().size() == names.length && listed().containsAll(Arrays.asList(names)));
    }

    private View row(String name) {
        // Builds a fresh row for the name's current position, so a name missing from the listing
        // gives position -1.
        return adapter().getView(listed().indexOf(name), null, grid());
    }

    private void tap(String name) {
        row(name).performClick();
        idle();
    }

    private void longPress(String name) {
        row(name).performLongClick();
        idle();
    }

    private void bottomMenu(int itemId) {
        ((Toolbar) view(R.id.mBottomToolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private void topMenu(int itemId) {
        activity.mToolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void pickOption(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        // Clicks the option through the list, using the position as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- Browse ----

    @Test
    public void browsingListsOpensFoldersFollowsCrumbsBackRefreshAndEmpty() throws Exception {
        file("a.txt", "a");
        // Hidden by default, so it is absent from the expected listing.
        file(".hidden", "h");
        new File(notesFolder(), "docs/empty").mkdirs();
        openNotes("a.txt", "docs");

        tap("docs");
        waitListed("empty");
        tap("empty");
        // An empty folder shows mEmptyContent instead of rows.
        waitFor(() -> listed().isEmpty() && view(R.id.mEmptyContent).getVisibility() == View.VISIBLE);

        // One crumb a folder of the path; the app folder's crumb goes back to it.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) view(R.id.mNavigationContainer)).getChildAt(0);
        TextView appCrumb = null;
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            View crumb = crumbs.getChildAt(i);
            if (crumb instanceof TextView && ((TextView) crumb).getText().toString().trim().equals(activity.getString(R.string.app_name))) {
                appCrumb = (TextView) crumb;
            }
        }
        // Clicking the app folder's crumb lists the notes folder again and pushes that visit on
        // the path.
        appCrumb.performClick();
        waitListed("a.txt", "docs");
        assertEquals(View.GONE, view(R.id.mEmptyContent).getVisibility());

        // Back pops one folder: the crumb's visit, then the empty folder.
        pressBack();
        waitListed();
        pressBack();
        waitListed("empty");

        file("docs/new.txt", "n");
        // A file added after listing appears only once the refresh lists the folder again.
        pullToRefresh(view(R.id.mRefresh));
        waitListed("empty", "new.txt");

        // A new visit starts its own path: back from its first folder goes home.
        clickMenuItem(R.id.mHome);
        tapHomeTile(1);
        waitListed("a.txt", "docs");
        pressBack();
        assertTrue(shown() instanceof FragmentHome);
    }

    @Test
    public void withoutMountedStorageTheBrowserSaysSo() {
        launch();
        // The storage is removed after launch, so only the tile's own check sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tapHomeTile(2);
        assertEquals(activity.getString(R.string.sdcard_does_not_exist), toast());
    }

    // ---- Open a file ----

    @Test
    public void openingAFileStartsItsViewerOrSaysItIsNotSupported() throws IOException {
        // The contents don't matter: the type comes from the ".jpg" extension.
        File photo = file("photo.jpg", "jpg");
        file("data.qqq", "?");
        openNotes("photo.jpg", "data.qqq");

        tap("photo.jpg");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // The file goes out as a content URI under the app's own authority, with read permission
        // granted, and its path is also passed in EXTRA_TEXT.
        assertEquals("content", view.getData().getScheme());
        assertEquals(activity.getPackageName(), view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(photo.getPath(), view.getStringExtra(Intent.EXTRA_TEXT));

        tap("data.qqq");
        // An unknown extension starts no activity; only the toast appears.
        assertNull(nextStarted());
        assertEquals("File not supported", toast());

        longPress("data.qqq");
        bottomMenu(R.id.mOpenAs);
        // Option 0 of Open As sends the file as audio.
        pickOption(ShadowDialog.getLatestDialog(), R.id.mOptionListView, 0);
        Intent music = nextStarted();
        assertEquals("audio/*", music.getType());
        assertEquals("content", music.getData().getScheme());
    }

    // ---- View type and sort ----

    @Test
    public void viewTypeAndSortAreAppliedStoredAndRestored() throws IOException {
        // Written out of order, so the sorting can be seen in the listing.
        file("b.txt", "b");
        file("a.txt", "a");
        file("c.txt", "c");
        openNotes("a.txt", "b.txt", "c.txt");

        topMenu(R.id.mViewType);
        GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mView);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        idle();
        assertEquals(3, grid().getNumColumns());
        assertEquals(3, adapter().getVIEW_TYPE());

        topMenu(R.id.mSort);
        GridView sorts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mSort);
        // Sort option 4 gives names in descending order.
        sorts.performItemClick(sorts.getAdapter().getView(4, null, sorts), 4, 4);
        idle();
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), listed());

        // Leaving and reopening shows that view type and sort were stored, not only applied.
        pickDrawerItem(R.id.mHome);
        tapHomeTile(1);
        waitListed("a.txt", "b.txt", "c.txt");
        assertEquals(3, adapter().getVIEW_TYPE());
        assertEquals(3, grid().getNumColumns());
        assertEquals(4, adapter().getSORT_TYPE());
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), listed());

        // Turned on its side, the phone keeps the screen and shows the type's landscape columns.
        turnToLandscape();
        assertEquals(6, grid().getNumColumns());
    }

    // ---- Hidden files and search ----

    @Test
    public void hiddenFilesItemFlipsTheSettingAndSearchFiltersByName() throws IOException {
        file("Alpha.txt", "a");
        file("beta.txt", "b");
        file(".secret", "s");
        openNotes("Alpha.txt", "beta.txt");

        assertEquals(activity.getString(R.string.show_hidden_file), activity.mToolbar.getMenu().findItem(R.id.mHiddenFile).getTitle());
        // Each pick flips the setting and swaps the item's title.
        topMenu(R.id.mHiddenFile);
        waitListed("Alpha.txt", "beta.txt", ".secret");
        assertEquals(activity.getString(R.string.hide_hidden_file), activity.mToolbar.getMenu().findItem(R.id.mHiddenFile).getTitle());
        topMenu(R.id.mHiddenFile);
        waitListed("Alpha.txt", "beta.txt");

        SearchView search = (SearchView) activity.mToolbar.getMenu().findItem(R.id.mSearchAction).getActionView();
        // Filtering is case-insensitive as the user types. "PHA" matches only Alpha.txt and is
        // highlighted from 2 to 5, over "pha".
        search.setQuery("PHA", false);
        assertEquals(Arrays.asList("Alpha.txt"), listed());
        Spannable title = (Spannable) ((TextView) row("Alpha.txt").findViewById(R.id.mDisplayName)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, title.getSpanStart(spans[0]));
        assertEquals(5, title.getSpanEnd(spans[0]));

        // After the query is submitted, the listing holds both visible files again.
        search.setQuery("pha", true);
        assertEquals(2, listed().size());
    }

    // ---- Selection ----

    @Test
    public void selectionCountsSelectAllIntervalSwapAndLeaves() throws IOException {
        for (String name : new String[]{"a", "b", "c", "d"}) {
            file(name + ".txt", name);
        }
        openNotes("a.txt", "b.txt", "c.txt", "d.txt");

        // A long press enters selection mode with that file selected and swaps the main toolbar
        // for the selection bars.
        longPress("a.txt");
        assertEquals(View.VISIBLE, view(R.id.mSelectedToolbar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mBottomToolbar).getVisibility());
        assertEquals(View.GONE, activity.mToolbar.getVisibility());
        assertEquals("1/4", text(R.id.mSelectedItem));

        click(R.id.mSelectAll);
        assertEquals("4/4", text(R.id.mSelectedItem));
        assertEquals(activity.getString(R.string.deselect_all), text(R.id.mSelectAll));
        click(R.id.mSelectAll);
        assertEquals("0/4", text(R.id.mSelectedItem));

        tap("a.txt");
        tap("c.txt");
        // Interval fills in between the selected a and c, giving 3 of 4; Swap inverts the
        // selection to only d.
        click(R.id.mInterval);
        assertEquals("3/4", text(R.id.mSelectedItem));
        click(R.id.mSwap);
        assertEquals("1/4", text(R.id.mSelectedItem));
        assertTrue(adapter().getItem(listed().indexOf("d.txt")).isSELECTED());

        // Back leaves selection mode and restores the main toolbar.
        pressBack();
        assertFalse(adapter().isSELECTION_MODE());
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
        assertEquals(View.GONE, view(R.id.mSelectedToolbar).getVisibility());

        longPress("b.txt");
        Toolbar selected = (Toolbar) view(R.id.mSelectedToolbar);
        // The selection toolbar's ImageButton leaves selection mode and clears the count.
        for (int i = 0; i < selected.getChildCount(); i++) {
            if (selected.getChildAt(i) instanceof ImageButton) {
                selected.getChildAt(i).performClick();
            }
        }
        idle();
        assertFalse(adapter().isSELECTION_MODE());
        assertEquals(0, adapter().getSELECTED_ITEM_COUNT());
    }

    // ---- Share and delete ----

    @Test
    public void shareSendsContentUrisOfTheSelectionWithFoldersExpanded() throws IOException {
        file("a.txt", "a");
        file("dir/b.txt", "b");
        file("dir/c.txt", "c");
        // Sharing a.txt and dir sends 4 files: folders are expanded at every depth and only files
        // are sent.
        file("dir/sub/deeper/d.txt", "d");
        openNotes("a.txt", "dir");
        longPress("a.txt");
        tap("dir");
        click(R.id.mShare);

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(4, uris.size());
        for (Uri uri : uris) {
            assertTrue(uri.getPath().endsWith(".txt"));
            assertEquals("content", uri.getScheme());
            assertEquals(activity.getPackageName(), uri.getAuthority());
        }
    }

    @Test
    public void deleteAsksWithTheCountThenRemovesFilesAndFolders() throws IOException {
        File a = file("a.txt", "a");
        File inner = file("dir/inner.txt", "i");
        file("keep.txt", "k");
        openNotes("a.txt", "dir", "keep.txt");
        longPress("a.txt");
        tap("dir");
        click(R.id.mDelete);

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The count is 3, a.txt, dir and inner.txt, so folder contents are counted too.
        assertEquals("3 " + activity.getString(R.string.item_will_be_deleted),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        // The folder is removed together with its contents.
        assertFalse(inner.getParentFile().exists());
        waitListed("keep.txt");
        assertEquals(activity.getString(R.string.success), toast());
    }

    // ---- Rename ----

    @Test
    public void renameRefusesEmptyAndExistingNames() throws IOException {
        file("a.txt", "a");
        file("b.txt", "b");
        openNotes("a.txt", "b.txt");
        longPress("a.txt");
        bottomMenu(R.id.mRename);
        assertEquals("a.txt", text(ShadowDialog.getLatestDialog(), R.id.mFileName));

        // " " trims to empty and is refused; the dialog stays open, so the same dialog is used for
        // the next names.
        Dialog dialog = nameDialog(" ");
        assertEquals(activity.getString(R.string.name_must_contain_at_least_one_character), toast());
        // The trailing space is trimmed, so the name clashes with b.txt.
        nameDialog("b.txt ");
        assertEquals(activity.getString(R.string.file_already_exist), toast());
        nameDialog("c.txt ");
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.file_renamed), toast());
        assertTrue(new File(notesFolder(), "c.txt").exists());
        waitListed("b.txt", "c.txt");
    }

    // ---- Properties ----

    @Test
    public void propertiesShowOneItemInFullAndSeveralInSum() throws IOException {
        // Sizes 5, 3 and 2 bytes, so a.txt alone shows 5 and the three selected items together
        // show 10.
        file("a.txt", "12345");
        file("b.txt", "123");
        file("dir/sub/c.txt", "12");
        openNotes("a.txt", "b.txt", "dir");
        longPress("a.txt");
        bottomMenu(R.id.mProperties);

        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("a.txt", text(one, R.id.mTitle));
        // The path shown is the parent folder with a trailing slash.
        assertEquals(notesFolder().getPath() + "/", text(one, R.id.mPath));
        assertEquals(activity.getString(R.string.file), text(one, R.id.mType));
        assertEquals(activity.getString(R.string.created), text(one, R.id.mCaption9));
        String today = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        assertTrue(text(one, R.id.mModified).startsWith(today));
        assertTrue(text(one, R.id.mFolderContain).startsWith(today));
        assertEquals(activity.getString(R.string.yes), text(one, R.id.mReadable));
        assertEquals(activity.getString(R.string.no), text(one, R.id.mHidden));
        // The size is worked out in the background, so the test waits for it.
        waitFor(() -> text(one, R.id.mSize).equals("5.00B(5 Bytes)"));

        one.findViewById(R.id.mClose).performClick();
        // a.txt is still selected; tapping b.txt and dir makes three.
        tap("b.txt");
        tap("dir");
        bottomMenu(R.id.mProperties);
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.multiple_files), text(several, R.id.mTitle));
        waitFor(() -> text(several, R.id.mSize).equals("10.00B(10 Bytes)"));
        assertTrue(text(several, R.id.mContains).startsWith("2"));
    }

    // ---- New file or folder ----

    @Test
    public void floatingButtonCreatesFilesAndFoldersAndRefusesBadNames() throws IOException {
        file("a.txt", "a");
        // Set before launch, so the browser shows the floating button when it opens.
        Preference.setBoolean(org.robolectric.RuntimeEnvironment.getApplication(),
                Preference.SETTING_PREFERENCE, Preference.NEW_FILE_FLOATING_BUTTON_KEY, true);
        openNotes("a.txt");
        assertEquals(View.VISIBLE, view(R.id.mNewFileFloatingButton).getVisibility());

        click(R.id.mNewFileFloatingButton);
        // Option 1 creates a folder; option 0, used below, creates a file.
        pickOption(ShadowDialog.getLatestDialog(), R.id.mOptionListView, 1);
        idle();
        nameDialog("");
        assertEquals(activity.getString(R.string.name_must_contain_at_least_one_character), toast());
        nameDialog("notes2");
        assertTrue(new File(notesFolder(), "notes2").isDirectory());
        assertEquals("Folder created", toast());

        click(R.id.mNewFileFloatingButton);
        pickOption(ShadowDialog.getLatestDialog(), R.id.mOptionListView, 0);
        idle();
        // The trailing space is trimmed, so this clashes with a.txt.
        nameDialog("a.txt ");
        assertEquals("File already exists", toast());
        nameDialog("b.txt ");
        assertTrue(new File(notesFolder(), "b.txt").isFile());
        waitListed("a.txt", "b.txt", "notes2");
    }

    // ---- Cut, copy and paste ----

    @Test
    public void copyThenCutPasteIntoTheCurrentFolder() throws Exception {
        File one = file("src/one.txt", "one");
        new File(notesFolder(), "dst").mkdirs();
        openNotes("src", "dst");

        tap("src");
        waitListed("one.txt");
        longPress("one.txt");
        click(R.id.mCopy);
        // After Copy, the paste bar shows while the user moves to another folder.
        assertEquals(View.VISIBLE, view(R.id.mBottomToolbarPaste).getVisibility());
        // Back goes up to the parent folder and keeps the copied items.
        pressBack();
        waitListed("src", "dst");
        tap("dst");
        waitListed();
        click(R.id.mPaste);
        File copied = new File(notesFolder(), "dst/one.txt");
        waitFor(copied::exists);
        // The listing after Paste may run before the copy ends; a refresh shows the result.
        pullToRefresh(view(R.id.mRefresh));
        waitListed("one.txt");
        assertEquals("one", read(copied));
        // A copy leaves the source in place.
        assertTrue(one.exists());
        assertEquals(View.GONE, view(R.id.mBottomToolbarPaste).getVisibility());

        longPress("one.txt");
        // The cut file is the copy in dst, and pasting it in the notes folder moves it there.
        click(R.id.mCut);
        pressBack();
        waitListed("src", "dst");
        click(R.id.mPaste);
        File moved = new File(notesFolder(), "one.txt");
        // A move is done only when the file exists at the target and is gone from dst.
        waitFor(() -> moved.exists() && !copied.exists());
        pullToRefresh(view(R.id.mRefresh));
        waitListed("src", "dst", "one.txt");
    }
}
