/*
 * Stores a content URI with a row id, a count and a selection flag through plain getters and
 * setters. Nothing is checked, so unset fields keep Java's defaults: null, 0 and false.
 */
package com.weldevex.nilesh.speechtotext.Model;

import android.net.Uri;

public class BaseColumns {
    private Uri URI;
    private long _ID;
    private long _COUNT;
    private boolean SELECTED;

    public boolean isSELECTED() {
        return SELECTED;
    }

    public void setSELECTED(boolean SELECTED) {
        this.SELECTED = SELECTED;
    }

    public long get_COUNT() {
        return _COUNT;
    }

    public void set_COUNT(long _COUNT) {
        this._COUNT = _COUNT;
    }

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    public Uri getURI() {
        return URI;
    }

    public void setURI(Uri URI) {
        this.URI = URI;
    }
}
