/*
 * Builds the settings screen: it inflates the layout, connects one switch and four text rows to a
 * single click handler, and sends each tap to a stored flag, a dialog or a fragment change through
 * the host `mContext`. `onCreateView` must call `AllocateMemory`, `SetInitialState` and `SetEvent`
 * in that order, because the views have to be found before the switch is set and before listeners
 * are attached. The "setting_preference" store is shared state: the switch reads and flips
 * "new_file_floating_button", and the language dialog writes "language_for_voice_notes". Each step
 * catches its own exceptions and sends them to `Preference.WriteLog` instead of throwing.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Config;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.util.ArrayList;

/**
 * Setting screen
 */
public class FragmentSetting extends BaseFragment implements View.OnClickListener {

    /**
     * Root view kept after inflation so that later helper methods can look up child views in it.
     */
    private View mView;

    /**
     * Shows the stored "new_file_floating_button" flag; taps on it flip that flag in `onClick`.
     */
    private Switch mLocalFloatingButton;

    private TextView mLanguage, mRateUs, mPrivacyPolicy, mReplace;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_setting,container,false);

        // Each helper has its own try/catch, so a failure in one step is logged there and the
        // later steps still run. `mView` is returned either way, so the screen may appear partly
        // wired rather than crash.
        try {
            AllocateMemory();
            SetInitialState();
            SetEvent();
        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][onCreateView()] *ERROR* : "+e.toString());
        }

        return mView;
    }

    private void AllocateMemory(){
        try {

            // Without this call the fragment receives no `onCreateOptionsMenu` or
            // `onOptionsItemSelected` callbacks.
            setHasOptionsMenu(true);

            mLocalFloatingButton = (Switch) mView.findViewById(R.id.mLocalFloatingButton);

            mLanguage = (TextView) mView.findViewById(R.id.mLanguage);
            mRateUs = (TextView) mView.findViewById(R.id.mRateUs);
            mPrivacyPolicy = (TextView) mView.findViewById(R.id.mPrivacyPolicy);
            mReplace = (TextView) mView.findViewById(R.id.mReplace);

        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][AllocateMemory()] *ERROR* : "+e.toString());
        }
    }

    private void SetInitialState(){
        try {
            // Syncs the switch with the stored flag each time the view is created, so its visual
            // state starts out matching the preference.
            mLocalFloatingButton.setChecked(Preference.getBoolean(mContext,"setting_preference","new_file_floating_button"));
        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][SetInitialState()] *ERROR* : "+e.toString());
        }
    }

    private void SetEvent(){
        try {
            // The fragment is the listener for all five views, and `onClick` tells them apart by
            // view id.
            mLocalFloatingButton.setOnClickListener(this);
            mPrivacyPolicy.setOnClickListener(this);
            mRateUs.setOnClickListener(this);
            mLanguage.setOnClickListener(this);
            mReplace.setOnClickListener(this);
        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][SetEvent()] *ERROR* : "+e.toString());
        }
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()){

                case R.id.mLocalFloatingButton:
                    // The new value comes from the stored flag, not from `isChecked()`. A Switch
                    // toggles itself before its click listener runs, so the two stay in step only
                    // while the switch started from the stored value, as `SetInitialState`
                    // ensures.
                    if(Preference.getBoolean(mContext,"setting_preference","new_file_floating_button")){
                        Preference.setBoolean(mContext,"setting_preference","new_file_floating_button",false);
                    }else {
                        Preference.setBoolean(mContext,"setting_preference","new_file_floating_button",true);
                    }
                    break;

                case R.id.mLanguage:
                    showLanguageSelection();
                    break;

                case R.id.mRateUs:
                    // A confirmation dialog: Cancel only dismisses it, and "Rate now" hands off to
                    // `Preference.CheckForUpdateOrRateUs` with the host context.
                    AlertDialog rateDialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Preference.CheckForUpdateOrRateUs(mContext);
                                }
                            })
                            .setTitle("Rate This App").setMessage("Are you sure you want to rate my app?\nThanks for your support!").create();
                    rateDialog.show();
                    break;

                case R.id.mPrivacyPolicy:

                    // Sets the shared `Config.privacyPolicyFrom` marker to `POS_SETTING` before
                    // the switch. The policy address travels in the argument bundle under
                    // `Intent.EXTRA_TEXT`.
                    Config.privacyPolicyFrom = Config.POS_SETTING;
                    Bundle args = new Bundle();
                    args.putString(Intent.EXTRA_TEXT,"http://policy.example/privacy_policy_speechtotext.html");
                    mContext.swipeFragment("FragmentPrivacyPolicy",args);

                    break;

                case R.id.mReplace:
                    // The replacer screen opens with a null argument bundle.
                    mContext.swipeFragment("FragmentReplacer",null);
                    break;

            }

        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][onClick()] *ERROR* : "+e.toString());
        }

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Adds the `menu_other` items (including `mExit` and `mHome`) to the options menu before
        // the superclass handles it.
        inflater.inflate(R.menu.menu_other,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            switch (item.getItemId()){

                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;

                case R.id.mHome:
                    mContext.swipeFragment("FragmentHome",null);
                    break;

            }
            // Runs for any item id, including ids that match no case, and returning true marks the
            // event as consumed. False is returned only when an exception was caught.
            item.setChecked(true);
            return true;

        }catch (Exception e){
            Preference.WriteLog("[FragmentSetting][onOptionsItemSelected()] *ERROR* : "+e.toString());
        }
        return false;

    }

    private void showLanguageSelection(){
        try {

            // Each row holds a recognizer code at [0] and a display name at [1]. Some rows have a
            // third element, "default", which this method never reads. "hi-IN" appears in two
            // rows, so two list entries save the same code.
            final String mLanguage[][] =  {{"af-ZA", "Afrikaans"}, {"am-ET", "አማርኛ, Amharic"}, {"az-AZ", "Azərbaycan"}, {"id-ID", "Bahasa, Indonesia"}, {"ms-MY", "Bahasa, Melayu"}, {"bg-BG", "Bulgarian"}, {"cs-CZ", "Czech"}, {"da-DK", "Dansk (Danish)"}, {"de-DE", "Deutsch"}, {"nl-NL", "Dutch, Netherlands"}, {"el-GR", "Ελληνικά"}, {"en-AU", "English, Australia"}, {"en-CA", "English, Canada"}, {"en-GH", "English (Ghana)"}, {"en-IN", "English, India"}, {"en-IE", "English (Ireland)"}, {"en-KE", "English (Kenya)"}, {"en-NZ", "English, New Zealand"}, {"en-NG", "English (Nigeria)"}, {"en-PH", "English (Philippines)"}, {"en-ZA", "English, S. Africa"}, {"en-TZ", "English (Tanzania)"}, {"en-GB", "English, UK"}, {"en-US", "English, US", "default"}, {"es-AR", "español, Argentina"}, {"es-BO", "español, Bolivia"}, {"es-CL", "español, Chile"}, {"es-CO", "español, Colombia"}, {"es-CR", "español, Costa Rica"}, {"es-EC", "español, Ecuador"}, {"es-SV", "español, El Salvador"}, {"es-ES", "español, España", "default"}, {"es-US", "español, Estados Unidos"}, {"es-GT", "español, Guatemala"}, {"es-HN", "español, Honduras"}, {"es-MX", "español, México"}, {"es-NI", "español, Nicaragua"}, {"es-PA", "español, Panamá"}, {"es-PY", "español, Paraguay"}, {"es-PE", "español, Perú"}, {"es-PR", "español, Puerto Rico"}, {"es-DO", "español, R. Dominicana"}, {"es-UY", "español, Uruguay"}, {"es-VE", "español, Venezuela"}, {"fil-PH", "Filipino"}, {"fr-FR", "français"}, {"gl-ES", "Galego"}, {"hi-IN", "Hindi हिन्दी"}, {"hr-HR", "Hrvatski"}, {"is-IS", "Icelandic"}, {"zu-ZA", "IsiZulu"}, {"it-IT", "italiano", "default"}, {"it-CH", "italiano, Svizzera"}, {"jv-ID", "Jawa (Indonesia)"}, {"lv-LV", "Latviešu"}, {"lt-LT", "Lietuvių"}, {"hu-HU", "Magyar"}, {"nb-NO", "Norwegian"}, {"pl-PL", "Polski"}, {"pt-BR", "Português, Brasil", "default"}, {"pt-PT", "Português, Portugal"}, {"ro-RO", "română"}, {"ru-RU", "России"}, {"sr-RS", "Српски, Serbian"}, {"sk-SK", "Slovak"}, {"sl-SI", "Slovenščina"}, {"fi-FI", "Suomi"}, {"sv-SE", "Svenska"}, {"sw-TZ", "Swahili (Tanzania)", "default"}, {"sw-KE", "Swahili (Kenya)"}, {"tr-TR", "Turkish"}, {"uk-UA", "Українська (Ukrainian)"}, {"su-ID", "Urang (Indonesia)"}, {"hy-AM", "Հայ (Հայաստան)"}, {"ka-GE", "ქართული"}, {"bn-BD", "\u09be\u0982\u09b2\u09be (\u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6)", "default"} , {"bn-IN", "বাংলা (ভারত)"}, {"gu-IN", "ગુજરાતી (ભારત)"}, {"hi-IN", "हिन्दी (Hindi)", "default"}, {"kn-IN", "ಕನ್ನಡ (ಭಾರತ)\tKannada"}, {"km-KH", "ភាសាខ្មែរ (កម្ពុជា) (Cambodia)"}, {"lo-LA", "ລາວ (ລາວ) Lao"}, {"ml-IN", "മലയാളം (ഇന്ത്യ) Malayalam"}, {"mr-IN", "मराठी (भारत) Marathi"}, {"ne-NP", "नेपाली (नेपाल) Nepali"}, {"si-LK", "සිංහල (ශ්රී ලංකාව) (Srilanka)"}, {"ta-IN", "தமிழ் (இந்தியா) Tamil", "default"}, {"ta-SG", "தமிழ் (சிங்கப்பூர்) Tamil"}, {"ta-LK", "தமிழ் (இலங்கை) Tamil"}, {"ta-MY", "தமிழ் (மலேசியா) Tamil"}, {"te-IN", "తెలుగు (భారతదేశం) Telugu"}, {"th-TH", "ไทย (Thai)"}, {"vi-VN", "Tiếng Việt"}, {"cmn-Hans-CN", "普通话 (中国大陆)", "default"}, {"cmn-Hans-HK", "普通话 (香港)"}, {"cmn-Hant-TW", "中文 (台灣)"}, {"yue-Hant-HK", "粵語 (香港)"}, {"ja-JP", "日本の (Japanese)"}, {"ko-KR", "한국어, (Korean)"}, {"he-IL", "עברית"}, {"ar-DZ", "العربية, Algeria"}, {"ar-BH", "العربية (البحرين)"}, {"ar-EG", "العربية, Egypt", "default"}, {"ar-IQ", "العربية, Iraq"}, {"ar-IL", "العربية (إسرائيل)"}, {"ar-JO", "العربية, Jordan"}, {"ar-KW", "العربية, Kuwait"}, {"ar-LB", "العربية, Lebanon"}, {"ar-MA", "العربية, Morocco"}, {"ar-OM", "العربية (عُمان)"}, {"ar-PS", "العربية (فلسطين)"}, {"ar-QA", "العربية, Qatar"}, {"ar-SA", "العربية, Saudi Arabia"}, {"ar-TN", "العربية (تونس)"}, {"ar-AE", "العربية, UAE"}, {"fa-IR", "فارسی (ایران) Persian"}, {"ur-PK", "اردو (پاکستان)Urdu"}, {"ur-IN", "اردو (بھارت) Urdu"}};

            ArrayList<String> strLanguages = new ArrayList<>();
            final ArrayList<String> strCodes = new ArrayList<>();

            // Builds two parallel lists in table order, so the index the dialog reports maps to
            // the same row in both. For example, tapping index 0 shows "Afrikaans" and stores
            // "af-ZA".
            for (String[] aMLanguage : mLanguage) {
                strLanguages.add(aMLanguage[1]);
                strCodes.add(aMLanguage[0]);
            }

            // `setItems` takes an array, so the display names are copied out of the list. The
            // array is final because the click callback reads it.
            final String[] mStringLanguage = strLanguages.toArray(new String[strLanguages.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.select_language));

            builder.setItems(mStringLanguage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Stores the code, not the display name. The toast uses the display name from
                    // the same index.
                    Preference.saveValue(mContext,"setting_preference","language_for_voice_notes",strCodes.get(i));
                    Toast.makeText(mContext, mStringLanguage[i]+" is selected.", Toast.LENGTH_SHORT).show();
                }
            });

            // The dialog closes after any item is tapped, and there is no confirm button, so the
            // first tap is the choice.
            AlertDialog multiLanguageDialog = builder.create();
            multiLanguageDialog.show();

        }catch (Exception e){
            // Errors are only logged, so a failure while building the list just means no dialog
            // appears.
            Preference.WriteLog("[FragmentSetting][showLanguageSelection()] *ERROR* : "+e.toString());
        }
    }

}
