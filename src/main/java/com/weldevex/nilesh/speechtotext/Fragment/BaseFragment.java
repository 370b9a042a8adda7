/*
 * Common base for the app's fragments: it keeps the hosting ActivityMain, builds a blocking
 * "please wait" dialog for subclasses, and requests storage, microphone and network permissions
 * when any is missing. Android calls onAttach() before onCreate(), so mContext is set by the time
 * onCreate() builds the dialog and runs checkPermission(). The answer comes back in
 * onRequestPermissionsResult() under request code 1819.
 */
package com.weldevex.nilesh.speechtotext.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.weldevex.nilesh.speechtotext.Activity.ActivityMain;
import com.weldevex.nilesh.speechtotext.R;
import com.weldevex.nilesh.speechtotext.Utility.Preference;

public class BaseFragment extends Fragment{

    /**
     * Set in onAttach() by casting the attaching Context to ActivityMain; subclasses call
     * swipeFragment(), openQuitDialog() and onBackPressed() through it.
     */
    public ActivityMain mContext;
    public ProgressDialog mDialog;

    /**
     * onCreate() method of Fragment.
     * @param savedInstanceState .
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The dialog can be neither cancelled nor dismissed by an outside touch, so code that
            // shows it must also dismiss it.
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(getString(R.string.please_wait));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);

            // Asks only when at least one permission is missing, and asks for all four in one
            // batch whose order fixes the indexes checked in onRequestPermissionsResult().
            if (!checkPermission()) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET}, 1819);
            }

        }catch (Exception e){
            Preference.WriteLog("[BaseFragment][onAttach()] *ERROR* : "+e.toString());
        }
    }//.........End of onCreate()........

    /**
     * onAttach() method of Fragment.
     * @param context .
     */
    @Override
    public void onAttach(Context context) {
        try{
            mContext = (ActivityMain) context;
            super.onAttach(context);
        }catch (Exception e){
            Preference.WriteLog("[BaseFragment][onAttach()] *ERROR* : "+e.toString());
        }
    }//............End of onAttach()..........

    private  boolean checkPermission(){
        // Stays false unless all four checks report PERMISSION_GRANTED; an exception also leaves
        // it false, which makes onCreate() request the permissions.
        boolean isPermissionGranted = false;
        try {
            int mWriteExternal = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int mAudio = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
            int mInternet = ContextCompat.checkSelfPermission(mContext, Manifest.permission.INTERNET);
            int mState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE);

            if (mWriteExternal == PackageManager.PERMISSION_GRANTED && mAudio == PackageManager.PERMISSION_GRANTED
                    && mInternet == PackageManager.PERMISSION_GRANTED && mState == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
            }
        }catch (Exception e){
            Preference.WriteLog("[SplashScreen][checkPermission()] *ERROR* : "+e.toString());
        }
        return isPermissionGranted;
    }//............End of checkPermission()........

    /**
     * On request permission result.
     *
     * @param requestCode  .
     * @param permissions  .
     * @param grantResults .
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==1819) {
            try {
                // Indexes 0 to 3 follow the array order given to requestPermissions(): storage,
                // audio, network state, internet. Only when all are granted is the result passed
                // to the superclass.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    // Any refusal shows a short message and finishes the host activity, so the app
                    // does not go on with a permission missing.
                    Toast.makeText(mContext, R.string.unable_to_work_without_permission, Toast.LENGTH_SHORT).show();
                    mContext.finish();
                }
            }catch (Exception e){
                Preference.WriteLog("[SplashScreen][onRequestPermissionResult()] *ERROR* : "+e.toString());
            }
        }
    }//...........End of onRequestPermissionResult()..............
}
