/*
 * Gathers string tags and integer positions that name the app's screens, plus three mutable static
 * fields that any class can read or change.
 */
package com.weldevex.nilesh.speechtotext.Utility;

public class Config {

    public static final String VIEW_HOME = "FragmentHome";
    public static final String VIEW_FEEDBACK = "FragmentFeedback";
    public static final String VIEW_ABOUT = "FragmentAbout";
    public static final String VIEW_SETTING = "FragmentSetting";
    public static final String VIEW_PRIVACY_POLICY = "FragmentPrivacyPolicy";
    public static final String VIEW_SPEECH = "FragmentSpeech";
    public static final String VIEW_LOCAL = "FragmentLocal";
    public static final String VIEW_LOCAL_FILE = "FragmentLocalFile";
    public static final String VIEW_PRINT = "Print";
    public static final String VIEW_REPLACER = "FragmentReplacer";

    /**
     * Positions are not in declaration order and skip 0 and 2, but each value is distinct, so a
     * position picks exactly one screen.
     */
    public static final int POS_ABOUT = 5;
    public static final int POS_FEEDBACK = 3;
    public static final int POS_HOME = 1;
    public static final int POS_SETTING = 4;
    public static final int POS_SPEECH = 7;
    public static final int POS_PRIVACY_POLICY = 6;
    public static final int POS_LOCAL = 8;
    public static final int POS_PRINT = 9;
    public static final int POS_LOCAL_FILE = 10;
    public static final int POS_REPLACER = 11;

    /**
     * These statics are non-final and unsynchronized. They start as 0 or false in each new
     * process, and whichever class writes last wins.
     */
    public static int privacyPolicyFrom;
    public static boolean isFromOpen;
    public static boolean isSpeechFromNotes;
}
