/*
 * Shows a web page inside the app: the URL comes from the fragment's arguments under
 * Intent.EXTRA_TEXT and loads in a WebView with a progress bar and pull-to-refresh. Init() first
 * checks the network; with no connection it shows a retry/exit alert instead of building the page,
 * and retry runs Init() again. onResume() routes the back key to the WebView's history before the
 * activity handles it, and the options menu offers the same home and exit actions as the About
 * screen.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.WeldevexAlert;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

public class FragmentBrowser extends BaseFragment {

    /**
     * The arguments Bundle, read in AllocateMemory(); SetInitialState() loads the URL stored in it
     * under Intent.EXTRA_TEXT.
     */
    Bundle mIntent;
    private View mView;
    private WebView mWebView;
    private ProgressBar mProgress;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * onCreateView() method of Fragment.
     * @param layoutInflater .
     * @param viewGroup .
     * @param savedInstanceState .
     * @return MotherView of Fragment.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated before the try, so a failure inside Init() is logged while the layout is still
        // returned, just without a loaded page.
        mView = layoutInflater.inflate(R.layout.fragment_browser, viewGroup, false);
        try{
            Init();
        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][onCreateView()] *ERROR* : "+e.toString());
        }
        return mView;
    }//.........End of onCreateView()........

    /**
     * init() method for Fragment.
     */
    private void Init(){
        try{
            // AllocateMemory() and SetInitialState() run only with a connection, so the views are
            // not looked up and the options menu stays off until a retry succeeds.
            if (Preference.isNetworkAvailable(mContext)) {
                AllocateMemory();
                SetInitialState();
            }else{
                ShowAlert();
            }
        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][Init()] *ERROR* : "+e.toString());
        }
    }//.....End of Init()........

    /**
     * Show No connection Alert.
     */
    private void ShowAlert() {
        try{
            @SuppressLint("InflateParams") final WeldevexAlert alert = new WeldevexAlert(mContext,R.style.Theme_AppCompat_Dialog_Alert);
            alert.setCanceledOnTouchOutside(false);
            alert.setIcon(R.drawable.ic_nav_no_internet);
            alert.setTitle(getString(R.string.no_network));
            alert.setMessage(getString(R.string.internet_alert_message));
            alert.setButtonText("","",getString(R.string.retry),getString(R.string.exit));
            alert.setButtonVisibilityMode(false,false,true,true);
            alert.setButtonEnabledMode(false,false,true,true);
            alert.setView(View.inflate(mContext,R.layout.layout_alert_message,null));
            alert.setListener(new WeldevexAlert.ClickListener() {
                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnMiddleButtonClick() {
                    // Cancels this alert and calls Init() again, which re-checks the network and
                    // either builds the page or shows a fresh alert.
                    alert.cancel();
                    Init();
                }

                @Override
                public void OnRightButtonClick() {
                    // Cancels the alert and sends a back press to the activity to leave this
                    // screen.
                    alert.cancel();
                    mContext.onBackPressed();
                }

                @Override
                public void CheckBoxChangedListener(boolean isChecked) {
                }
            });
            alert.show();
        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][ShowAlert()] *ERROR* : "+e.toString());
        }
    }//............End of ShowAlert().............

    /**
     * Allocate memory to Variables in this method.
     */
    private void AllocateMemory(){
        try{

            setHasOptionsMenu(true);
            mIntent = getArguments();

            mWebView = mView.findViewById(R.id.mWebView);
            mProgress = mView.findViewById(R.id.mProgress);
            mSwipeLayout = mView.findViewById(R.id.mSwipeLayout);

        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][AllocateMemory()] *ERROR* : "+e.toString());
        }
    }//...........End of AllocateMemory()..........

    /**
     * Set initial state of application .
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void SetInitialState(){
        try{

            mWebView.getSettings().setJavaScriptEnabled(true);

            // An empty WebViewClient makes links followed in the page load inside this WebView
            // instead of being handed to another app.
            mWebView.setWebViewClient(new WebViewClient(){

            });

            mWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    mProgress.setProgress(newProgress);
                    // The bar is hidden from 99 percent up and shown again whenever a later load
                    // reports less.
                    if(newProgress >= 99){
                        mProgress.setVisibility(View.GONE);
                    }else{
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

             // Needs the arguments Bundle to be set; without one this call throws and the catch
             // below logs it, leaving the page unloaded.
             mWebView.loadUrl(mIntent.getString(Intent.EXTRA_TEXT));
             mWebView.setClickable(false);

             mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                 @Override
                 public void onRefresh() {
                     mWebView.reload();
                     // The spinner stops right after reload() is requested, without waiting for
                     // the page to finish; load progress is then shown by mProgress.
                     mSwipeLayout.setRefreshing(false);
                 }
             });

        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][SetInitialState()] *ERROR* : "+e.toString());
        }
    }//.........End of SetInitialState()........

    /**
     * onResume() method for Fragment.
     */
    @Override
    public void onResume() {
        try{
            // The root view must be focusable in touch mode and hold focus to receive key events,
            // including back, through the listener set below.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    try {
                        // Acts only on key-down: a back press goes to the WebView's previous page
                        // when it has one and returns true to consume it, otherwise false lets the
                        // activity handle back. If the page was never built, mWebView is null and
                        // the logged exception also leads to false.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                                mWebView.goBack();
                                return true;
                            }
                        }
                    }catch (Exception e){
                        Preference.WriteLog("[FragmentHelp][onResume()][onKey()] *ERROR* : "+e.toString());
                    }
                    return false;
                }
            });
            super.onResume();
        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][onResume()] *ERROR* : "+e.toString());
        }
    }//............End of onResume()...............

    /**
     * Create Options Menu in this fragment.
     *
     * @param menu menu.
     * @param inflater menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try{
            inflater.inflate(R.menu.menu_other, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }catch (Exception e){
            Preference.WriteLog("[ActivityMain][onCreateOptionsMenu()] *ERROR* : "+e.toString());
        }
    }

    /**
     * ItemList Item selected item.
     *
     * @param item menu item.
     * @return .
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            switch (item.getItemId()){
                case R.id.mHome:
                    mContext.swipeFragment("FragmentHome",null);
                    break;
                case R.id.mExit:
                    mContext.openQuitDialog();
                    break;
            }
            // As in FragmentAbout, any item is marked checked and consumed; false only follows a
            // logged exception.
            item.setChecked(true);
            return true;
        }catch (Exception e){
            Preference.WriteLog("[FragmentHelp][onOptionsItemSelected()] *ERROR* : "+e.toString());
        }
        return false;
    }//.............End of onOptionsItemSelected()...........

}
