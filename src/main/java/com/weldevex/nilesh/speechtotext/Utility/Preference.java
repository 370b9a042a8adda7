/*
 * Static helpers shared across the app: SharedPreferences wrappers with fixed defaults,
 * process-wide copy/cut/paste state, date and byte-size formatting, MIME type and icon lookup by
 * file extension, intents for opening or sharing files and store pages, and soft keyboard control.
 * Most methods catch any exception and pass a tagged message to WriteLog, which appends it to a
 * per-day text file under external storage. Callers then get a default value (false, 0, -1, "",
 * null or a placeholder icon) instead of an exception. WriteLog only prints its own failures, so
 * logging never recurses. setIconOfExtension shows a placeholder at once and fills in thumbnails
 * later through Glide, Picasso or background threads that post back to the view.
 */
package com.weldevex.nilesh.speechtotext.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldevex.nilesh.speechtotext.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.speechtotext.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Preference {

    public static final String LOCAL_SORT_TYPE_KEY = "local_sort_type";
    public static final String LOCAL_VIEW_TYPE_KEY = "local_view_type";
    public static final String LOCAL_HIDDEN_KEY = "local_hidden";
    public static final String NEW_FILE_FLOATING_BUTTON_KEY = "new_file_floating_button";
    public static final String IS_FROM_ME = "is_from_me";
    public static final String SETTING_PREFERENCE = "setting_preference";
    public static final String LANGUAGE_FOR_VOICE_NOTES = "language_for_voice_notes";
    public static final String YES = "yes";
    public static final String NO = "no";

    //Bunch of strings for editing voice to text
    public static final String KEY_SPACE = "space";
    public static final String KEY_FULL_STOP = "full_stop";
    public static final String KEY_COMMA = "comma";
    public static final String KEY_NEXT_LINE = "next_line";
    public static final String KEY_TAB = "tab";
    public static final String KEY_EXCLAMATION_SIGN = "exclamation_sign";
    public static final String KEY_QUESTION_MARK = "question_mark";
    public static final String KEY_APOSTROPHE_SIGN = "apostrophe_sign";
    public static final String KEY_ALL_CAPITAL = "all_capital";

    /**
     * Computed once, when the class loads, from the external storage root; WriteLog creates this
     * directory on demand and writes its daily log files into it.
     */
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory()+"/Android/data/com.weldevex.nilesh.speechtotext/";
    


    /**
     * Process-wide clipboard flags for the file browser; they live only in memory, so they reset
     * when the process dies and are never persisted.
     */
    public static boolean LOCAL_PASTE, LOCAL_COPY, LOCAL_CUT;
    /**
     * Holds the files chosen for a pending copy or cut; it is null until setFileForPaste is first
     * called.
     */
    public static ArrayList<File> mFileForPaste;

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes the
     * shared paste state.
     */
    public static ArrayList<File> getFileForPaste() {
        return mFileForPaste;
    }

    /**
     * Replaces any earlier selection with a new list holding only the File of each FileCustom, in
     * the same order; an empty input leaves an empty, non-null list.
     */
    public static void setFileForPaste(ArrayList<FileCustom> mFileForPaste) {

        Preference.mFileForPaste = new ArrayList<>();
        for (int i = 0 ; i < mFileForPaste.size() ; i++){
            File file = mFileForPaste.get(i).getFILE();
            Preference.mFileForPaste.add(file);
        }
    }

    public static boolean isLocalPaste() {
        return LOCAL_PASTE;
    }

    public static void setLocalPaste(boolean localPaste) {
        LOCAL_PASTE = localPaste;
    }

    public static boolean isLocalCopy() {
        return LOCAL_COPY;
    }

    public static void setLocalCopy(boolean localCopy) {
        LOCAL_COPY = localCopy;
    }

    public static boolean isLocalCut() {
        return LOCAL_CUT;
    }

    public static void setLocalCut(boolean localCut) {
        LOCAL_CUT = localCut;
    }

    /**
     * Writes asynchronously through apply(), so a getBoolean right after this in the same process
     * sees the new value even before it reaches disk.
     */
    public static void setBoolean(Context context, String sharedPref, String Key, boolean flag){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit();
            editor.putBoolean(Key, flag);
            editor.apply();
        } catch (Exception e) {
            WriteLog("[Preference][setBoolean()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Returns false both when the key was never stored and when reading fails, so callers cannot
     * tell those cases apart.
     */
    public static boolean getBoolean(Context context, String sharedPref, String Key){
        try {
            return context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).getBoolean(Key, false);
        } catch (Exception e) {
            WriteLog("[Preference][getBoolean()] *ERROR* : " + e.toString());
            return false;
        }
    }

    /**
     * Same asynchronous write as setBoolean, but for an int value.
     */
    public static void setInteger(Context context, String sharedPref, String Key, int flag){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit();
            editor.putInt(Key, flag);
            editor.apply();
        } catch (Exception e) {
            WriteLog("[Preference][setInteger()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Defaults to 0 when the key is missing or reading fails; compare getSortType and getViewType,
     * which default to -1.
     */
    public static int getInteger(Context context, String sharedPref, String Key){
        try {
            return context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).getInt(Key, 0);
        } catch (Exception e) {
            WriteLog("[Preference][getInteger()] *ERROR* : " + e.toString());
            return 0;
        }
    }


    /**
     * Formats the millisecond timestamp as day-month-year in the device time zone; returns "" if
     * formatting throws.
     */
    public static String getDate(long timeStamp){
        try {
            return DateFormat.format(
                    "dd-MM-yyyy",
                    new Date(timeStamp)).toString();
        } catch (Exception e) {
            WriteLog("[Preference][getDate()] *ERROR* : " + e.toString());
            return "";
        }
    }

    /**
     * Returns the MIME type from Android's extension map, null when the extension is unknown, and
     * "" if an exception occurs, such as a null url; OpenFile treats null as unsupported.
     */
    public static String getMimeType(String url)
    {
        try{
            String type = null;
            // Splits on every dot: "notes.tar.gz" yields "gz". A name with no dot, such as
            // "README", yields the whole name "readme" as its extension.
            String[] arr = url.split("\\.");
            // The map expects lowercase, so "Song.MP3" becomes "mp3" before the lookup.
            String extension = arr[arr.length - 1].toLowerCase();
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
            return type;
        } catch (Exception e) {
            Preference.WriteLog("[Preference][getMimeType()] *ERROR* : "+e.toString());
            return "";
        }
    }

    /**
     * Turns a byte count into a two-decimal string with a unit letter, using powers of 1024 and
     * English formatting so the decimal mark is always a dot.
     */
    public static String Convert(long size)
    {
        // Each unit is 1024 times the one before it: 1024, 1048576, 1073741824 and 1099511627776
        // bytes.
        final double sizeKb = 1024.0f;
        final double sizeMb = sizeKb * sizeKb;
        final double sizeGb = sizeMb * sizeKb;
        final double sizeTerra = sizeGb * sizeKb;

        try {

            // Takes the first unit that keeps the value at or below 1024. For example, 1536 bytes
            // gives 1536/1024 = 1.5, so "1.50K", while exactly 1024 stays "1024.00B". Negative
            // sizes also fall into this branch. Sizes above 1024 terabytes fall through to "0B".
            if (size <= 1024)

                return String.format(Locale.ENGLISH,"%.2fB", (double)size);

            else if ((size / sizeKb) <= 1024)

                return String.format(Locale.ENGLISH,"%.2fK", (size / sizeKb));

            else if ((size / sizeMb) <= 1024)

                return String.format(Locale.ENGLISH,"%.2fM", (size / sizeMb));

            else if ((size / sizeGb) <= 1024)

                return String.format(Locale.ENGLISH,"%.2fG", (size / sizeGb));

            else if ((size / sizeTerra) <= 1024)

                return String.format(Locale.ENGLISH,"%.2fT", (size / sizeTerra));


            else return "0B";

        }catch (Exception e){
            WriteLog("[Preference][Convert()] *ERROR* : "+e.toString());
            return "0B";
        }
    }

    /**
     * Starts a VIEW intent for the file with the given MIME type; a null type only shows a "File
     * not supported" toast. Any failure, such as no app to handle the type, is logged and nothing
     * opens.
     */
    public static void OpenFile(final Context mContext, File mFile, String fileType) {
        try {
            if (fileType != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uses the application package name as the FileProvider authority. This call runs
                // before the SDK check, so if the provider cannot map the file, the method logs
                // and stops even on older devices.
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName(), mFile);
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(mFile);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Marks the intent with IS_FROM_ME and adds the file name and path as extras for
                // any receiver that reads them.
                intent.putExtra(Preference.IS_FROM_ME, true);
                intent.putExtra(Intent.EXTRA_TITLE, mFile.getName());
                intent.putExtra(Intent.EXTRA_TEXT, mFile.getPath());
                intent.setDataAndType(uri, fileType);
                mContext.startActivity(intent);

            } else {
                Toast.makeText(mContext, "File not supported", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Preference.WriteLog("[Preference][OpenFile()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Appends one entry per call to a log file named after the current date, so each day gets its
     * own file. Exceptions here are only printed, never passed back to WriteLog.
     */
    public static void WriteLog(String error){
        try {
            Date d = new Date();
            CharSequence date_sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(d);
            CharSequence Time_sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(d);

            // mkdirs creates any missing parent folders; its result is not checked, so a failure
            // surfaces later when the FileWriter is opened.
            File log = new File(LOG_FILE_PATH);
            if (!log.exists()) {
                log.mkdirs();
            }
            // Uses the date pattern dd-MM-yyyy, so a call on the fifth of March in any year writes
            // to PFA_LOG_05-03-<year>.txt.
            File logFile = new File(log, "PFA_LOG_" + date_sdf + ".txt");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Opens the writer in append mode so earlier entries from the same day are kept; the
            // finally block closes it even if append throws.
            FileWriter mFileWriter = new FileWriter(logFile, true);
            // The error text follows the time directly with no separator, giving entries like
            // "Model : X", then "Time:14:03:22[Preference][...] *ERROR* : ...", then "Version :
            // 1.2".
            String base = "\nModel : "+Build.MODEL+"\nTime:"+Time_sdf+error;
            base += "\n";
            try {
                mFileWriter.append(base+"Version : "+Preference.getVersion());
            } finally {
                mFileWriter.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag in a fixed preferences file and key, separate from the sharedPref names that
     * the generic setters take.
     */
    public static void setUserLearnNavigation(Context context, boolean shown) {

        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("MY FILE",Context.MODE_PRIVATE).edit();
            editor.putBoolean("LEARNED",shown);
            editor.apply();
        }catch (Exception e){
            Preference.WriteLog("[Preference][setUserLearnNavigation()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Reads the same fixed file and key; the result is false until setUserLearnNavigation(true)
     * has been called.
     */
    public static boolean isUserLearnNavigation(Context context) {
        try {
            return context.getSharedPreferences("MY FILE",Context.MODE_PRIVATE).getBoolean("LEARNED",false);
        }catch (Exception e){
            Preference.WriteLog("[Preference][isUserLearnNavigation()] *ERROR* : "+e.toString());
            return false;
        }
    }

    /**
     * Opens the store details page for this app's own package name; if no app can handle the URL,
     * the exception is logged.
     */
    public static void CheckForUpdateOrRateUs(Context context){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName()));
            context.startActivity(intent);
        }catch (Exception e){
            WriteLog("[Preference][CheckForUpdateOrRateUs()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Shares the store link as plain text through a system chooser, with the app name as the
     * subject and the share_this_app string as the chooser title.
     */
    public static void ShareThisApp(Context context){

        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName());
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_this_app)));
        }catch (Exception e){
            WriteLog("[Preference][ShareThisApp()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Opens a store search for the fixed query string; errors are logged like the other store
     * helpers.
     */
    public static void MoreFromMe(Context context){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=com.weldevex.nilesh.*"));
            context.startActivity(intent);
        }catch (Exception e){
            WriteLog("[Preference][MoreFromMe()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Opens the store details page for any package name the caller passes in.
     */
    public static void OpenApplicationInPlayStore(Context context, String packageName){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }catch (Exception e){
            WriteLog("[Preference][OpenApplicationInPlayStore()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Returns a hard-coded version string that WriteLog appends to every entry, independent of the
     * build's own version.
     */
    public static String getVersion(){
        return "1.2";
    }


    /**
     * Builds shareable Uris for one file, or for the files directly inside a folder. Subfolders
     * and unreadable files are skipped. If a step throws, the list built so far is returned after
     * logging.
     */
    public static ArrayList<Uri> getFilesUriArrayList(Context context, File mFileOrFolder){

        ArrayList<Uri> mUriList = new ArrayList<>();

        try {
            Uri sharingFiles = null;
            if (mFileOrFolder.exists()) {
                if (mFileOrFolder.isDirectory()) {
                    // Not recursive: only immediate children are considered. If listFiles returns
                    // null, the loop throws and the exception is logged, so the result is empty.
                    for (File mFile : mFileOrFolder.listFiles()) {
                        if (mFile.isFile()) {
                            if (mFile.canRead()) {
                                sharingFiles = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), mFile);
                                if (Build.VERSION.SDK_INT <= 23) {
                                    sharingFiles = Uri.fromFile(mFile);
                                }
                                mUriList.add(sharingFiles);
                            }
                        }
                    }
                } else if (mFileOrFolder.isFile()) {
                    if (mFileOrFolder.canRead()) {
                        sharingFiles = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), mFileOrFolder);
                        if (Build.VERSION.SDK_INT <= 23) {
                            sharingFiles = Uri.fromFile(mFileOrFolder);
                        }
                        mUriList.add(sharingFiles);
                    }
                }
            }
        }catch (Exception e){
            WriteLog("[Preference][getFilesUriArrayList()] *ERROR* : "+e.toString());
        }

        return mUriList;

    }

    /**
     * Reports whether the active network is connected or still connecting; no active network, or
     * any exception, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }catch (Exception e) {
            Preference.WriteLog("[ActivityWeldevex][CheckNetworkState()] *ERROR* : "+e.toString());
            return false;
        }
    }

    /**
     * Loads the drawable resource, wraps it for tint support and tints it with the given color
     * resource; the drawable is neither returned nor assigned to a view here.
     */
    public static void setIconColor(Context context, int ICON, int COLOR) {
        try {

            Drawable drawable = ContextCompat.getDrawable(context, ICON);
            Drawable androidDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(androidDrawable, ContextCompat.getColor(context, COLOR));

        }catch (Exception e){
            Preference.WriteLog("[Preference][setIconColor()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Stores a sort type int under the caller's preferences file and key with an asynchronous
     * apply().
     */
    public static void setSortType(Context context, String sharedPref,String Key, int sortType){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit();
            editor.putInt(Key, sortType);
            editor.apply();
        } catch (Exception e) {
            WriteLog("[Preference][setSortType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Defaults to -1 rather than 0, so callers can tell a never-chosen sort from a stored value of
     * 0.
     */
    public static int getSortType(Context context,String sharedPref,String Key){
        try {
            return context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).getInt(Key,-1);
        } catch (Exception e) {
            WriteLog("[Preference][getSortType()] *ERROR* : " + e.toString());
            return -1;
        }
    }

    /**
     * Stores a view type int the same way setSortType stores a sort type.
     */
    public static void setViewType(Context context, String sharedPref,String Key, int viewType){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit();
            editor.putInt(Key, viewType);
            editor.apply();
        } catch (Exception e) {
            WriteLog("[Preference][setViewType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Also defaults to -1 when the key is missing or reading fails.
     */
    public static int getViewType(Context context,String sharedPref,String Key){
        try {
            return context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).getInt(Key,-1);
        } catch (Exception e) {
            WriteLog("[Preference][getViewType()] *ERROR* : " + e.toString());
            return -1;
        }
    }

    /**
     * Returns "" both for a missing key and on failure.
     */
    public static String selectValue(Context context,String sharedPref,String Key){
        try {
            return context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).getString(Key,"");
        } catch (Exception e) {
            WriteLog("[Preference][selectValue()] *ERROR* : " + e.toString());
            return "";
        }
    }

    /**
     * Stores a String under the given file and key with an asynchronous apply().
     */
    public static void saveValue(Context context, String sharedPref, String Key, String Value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit();
            editor.putString(Key, Value);
            editor.apply();
        } catch (Exception e) {
            WriteLog("[Preference][saveValue()] *ERROR* : " + e.toString());
        }
    }


    /**
     * Returns the size in bytes of a file, or the total of all files beneath a folder; null or
     * missing input gives 0.
     */
    public static long getFileSize(File f) {

        long size = 0;
        try {

            if (f == null) {
                return 0;
            }
            if (!f.exists()) {
                return 0;
            }

            // A plain file returns its own length at once, without building the queue.
            if (!f.isDirectory()) {
                return f.length();
            }

            // LinkedList works as a FIFO queue here. For a folder holding a 100-byte file and a
            // subfolder with a 50-byte file, the walk adds 100, queues the subfolder, then adds
            // 50, for a total of 150.
            List<File> dirs = new LinkedList<File>();
            dirs.add(f);

            // Breadth-first walk with a queue instead of recursion, so deep trees cannot overflow
            // the stack. Each file's length() is added; directories are only queued, so no
            // directory's own length is counted. If an exception interrupts the walk, the
            // partial sum so far is returned.
            while (!dirs.isEmpty()) {
                File dir = dirs.remove(0);
                if (!dir.exists()) {
                    continue;
                }
                File[] listFiles = dir.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (File child : listFiles) {
                    if (child.isDirectory())
                        dirs.add(child);
                    else
                        size += child.length();
                }
            }

        } catch (Exception e) {
            WriteLog("[Preference][getFileSize()] *ERROR* : "+e.toString());
        }
        return size;
    }

    /**
     * Maps an extension to a drawable id by checking the groups in a fixed order and returning on
     * the first match; no match gives ic_local_none. Unlike setIconOfExtension, these groups do
     * not include "aac", "audio", "video" or "image".
     */
    public static int getIconOfExtension(String extension) {
        try {
            String[] audio_extension = {"aif", "iff", "m3u", "m4a", "mid", "mp3", "mpa", "wav", "wma"};
            String[] video_extension = {"3g2", "3gp", "asf", "avi", "flv", "m4v", "mov", "mp4", "mpg", "rm", "swf", "vob", "wmv", "mkv", "webm"};
            String[] image_extension = {"bmp", "dds", "gif", "jpg", "png", "tga", "tif", "tiff", "yuv"};
            String[] text_extension = {"doc", "docx", "log", "msg", "odt", "pages", "rtf", "tex", "txt", "wpd", "wps"};
            String[] compressed_extension = {"7z", "cbr", "deb", "gz", "pkg", "rar", "rpm", "sitx", "zip", "zipx"};
            String[] web_extension = {"asp", "aspx", "cer", "cfm", "csr", "css", "htm", "html", "js", "jsp", "php", "rss", "xhtml"};
            String[] data_extension = {"csv", "dat", "ged", "key", "keychain", "pps", "ppt", "pptx", "sdf", "tar", "tax2016", "vcf", "xml", "accd", "db", "dbf", "mdb", "pdb", "sql"};
            String[] spreadsheet_extension = {"xlr", "xls", "xlsx"};


            // The input is lowercased before each comparison, so "MP3" matches "mp3". A null
            // extension throws here, is logged, and gives ic_local_none.
            for (String m : audio_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_music;
                }
            }

            for (String m : video_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_video;
                }
            }


            for (String m : image_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_image;
                }
            }


            for (String m : text_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_text;
                }
            }

            for (String m : compressed_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_compressed;
                }
            }

            for (String m : web_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_web;
                }
            }

            for (String m : data_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_data;
                }
            }

            for (String m : spreadsheet_extension) {
                if (extension.toLowerCase().equals(m)) {
                    return R.drawable.ic_local_spreadsheet;
                }
            }

            // pdf and apk are checked last because neither belongs to one of the arrays above.
            if (extension.toLowerCase().equals("pdf")) {
                return R.drawable.ic_local_pdf;
            } else if (extension.toLowerCase().equals("apk")) {
                return R.drawable.ic_local_apk;
            } else {
                return R.drawable.ic_local_none;
            }

        } catch (Exception e) {
            WriteLog("[Preference][getIconOfExtension()] *ERROR* : "+e.toString());
            return R.drawable.ic_local_none;

        }
    }

    /**
     * Same as getDate(long), but the caller supplies the format pattern for Android's DateFormat;
     * an invalid pattern is logged and gives "".
     */
    public static String getDate(String dateFormat, long timeStamp){
        try {
            return DateFormat.format(
                    dateFormat,
                    new Date(timeStamp)).toString();
        } catch (Exception e) {
            WriteLog("[Preference][getDate()] *ERROR* : " + e.toString());
            return "";
        }
    }

    /**
     * Sets a placeholder or thumbnail on mIcon based on the extension, sized width by width where
     * a loader is used; the first matching group wins. Audio and apk icons are filled in later by
     * background threads, video by Glide and images by Picasso. Any other error is logged, and the
     * view keeps whatever image it had.
     */
    public static void setIconOfExtension(Context mContext, String extension, ImageView mIcon, final File file, int width) {
        try {

            String[] audio_extension = {"aif", "iff", "m3u", "m4a", "mid", "mp3", "mpa", "wav", "wma", "aac", "audio"};
            String[] video_extension = {"3g2", "3gp", "asf", "avi", "flv", "m4v", "mov", "mp4", "mpg", "rm", "swf", "vob", "wmv", "mkv", "webm", "video"};
            String[] image_extension = {"bmp", "dds", "gif", "jpg", "png", "tga", "tif", "tiff", "yuv", "image"};
            String[] text_extension = {"doc", "docx", "log", "msg", "odt", "pages", "rtf", "tex", "txt", "wpd", "wps"};
            String[] compressed_extension = {"7z", "cbr", "deb", "gz", "pkg", "rar", "rpm", "sitx", "zip", "zipx"};
            String[] web_extension = {"asp", "aspx", "cer", "cfm", "csr", "css", "htm", "html", "js", "jsp", "php", "rss", "xhtml"};
            String[] data_extension = {"csv", "dat", "ged", "key", "keychain", "pps", "ppt", "pptx", "sdf", "tar", "tax2016", "vcf", "xml", "accd", "db", "dbf", "mdb", "pdb", "sql"};
            String[] spreadsheet_extension = {"xlr", "xls", "xlsx"};

            // Audio gets its generic icon at once; if the file holds embedded cover art, the art
            // replaces the icon later.
            for (String m: audio_extension) {
                if (extension.toLowerCase().equals(m)) {
                    // Before calling, the caller must tag mIcon with this file under R.id.mIcon;
                    // otherwise the check inside the posted runnable fails and the cover art is
                    // never shown.
                    mIcon.setImageResource(R.drawable.ic_local_music);
                    // Load embedded album art off the UI thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The retriever reads the file's metadata on this worker thread and is
                            // released in finally, even when setDataSource throws on an unreadable
                            // file.
                            MediaMetadataRetriever m = new MediaMetadataRetriever();
                            try {
                                m.setDataSource(file.getPath());
                                byte[] art = m.getEmbeddedPicture();
                                if (art != null) {
                                    final Bitmap cover = BitmapFactory.decodeByteArray(art, 0, art.length);
                                    // Decoding happens on the worker thread, while setImageBitmap
                                    // runs on the UI thread through post, because views may only
                                    // be changed there.
                                    mIcon.post(new Runnable() {
                                        public void run() {
                                            // A recycled row may show another file by now.
                                            if (file.equals(mIcon.getTag(R.id.mIcon)))
                                                mIcon.setImageBitmap(cover);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    m.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    return;
                }
            }

            // The video placeholder is set on each pass of this loop, before the match test.
            for (String m: video_extension) {
                mIcon.setImageResource(R.drawable.ic_local_video);
                if (extension.toLowerCase().equals(m)) {
                    // Glide loads a frame from the video file into a square of width pixels,
                    // center-cropped, and shows the video icon if loading fails.
                    Glide.with(mContext).load(file).centerCrop().override(width, width).error(R.drawable.ic_local_video).into(mIcon);
                    return;
                }
            }

            // Image files are decoded by Picasso, resized and center-cropped to width by width,
            // with the generic image icon shown on error.
            for (String m: image_extension) {
                if (extension.toLowerCase().equals(m)) {
                    // For the "image" pseudo-extension, or a path that is not an existing file,
                    // Picasso loads the placeholder resource at the same size instead.
                    if (file.isFile() && file != null && file.exists()) {
                        Picasso.with(mContext).load(file).error(R.drawable.ic_local_image).centerCrop().resize(width,width).into(mIcon);

                    } else {
                        Picasso.with(mContext).load(R.drawable.ic_local_image).resize(width,width).into(mIcon);

                    }
                    return;
                }
            }

            for (String m: text_extension) {
                if (extension.toLowerCase().equals(m)) {
                    mIcon.setImageResource(R.drawable.ic_local_text);
                    return;
                }
            }

            for (String m: compressed_extension) {
                if (extension.toLowerCase().equals(m)) {
                    mIcon.setImageResource(R.drawable.ic_local_compressed);
                    return;
                }
            }

            for (String m: web_extension) {
                if (extension.toLowerCase().equals(m)) {
                    mIcon.setImageResource(R.drawable.ic_local_web);
                    return;
                }
            }

            for (String m: data_extension) {
                if (extension.toLowerCase().equals(m)) {
                    mIcon.setImageResource(R.drawable.ic_local_data);
                    return;
                }
            }

            for (String m: spreadsheet_extension) {
                if (extension.toLowerCase().equals(m)) {
                    mIcon.setImageResource(R.drawable.ic_local_spreadsheet);
                    return;
                }
            }

            if (extension.toLowerCase().equals("pdf")) {
                mIcon.setImageResource(R.drawable.ic_local_pdf);
                return;
            } else if (extension.toLowerCase().equals("apk")) {
                // The generic APK icon stays if reading the archive fails, because the thread
                // below swallows all exceptions.
                mIcon.setImageResource(R.drawable.ic_local_apk);
                // Load the APK's own launcher icon off the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final PackageManager pm = mContext.getPackageManager();
                            // Reads the package info from the archive on disk without installing
                            // it; for an unparsable file info is null, and the next line throws
                            // into the empty catch.
                            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                            // Both source paths are set to the archive so that loadIcon can read
                            // the icon resource from this uninstalled file.
                            info.applicationInfo.sourceDir = file.getPath();
                            info.applicationInfo.publicSourceDir = file.getPath();
                            final Drawable apkIcon = info.applicationInfo.loadIcon(pm);
                            mIcon.post(new Runnable() {
                                public void run() {
                                    mIcon.setImageDrawable(apkIcon);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }).start();
                return;
            } else {
                mIcon.setImageResource(R.drawable.ic_local_none);
                return;
            }

        } catch (Exception e) {
            WriteLog("[Preference][setIconOfExtension()] *ERROR* : "+e.toString());
        }
    }

    /**
     * Hides the soft keyboard attached to the view's window; the view must be attached, since its
     * window token is what the manager closes.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService (Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state: it shows the keyboard when hidden, but a call
        // while the keyboard is already visible hides it.
        imm.toggleSoftInput (InputMethodManager.SHOW_FORCED, 0);
    }
}
