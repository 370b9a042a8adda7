/*
 * Supplies rows for an Android list or grid of files and folders, each row showing a name and an
 * icon, and in detail layouts also a size or child count, read/write flags and a modification
 * date. The caller hands in a list of FileCustom entries through setMediaArrayList, which re-sorts
 * it in place by the current sort type and refreshes the view. The sort type, view type and search
 * text then shape how getView draws each row. Selection lives on the FileCustom objects
 * themselves, so the bulk selection helpers, the click handlers and the export helpers that turn
 * selected entries into File or Uri lists all read and write the same flags. A static stack of
 * folder paths, shared by every instance, tracks navigation through push and pop.
 */
package com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevex.nilesh.speechtotext.FileBrowser.FileArrayList.FileArrayList;
import com.weldevex.nilesh.speechtotext.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.speechtotext.List.Model.LocalSortType;
import com.weldevex.nilesh.speechtotext.List.Model.ViewType;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

/**
 * The adapter keeps a reference to the caller's list rather than a copy, so sorting here reorders
 * the caller's list too.
 */
@SuppressWarnings("unused")
public class FileCustomAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares it; it holds visited folder paths with the current
     * folder on top.
     */
    private static Stack<String> stack = new Stack<>();
    /**
     * Mirrors the top of the stack, or "" once pop empties it; it has no initializer, so it is
     * null until the first push or pop.
     */
    private static String path;
    /* Sorting */
    private int SORT_TYPE;
    /**
     * Chooses the layout in getView, and for icon layouts it is used as an index into
     * ViewType.CONSTANT_TYPE, so it must stay within that array's range.
     */
    private int VIEW_TYPE;
    /**
     * When true, a tap toggles the tapped item's selection; setSELECTION_MODE sets it, and a long
     * press also sets it directly.
     */
    private boolean SELECTION_MODE;
    /**
     * Overwritten by each getSELECTED_ITEM_COUNT call; it is not updated when selection flags
     * change elsewhere.
     */
    private int SELECTED_ITEM_COUNT = 0;
    private Context mContext;
    /**
     * Held by reference and sorted in place by the Sort methods below.
     */
    private ArrayList<FileCustom> mMediaArrayList;
    private ClickListener mClickListener;
    /**
     * Starts empty; getView colors the first case-insensitive match of this text in each name.
     */
    private String mSearchString = "";


    /**
     * Pushes the new folder and makes it the current path; errors are logged rather than thrown.
     */
    public static void push(String Path) {
        try {
            stack.push(Path);
            setPath(Path);
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][push()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Removes the current folder and returns the one beneath it, which also becomes the path.
     * Example: with /a then /a/b pushed, pop removes /a/b, sets the path to /a and returns /a; a
     * second pop empties the stack and returns "". Popping an already empty stack just resets the
     * path to "".
     */
    public static String pop() {
        try {
            if (!stack.isEmpty()) {
                stack.pop();
                if (stack.isEmpty()) {
                    setPath("");
                    return "";
                }
                setPath(stack.lastElement());
                return stack.lastElement();
            } else {
                setPath("");
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][pop()] *ERROR* : " + e.toString());
        }
        return "";
    }

    /**
     * Static, so the same value is seen from every adapter instance.
     */
    public static String getPath() {
        return FileCustomAdapter.path;
    }

    private static void setPath(String mPath) {
        FileCustomAdapter.path = mPath;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public void setSearchString(String mSearchString) {
        this.mSearchString = mSearchString;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<FileCustom> getFile() {
        return mMediaArrayList;
    }

    public ArrayList<FileCustom> getMediaArrayList() {
        return mMediaArrayList;
    }

    /**
     * Re-applies the stored sort type so a new list appears in the same order as the previous one,
     * then redraws.
     */
    public void setMediaArrayList(ArrayList<FileCustom> mediaArrayList) {
        this.mMediaArrayList = mediaArrayList;
        setSORT_TYPE(getSORT_TYPE());
        this.notifyDataSetChanged();
    }

    /**
     * Recounts by scanning the whole list on every call instead of trusting the field; a null list
     * gives a count of 0 through getCount.
     */
    public int getSELECTED_ITEM_COUNT() {
        SELECTED_ITEM_COUNT = 0;
        try {
            for (int i = 0; i < getCount(); i++) {
                if (mMediaArrayList.get(i).isSELECTED()) {
                    SELECTED_ITEM_COUNT++;
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getSELECTED_ITEM_COUNT()] *ERROR* : " + e.toString());
        }
        return SELECTED_ITEM_COUNT;
    }

    /**
     * Returns selected entries in current display order; the list is new but holds the same
     * objects, so changing their flags changes the adapter's data.
     */
    public ArrayList<FileCustom> getSelectedMedia() {
        ArrayList<FileCustom> temp = new ArrayList<>();
        try {
            for (int i = 0; i < getCount(); i++) {
                FileCustom media = mMediaArrayList.get(i);
                if (media.isSELECTED()) {
                    temp.add(media);
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getSelectedMedia()] *ERROR* : " + e.toString());
        }
        return temp;
    }

    /**
     * Compares the selected count with the item count; an empty or null list gives 0 == 0 and so
     * returns true.
     */
    public boolean isAllItemSelected() {
        try {
            if (getSELECTED_ITEM_COUNT() == getCount()) {
                return true;
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][isAllItemSelected()] *ERROR* : " + e.toString());
        }
        return false;
    }

    /**
     * Fills the gap between the first and last selected items. Example: with items 2 and 5
     * selected, items 2, 3, 4 and 5 end up selected.
     */
    public void IntervalSelected() {
        try {
            int i = 0;
            int j = 0;
            for (i = 0; i < getCount(); i++) {
                if (mMediaArrayList.get(i).isSELECTED()) {
                    break;
                }
            }
            /* No selected item found: start from the first item */
            if (i >= getCount()) {
                i = 0;
            }
            // Scans from the end for the last selected index; if none is found j keeps 0, so with
            // no selection only item 0 becomes selected.
            for (int k = getCount() - 1; k >= 0; k--) {
                if (mMediaArrayList.get(k).isSELECTED()) {
                    j = k;
                    break;
                }
            }

            // The range is inclusive, so when i equals j that single item is still selected.
            while (i <= j) {
                mMediaArrayList.get(i).setSELECTED(true);
                i++;
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][IntervalSelected()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Inverts every item's flag, so after selecting 2 of 5 items the other 3 become the selection.
     */
    public void SwapSelected() {
        try {
            for (int i = 0; i < getCount(); i++) {
                mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SwapSelected()] *ERROR* : " + e.toString());
        }
        this.notifyDataSetChanged();
    }

    /*
     ** Set ture and false to all item
     **  usees for select all and clear selection
     **  when bool value is true than it set selection true to all item, else false
     */
    public void SetAllSelected(boolean bool) {
        try {
            for (int i = 0; i < this.mMediaArrayList.size(); i++) {
                this.mMediaArrayList.get(i).setSELECTED(bool);
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SetAllSelected()] *ERROR* : " + e.toString());
        }
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    /**
     * Leaving selection mode clears every flag and redraws; entering it leaves the existing flags
     * as they are.
     */
    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        if (!SELECTION_MODE) {
            /* IF not selection mode than set false to all items */
            SetAllSelected(SELECTION_MODE);
        }
    }

    /**
     * Builds shareable Uris for the selection, expanding a selected folder into the files
     * FileArrayList.getAllFileOfFolder returns for it. An exception anywhere ends the scan and
     * returns the Uris gathered so far.
     */
    public ArrayList<Uri> getSelectedItemsUriArrayList() {
        ArrayList<Uri> mFileSelectedArr = new ArrayList<>();
        try {
            for (int i = 0; i < getCount(); i++) {
                if (mMediaArrayList.get(i).isSELECTED()) {
                    File file = mMediaArrayList.get(i).getFILE();
                    if (file.isFile()) {
                        // The FileProvider authority is the app's package name, so the provider
                        // must be declared under that authority or getUriForFile throws.
                        Uri fileUri = FileProvider.getUriForFile(
                                getContext(),
                                getContext().getApplicationContext().getPackageName(),
                                getItem(i).getFILE());

                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            fileUri = Uri.fromFile(file);
                        }

                        mFileSelectedArr.add(fileUri);
                    } else {
                        /* Add All type of file */
                        ArrayList<File> listFiles = FileArrayList.getAllFileOfFolder(file);

                        // Each file inside the folder gets the same provider-or-file Uri treatment
                        // as a single selected file.
                        for (int j = 0; j < listFiles.size(); j++) {
                            Uri fileUri = FileProvider.getUriForFile(
                                    getContext(),
                                    getContext().getApplicationContext().getPackageName(),
                                    listFiles.get(j));

                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                fileUri = Uri.fromFile(listFiles.get(j));
                            }

                            mFileSelectedArr.add(fileUri);
                        }

                    }
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getSelectedItemsUriArrayList()] *ERROR* : " + e.toString());
        }
        return mFileSelectedArr;
    }

    /**
     * Returns File objects instead of Uris; a selected folder contributes its files and
     * subfolders, hidden ones included, plus the folder itself.
     */
    public ArrayList<File> getSelectedItemsFileArrayList() {
        ArrayList<File> mFileSelectedArr = new ArrayList<>();
        try {
            for (int i = 0; i < getCount(); i++) {
                if (mMediaArrayList.get(i).isSELECTED()) {
                    File file = mMediaArrayList.get(i).getFILE();
                    if (file.isFile()) {
                        mFileSelectedArr.add(file);
                    } else {
                        /* Add All type of file */
                        mFileSelectedArr.addAll(FileArrayList.getAllFileAndFolderWithHidden(file));
                        // The folder is added after its contents, so in the returned list it comes
                        // after everything found inside it.
                        mFileSelectedArr.add(file);
                    }
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getSelectedItemsFileArrayList()] *ERROR* : " + e.toString());
        }
        return mFileSelectedArr;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    /**
     * Only stores the type and redraws; getView picks a layout from it only when it inflates a new
     * row.
     */
    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
        this.notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    /**
     * Stores the type, reorders the list with the matching comparator and redraws; a value
     * matching none of the eight constants keeps the current order but still redraws.
     */
    public void setSORT_TYPE(int sort_type) {
        try {
            SORT_TYPE = sort_type;
            if (sort_type == LocalSortType.ASC_NAME) {
                SortAscName();
            } else if (sort_type == LocalSortType.ASC_TYPE) {
                SortAscType();
            } else if (sort_type == LocalSortType.ASC_MODIFIED) {
                SortAscModified();
            } else if (sort_type == LocalSortType.ASC_SIZE) {
                SortAscSize();
            } else if (sort_type == LocalSortType.DESC_NAME) {
                SortDescName();
            } else if (sort_type == LocalSortType.DESC_TYPE) {
                SortDescType();
            } else if (sort_type == LocalSortType.DESC_MODIFIED) {
                SortDescModified();
            } else if (sort_type == LocalSortType.DESC_SIZE) {
                SortDescSize();
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][setSORT_TYPE()] *ERROR* : " + e.toString());
        }
    }

    /* Sort Data*/
    private void SortDescModified() {
        // Newest first: a larger lastModified value sorts earlier.
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().lastModified() < mob2.getFILE().lastModified()) {
                                return 1;
                            } else if (mob1.getFILE().lastModified() > mob2.getFILE().lastModified()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortDescModified()][compare()] *ERROR* : " + e.toString());
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortDescModified()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Files first and folders after them, each group ascending by lowercase name. Example: a
     * folder "A" and files "b.txt" and "a.txt" end up as a.txt, b.txt, A.
     */
    private void SortDescType() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().isDirectory() == mob2.getFILE().isDirectory()) {
                                return mob1.getFILE().getName().toLowerCase().compareTo(mob2.getFILE().getName().toLowerCase());
                            } else {
                                return mob1.getFILE().isDirectory() ? 1 : -1;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortDescType()][compare()] *ERROR* : " + e.toString());
                        }
                        return -1;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortDescType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Swaps the arguments to reverse the case-insensitive name order, so "beta" sorts before
     * "Alpha".
     */
    private void SortDescName() {
        try {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom mob1, FileCustom mob2) {
                    try {
                        return mob2.getFILE().getName().toLowerCase().compareTo(mob1.getFILE().getName().toLowerCase());
                    } catch (Exception e) {
                        Preference.WriteLog("[FileCustomAdapter][SortDescName()][compare()] *ERROR* : " + e.toString());
                    }
                    return 1;
                }
            });
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortDescName()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Smallest File.length() first; equal lengths compare as 0, and since Collections.sort is
     * stable those items keep their previous relative order.
     */
    private void SortAscSize() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().length() > mob2.getFILE().length()) {
                                return 1;
                            } else if (mob1.getFILE().length() < mob2.getFILE().length()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortAscSize()][compare()] *ERROR* : " + e.toString());
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortAscSize()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Largest File.length() first, by the same three-way comparison with the results flipped.
     */
    private void SortDescSize() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().length() < mob2.getFILE().length()) {
                                return 1;
                            } else if (mob1.getFILE().length() > mob2.getFILE().length()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortDescSize()][compare()] *ERROR* : " + e.toString());
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortDescSize()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Oldest first: a smaller lastModified value sorts earlier.
     */
    private void SortAscModified() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().lastModified() < mob2.getFILE().lastModified()) {
                                return -1;
                            } else if (mob1.getFILE().lastModified() > mob2.getFILE().lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortAscModified()][compare()] *ERROR* : " + e.toString());
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortAscModified()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Folders first, then files, each group ascending by lowercase name.
     */
    private void SortAscType() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            if (mob1.getFILE().isDirectory() == mob2.getFILE().isDirectory()) {
                                return mob1.getFILE().getName().toLowerCase().compareTo(mob2.getFILE().getName().toLowerCase());
                            } else {
                                return mob1.getFILE().isDirectory() ? -1 : 1;
                            }
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortAscType()][compare()] *ERROR* : " + e.toString());
                        }
                        return 1;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortAscType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Case-insensitive ascending: "apple.txt" precedes "Banana.txt", although plain String
     * comparison would put uppercase letters first.
     */
    private void SortAscName() {
        try {
            if (mMediaArrayList != null) {
                Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                    @Override
                    public int compare(FileCustom mob1, FileCustom mob2) {
                        try {
                            return mob1.getFILE().getName().toLowerCase().compareTo(mob2.getFILE().getName().toLowerCase());
                        } catch (Exception e) {
                            Preference.WriteLog("[FileCustomAdapter][SortAscName()][compare()] *ERROR* : " + e.toString());
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][SortAscName()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public int getCount() {
        try {
            // A null list reports zero rows instead of throwing.
            return mMediaArrayList != null ? mMediaArrayList.size() : 0;
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getCount()] *ERROR* : " + e.toString());
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when the list is re-sorted.
        return position;
    }

    @Override
    public FileCustom getItem(int position) {
        try {
            // A null list gives null; an out-of-range position throws inside the try and also
            // yields null after logging.
            return (mMediaArrayList != null) ? mMediaArrayList.get(position) : null;
        } catch (Exception e) {
            Preference.WriteLog("[FileCustomAdapter][getItem()] *ERROR* : " + e.toString());
        }
        return null;
    }

    /**
     * Builds or refreshes one row. It picks a layout from the view type when no recycled row is
     * given, fills in the text, icon, highlight and selection look, then wires the click handlers.
     * Only Resources.NotFoundException is caught around the body; other exceptions reach the
     * caller.
     */
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        try {
            // A recycled row is reused as it is, without checking which layout it was inflated
            // from.
            if (row == null) {
                try {
                    // Each icon type has its own layout, while a LIST and a DETAIL type of the
                    // same size share one detail layout and differ only in the subtitle visibility
                    // set below.
                    if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_ICON) {
                        // Inflated with a null parent, so the inflater does not apply the layout
                        // parameters of the XML root element.
                        row = LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large, null);

                    } else if (getVIEW_TYPE() == ViewType.LARGE_ICON) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.icon_large, null);

                    } else if (getVIEW_TYPE() == ViewType.MEDIUM_ICON) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.icon_medium, null);

                    } else if (getVIEW_TYPE() == ViewType.SMALL_ICON) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.icon_small, null);

                    } else if (getVIEW_TYPE() == ViewType.MICRO_ICON) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.icon_micro, null);

                    } else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large, null);

                    } else if (getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_LIST) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.detail_large, null);

                    } else if (getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_LIST) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.detail_medium, null);

                    } else if (getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.SMALL_LIST) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.detail_small, null);

                    } else if (getVIEW_TYPE() == ViewType.MICRO_DETAIL || getVIEW_TYPE() == ViewType.MICRO_LIST) {
                        row = LayoutInflater.from(mContext).inflate(R.layout.detail_micro, null);
                    }
                } catch (Resources.NotFoundException e) {
                    Preference.WriteLog("[FileCustomAdapter][getView()] *ERROR* : " + e.toString());
                    // When a layout resource is missing, the row is returned still null.
                    return row;
                }
            }
            row.setClickable(true);

            // A new holder is made on every call instead of being stored in the row's tag, so the
            // child views are looked up again each time.
            final LocalViewHolder holder = new LocalViewHolder(row);
            File mFile = mMediaArrayList.get(position).getFILE();
            String mFileSize = "";
            String permissions = "";

            // For a folder, the size column shows counts of its direct children instead of a byte
            // size.
            if (mFile.isDirectory()) {
                long noOfFiles = 0, noOfFolders = 0;
                File[] files = mFile.listFiles();
                // listFiles returns null when the folder cannot be listed, and that case is
                // treated like an empty folder.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {  //Dir count
                            noOfFolders++;
                        } else {
                            noOfFiles++;
                        }
                    }
                }

                if (noOfFolders <= 0 && noOfFiles <= 0) {
                    mFileSize = getContext().getString(R.string.empty);
                } else if (noOfFolders <= 0 && noOfFiles > 0) {
                    mFileSize = noOfFiles + " " + getContext().getString(R.string.file);
                } else if (noOfFolders > 0 && noOfFiles <= 0) {
                    mFileSize = noOfFolders + " " + getContext().getString(R.string.folder);
                } else {
                    mFileSize = noOfFolders + " " + getContext().getString(R.string.folder) + " " + noOfFiles + " " + getContext().getString(R.string.file);
                }

                // Three characters: "d", then r or -, then w or -; a readable but not writable
                // folder gives "dr-", and files get "-" in place of "d".
                permissions = "d" + (mFile.canRead() ? "r" : "-") + (mFile.canWrite() ? "w" : "-");

            } else {
                /* File Size*/
                mFileSize = Preference.Convert(mFile.length());
                /* file Permission*/
                permissions = "-" + (mFile.canRead() ? "r" : "-")
                        + (mFile.canWrite() ? "w" : "-");

            }

            /* File Modified */
            String fileDate = Preference.getDate(mFile.lastModified());

            // Starts as wrap-content and is applied to the container only for icon layouts.
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final FileCustom media = mMediaArrayList.get(position);

            // List and detail layouts keep this size, which is passed on to the icon loader below.
            holder.mIconSize = 200; /* Default value */

            // List types hide the three subtitles, detail types show size, permissions and date,
            // and any other type is handled as an icon layout.
            if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE() == ViewType.LARGE_LIST
                    || getVIEW_TYPE() == ViewType.MEDIUM_LIST || getVIEW_TYPE() == ViewType.SMALL_LIST
                    || getVIEW_TYPE() == ViewType.MICRO_LIST) {

                holder.mSubtitle1.setVisibility(View.GONE);
                holder.mSubtitle2.setVisibility(View.GONE);
                holder.mSubtitle3.setVisibility(View.GONE);
            } else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_DETAIL
                    || getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.SMALL_DETAIL
                    || getVIEW_TYPE() == ViewType.MICRO_DETAIL) {

                holder.mSubtitle1.setVisibility(View.VISIBLE);
                holder.mSubtitle2.setVisibility(View.VISIBLE);
                holder.mSubtitle3.setVisibility(View.VISIBLE);
                holder.mSubtitle1.setText(mFileSize);
                holder.mSubtitle2.setText(permissions);
                holder.mSubtitle3.setText(fileDate);
            } else {
                /* Icon views: size the item from the screen width and column count */
                holder.mIconSize = holder.dpWidth / ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()], mContext.getResources().getConfiguration().orientation);
                // Example: a screen 1080 pixels wide with 4 columns gives 270, and the square
                // container is 270 minus the item spacing on each side.
                imgParam.height = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
                imgParam.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
                holder.mContainer.setLayoutParams(imgParam);
            }

            /* If File Display Name*/
            String fileName = mFile.getName();
            /* If File is file than get type*/
            String fileType = "";
            // Album art loaded for this row checks the tag, so it only lands on the file it is for.
            holder.mIcon.setTag(R.id.mIcon, mFile);
            if (mFile.isFile()) {
                // Takes the text after the last dot; with no dot lastIndexOf is -1, so the whole
                // name is used. For example, "notes.mp3" gives "mp3" and "README" gives "README".
                fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                // Preference picks or loads the icon from the extension, the file and the size
                // computed above.
                Preference.setIconOfExtension(getContext(), fileType, holder.mIcon, mFile, holder.mIconSize);
            } else {
                //  Folder Type
                holder.mIcon.setImageResource(R.drawable.ic_local_folder);
            }

            /* Set File Name*/
            holder.mTitle.setText(fileName, TextView.BufferType.SPANNABLE);
            // The cast is valid because the text was set with BufferType.SPANNABLE on the line
            // above.
            Spannable spannable = (Spannable) holder.mTitle.getText();

            // Case-insensitive match. Example: "MyReport.pdf" with search "port" gives start 4 and
            // end 8, and those characters are drawn in the accent color. An empty search gives
            // start 0 and end 0, a zero-width span with no visible effect.
            int startIndex = fileName.toLowerCase().indexOf(mSearchString.toLowerCase());
            int endIndex = startIndex + mSearchString.length();
            if (startIndex != -1) {
                spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            /* Select Item*/
            holder.mSelected.setChecked(media.isSELECTED());
            // The checkbox is kept in sync but hidden and inert; the container's foreground
            // drawable shows the selection instead.
            holder.mSelected.setVisibility(View.GONE);
            holder.mSelected.setClickable(false);
            Drawable drawable = ContextCompat.getDrawable(
                    mContext,
                    media.isSELECTED() ?
                            R.drawable.selected_item_background :
                            R.drawable.none_selected_item);

            holder.mContainer.setForeground(drawable);
            holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));

            // The listener captures this bind's position and media; a recycled row gets new
            // listeners on its next getView.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* If Called Item is in selection mode than select or deselect item on click function*/
                    if (SELECTION_MODE) {
                        // Toggles both the hidden checkbox and the model flag, then swaps only
                        // this row's foreground without a full redraw.
                        holder.mSelected.setChecked(!holder.mSelected.isChecked());
                        media.setSELECTED(!media.isSELECTED());

                        Drawable drawable = ContextCompat.getDrawable(
                                mContext,
                                media.isSELECTED() ?
                                        R.drawable.selected_item_background :
                                        R.drawable.none_selected_item);
                        holder.mContainer.setForeground(drawable);
                    }
                    // The outside listener hears about every tap, in or out of selection mode,
                    // after the flag has already changed.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position, v);
                    }
                }
            });

            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Sets the field directly instead of calling setSELECTION_MODE, so existing
                    // selections are kept.
                    SELECTION_MODE = true;
                    holder.mSelected.setChecked(!holder.mSelected.isChecked());
                    media.setSELECTED(!media.isSELECTED());

                    Drawable drawable = ContextCompat.getDrawable(
                            mContext,
                            media.isSELECTED() ?
                                    R.drawable.selected_item_background :
                                    R.drawable.none_selected_item);
                    holder.mContainer.setForeground(drawable);
                    if (mClickListener != null) {
                        mClickListener.onItemLongClick(position, v);
                    }
                    // Redraws all rows after the listener runs; returning true marks the long
                    // press as handled, so no click follows it.
                    notifyDataSetChanged();
                    return true;
                }
            });
            return row;
        } catch (Resources.NotFoundException e) {
            Preference.WriteLog("[FileCustomAdapter][getView()] *ERROR* : " + e.toString());
        }
        return row;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {

        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

    /**
     * Returns the static stack itself, the same one that push and pop change.
     */
    public Stack<String> getStack() {
        return stack;
    }


    /* Customise ViewHolder class*/
    class LocalViewHolder {
        /**
         * Read when each holder is created, so after a rotation the next holder sees the new
         * screen width.
         */
        private DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        /**
         * Holds the screen width in pixels, which getView divides by the column count to size icon
         * items.
         */
        public int dpWidth = displayMetrics.widthPixels;

        public View mView;
        public TextView mTitle;
        public TextView mSubtitle1;
        public TextView mSubtitle2;
        public TextView mSubtitle3;
        public ImageView mIcon;
        public CheckBox mSelected;
        public FrameLayout mContainer;
        /**
         * getView sets this on each bind; it stays 0 only until then.
         */
        public int mIconSize = 0;

        /**
         * Looks up the child views by id; in a layout without one of these ids, findViewById
         * returns null and that field stays null.
         */
        LocalViewHolder(View view) {
            try {
                this.mView = view;
                mContainer = view.findViewById(R.id.mContainer);
                mTitle = view.findViewById(R.id.mDisplayName);
                mSubtitle1 = view.findViewById(R.id.mSubtitle1);
                mSubtitle2 = view.findViewById(R.id.mSubtitle2);
                mSubtitle3 = view.findViewById(R.id.mSubtitle3);
                mIcon = view.findViewById(R.id.mIcon);
                mSelected = view.findViewById(R.id.mSelected);
            } catch (Exception e) {
                Preference.WriteLog("[FileCustomAdapter][LocalViewHolder][LocalViewHolder()] *ERROR* : " + e.toString());
            }
        }
    }
}
