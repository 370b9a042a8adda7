/*
 * Shows one directory of external storage in a grid, with breadcrumb navigation, search, view and
 * sort choices, a selection mode, and actions to create, rename, delete, share, copy, move and
 * inspect files. Navigation goes through OpenDirectory, which pushes a path onto
 * FileCustomAdapter's static path stack and calls SetPath. SetPath starts a ListingAsyncTask that
 * rebuilds the breadcrumb, lists FileCustomAdapter.getPath() in the background into
 * mMediaArrayList and hands that list to mFilesAdapter. Selection lives in mFilesAdapter, while
 * the pending cut, copy and paste flags and the files to paste are kept through Preference, which
 * onResume and the paste button read back.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.speechtotext.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.speechtotext.List.Adapter.LocalSortAdapter;
import com.weldevex.nilesh.speechtotext.List.Adapter.ViewAdapter;
import com.weldevex.nilesh.speechtotext.List.Model.LocalSortType;
import com.weldevex.nilesh.speechtotext.List.Model.ViewType;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Registered with mFilesAdapter as its click listener in SetEvent, so taps and long presses on
 * grid items arrive at onItemClick and onItemLongClick further down.
 */
public class FragmentLocal extends BaseFragment implements FileCustomAdapter.ClickListener {

    /**
     * Root view inflated from fragment_local; the list, toolbars, empty view and breadcrumb
     * container are all looked up through it.
     */
    private View mMasterView;
    /**
     * mSelectedToolbar is visible only in selection mode, mBottomToolbar holds the actions for
     * selected items, and mBottomToolbarPaste is visible while a cut or copy waits to be pasted.
     */
    private Toolbar mSelectedToolbar, mBottomToolbar, mBottomToolbarPaste;
    private TextView mSelectAll, mInterval, mSwap, mSelectedItem, mShare, mDelete, mLocalCopy, mLocalCut, mLocalPaste,
            mLocalCancel, mTitle, mModified, mReadable, mWritable, mHidden, mCaption9, mFolderContain;
    private LinearLayout mEmptyContent, mClose;
    private SwipeRefreshLayout mRefresh;
    private FileCustomAdapter mFilesAdapter;
    /**
     * Start directory, taken from the arguments or the external storage root; after the first
     * OpenDirectory the shown directory is read from FileCustomAdapter.getPath() instead of this
     * field.
     */
    private String currentPath;
    private GridView mGridView, mGridViewType, mGridSortType;
    private FloatingActionButton mNewFileFloatingButton;
    /**
     * Set from the "is_from_me" argument, the same key onItemClick puts into the bundle it sends
     * to FragmentSpeech.
     */
    private boolean isFromMe = false;
    /**
     * Built once in AllocateMemory and shown again on each use; all four ignore touches outside
     * the dialog.
     */
    private Dialog mViewDialog, mSortDialog, mPropertiesDialog, mMultiplePropertiesDialog;
    private View mView, mSort, mPropertiesView, mMultiplePropertiesView;
    private ViewAdapter mViewTypeAdapter;
    private LocalSortAdapter mSortTypeAdapter;
    /**
     * Full, unfiltered result of the last listing. It is written by
     * ListingAsyncTask.doInBackground on a worker thread and read on the main thread by
     * onPostExecute and by the search box, which filters from it and restores it when the query is
     * cleared.
     */
    private ArrayList<FileCustom> mMediaArrayList;
    private TextView mPath, mSize, mUsedSize, mType, mPath1, mSize1, mUsedSize1, mTitle1, mContains;
    private ImageView mIcon, mIcon1;
    private LinearLayout mCloseViewType, mCloseSort, mClose1;
    /**
     * Breadcrumb container; each ListingAsyncTask looks it up again before replacing its contents.
     */
    private HorizontalScrollView mHorizontalScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mMasterView = inflater.inflate(R.layout.fragment_local, container, false);

        // get path of file
        Bundle b = getArguments();
        // Without arguments the fragment starts at the external storage root and isFromMe keeps
        // its default of false.
        if (b != null) {
            currentPath = b.getString("path");
            isFromMe = b.getBoolean("is_from_me", false);
        } else {
            currentPath = Environment.getExternalStorageDirectory().getPath();
        }

