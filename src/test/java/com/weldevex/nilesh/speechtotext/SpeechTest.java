/*
 * Robolectric tests of the speech screen cover three flows: dictation through the recognizer
 * intent, saving notes into the notes folder, and opening a note from the file browser. Each test
 * launches the activity with the inherited helpers, acts on views by id, and then checks the
 * editor text, the latest toast, the file contents or the shown fragment. The two private helpers
 * read the editor and answer the save dialog. Tests call idle() after results and fragment changes
 * so that queued main-looper work runs before anything is asserted.
 */
package com.weldevex.nilesh.speechtotext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.GridView;

import com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentLocal;
import com.weldevex.nilesh.speechtotext.Fragment.FragmentSpeech;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeechTest extends AppTestBase {

    /**
     * Reads the mNote editor's current text as a plain String, so the asserts can compare it
     * directly.
     */
    private String note() {
        return ((EditText) view(R.id.mNote)).getText().toString();
    }

    /**
     * Clicks Save and answers the name dialog with the given name. The dialog is returned so
     * callers can see whether it stayed open (name rejected) or closed (note written).
     */
    private Dialog saveAs(String name) {
        view(R.id.mSave).performClick();
        return nameDialog(name);
    }

    @Test
    public void dictationUsesStoredLanguageAndAppliesRulesThatAreOn() {
        launch();
        // These settings are written before the speech tile is opened, so the dictation that
        // follows uses them. The en-US language is checked below as EXTRA_LANGUAGE.
        Preference.saveValue(activity, Preference.SETTING_PREFERENCE, Preference.LANGUAGE_FOR_VOICE_NOTES, "en-US");
        Preference.setBoolean(activity, Preference.SETTING_PREFERENCE, Preference.KEY_COMMA, true);
        Preference.setBoolean(activity, Preference.SETTING_PREFERENCE, Preference.KEY_ALL_CAPITAL, true);
        tapHomeTile(0);
        view(R.id.mSpeak).performClick();

        // The Speak click's request is captured here, and the same intent is passed back to
        // receiveResult as the answered request.
        Intent recognise = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals("en-US", recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates are returned, but the expected note holds only the first. Its capitalised
        // "Comma" still becomes "," and the whole text is upper-cased, so "yellow" must not
        // appear.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello Comma world commander full stop", "yellow")));
        shadowOf(activity).receiveResult(recognise, Activity.RESULT_OK, heard);
        // Runs the queued main-looper work so the result is handled before the editor is read.
        idle();
        // Only whole words match; Full Stop is off, so its words stay.
        assertEquals("HELLO , WORLD COMMANDER FULL STOP", note());

        // A second dictation follows the first after a space.
        view(R.id.mSpeak).performClick();
        recognise = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(recognise, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("how are you"))));
        idle();
        assertEquals("HELLO , WORLD COMMANDER FULL STOP HOW ARE YOU", note());
    }

    @Test
    public void savingANewNoteAsksItsNameAndWritesIntoTheNotesFolder() throws IOException {
        launch();
        tapHomeTile(0);
        ((EditText) view(R.id.mNote)).setText("first note");
        // Rotating between setting and reading the text checks that the editor keeps its text
        // across the configuration change.
        turnToLandscape();
        assertEquals("first note", note());

        // A name made only of spaces counts as empty: a toast is shown and the dialog stays open.
        Dialog dialog = saveAs("  ");
        assertEquals(activity.getString(R.string.name_must_contain_at_least_one_character), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog = saveAs("first");
        // The saved file is the given name plus ".txt" inside the notes folder.
        File saved = new File(notesFolder(), "first.txt");
        assertFalse(dialog.isShowing());
        assertEquals("first note", read(saved));

        // A second save writes back to the same file.
        ((EditText) view(R.id.mNote)).setText("first note, longer");
        // No name is asked for this time, so the click alone must rewrite first.txt.
        view(R.id.mSave).performClick();
        assertEquals("first note, longer", read(saved));

        // Swapping in FragmentSpeech with null arguments gives a note with no file, so Save asks
        // for a name again and "first" now collides with the existing file.
        activity.swipeFragment("FragmentSpeech", null);
        idle();
        dialog = saveAs("first");
        assertEquals(activity.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noteTappedInTheBrowserOpensAndSavesBackAndNotesReturnToSpeech() throws IOException {
        // The note is written before launch so that the browser lists it when it first loads.
        File folder = notesFolder();
        folder.mkdirs();
        File note = new File(folder, "shopping.txt");
        try (FileWriter writer = new FileWriter(note)) {
            writer.write("milk");
        }
        launch();
        tapHomeTile(1);
        GridView grid = (GridView) view(R.id.mTest);
        // Polls until the grid has an adapter holding exactly the one file.
        waitFor(() -> settled() && grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        FileCustomAdapter adapter = (FileCustomAdapter) grid.getAdapter();
        // Builds the row for position 0 and clicks it, as a tap on the grid would.
        adapter.getView(0, null, grid).performClick();
        idle();

        assertEquals(FragmentSpeech.class, shown().getClass());
        assertEquals("milk", note());
        ((EditText) view(R.id.mNote)).setText("milk\nbread");
        view(R.id.mSave).performClick();
        assertEquals("milk\nbread", read(note));

        view(R.id.mOpen).performClick();
        idle();
        assertEquals(FragmentLocal.class, shown().getClass());
        // The browser opened from a note receives the notes folder as its "path" argument.
        assertEquals(folder.getPath(), shown().getArguments().getString("path"));
        // Going back from the browser returns to the speech fragment.
        activity.onBackPressed();
        idle();
        assertEquals(FragmentSpeech.class, shown().getClass());
    }
}
