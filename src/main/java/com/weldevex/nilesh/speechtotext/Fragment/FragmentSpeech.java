/*
 * Lets the user dictate a note, passes each recognition through the replacer rules that are on,
 * and saves the note as a .txt file in the notes folder. onCreateView runs AllocateMemory,
 * SetInitialState and SetEvent in that order, because loading a file needs mNote and mPath to be
 * set first. Speak starts the recogniser, and onActivityResult appends the first result to the
 * editor. Save overwrites mPath, or asks for a name while mPath is null and adopts the new file as
 * mPath. Open sets Config.isFromOpen and switches to the file browser in the notes folder. Each
 * step logs its exceptions through Preference.WriteLog instead of throwing them.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.FileBrowser.Model.Replacer;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Speech notes. The phone's recogniser fills the note, with the replacer rules that are on
 * applied. Without a "path" argument the note is new and Save asks its name; with one, the file's
 * text is loaded and Save writes it back to that file.
 */
public class FragmentSpeech extends BaseFragment implements View.OnClickListener {

    /**
     * Matched in onActivityResult to tell the recogniser's answer apart from other activity
     * results; it only has to differ from the other request codes this fragment uses.
     */
    private static final int REQUEST_SPEECH = 1820;

    private View mView;
    private EditText mNote;
    private Button mSpeak, mSave, mOpen;
    /**
     * Null while the note has no file. It is set from the arguments or after the first successful
     * save, and from then on Save overwrites without asking.
     */
    private String mPath;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because every later step looks up or fills views inside mView.
        mView = inflater.inflate(R.layout.fragment_speech, container, false);
        // A failure in any step is logged and mView is still returned, so the screen shows even if
        // only partly wired.
        try {
            AllocateMemory();
            SetInitialState();
            SetEvent();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][onCreateView()] *ERROR* : " + e.toString());
        }
        return mView;
    }

    private void AllocateMemory() {
        try {
            // Without this, onCreateOptionsMenu is never called and the Home and Exit items don't
            // appear.
            setHasOptionsMenu(true);
            mNote = (EditText) mView.findViewById(R.id.mNote);
            mSpeak = (Button) mView.findViewById(R.id.mSpeak);
            mSave = (Button) mView.findViewById(R.id.mSave);
            mOpen = (Button) mView.findViewById(R.id.mOpen);
            // A text file tapped in the file browser arrives under "path".
            if (getArguments() != null) {
                mPath = getArguments().getString("path");
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][AllocateMemory()] *ERROR* : " + e.toString());
        }
    }

    private void SetInitialState() {
        try {
            // With no path the editor stays empty, for a new note.
            if (mPath != null) {
                StringBuilder text = new StringBuilder();
                FileReader reader = new FileReader(mPath);
                char[] buffer = new char[1024];
                int length;
                // read returns -1 at the end, which stops the loop. Only the count actually read
                // is appended: a 2500-character file arrives as 1024, 1024 and 452.
                while ((length = reader.read(buffer)) > 0) {
                    text.append(buffer, 0, length);
                }
                reader.close();
                // setText replaces the editor's contents, so the loaded file is shown as it is.
                mNote.setText(text.toString());
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][SetInitialState()] *ERROR* : " + e.toString());
        }
    }

    private void SetEvent() {
        try {
            mSpeak.setOnClickListener(this);
            mSave.setOnClickListener(this);
            mOpen.setOnClickListener(this);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][SetEvent()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // One listener serves all three buttons, so the case is chosen by the clicked view's
            // id.
            switch (v.getId()) {
                case R.id.mSpeak:
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // The free-form model suits running dictation rather than short search
                    // phrases.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    // The code chosen in settings, e.g. "en-US"; with none stored the phone's own
                    // language is used.
                    String language = Preference.selectValue(mContext, Preference.SETTING_PREFERENCE, Preference.LANGUAGE_FOR_VOICE_NOTES);
                    if (!language.equals("")) {
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
                    }
                    // The answer comes back to onActivityResult tagged with REQUEST_SPEECH.
                    startActivityForResult(intent, REQUEST_SPEECH);
                    break;
                case R.id.mSave:
                    // A note that already has a file is written at once; a new note goes through
                    // the name dialog, which sets mPath on success.
                    if (mPath != null) {
                        WriteNote(new File(mPath));
                    } else {
                        ShowSaveDialog();
                    }
                    break;
                case R.id.mOpen:
                    // Back from the notes list returns here while this flag is set.
                    Config.isFromOpen = true;
                    Bundle bundle = new Bundle();
                    // The browser opens in the same folder that ShowSaveDialog writes to, with
                    // is_from_me set to true.
                    bundle.putString("path", getNotesFolder().getPath());
                    bundle.putBoolean("is_from_me", true);
                    mContext.swipeFragment("FragmentLocal", bundle);
                    break;
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][onClick()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled recognition, another request code or a missing Intent leaves the note
            // unchanged.
            if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    // A space separates each dictation from the earlier text: "hello" then "world"
                    // gives "hello world", and an empty note gets no leading space.
                    if (mNote.length() > 0) {
                        mNote.append(" ");
                    }
                    // Only the first candidate in the list is used; the others are dropped.
                    mNote.append(ApplyReplacer(results.get(0)));
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][onActivityResult()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Each rule that is on turns its spoken words, in any case and as whole words, into its symbol:
     * "Comma" gives ",", "command" stays. All Capital upper-cases the whole text instead.
     */
    private String ApplyReplacer(String text) {
        // Rules run in list order, each on the text the previous one produced. With "Comma" mapped
        // to "," and All Capital on, "one comma two" becomes "ONE, TWO".
        for (Replacer replacer : FragmentReplacer.getReplacerList(mContext)) {
            if (!replacer.isSelected()) {
                continue;
            }
            // All Capital has no words to match; it upper-cases the whole text using the device's
            // default locale.
            if (replacer.getCode().equals(Preference.KEY_ALL_CAPITAL)) {
                text = text.toUpperCase(Locale.getDefault());
            } else {
                // Pattern.quote makes the spoken words literal, so a dot or bracket in them isn't
                // read as regex syntax. The \b boundaries stop matches inside longer words.
                // quoteReplacement keeps a $ or \ in the symbol from being read as a group
                // reference.
                text = Pattern.compile("\\b" + Pattern.quote(replacer.getText()) + "\\b", Pattern.CASE_INSENSITIVE)
                        .matcher(text).replaceAll(Matcher.quoteReplacement(replacer.getReplace()));
            }
        }
        return text;
    }

    /**
     * The folder the home tile and the drawer open as notes.
     */
    private File getNotesFolder() {
        // Built anew on each call from the external storage root and the app name; it isn't
        // created here, so callers that write must create it first.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name));
    }

    private void ShowSaveDialog() {
        try {
            // Reuses the new-file layout, with the button labels changed to Save and Cancel.
            final Dialog mSaveDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
            View view = View.inflate(mContext, R.layout.layout_create_new_file, null);
            TextView heading = (TextView) view.findViewById(R.id.mHeading);
            final TextView mFileName = (TextView) view.findViewById(R.id.mFileName);
            LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.mCancel);
            LinearLayout mCreate = (LinearLayout) view.findViewById(R.id.mCreate);
            ((TextView) view.findViewById(R.id.mCreateText)).setText(R.string.save);
            ((TextView) view.findViewById(R.id.mCancelText)).setText(R.string.cancel);
            mSaveDialog.setContentView(view);
            heading.setText(String.format(getString(R.string.create_new), getString(R.string.file).toLowerCase()));
            mFileName.setHint(String.format(getString(R.string.enter_new__name), getString(R.string.file).toLowerCase()));
            mCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Trimmed, so a name of only spaces counts as empty and is refused.
                        String name = mFileName.getText().toString().trim();
                        if (name.equals("")) {
                            Toast.makeText(mContext, R.string.name_must_contain_at_least_one_character, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File folder = getNotesFolder();
                        // mkdirs also creates any missing parents, so the first save works on
                        // fresh storage.
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // ".txt" is always appended: "shopping" becomes "shopping.txt", and typing
                        // "a.txt" gives "a.txt.txt".
                        File file = new File(folder, name + ".txt");
                        // An existing file is never overwritten here; the dialog stays open so the
                        // user can pick another name.
                        if (file.exists()) {
                            Toast.makeText(mContext, R.string.file_already_exist, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog closes before the write. If the write fails, mPath stays null
                        // and the next Save asks for a name again.
                        mSaveDialog.cancel();
                        // Later saves write back to the file just made.
                        if (WriteNote(file)) {
                            mPath = file.getPath();
                        }
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentSpeech][ShowSaveDialog()][mCreate.onClick()] *ERROR* : " + e.toString());
                    }
                }
            });
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSaveDialog.cancel();
                }
            });
            mSaveDialog.show();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][ShowSaveDialog()] *ERROR* : " + e.toString());
        }
    }

    private boolean WriteNote(File file) {
        try {
            // false truncates the file, so the note replaces the old contents instead of being
            // appended to them.
            FileWriter writer = new FileWriter(file, false);
            writer.write(mNote.getText().toString());
            writer.close();
            // The success toast shows only after the write and close both returned; any failure is
            // only logged and the method returns false.
            Toast.makeText(mContext, R.string.success, Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][WriteNote()] *ERROR* : " + e.toString());
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Any item that reaches this point is marked checked and reported as handled,
            // including items other than Home and Exit.
            switch (item.getItemId()) {
                case R.id.mHome:
                    // Home opens with no arguments.
                    mContext.swipeFragment("FragmentHome", null);
                    break;
                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;
            }
            item.setChecked(true);
            return true;
        } catch (Exception e) {
            Preference.WriteLog("[FragmentSpeech][onOptionsItemSelected()] *ERROR* : " + e.toString());
            return false;
        }
    }
}