        // AllocateMemory has to run before SetEvent, because SetEvent attaches listeners to the
        // views, adapters and dialogs that AllocateMemory creates.
        AllocateMemory();
        SetEvent();
        return mMasterView;
    }

    /**
     * Finds the views, builds the adapters and the reusable dialogs, applies the stored view and
     * sort types, opens the start directory and sets the initial toolbar state. It ends outside
     * selection mode with no paste toolbar; onResume brings the paste toolbar back if a paste is
     * still pending.
     */
    private void AllocateMemory() {
        // set options menu handle
        setHasOptionsMenu(true);

        // set memory
        ViewType.setSPACE_BETWEEN_ITEM(0);
        mGridView = (GridView) mMasterView.findViewById(R.id.mTest);
        mGridView.setFastScrollEnabled(true);
        mRefresh = (SwipeRefreshLayout) mMasterView.findViewById(R.id.mRefresh);
        mBottomToolbar = (Toolbar) mMasterView.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = (Toolbar) mMasterView.findViewById(R.id.mSelectedToolbar);
        mBottomToolbarPaste = (Toolbar) mMasterView.findViewById(R.id.mBottomToolbarPaste);
        mSelectAll = (TextView) mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = (TextView) mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = (TextView) mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = (TextView) mSelectedToolbar.findViewById(R.id.mSelectedItem);
        mBottomToolbar.inflateMenu(R.menu.menu_local_bottom);
        mShare = (TextView) mBottomToolbar.findViewById(R.id.mShare);
        mDelete = (TextView) mBottomToolbar.findViewById(R.id.mDelete);
        mLocalCut = (TextView) mBottomToolbar.findViewById(R.id.mCut);
        mLocalCopy = (TextView) mBottomToolbar.findViewById(R.id.mCopy);
        // Cut and copy start hidden; the rest of this class only changes whether they are enabled,
        // never their visibility.
        mLocalCopy.setVisibility(View.GONE);
        mLocalCut.setVisibility(View.GONE);
        mLocalPaste = (TextView) mBottomToolbarPaste.findViewById(R.id.mPaste);
        mLocalCancel = (TextView) mBottomToolbarPaste.findViewById(R.id.mCancel);
        mEmptyContent = (LinearLayout) mMasterView.findViewById(R.id.mEmptyContent);
        // A single adapter backs the grid for the fragment's lifetime; view type, sort type,
        // selection state and each new listing are all pushed into it.
        mFilesAdapter = new FileCustomAdapter();
        mFilesAdapter.setContext(mContext);
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = (GridView) mView.findViewById(R.id.mView);
        mCloseViewType = (LinearLayout) mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = (GridView) mSort.findViewById(R.id.mSort);
        mCloseSort = (LinearLayout) mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new LocalSortAdapter(mContext, LocalSortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        mPropertiesView = View.inflate(mContext, R.layout.layout_properties, null);
        mIcon = (ImageView) mPropertiesView.findViewById(R.id.mIcon);
        mTitle = (TextView) mPropertiesView.findViewById(R.id.mTitle);
        mType = (TextView) mPropertiesView.findViewById(R.id.mType);
        mPath = (TextView) mPropertiesView.findViewById(R.id.mPath);
        mSize = (TextView) mPropertiesView.findViewById(R.id.mSize);
        mUsedSize = (TextView) mPropertiesView.findViewById(R.id.mUsedSize);
        mModified = (TextView) mPropertiesView.findViewById(R.id.mModified);
        mReadable = (TextView) mPropertiesView.findViewById(R.id.mReadable);
        mWritable = (TextView) mPropertiesView.findViewById(R.id.mWritable);
        mHidden = (TextView) mPropertiesView.findViewById(R.id.mHidden);
        mCaption9 = (TextView) mPropertiesView.findViewById(R.id.mCaption9);
        mFolderContain = (TextView) mPropertiesView.findViewById(R.id.mFolderContain);
        mClose = (LinearLayout) mPropertiesView.findViewById(R.id.mClose);
        mPropertiesDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        mMultiplePropertiesView = View.inflate(mContext, R.layout.layout_properties_multiple, null);
        mIcon1 = (ImageView) mMultiplePropertiesView.findViewById(R.id.mIcon);
        mTitle1 = (TextView) mMultiplePropertiesView.findViewById(R.id.mTitle);
        mPath1 = (TextView) mMultiplePropertiesView.findViewById(R.id.mPath);
        mContains = (TextView) mMultiplePropertiesView.findViewById(R.id.mContains);
        mSize1 = (TextView) mMultiplePropertiesView.findViewById(R.id.mSize);
        mUsedSize1 = (TextView) mMultiplePropertiesView.findViewById(R.id.mUsedSize);
        mClose1 = (LinearLayout) mMultiplePropertiesView.findViewById(R.id.mClose);
        mMultiplePropertiesDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_nav_arrow_back_white);
        mGridViewType.setAdapter(mViewTypeAdapter);
        mGridSortType.setAdapter(mSortTypeAdapter);
        mViewDialog.setContentView(mView);
        mViewDialog.setCanceledOnTouchOutside(false);
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);
        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        // create new file/folder floating button
        mNewFileFloatingButton = (FloatingActionButton) mMasterView.findViewById(R.id.mNewFileFloatingButton);

        // get data from system
        int viewType = Preference.getViewType(mContext, "setting_preference", "local_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "local_sort_type");

        // set view type and sort type
        if (viewType != -1) {
            // A stored value other than -1 is used as an index into ViewType.CONSTANT_TYPE. -1 is
            // treated as "nothing stored" and falls back to MEDIUM_DETAIL. Sort type falls back to
            // ASC_TYPE the same way.
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }
        if (sortType != -1) {
            SetSortType(LocalSortType.CONSTANT_TYPE[sortType]);
        } else {
            SetSortType(LocalSortType.ASC_TYPE);
        }

        // refresh the list
        if (IsSDCardExist()) {
            // The adapter's path stack is emptied first, so OpenDirectory pushes the start
            // directory onto an empty stack.
            mFilesAdapter.getStack().clear();
            OpenDirectory(currentPath);
            mGridView.setAdapter(mFilesAdapter);
        } else {
            Toast.makeText(mContext, R.string.sdcard_does_not_exist, Toast.LENGTH_SHORT).show();
        }

        // set active and inactive
        ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
        // Leaves the fragment outside selection mode: the selection toolbar and both bottom
        // toolbars hidden, the host's top toolbar shown, and the floating button following the
        // "new_file_floating_button" setting.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);
        ActiveBottomToolbarPaste(false);
    }

    /**
     * Wires listeners for the view and sort dialogs, the toolbars, the floating button and
     * pull-to-refresh. Nearly every handler wraps its work in a try block and only writes
     * exceptions to Preference.WriteLog, so a failing action leaves the screen as it was.
     */
    private void SetEvent() {
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the choice is stored and applied, so it is gone even
                // when those steps throw.
                mViewDialog.cancel();
                try {
                    // Stored under "local_view_type", the key AllocateMemory reads at startup.
                    Preference.setViewType(mContext, "setting_preference", "local_view_type", ViewType.CONSTANT_TYPE[position]);
                    SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mGridViewType.onItemClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSortDialog.cancel();
                try {
                    Preference.setSortType(mContext, "setting_preference", "local_sort_type", LocalSortType.CONSTANT_TYPE[position]);
                    SetSortType(LocalSortType.CONSTANT_TYPE[position]);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mGridSortType.onItemClick()] *ERROR* : " + e.toString());
                }
            }
        });

        // Properties, rename and open-as come from the bottom toolbar menu; rename acts only on
        // exactly one selected item and open-as only on exactly one selected regular file.
        mBottomToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {

                    // show properties dialog
                    if (item.getItemId() == R.id.mProperties) {
                        ShowPropertiesDialog();
                    } else if (item.getItemId() == R.id.mRename) {  // rename file
                        RenameSelectedFile();
                    } else if (item.getItemId() == R.id.mOpenAs) { // open as file

                        // show options
                        ShowOpenAsMenu();
                    }
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mBottomToolbar.onMenuItemClick()] *ERROR* : " + e.toString());
                }
                // True marks the click as handled whichever item was tapped.
                return true;
            }
        });

        mCloseSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortDialog.cancel();
            }
        });

        mCloseViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDialog.cancel();
            }
        });

        // Registering this fragment routes adapter taps to onItemClick and long presses to
        // onItemLongClick.
        mFilesAdapter.setClickListener(this);
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Toggles: with every item already selected this clears the selection,
                    // otherwise it selects everything; the two refresh calls then update the count
                    // label and the enabled state of the bottom actions.
                    mFilesAdapter.SetAllSelected(!mFilesAdapter.isAllItemSelected());

                    RefreshSelectedToolBar();
                    RefreshBottomToolBar();
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mSelectAll.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both toolbars are refreshed after the adapter changes the selection, so the
                    // count and button states match it.
                    mFilesAdapter.IntervalSelected();

                    RefreshSelectedToolBar();
                    RefreshBottomToolBar();
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mInterval.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mFilesAdapter.SwapSelected();

                    RefreshSelectedToolBar();
                    RefreshBottomToolBar();
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mSwao.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All selected items go into one ACTION_SEND_MULTIPLE intent with the wildcard
                    // MIME type, so the receiving app decides what it accepts.
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("*/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mFilesAdapter.getSelectedItemsUriArrayList());
                    // From API 24 on, read and write URI grants are added to the intent carrying
                    // the adapter's selected URIs.
                    if (Build.VERSION.SDK_INT > 23) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mShare.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mLocalCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cut sets copy off, paste pending on and cut on; the paste button reads these
                    // flags to choose between copying and moving.
                    Preference.setLocalCopy(false);
                    Preference.setLocalPaste(true);
                    Preference.setLocalCut(true);
                    // The selected items are handed to Preference rather than kept in this
                    // fragment, which is why onResume can check isLocalPaste and show the paste
                    // toolbar again.
                    Preference.setFileForPaste(mFilesAdapter.getSelectedMedia());
                    // Selection mode ends at once so the user can browse to the target directory,
                    // where the paste toolbar replaces the bottom toolbar.
                    mFilesAdapter.setSELECTION_MODE(false);
                    ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                    ActiveBottomToolbarPaste(true);
                    ActiveBottomToolbar(false);
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mLocalCut.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mLocalCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Preference.setLocalCopy(true);
                    Preference.setLocalPaste(true);
                    Preference.setLocalCut(false);
                    Preference.setFileForPaste(mFilesAdapter.getSelectedMedia());
                    mFilesAdapter.setSELECTION_MODE(false);
                    ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                    ActiveBottomToolbarPaste(true);
                    ActiveBottomToolbar(false);
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mLocalCopy.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mLocalPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copy is checked before cut. The third argument to copyFileOrDirectory is
                    // true for copy and false for move, which decides whether each source file is
                    // deleted after it is written.
                    if (Preference.isLocalCopy()) {
                        for (int i = 0; i < Preference.getFileForPaste().size(); i++) {
                            // Each stored item is pasted into FileCustomAdapter.getPath(), the
                            // directory shown when the paste button is tapped.
                            copyFileOrDirectory(Preference.getFileForPaste().get(i).getPath(), FileCustomAdapter.getPath(), true, mFilesAdapter);
                        }
                        // Clearing the stored list and the paste flag ends the pending operation,
                        // so onResume will not bring the paste toolbar back.
                        Preference.setFileForPaste(new ArrayList<>());
                        ActiveBottomToolbarPaste(false);
                        Preference.setLocalPaste(false);
                    } else if (Preference.isLocalCut()) {
                        for (int i = 0; i < Preference.getFileForPaste().size(); i++) {
                            copyFileOrDirectory(Preference.getFileForPaste().get(i).getPath(), FileCustomAdapter.getPath(), false, mFilesAdapter);
                        }
                        Preference.setFileForPaste(new ArrayList<>());
                        ActiveBottomToolbarPaste(false);
                        Preference.setLocalPaste(false);
                    }
                    // The listing starts right after the copies are queued; copies run through
                    // execute while the listing runs on the thread pool, so files still being
                    // written may be missing from this refresh.
                    SetPath(FileCustomAdapter.getPath());
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mLocalPaste.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mLocalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel clears only the paste flag; the copy and cut flags and the stored
                    // file list stay until the next cut or copy overwrites them. Clearing the flag
                    // also lets long presses enter selection mode again.
                    Preference.setLocalPaste(false);
                    ActiveBottomToolbarPaste(false);
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mLocalCancel.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing is deleted until OK is pressed in a confirmation dialog whose
                    // message begins with the number of selected items.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the loop, selection mode ends, the toolbars return to their
                            // normal state and the directory is listed again.
                            DeleteSelectedFileFromFile(mFilesAdapter.getSelectedItemsFileArrayList());
                            mFilesAdapter.setSELECTION_MODE(false);
                            ActiveBottomToolbar(false);
                            ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                            ActiveSelectedToolbar(false);
                            ActiveTopToolbar(true);
                            SetPath(FileCustomAdapter.getPath());
                            Toast.makeText(mContext, R.string.success, Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    String message = mFilesAdapter.getSelectedItemsFileArrayList().size() + " " + getString(R.string.item_will_be_deleted);
                    builder.setTitle(R.string.delete);
                    builder.setMessage(message);
                    builder.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_nav_warning_black));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mDelete.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        // The back arrow of the selection toolbar does what the hardware back key does in
        // onResume: leave selection mode and reload when it is on, otherwise go back one entry of
        // the path stack.
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mFilesAdapter != null && mFilesAdapter.isSELECTION_MODE()) {
                        mFilesAdapter.setSELECTION_MODE(false);
                        ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        ActiveBottomToolbar(false);
                        SetPath(FileCustomAdapter.getPath());
                    } else {
                        if (mFilesAdapter != null) {
                            // An empty string from pop leaves the view unchanged.
                            String path = FileCustomAdapter.pop();
                            if (!path.equals("")) {
                                SetPath(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mSelectedToolbar.onClick()] *ERROR* : " + e.toString());
                }
            }
        });

        mNewFileFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewFileCreatorDialog();
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Pull-to-refresh reloads only when nothing is selected, so a refresh never
                    // clears a selection; otherwise the spinner is stopped at once.
                    if (mFilesAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                        SetPath(FileCustomAdapter.getPath());
                    } else {
                        mRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    Preference.WriteLog("[FragmentLocal][SetEvent()][mRefresh.onClick()] *ERROR* : " + e.toString());
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // get hidden setting value
            String hiddenValue = Preference.selectValue(mContext, "setting_preference", "local_hidden");

            // inflating options menu
            inflater.inflate(R.menu.menu_local_top, menu);

            // get menu items
            MenuItem item = menu.findItem(R.id.mHiddenFile);
            // With "no" hidden files are listed, so the item offers to hide them; with "yes" they
            // are filtered out, so it offers to show them. Any other stored value is overwritten
            // with "yes" and treated the same way.
            if (hiddenValue.equals("no")) {
                item.setTitle(R.string.hide_hidden_file);
            } else if (hiddenValue.equals("yes")) {
                item.setTitle(R.string.show_hidden_file);
            } else {
                Preference.saveValue(mContext, "setting_preference", "local_hidden", "yes");
                item.setTitle(R.string.show_hidden_file);
            }

            // search view setup
            final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
            // The search view filters the listing already loaded in mMediaArrayList; it never
            // reads the disk.
            final SearchView searchView = (SearchView) mSearchAction.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting collapses the search and restores the full listing, so a filter
                    // lasts only while the query is being typed.
                    try {
                        if (!searchView.isIconified()) {
                            searchView.setIconified(true);
                        }
                        mSearchAction.collapseActionView();
                        mFilesAdapter.setSearchString("");
                        mFilesAdapter.setMediaArrayList(mMediaArrayList);
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentLocal][onCreateOptionsMenu()][onQueryTextSubmit()] *ERROR* : " + e.toString());
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // search particular file from string
                        ArrayList<FileCustom> fileCustom = new ArrayList<>();
                        for (int i = 0; i < mMediaArrayList.size(); i++) {
                            FileCustom item = mMediaArrayList.get(i);
                            // Matching is a case-insensitive substring test on the file name.
                            // Example: the query "rep" keeps "report.pdf" and "MyReport.txt" and
                            // drops "notes.txt".
                            if (item.getFILE().getName().toLowerCase().contains(newText.toLowerCase())) {
                                fileCustom.add(item);
                            }
                        }

                        // update search query
                        mFilesAdapter.setSearchString(newText);
                        if (newText.equals("")) {
                            mFilesAdapter.setMediaArrayList(mMediaArrayList);
                        } else {
                            mFilesAdapter.setMediaArrayList(fileCustom);
                            // Returns true only when a filter was applied; the empty-query path
                            // falls through to false.
                            return true;
                        }
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentLocal][onCreateOptionsMenu()][onQueryTextChange()] *ERROR* : " + e.toString());
                    }
                    return false;
                }
            });

            // default
            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onCreateOptionsMenu()] *ERROR* : " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;
                case R.id.mViewType:
                    mViewDialog.show();
                    break;
                case R.id.mSort:
                    mSortDialog.show();
                    break;
                case R.id.mHome:
                    mContext.swipeFragment("FragmentHome", null);
                    break;
                case R.id.mHiddenFile:

                    // get hidden file setting
                    String hiddenValue = Preference.selectValue(mContext, "setting_preference", "local_hidden");

                    // update data
                    if (hiddenValue.equals("yes")) {
                        // The menu title changes 100 ms later through a Handler on the current
                        // thread, while the stored value is written at once, before the reload
                        // reads it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setTitle(R.string.hide_hidden_file);
                            }
                        }, 100);
                        Preference.saveValue(mContext, "setting_preference", "local_hidden", "no");
                    } else if (hiddenValue.equals("no")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setTitle(R.string.show_hidden_file);
                            }
                        }, 100);
                        Preference.saveValue(mContext, "setting_preference", "local_hidden", "yes");
                    }

                    // refresh the list
                    SetPath(FileCustomAdapter.getPath());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onOptionsItemSelected()] *ERROR* : " + e.toString());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // refresh the main view
            if (Preference.isLocalPaste()) {
                ActiveBottomToolbarPaste(true);
            }

            // The directory is reloaded on each resume unless items are selected, which keeps an
            // existing selection in place.
            if (mFilesAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                SetPath(FileCustomAdapter.getPath());
            }

            // default back
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    try {
                        // Only the down event of the back key is handled. It first leaves
                        // selection mode; outside it, it goes back one entry of the path stack.
                        // When pop returns an empty string the method returns false and the key
                        // continues to the normal back handling.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (mFilesAdapter != null && mFilesAdapter.isSELECTION_MODE()) {
                                    mFilesAdapter.setSELECTION_MODE(false);
                                    ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                                    ActiveSelectedToolbar(false);
                                    ActiveTopToolbar(true);
                                    ActiveBottomToolbar(false);
                                    SetPath(FileCustomAdapter.getPath());
                                    return true;
                                } else {
                                    if (mFilesAdapter != null) {
                                        String path = FileCustomAdapter.pop();
                                        if (!path.equals("")) {
                                            SetPath(path);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentLocal][onResume()][onKey()] *ERROR* : " + e.toString());
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onResume()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Applies a view type to the view dialog's selection, to the adapter and to the grid. The five
     * icon types get a column count from ViewType.getNumOfColumn for the given orientation plus
     * the shared item spacing; every other type is a single column with no vertical spacing.
     * Setting the adapter again makes the grid rebuild its item views for the new type.
     * onConfigurationChanged calls this with the current type so the column count follows
     * rotation.
     */
    public void SetViewType(int type, int orientation) {
        try {
            mViewTypeAdapter.SetSelected(type, true);
            mFilesAdapter.setVIEW_TYPE(type);
            // view types other than the icon types are shown in a single column
            if (type != ViewType.EXTRA_LARGE_ICON && type != ViewType.LARGE_ICON && type != ViewType.MEDIUM_ICON
                    && type != ViewType.SMALL_ICON && type != ViewType.MICRO_ICON) {
                mGridView.setNumColumns(1);
                mGridView.setVerticalSpacing(0);
            } else {
                mGridView.setNumColumns(ViewType.getNumOfColumn(type, orientation));
                mGridView.setVerticalSpacing(ViewType.getSPACE_BETWEEN_ITEM());
            }
            mGridView.setAdapter(mFilesAdapter);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][SetViewType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Fills and shows the single-item dialog when exactly one item is selected; any other count,
     * including zero, goes to the multiple-item dialog.
     */
    private void ShowPropertiesDialog() {
        try {
            final ArrayList<FileCustom> mFileArrayList = mFilesAdapter.getSelectedMedia();
            if (mFileArrayList.size() == 1) {
                final File file = mFileArrayList.get(0).getFILE();
                String name = file.getName();
                if (file.isFile()) {
                    // The extension is the text after the last dot; with no dot lastIndexOf
                    // returns -1, the substring starts at 0 and the whole name is used. Example:
                    // "song.mp3" gives "mp3", "README" gives "README".
                    String ext = name.substring(name.lastIndexOf(".") + 1);
                    mIcon.setImageResource(Preference.getIconOfExtension(ext));
                } else {
                    mIcon.setImageResource(R.drawable.ic_local_folder);
                }
                mTitle.setText(file.getName());
                // Shows the parent directory with its trailing slash: "/sdcard/Music/song.mp3"
                // becomes "/sdcard/Music/".
                mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
                mPath.setClickable(false);
                mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                mSize.setText(R.string.wait);
                mUsedSize.setText(R.string.wait);
                // The size is filled in 100 ms later through a Handler on the current thread, so
                // the dialog can show the wait text first; Preference.getFileSize still runs on
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long size = Preference.getFileSize(file);
                        mSize.setText(Preference.Convert(size) + "(" + size + " Bytes)");
                        mUsedSize.setText(Preference.Convert(size) + "(" + size + " Bytes)");
                    }
                }, 100);
                mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", file.lastModified()));
                mReadable.setText((file.canRead()) ? getString(R.string.yes) : getString(R.string.no));
                mWritable.setText((file.canWrite()) ? getString(R.string.yes) : getString(R.string.no));
                mHidden.setText((file.isHidden()) ? getString(R.string.yes) : getString(R.string.no));
                // For a file the ninth row is relabelled "created" but shows lastModified, the
                // same time as the modified row.
                if (file.isFile()) {
                    mType.setText(R.string.file);
                    mCaption9.setText(R.string.created);
                    mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", file.lastModified()));
                } else {
                    mType.setText(R.string.folder);
                    mCaption9.setText(R.string.contains);
                    File[] fileArray = file.listFiles();
                    int file_contain = 0, folder_contain = 0;
                    // An unreadable folder lists as null and shows as empty, as in the file list.
                    if (fileArray != null) for (File f : fileArray) {
                        if (f.isDirectory()) {
                            folder_contain++;
                        } else {
                            file_contain++;
                        }
                    }
                    // set the value to the text view
                    if (file_contain == 0 && folder_contain == 0) {
                        mFolderContain.setText(R.string.empty);
                    } else if (file_contain == 0 && folder_contain > 0) {
                        mFolderContain.setText(folder_contain + " " + getString(R.string.folder));
                    } else if (file_contain > 0 && folder_contain == 0) {
                        mFolderContain.setText(file_contain + " " + getString(R.string.file));
                    } else {
                        mFolderContain.setText(folder_contain + " " + getString(R.string.folder) + " " + file_contain + " " + getString(R.string.file));
                    }
                }
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPropertiesDialog.cancel();
                    }
                });
                mPropertiesDialog.show();
            } else {
                // All fields start as placeholders and are replaced by the background thread
                // below.
                mIcon1.setImageResource(R.drawable.ic_local_other);
                mTitle1.setText(R.string.multiple_files);
                mPath1.setText("N/A");
                mSize1.setText(R.string.wait);
                mUsedSize1.setText(R.string.wait);
                mContains.setText("0 " + getString(R.string.file) + ", 0 " + getString(R.string.folder));
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long size = 0;
                        int f_count = 0, fo_count = 0;
                        for (int i = 0; i < mFileArrayList.size(); i++) {
                            File item = mFileArrayList.get(i).getFILE();
                            if (item.exists()) {
                                size += Preference.getFileSize(item);
                                if (item.isFile()) {
                                    f_count++;
                                } else if (item.isDirectory()) {
                                    fo_count++;
                                }
                            }
                            // The running totals are copied into final locals because each posted
                            // Runnable needs the values of this step, not later ones.
                            final int finalF_count = f_count;
                            final int finalFo_count = fo_count;
                            mContains.post(new Runnable() {
                                @Override
                                public void run() {
                                    mContains.setText(finalF_count + getString(R.string.file) + ", " + finalFo_count + getString(R.string.folder));
                                }
                            });
                            final long finalSize = size;
                            mSize1.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSize1.setText(Preference.Convert(finalSize) + "(" + finalSize + " Bytes)");
                                }
                            });
                            mUsedSize1.post(new Runnable() {
                                @Override
                                public void run() {
                                    mUsedSize1.setText(Preference.Convert(finalSize) + "(" + finalSize + " Bytes)");
                                }
                            });
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })).start();
                mClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiplePropertiesDialog.cancel();
                    }
                });
                mMultiplePropertiesDialog.show();
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ShowPropertiesDialog()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Marks the type in the sort dialog and passes it to the adapter; the preference is written by
     * the caller in SetEvent, not here.
     */
    private void SetSortType(int type) {
        try {
            mSortTypeAdapter.SetSelected(type, true);
            mFilesAdapter.setSORT_TYPE(type);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][SetSortType()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Only MEDIA_MOUNTED counts as present; a read-only mount or any exception gives false.
     */
    private boolean IsSDCardExist() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][IsSDCardExist()] *ERROR* : " + e.toString());
        }
        return false;
    }

    // custom async refresh list method
    private void SetPath(String path) {
        // Each call starts a new ListingAsyncTask on the shared thread pool, so several listings
        // can run at once and finish in any order; each one's onPostExecute sets the adapter's
        // list, and the last to finish wins.
        try {
            ListingAsyncTask task = new ListingAsyncTask(path);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][SetPath()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Refreshes the screen in three steps. The constructor, on the caller's thread, starts the
     * spinner, hides the empty view and rebuilds the breadcrumb from path. doInBackground lists
     * FileCustomAdapter.getPath(), not path. onPostExecute hands the result to the adapter and
     * shows or hides the empty view.
     */
    private class ListingAsyncTask extends AsyncTask<Void, Void, Void> {
        public ListingAsyncTask(final String path) {
            try {
                // start refreshing
                mRefresh.setRefreshing(true);

                ActiveEmptyContent(false);

                // navigation goes here
                mHorizontalScrollView = (HorizontalScrollView) mMasterView.findViewById(R.id.mNavigationContainer);
                mHorizontalScrollView.setHorizontalScrollBarEnabled(false);

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                // Splitting an absolute path gives an empty first part, which the check below
                // skips. Example: "/storage/emulated/0" gives "", "storage", "emulated", "0", so
                // three crumbs are built, each after a chevron.
                String[] p = path.split("/");
                for (int i = 0; i < p.length; i++) {

                    // current string
                    String st = p[i];

                    if (!st.equals("")) {
                        ViewGroup.LayoutParams params;
                        TextView text = new TextView(mContext);
                        ImageView arrowImage = new ImageView(mContext);
                        arrowImage.setImageResource(R.drawable.ic_nav_chevron_right_black);
                        params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        arrowImage.setLayoutParams(params);
                        text.setLayoutParams(params);
                        text.setGravity(Gravity.CENTER);
                        String string = "";
                        // The tag is rebuilt from every part up to this one, the empty first part
                        // included. Example: for "emulated" the loop yields "/", then "//storage",
                        // then "//storage/emulated", so every tag begins with a double slash.
                        for (int j = 0; j <= i; j++) {
                            string = string.concat("/" + p[j]);
                        }
                        text.setTag(string);
                        text.setText(" "+st+" ");
                        text.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                        text.setClickable(true);
                        text.setTextSize(15f);
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Slashes are removed on both sides so the double-slash tag
                                    // still matches the current path: "/storage/emulated" and
                                    // "//storage/emulated" both become "storageemulated". Tapping
                                    // the crumb of the shown directory does nothing; any other
                                    // crumb is pushed and opened.
                                    if (!path.replaceAll("/", "").equals(text.getTag().toString().replaceAll("/", ""))) {
                                        OpenDirectory(text.getTag().toString());
                                    }
                                } catch (Exception e) {
                                    Preference.WriteLog("[FragmentLocal][ListingAsyncTask][ListingAsyncTask()][text.onCLick()] *ERROR* : " + e.toString());
                                }
                            }
                        });
                        linearLayout.addView(arrowImage);
                        linearLayout.addView(text);
                    }
                }
                // The old row is removed first because a HorizontalScrollView holds only one
                // direct child.
                mHorizontalScrollView.removeAllViews();
                mHorizontalScrollView.addView(linearLayout);
                // Scrolls to the right end after 100 ms, bringing the last crumb, the current
                // folder, into view.
                mHorizontalScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][ListingAsyncTask][ListingAsyncTask()] *ERROR* : " + e.toString());
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The result replaces the shared field from the worker thread; getArrayList
                // catches its own errors and returns an empty or partial list rather than null.
                mMediaArrayList = getArrayList(FileCustomAdapter.getPath(), mContext);
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][ListingAsyncTask][doInBackground()] *ERROR* : " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Runs on the main thread; an empty listing, including a directory that could not
                // be read, shows the empty-content view.
                mFilesAdapter.setMediaArrayList(mMediaArrayList);
                if (mMediaArrayList.size() == 0) {
                    ActiveEmptyContent(true);
                } else {
                    ActiveEmptyContent(false);
                }
                if (mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][ListingAsyncTask][onPostExecute()] *ERROR* : " + e.toString());
            }
        }
    }

    /**
     * Lists the direct children of path as FileCustom items in the order File.listFiles returns
     * them; a null from listFiles, as for a missing or unreadable directory, gives an empty list.
     * The "local_hidden" setting, read again for each child, decides filtering: "no" keeps every
     * entry, "yes" or an empty value drops names starting with a dot, and any other value drops
     * every entry. Example: with "yes", ".nomedia" is dropped and "a.txt" kept.
     */
    public ArrayList<FileCustom> getArrayList(String path, Context context) {
        ArrayList<FileCustom> mediaArrayList = new ArrayList<>();
        try {
            File file = new File(path);
            File[] allFile = file.listFiles();
            if (allFile != null) {
                String value;
                for (int i = 0; i < allFile.length; i++) {
                    FileCustom custom = new FileCustom();
                    custom.setFILE(allFile[i]);
                    value = Preference.selectValue(context, "setting_preference", "local_hidden");
                    if (value.equals("no")) {
                        mediaArrayList.add(custom);
                    } else if (value.equals("yes") || value.equals("")) {
                        if (custom.getFILE().getName().indexOf(".") != 0) {
                            mediaArrayList.add(custom);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][getArrayList()] *ERROR* : " + e.toString());
        }
        return mediaArrayList;
    }

    /**
     * Copies or moves srcDir into dstDir by recursion, starting one CopyAsyncTask per regular
     * file. Directories are never created here; a target directory appears only when CopyAsyncTask
     * creates the missing parents of a file, so empty directories are skipped and a move leaves
     * the emptied source folders in place. Example: "/a/docs" holding "x.txt" pasted into "/b"
     * recurses with "/a/docs/x.txt" and "/b/docs", which writes "/b/docs/x.txt".
     */
    private void copyFileOrDirectory(String srcDir, String dstDir, boolean isCopying, FileCustomAdapter mFileCustomAdapter) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                // list() returns null for a directory that cannot be read; the resulting exception
                // is caught below and logged, and the rest of that directory is skipped.
                String files[] = src.list();
                int filesLength = files.length;
                // Compares the source with the target directory, not with the new subdirectory.
                // Pasting "/a/docs" into "/a" still recurses, and the per-file check then finds
                // "/a/docs/x.txt" equal to its destination and skips it. Comparisons ignore case.
                if (!srcDir.toLowerCase().equals(dstDir.toLowerCase()) && filesLength > 0) {
                    for (int i = 0; i < filesLength; i++) {
                        String src1 = (new File(src, files[i]).getPath());
                        String dst1 = dst.getPath();
                        copyFileOrDirectory(src1, dst1, isCopying, mFileCustomAdapter);
                    }
                }
            } else {
                if (!src.getPath().toLowerCase().equals(dst.getPath().toLowerCase())) {
                    CopyAsyncTask task = new CopyAsyncTask(mContext, isCopying, mFileCustomAdapter);
                    // execute runs on AsyncTask's serial executor, so the files of one paste are
                    // written one after another, each behind its own progress dialog.
                    task.execute(src, dst);
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][copyFileOrDirectory()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Copies one file from files[0] to files[1] behind a non-cancelable progress dialog and, when
     * isCopying is false, deletes the source afterwards. Returns the destination on success and
     * null when any step throws.
     */
    private class CopyAsyncTask extends AsyncTask<File, Long, File> {
        /**
         * Shadows the fragment's mContext; copyFileOrDirectory passes the fragment's mContext in,
         * so both refer to the same object.
         */
        private Context mContext;
        private ProgressDialog mDialog;
        /**
         * Assigned only in onPostExecute after its null check, so the cancel there sees null in
         * every task.
         */
        private Toast mToast;
        private boolean isCopying;
        private FileCustomAdapter mFileCustomAdapter;

        CopyAsyncTask(Context context, boolean isCopying, FileCustomAdapter mFileCustomAdapter) {
            try {
                mContext = context;
                // The dialog is shown from the constructor, which runs on the thread that creates
                // the task.
                mDialog = new ProgressDialog(mContext);
                this.mFileCustomAdapter = mFileCustomAdapter;
                this.isCopying = isCopying;
                mDialog.setTitle((isCopying) ? getString(R.string.copying_files) : getString(R.string.moving_files));
                mDialog.setMessage(getString(R.string.wait));
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][CopyAsyncTask][CopyAsyncTask()] *ERROR* : " + e.toString());
            }
        }

        @Override
        protected File doInBackground(File... files) {
            try {
                File src = files[0];
                File dst = files[1];

                // Missing parent directories are created first; this is how the folder structure
                // appears at the destination during a recursive paste.
                if (!dst.getParentFile().exists()) {
                    dst.getParentFile().mkdirs();
                }
                // An existing destination is overwritten without a prompt, since FileOutputStream
                // opened without append truncates it.
                if (!dst.exists()) {
                    dst.createNewFile();
                }

                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst);

                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                    // One progress call per file, after the whole file is written;
                    // onProgressUpdate then calls notifyDataSetChanged on the main thread.
                    publishProgress();
                } finally {
                    in.close();
                    out.close();
                }

                // For a move the source is deleted only once the destination exists; if the copy
                // threw, execution never gets here and the source stays.
                if (dst.exists() && !isCopying) {
                    src.delete();
                }
                return files[1];
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][CopyAsyncTask][doInBackground()] *ERROR* : " + e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            try {
                mFileCustomAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][CopyAsyncTask][onProssUpdate()] *ERROR* : " + e.toString());
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                // The progress dialog is dismissed in every outcome, a null result included.
                if (mDialog.isShowing()) mDialog.dismiss();
                String text;
                // Three cases build the text: an existing destination gives the copied or moved
                // message, a missing destination the failure message, and null an empty string;
                // only the first case is shown as a toast.
                if (file != null && file.exists()) {
                    text = (isCopying) ? String.format(getString(R.string.copied_message), file.getName()) : String.format(getString(R.string.moved_message), file.getName());
                } else if (file != null) {
                    text = (isCopying) ? String.format(getString(R.string.failed_to_copy_message), file.getName()) : String.format(getString(R.string.failed_to_move_message), file.getName());
                } else {
                    text = "";
                }
                if (file != null && file.exists()) {
                    if (mToast != null) mToast.cancel();
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            } catch (Exception e) {
                Preference.WriteLog("[FragmentLocal][CopyAsyncTask][onPostExecute()] *ERROR* : " + e.toString());
            }
        }
    }

    /**
     * Asks whether to create a file or a folder and passes the chosen label, not its index, to
     * ShowFileCreatorDialog, which compares it with the folder string again.
     */
    private void NewFileCreatorDialog() {
        try {
            View options = View.inflate(mContext, R.layout.layout_pop_up_menu_option, null);
            final TextView heading = (TextView) options.findViewById(R.id.mHeading);
            final ListView optionList = (ListView) options.findViewById(R.id.mOptionListView);
            final ArrayList<String> mOptionArrayList = new ArrayList<>();
            final Dialog mOptionDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
            LinearLayout closeButton = (LinearLayout) options.findViewById(R.id.mClose);
            mOptionDialog.setContentView(options);
            heading.setText(R.string.select_type);
            ArrayAdapter<String> mOptionAdapter = new ArrayAdapter<>(mContext, R.layout.support_simple_spinner_dropdown_item);
            mOptionArrayList.add(getString(R.string.file));
            mOptionArrayList.add(getString(R.string.folder));
            mOptionAdapter.addAll(mOptionArrayList);
            optionList.setAdapter(mOptionAdapter);
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    mOptionDialog.cancel();
                    ShowFileCreatorDialog(mOptionArrayList.get(position));
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOptionDialog.cancel();
                }
            });
            mOptionDialog.show();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][NewFileCreatorDialog()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Creates an empty file or one folder, named by the user, inside FileCustomAdapter.getPath().
     * A blank or existing name shows a toast and keeps the dialog open; otherwise the result toast
     * is shown, the dialog closes and the directory is reloaded.
     */
    private void ShowFileCreatorDialog(final String type) {
        try {
            final Dialog mFileCreatorDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
            View view = View.inflate(mContext, R.layout.layout_create_new_file, null);
            final TextView heading = (TextView) view.findViewById(R.id.mHeading);
            final TextView mFileName = (TextView) view.findViewById(R.id.mFileName);
            LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.mCancel);
            LinearLayout mCreate = (LinearLayout) view.findViewById(R.id.mCreate);
            TextView mCreateText = (TextView) view.findViewById(R.id.mCreateText);
            TextView mCancelText = (TextView) view.findViewById(R.id.mCancelText);
            mCreateText.setText(R.string.create);
            mCancelText.setText(R.string.cancel);
            mFileCreatorDialog.setContentView(view);
            heading.setText(String.format(getString(R.string.create_new), type.toLowerCase()));
            mFileName.setText("");
            mFileName.setHint(String.format(getString(R.string.enter_new__name), type.toLowerCase()));
            mFileName.requestFocus();
            mCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Surrounding spaces are trimmed, so "  notes " creates "notes" and a name
                        // made only of spaces counts as empty.
                        String newName = mFileName.getText().toString().trim();
                        if (!newName.equals("")) {
                            File file = new File(new File(FileCustomAdapter.getPath()), newName);
                            if (!file.exists()) {
                                boolean isSuccess;
                                // type is the localized label chosen in NewFileCreatorDialog; any
                                // label other than the folder one creates a file.
                                if (type.equals(getString(R.string.folder))) {
                                    // mkdir creates only the last path element and returns false
                                    // when its parent is missing.
                                    isSuccess = file.mkdir();
                                } else {
                                    try {
                                        isSuccess = file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        isSuccess = false;
                                    }
                                }
                                Toast.makeText(mContext, (isSuccess) ? String.format(getString(R.string.created_toast_message), type) : String.format(getString(R.string.not_created_toast_messaage), type), Toast.LENGTH_SHORT).show();
                                mFileCreatorDialog.cancel();
                                SetPath(FileCustomAdapter.getPath());
                            } else {
                                Toast.makeText(mContext, String.format(getString(R.string.already_exist_toast_message), type), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.name_must_contain_at_least_one_character, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentLocal][ShowFileCreatorDialog()][mCreate.onClick()] *ERROR* : " + e.toString());
                    }
                }
            });
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileCreatorDialog.cancel();
                }
            });
            mFileCreatorDialog.show();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ShowFileCreatorDialog()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Acts only when exactly one item is selected; with zero or several it does nothing.
     */
    private void RenameSelectedFile() {
        try {
            if (mFilesAdapter.getSELECTED_ITEM_COUNT() == 1) {
                ShowFileRenameDialog(mFilesAdapter.getSelectedMedia().get(0).getFILE());
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][RenameSelectedFile()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Reuses the create-file layout with the current name filled in and renames within the same
     * parent directory. A blank or taken name shows a toast and keeps the dialog open; otherwise
     * the dialog closes before renameTo runs, the directory is reloaded and a toast reports
     * renameTo's boolean result.
     */
    private void ShowFileRenameDialog(final File file) {
        try {
            final Dialog mFileRenameDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
            View view = View.inflate(mContext, R.layout.layout_create_new_file, null);
            final TextView heading = (TextView) view.findViewById(R.id.mHeading);
            final TextView mFileName = (TextView) view.findViewById(R.id.mFileName);
            LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.mCancel);
            LinearLayout mCreate = (LinearLayout) view.findViewById(R.id.mCreate);
            TextView mCreateText = (TextView) view.findViewById(R.id.mCreateText);
            TextView mCancelText = (TextView) view.findViewById(R.id.mCancelText);
            mCreateText.setText(R.string.done);
            mCancelText.setText(R.string.cancel);
            mFileRenameDialog.setContentView(view);
            heading.setText(R.string.rename_file);
            mFileName.setText(file.getName());
            mFileName.requestFocus();
            mCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String newName = mFileName.getText().toString().trim();
                        if (!newName.equals("")) {
                            File newFile = new File(file.getParent(), newName);
                            if (!newFile.exists()) {
                                mFileRenameDialog.cancel();
                                boolean renamed = file.renameTo(newFile);
                                SetPath(FileCustomAdapter.getPath());
                                Toast.makeText(mContext, (renamed) ? R.string.file_renamed : R.string.file_not_renamed, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.file_already_exist, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.name_must_contain_at_least_one_character, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Preference.WriteLog("[FragmentLocal][ShowFileRenameDialog()][mCreate.onClick()] *ERROR* : " + e.toString());
                    }
                }
            });
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileRenameDialog.cancel();
                }
            });
            mFileRenameDialog.show();
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ShowFileRenameDialog()] *ERROR* : " + e.toString());
        }
    }

    /**
     * The push has to come before SetPath, because the listing reads FileCustomAdapter.getPath()
     * rather than its path argument.
     */
    private void OpenDirectory(String path) {
        try {
            FileCustomAdapter.push(path);
            SetPath(path);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][OpenDirectory()] *ERROR* : " + e.toString());
        }
    }

    private void ActiveEmptyContent(boolean isActive) {
        try {
            mEmptyContent.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveEmptyContent()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Deletes each item that still exists; File.delete removes a directory only when it is empty,
     * and its return value is not checked.
     */
    private void DeleteSelectedFileFromFile(ArrayList<File> fileArrayList) {
        try {
            for (int i = 0; i < fileArrayList.size(); i++) {
                File file = fileArrayList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][DeleteSelectedFileFromFile()] *ERROR* : " + e.toString());
        }
    }

    /**
     * The top toolbar is taken from mContext rather than from this fragment's layout.
     */
    private void ActiveTopToolbar(boolean isActive) {
        try {
            mContext.mToolbar.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveTopToolbar()] *ERROR* : " + e.toString());
        }
    }

    private void ActiveSelectedToolbar(boolean isActive) {
        try {
            mSelectedToolbar.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveSelectedToolbar()] *ERROR* : " + e.toString());
        }
    }

    private void ActiveBottomToolbar(boolean isActive) {
        try {
            mBottomToolbar.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveBottomToolbar()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Callers pass the "new_file_floating_button" setting when leaving selection mode and false
     * when entering it.
     */
    @SuppressLint("RestrictedApi")
    private void ActiveNewFileFloatingButton(boolean isActive) {
        try {
            mNewFileFloatingButton.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveNewFileFloatingButton()] *ERROR* : " + e.toString());
        }
    }

    private void ActiveBottomToolbarPaste(boolean isActive) {
        try {
            mBottomToolbarPaste.setVisibility((isActive) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ActiveBottomToolbarPaste()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Shows "selected/total", for example "3/12", and switches the select-all label to
     * deselect-all when every item is selected.
     */
    private void RefreshSelectedToolBar() {
        try {
            mSelectedItem.setText(mFilesAdapter.getSELECTED_ITEM_COUNT() + "/" + mFilesAdapter.getCount());
            mSelectAll.setText((mFilesAdapter.isAllItemSelected()) ? getString(R.string.deselect_all) : getString(R.string.select_all));
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][RefreshSelectedToolbar()] *ERROR* : " + e.toString());
        }
    }

    private void RefreshBottomToolBar() {
        try {
            SetEnableBottomItem(mFilesAdapter.getSELECTED_ITEM_COUNT() > 0);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][RefreshBottomToolbar()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Cut and copy are enabled or disabled together with share and delete, even though they stay
     * hidden.
     */
    private void SetEnableBottomItem(boolean isEnable) {
        try {
            mShare.setEnabled(isEnable);
            mLocalCut.setEnabled(isEnable);
            mLocalCopy.setEnabled(isEnable);
            mDelete.setEnabled(isEnable);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][SetEnableBottomItem()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Chooses one of three cases: in selection mode with items still selected it refreshes the
     * toolbars; in selection mode with nothing left selected it leaves selection mode; otherwise
     * it opens the tapped item.
     */
    @Override
    public void onItemClick(int p, View v) {
        try {
            if (mFilesAdapter.isSELECTION_MODE() && mFilesAdapter.getSELECTED_ITEM_COUNT() != 0) {
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            } else if (mFilesAdapter.getSELECTED_ITEM_COUNT() == 0 && mFilesAdapter.isSELECTION_MODE()) {
                mFilesAdapter.setSELECTION_MODE(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);
                ActiveBottomToolbar(false);
                RefreshBottomToolBar();
                RefreshSelectedToolBar();
                ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
            } else {
                // A directory is pushed onto the path stack and listed.
                if (mFilesAdapter.getItem(p).getFILE().isDirectory()) {
                    OpenDirectory(mFilesAdapter.getItem(p).getFILE().getPath());
                } else {
                    File file = mFilesAdapter.getItem(p).getFILE();
                    String type = Preference.getMimeType(file.getPath());
                    // A plain-text file, judged by Preference.getMimeType on its path, opens in
                    // FragmentSpeech with its path and is_from_me set, after the path stack is
                    // popped once. Every other file goes to Preference.OpenFile with the detected
                    // MIME type.
                    if ("text/plain".equals(type)) {
                        Bundle b = new Bundle();
                        b.putBoolean("is_from_me", true);
                        b.putString("path", file.getPath());
                        FileCustomAdapter.pop();
                        mContext.swipeFragment("FragmentSpeech", b);
                    } else {
                        Preference.OpenFile(mContext, file, type);
                    }
                }
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onItemClick()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Maps each File to its path string; if an exception occurs, the paths gathered so far are
     * returned.
     */
    private ArrayList<String> ConvertFileToPath(ArrayList<File> ar) {
        ArrayList<String> ar1 = new ArrayList<>();
        try {
            for (int i = 0; i < ar.size(); i++) {
                ar1.add(ar.get(i).getPath());
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ConvertFileToPath()] *ERROR* : " + e.toString());
        }
        return ar1;
    }

    /**
     * While a paste is pending, long presses are ignored. Otherwise selection mode starts: the
     * floating button and top toolbar are hidden, the selection and bottom toolbars shown, and
     * both are refreshed.
     */
    @Override
    public void onItemLongClick(int p, View v) {
        try {
            if (!Preference.isLocalPaste()) {
                mFilesAdapter.setSELECTION_MODE(true);
                ActiveNewFileFloatingButton(false);
                ActiveSelectedToolbar(true);
                ActiveTopToolbar(false);
                ActiveBottomToolbar(true);
                RefreshBottomToolBar();
                RefreshSelectedToolBar();
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onItemLongClick()] *ERROR* : " + e.toString());
        }
    }

    /**
     * Rotation changes the column count of icon views, so the current type is applied again with
     * the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            SetViewType(mFilesAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][onConfigurationChanged()] *ERROR* : " + e.toString());
        }
    }

    /**
     * For one selected regular file, offers a generic MIME type so the user can pick which kind of
     * app opens it; folders and other selection counts get no menu.
     */
    private void ShowOpenAsMenu() {
        try {
            if (mFilesAdapter.getSELECTED_ITEM_COUNT() == 1 && mFilesAdapter.getSelectedMedia().get(0).getFILE().isFile()) {
                View options = View.inflate(mContext, R.layout.layout_pop_up_menu_option, null);
                final TextView heading = (TextView) options.findViewById(R.id.mHeading);
                final ListView optionList = (ListView) options.findViewById(R.id.mOptionListView);
                final ArrayList<String> mOptionArrayList = new ArrayList<>();
                final Dialog mOptionDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
                LinearLayout closeButton = (LinearLayout) options.findViewById(R.id.mClose);
                mOptionDialog.setContentView(options);
                heading.setText(R.string.open_file_as);
                ArrayAdapter<String> mOptionAdapter = new ArrayAdapter<>(mContext, R.layout.support_simple_spinner_dropdown_item);
                mOptionArrayList.add(getString(R.string.music));
                mOptionArrayList.add(getString(R.string.video));
                mOptionArrayList.add(getString(R.string.image));
                mOptionArrayList.add(getString(R.string.text));
                mOptionArrayList.add(getString(R.string.other));
                mOptionAdapter.addAll(mOptionArrayList);
                optionList.setAdapter(mOptionAdapter);
                optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        mOptionDialog.cancel();
                        try {
                            File file = mFilesAdapter.getSelectedMedia().get(0).getFILE();
                            String mimeType;
                            if (mOptionArrayList.get(position).equals(getString(R.string.music))) {
                                mimeType = "audio/*";
                            } else if (mOptionArrayList.get(position).equals(getString(R.string.video))) {
                                mimeType = "video/*";
                            } else if (mOptionArrayList.get(position).equals(getString(R.string.image))) {
                                mimeType = "image/*";
                            } else if (mOptionArrayList.get(position).equals(getString(R.string.text))) {
                                mimeType = "text/*";
                            } else if (mOptionArrayList.get(position).equals(getString(R.string.other))) {
                                mimeType = "*/*";
                            } else {
                                mimeType = "*/*";
                            }
                            Preference.OpenFile(mContext, file, mimeType);
                        } catch (Exception e) {
                            Preference.WriteLog("[FragmentLocal][ShowOpenAsMenu()][mOptionListView.onItemClick()] *ERROR* : " + e.toString());
                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionDialog.cancel();
                    }
                });
                mOptionDialog.show();
            }
        } catch (Exception e) {
            Preference.WriteLog("[FragmentLocal][ShowOpenAsMenu()] *ERROR* : " + e.toString());
        }
    }
}
