package com.weldevex.nilesh.speechtotext.FileBrowser.Model;

import android.net.Uri;

import com.weldevex.nilesh.speechtotext.Model.BaseColumns;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;

/**
 * Model for File with respect to custom value.
 * It extends to <code>BaseColumns</code>
 */
public class FileCustom extends BaseColumns {

    /**
     * Icon, file and size are independent fields. Size is never read from the file. All three stay
     * 0 or null until set.
     */
    private int ICON_RES_ID;
    private File FILE;
    private long SIZE;

    /**
     * Default Constructor.
     */
    public FileCustom(){
        super();
    }//...............End of Default Constructor.........

    /**
     * Get Icon resource ID.
     * @return .
     */
    public int getICON_RES_ID() {
        return ICON_RES_ID;
    }//.............End of getICON_RES_ID().........

    /**
     * Set Icon_Res_ID.
     * @param ICON_RES_ID Drawable ID.
     */
    public void setICON_RES_ID(int ICON_RES_ID) {
        this.ICON_RES_ID = ICON_RES_ID;
    }//............End of setICON_RES_ID()..........

    /**
     * Get File.
     * @return .
     */
    public File getFILE() {
        return FILE;
    }//.............End of getFILE().........

    /**
     * Set File.
     * @param FILE File.
     */
    public void setFILE(File FILE) {
        this.FILE = FILE;
    }//............End of setFILE()..........

    /**
     * Get URI for particular File.
     * @return .
     */
    public Uri getUri(){
        Uri uri = null;
        try {
            // Any exception from the conversion is logged and null is returned, so callers must
            // handle a null Uri.
            uri = Uri.fromFile(getFILE());
        }catch (Exception e){
            Preference.WriteLog("[FileCustom][getUri()] *ERROR* : "+e.toString());
        }
        return uri;
    }//.........End of getURI().........

    /**
     * Get Size of File.
     * @return .
     */
    public long getSIZE() {
        return SIZE;
    }//.............End of getSIZE().........

    /**
     * Set Size of file.
     * @param SIZE Size.
     */
    public void setSIZE(long SIZE) {
        // Stored as given; nothing checks it against the file's actual length.
        this.SIZE = SIZE;
    }//............End of setSIZE()..........
}
