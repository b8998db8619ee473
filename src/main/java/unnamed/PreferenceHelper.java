/*
 * Reads and writes string and boolean settings in the default SharedPreferences, shows a one-time
 * cookie notice from a separate "localPreferences" file, and keeps ad-related flags. Methods that
 * use the context field need a constructor that sets it. showCookieNotice, isVideoAdsDisabled and
 * the second-ad methods use activity, which the Context-only and no-argument constructors leave
 * null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import garrozo.rustoolsmap.R;

public class PreferenceHelper {

    public Context context;
    public Activity activity;

    public PreferenceHelper(Activity activity){
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public PreferenceHelper(Context context) {
        this.context = context;
    }

     public PreferenceHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
 
    public PreferenceHelper(){}

    /**
     * A missing key returns "", so an absent key and an empty stored value look the same;
     * loadPrefValue behaves the same way.
     */
    public String loadPref(String sKey) {
        String sValue = PreferenceManager.getDefaultSharedPreferences(context).getString(sKey, "");
        Log.i("loadPref", "Pref " + sKey + " - sValue: " + sValue);
        return sValue;
    }


    public String loadPrefValue(String sKey) {
        String sValue = PreferenceManager.getDefaultSharedPreferences(context).getString(sKey, "");
        Log.i("loadPref", "Pref " + sKey + " - sValue: " + sValue);
        return sValue;
    }


    public void savePref(String sKey, String sValue) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor =  mPreferences.edit();
        editor.putString(sKey, sValue);
        // commit writes synchronously, blocking the calling thread until the write finishes; its
        // boolean result is not checked.
        editor.commit();
        Log.i("savePref", "Pref " + sKey + " - sValue: " + sValue);
    }


    /**
     * An absent key reads as false.
     */
    public boolean loadFlag(String sKey){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(sKey, false);
    }


    public boolean loadFlagOrDefault(String sKey, boolean defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(sKey, defaultValue);
    }


    public void saveFlag(String sKey, boolean sValue){
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor =  mPreferences.edit();
        editor.putBoolean(sKey, sValue);
        editor.commit();
    }


    /**
     * Uses the context passed as a parameter, not the field, so this works even on a helper built
     * with the no-argument constructor.
     */
    public boolean isScreenOrientationFixed(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_screenorientation", false);
    }


    public void showCookieNotice() {
        final SharedPreferences prefs = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        // The flag defaults to true and only the neutral button clears it. Closing the dialog any
        // other way, such as the back key, leaves it true, so the notice shows again on the next
        // call.
        if (prefs.getBoolean("isFirstRun", true)) {
        	new AlertDialog.Builder(activity)
                    .setTitle("Cookies")
        			.setMessage(activity.getResources().getString(R.string.cookies_message))
                    .setNeutralButton("Close message", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            prefs.edit().putBoolean("isFirstRun", false).commit();
                        }
                    })
                    .show();
        }

    }

    /*
    Check if ads without video are chosen in Settings
     */
    public boolean isVideoAdsDisabled() {
        return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("pref_ads_no_video", false);
    }

    public void markSecondAdLoaded(){
        // Writes to the same default preferences and key that isSecondAdLoaded reads, so the two
        // methods work as a pair.
        new PreferenceHelper(activity, activity.getApplicationContext())
                    .saveFlag("second_ad_loaded", true);
    }

    public boolean isSecondAdLoaded(){
        return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("second_ad_loaded", false);
    }

}
