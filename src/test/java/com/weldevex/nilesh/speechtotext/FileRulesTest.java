/*
 * Checks the file browser's rules against real files written under the test's storage folder.
 * These rules are the adapter's eight sort orders and its interval selection, the static path
 * stack, size and MIME text from Preference, the folder walks of FileArrayList and the hidden-name
 * setting of the local listing. make writes files with a chosen size and modification time, so
 * sorting and walking act on the disk. names turns any result list into bare file names, so every
 * assertion compares plain strings.
 */
package com.weldevex.nilesh.speechtotext;

import android.content.Context;

import com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.speechtotext.FileBrowser.FileArrayList.FileArrayList;
import com.weldevex.nilesh.speechtotext.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the file browser's jobs rest on. */
public class FileRulesTest extends AppTestBase {

    /**
     * Writes size copies of 'x' to path under storage and then sets the modification time in
     * milliseconds. Missing parent folders are created first, so nested paths such as a/b/c.txt
     * work. The size and time written here are what the sort tests order by.
     */
    private File make(String path, int size, long modified) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new String(new char[size]).replace('\0', 'x'));
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Accepts FileCustom wrappers or plain File items; an item of any other type fails the cast.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add((item instanceof FileCustom ? ((FileCustom) item).getFILE() : (File) item).getName());
        }
        return names;
    }

    /**
     * Sorts in place and returns the same list, so listings whose order is not fixed can be
     * compared by their contents alone.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void eightSortOrders() throws IOException {
        // With sizes 30, 10, 20 and times 2, 3, 1 (times 10^12 ms), each order gives its own
        // sequence. Type 0 is name A to Z, 2 is size small to large (a 10, c 20, b 30), 3 is
        // oldest first, 4 is name Z to A, 6 is size large to small and 7 is newest first.
        make("b.txt", 30, 2000000000000L);
        make("a.pdf", 10, 3000000000000L);
        make("c.doc", 20, 1000000000000L);
        new File(storage, "z").mkdir();
        ArrayList<FileCustom> files = new ArrayList<>();
        for (String name : new String[]{"b.txt", "a.pdf", "c.doc"}) {
            FileCustom custom = new FileCustom();
            custom.setFILE(new File(storage, name));
            files.add(custom);
        }
        FileCustomAdapter adapter = new FileCustomAdapter();
        adapter.setMediaArrayList(files);
        // Types 1 and 5 are skipped by the loop and checked below, once a folder is in the list.
        String[][] expected = {
                {"a.pdf", "b.txt", "c.doc"}, null, {"a.pdf", "c.doc", "b.txt"}, {"c.doc", "b.txt", "a.pdf"},
                {"c.doc", "b.txt", "a.pdf"}, null, {"b.txt", "c.doc", "a.pdf"}, {"a.pdf", "b.txt", "c.doc"}};
        for (int type = 0; type < 8; type++) {
            if (expected[type] != null) {
                adapter.setSORT_TYPE(type);
                assertEquals("sort " + type, Arrays.asList(expected[type]), names(adapter.getMediaArrayList()));
            }
        }

        // Type orders group folders first (1) or last (5), names A to Z within each group.
        FileCustom folder = new FileCustom();
        folder.setFILE(new File(storage, "z"));
        // The next assertion expects this folder in the adapter's list, so the adapter works on
        // the same list passed to setMediaArrayList.
        files.add(folder);
        adapter.setSORT_TYPE(1);
        assertEquals(Arrays.asList("z", "a.pdf", "b.txt", "c.doc"), names(adapter.getMediaArrayList()));
        adapter.setSORT_TYPE(5);
        assertEquals(Arrays.asList("a.pdf", "b.txt", "c.doc", "z"), names(adapter.getMediaArrayList()));
    }

    @Test
    public void pathStackPushesAndPopsToEmpty() {
        // push and pop are static, so one stack is shared by every adapter. pop removes the top
        // and returns the path now on top. Once the stack is empty, both pop and getPath give
        // empty text, and popping again stays at empty text.
        FileCustomAdapter.push("/a");
        FileCustomAdapter.push("/a/b");
        assertEquals("/a/b", FileCustomAdapter.getPath());
        assertEquals("/a", FileCustomAdapter.pop());
        assertEquals("/a", FileCustomAdapter.getPath());
        assertEquals("", FileCustomAdapter.pop());
        assertEquals("", FileCustomAdapter.getPath());
        assertEquals("", FileCustomAdapter.pop());
    }

    @Test
    public void intervalSelectsFromFirstToLastSelectedOrOnlyTheFirst() {
        ArrayList<FileCustom> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            items.add(new FileCustom());
        }
        FileCustomAdapter adapter = new FileCustomAdapter();
        adapter.setMediaArrayList(items);
        // With nothing selected, only the first item becomes selected, giving a count of 1.
        adapter.IntervalSelected();
        assertEquals(1, adapter.getSELECTED_ITEM_COUNT());
        assertEquals(true, items.get(0).isSELECTED());

        items.get(0).setSELECTED(false);
        // With items 1 and 3 selected, everything from the first to the last selected item is
        // marked: items 1, 2 and 3, a count of 3. Item 4 stays unselected.
        items.get(1).setSELECTED(true);
        items.get(3).setSELECTED(true);
        adapter.IntervalSelected();
        assertEquals(3, adapter.getSELECTED_ITEM_COUNT());
        assertEquals(false, items.get(4).isSELECTED());
    }

    @Test
    public void sizeTextAndMimeTypes() {
        // 1024 still shows as bytes while 1536 shows as 1.50K, so a larger unit is used only above
        // 1024 of the unit below. A size of 1025 times 1024^4 bytes lies beyond the units covered
        // and gives 0B.
        assertEquals("1024.00B", Preference.Convert(1024));
        assertEquals("1.50K", Preference.Convert(1536));
        assertEquals("2.00M", Preference.Convert(2 * 1024 * 1024));
        assertEquals("5.00G", Preference.Convert(5368709120L));
        assertEquals("0B", Preference.Convert(1025L * 1024 * 1024 * 1024 * 1024));

        // The extension is matched regardless of case. An unknown extension gives null, and a null
        // path gives empty text.
        assertEquals("text/plain", Preference.getMimeType("/notes/Note.TXT"));
        assertNull(Preference.getMimeType("/notes/data.qqq"));
        assertEquals("", Preference.getMimeType(null));
    }

    @Test
    public void folderWalks() throws IOException {
        // The layout gives each walk something to skip. The share walk drops .hidden/h.txt,
        // Android/data.txt and a/.dot, which leaves only c.txt and top.txt.
        make("top.txt", 1, 1000L);
        make(".hidden/h.txt", 1, 1000L);
        make("Android/data.txt", 1, 1000L);
        make("a/.dot", 1, 1000L);
        make("a/b/c.txt", 1, 1000L);

        // The top-level listing keeps hidden entries and the Android folder and does not descend
        // into subfolders. A missing folder gives an empty list, not null.
        assertEquals(sorted(new ArrayList<>(Arrays.asList(".hidden", "Android", "a", "top.txt"))),
                sorted(names(FileArrayList.getArrayList(storage.getPath()))));
        assertEquals(0, FileArrayList.getArrayList(storage.getPath() + "/missing").size());

        // Contents before their folder, hidden entries kept, "Android" skipped at every depth.
        List<String> withHidden = names(FileArrayList.getAllFileAndFolderWithHidden(new File(storage, "a")));
        // Inside a the three entries are .dot, c.txt and b, and b comes right after c.txt.
        assertEquals(3, withHidden.size());
        assertEquals(withHidden.indexOf("c.txt") + 1, withHidden.indexOf("b"));

        // Files to share: hidden and "Android" skipped at every depth, folders not listed.
        assertEquals(sorted(new ArrayList<>(Arrays.asList("c.txt", "top.txt"))),
                sorted(names(FileArrayList.getAllFileOfFolder(storage))));
    }

    @Test
    public void listingHidesDotNamesUnlessTheSettingShowsThem() throws IOException {
        make("a.txt", 1, 1000L);
        make(".nomedia", 1, 1000L);
        Context context = RuntimeEnvironment.getApplication();
        FragmentLocal local = new FragmentLocal();

        // With no value saved, dot names are hidden. "no" shows both files, "yes" hides .nomedia
        // again, and any other value yields an empty list.
        assertEquals(Arrays.asList("a.txt"), names(local.getArrayList(storage.getPath(), context)));
        Preference.saveValue(context, "setting_preference", "local_hidden", "no");
        assertEquals(2, local.getArrayList(storage.getPath(), context).size());
        Preference.saveValue(context, "setting_preference", "local_hidden", "yes");
        assertEquals(Arrays.asList("a.txt"), names(local.getArrayList(storage.getPath(), context)));
        Preference.saveValue(context, "setting_preference", "local_hidden", "other");
        assertEquals(0, local.getArrayList(storage.getPath(), context).size());
    }
}
