/*
 * Wraps common Android chores for a screen. It starts activities and chooser intents for mail,
 * sharing and URLs, reads a text asset, reports the app's version name and network state, deletes
 * a database, and opens another installed app or offers to install it. Most methods start intents
 * or show toasts and dialogs through the public activity field, while the version and network
 * methods use context. Each constructor fills a different subset of these two fields, so calling a
 * method whose field was left unset throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppHelper {

    /**
     * Leaves both fields null. Only isSamsung422 and the methods that take their own Activity or
     * Context (openUrlInActivity, deleteDatabase, readAssetText) work on such an instance.
     */
    public AppHelper() {

    }

    public AppHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Stores the application context as context, so version and network lookups do not depend on
     * this activity's lifetime. The activity reference itself is still held.
     */
    public AppHelper(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Leaves activity null, so only the context-based methods (version, network, asset reading)
     * can be used.
     */
    public AppHelper(Context context) {
        this.context = context;
    }

    /**
     * Both fields are public and mutable, so callers may fill or replace them after construction.
     */
    public Activity activity;
    public Context context;

    /**
     * Any exception from building or starting the mail chooser, such as no app handling it,
     * becomes a short toast shown on activity instead of propagating.
     */
    public void sendEmail(String subject, String text) {
        String[] to = {"feedback@mail.example", ""};
        try {
            sendEmailIntent(to, subject, text);
        } catch (Exception e) {
            Toast.makeText(activity, "Is not possible send the mail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the recipients, subject and body in the standard mail extras. The "message/rfc822" type
     * limits the chooser to apps that accept mail messages.
     */
    private void sendEmailIntent(String[] to, String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        emailIntent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(emailIntent, "Email "));
    }

    /**
     * Starts the view intent from the given activity rather than the field, so it also works on an
     * instance built with the no-arg constructor.
     */
    public void openUrlInActivity(String url, Activity sourceActivity) {
        Uri uriUrl = Uri.parse(url);
        sourceActivity.startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
    }

    public void openUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(intent);
    }

    public void openActivity(Class newActivity) {
        Intent goToIntent = new Intent(activity, newActivity);
        activity.startActivity(goToIntent);
    }

    /**
     * finish() only marks this activity to close, so the following startActivity still runs. The
     * new screen then takes this one's place instead of stacking above it.
     */
    public void openActivityAndFinish(Class newActivity) {
        activity.finish();
        Intent goToIntent = new Intent(activity, newActivity);
        activity.startActivity(goToIntent);
    }

    /**
     * The manufacturer check ignores case and the release is matched by prefix. For example,
     * MANUFACTURER "Samsung" with RELEASE "4.2.2" gives true.
     */
    public static boolean isSamsung422() {
        String device = Build.MANUFACTURER;
        String version = Build.VERSION.RELEASE;
        return "samsung".equalsIgnoreCase(device) && version.startsWith("4.2.2");
    }

    public void checkDeviceQuirks() {
        if (isSamsung422()) {
        }
    }

    /**
     * Android's deleteDatabase returns false when no database has that name, and the toast reports
     * either outcome. Exceptions are printed, not rethrown.
     */
    public void deleteDatabase(Activity SourceActivity, String databaseName) {
        try {
            boolean deleted = SourceActivity.deleteDatabase(databaseName);
            Toast.makeText(SourceActivity.getApplicationContext(), databaseName + (deleted ? " deleted!" : " not deleted!"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionName, or "0.0.0" when the app's own package lookup throws
     * NameNotFoundException. The initial "" is overwritten on both paths.
     */
    public String getVersionNameSafe() {
        String version = "";
        try {
            // return versionName on success
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0.0.0";
            e.printStackTrace();
        }
        return version;
    }

    /**
     * No active network gives false. A network that is still connecting already counts as
     * connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void showComingSoon() {
        Toast.makeText(activity, "Coming soon!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Performs the same lookup as getVersionNameSafe, but presets "0.0.0" before the try, so the
     * catch only has to log.
     */
    public String getVersionName() {
        String version = "0.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void shareText(String title, String subject, String msg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        // The new-document flag goes on the inner share intent, and the caller's title labels the
        // chooser.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    public void shareImage(String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The path is appended to the storage root with no separator added, so it must start with
        // "/". For example, "/Pics/a.png" becomes the root followed by "/Pics/a.png".
        path = Environment.getExternalStorageDirectory() + path;
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Joins the asset's lines with '\n' between them and no trailing newline: lines "a" and "b"
     * give "a\nb", and an empty file gives "". Returns null when opening or reading fails, and
     * logs the whole text at info level under the file name as tag.
     */
    public String readAssetText(Context context, String filename) {
        BufferedReader reader = null;
        String Text = null;

        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getAssets().open(filename);
            reader = new BufferedReader(new InputStreamReader(json));

            String str;
            // readLine strips every line ending, so this flag adds a separator only between lines,
            // and "\r\n" files come out with plain "\n".
            boolean isFirst = true;
            while ((str = reader.readLine()) != null) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }

            Log.i(filename, buf.toString());
            Text = buf.toString();
        } catch (IOException e) {
            Log.e("ReadAssets", "Error opening asset " + filename);
        } finally {
            // reader stays null when opening the asset threw, leaving nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ReadAssets", "Error closing asset " + filename);
                }
            }
        }
        return Text;
    }

    /**
     * An installed package is opened through its launcher intent with the extra "friendly_app" set
     * to "true". A missing package leads to the install dialog instead.
     */
    public void openAppOrInstall(String packageName) {
        if (isPackageInstalled(packageName)) {
            Intent newIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launcher activity has nothing to open.
            if (newIntent != null) {
                newIntent.putExtra("friendly_app", "true");
                activity.startActivity(newIntent);
            }
        } else {
            showInstallDialog(packageName);
        }
    }

    /**
     * The returned PackageInfo is discarded; only whether the lookup throws NameNotFoundException
     * decides the result.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Has only a Download button, which opens the store details page built from the package id.
     * Any other way of closing the dialog does nothing further.
     */
    private void showInstallDialog(final String packageAppString) {
        // Showing Alert Message
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Install Server Finder");
        builder.setMessage("Download Server Finder from Google Play.");
        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String URL = "https://play.google.com/store/apps/details?id=" + packageAppString;
                Uri uriUrl = Uri.parse(URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                activity.startActivity(intent);
            }
        });
        builder.create().show();
    }
}
