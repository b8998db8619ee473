/*
 * Robolectric tests of the app's Android helpers. They cover ad and cookie notices, the app and
 * preference helpers, three list adapters and a mark list, a map callout, the mark database and an
 * image size reader. JUnit makes a new test instance for each method, so each test gets its own
 * HowToUseActivity from the field initialiser. Main-looper work, such as dialog clicks and delayed
 * ad retries, runs only when idleFor advances the paused clock, so every check follows an idle of
 * the needed length. Started activities, dialogs and toasts are read back through Robolectric
 * shadows.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import garrozo.rustoolsmap.HowToUseActivity;
import garrozo.rustoolsmap.R;
import garrozo.rustoolsmap.TestSupport;
import garrozo.rustoolsmap.mapcutter.WebActivity;
import garrozo.rustoolsmap.tileview.SampleCallout;
import garrozo.rustoolsmap.tileview.TileViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {

    /**
     * setup() takes the activity through create, start and resume, so it can show dialogs and
     * start activities straight away.
     */
    private final Activity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();

    /**
     * Moves the main looper's clock forward by millis and runs whatever became due. idleFor(0)
     * runs only tasks already queued, such as a clicked button's listener.
     */
    private void idleFor(long millis) {
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void cookieNoticeOnFirstRunOnlyAndMoreOpensPolicy() {
        // On a first run the notice is a support AlertDialog. Its positive button is expected to
        // start an activity whose data is the cookie policy page.
        new AdsManager(activity).showCookieNotice();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("https://www.google.com/policies/technologies/cookies/", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second call shows no new dialog, so the latest dialog is still the first notice.
        new AdsManager(activity).showCookieNotice();
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    /** An interstitial that sets shown[index] when it is shown and closed. */
    private InterstitialAd recordedAd(boolean[] shown, int index) {
        // Only onAdClosed is overridden, so shown[index] records a close, which these tests take
        // as proof that the ad was shown.
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[index] = true;
            }
        });
        return ad;
    }

    @Test
    public void interstitialRetriedTwentyTimesWhileNotLoaded() {
        AdsManager manager = new AdsManager(activity);
        boolean[] shown = new boolean[2];
        InterstitialAd ad = recordedAd(shown, 0);
        // With a delay of 0 the manager polls an ad that is not yet loaded. Twenty tries are
        // expected to end somewhere between 19.5 s and 20.5 s.
        manager.showAdWhenLoaded(ad, 0);
        // At 19.5 s the ad is unloaded and not shown, but tries remain, so loading it and idling
        // one more second lets the next try show it.
        idleFor(19500);
        assertFalse(shown[0]);
        ad.loadAd(new AdRequest.Builder().build());
        idleFor(1000);
        assertTrue(shown[0]);

        // The second ad loads only at 20.5 s, after the last try, so five more seconds never show
        // it.
        InterstitialAd late = recordedAd(shown, 1);
        manager.showAdWhenLoaded(late, 0);
        idleFor(20500);
        late.loadAd(new AdRequest.Builder().build());
        idleFor(5000);
        assertFalse(shown[1]);

        // Built with an application context, the ad is expected to toast a thank-you when shown.
        new AdsManager(activity.getApplicationContext()).createAd("unit").show();
        assertEquals("Thanks for watch!", ShadowToast.getTextOfLatestToast());

        // The boolean round-trips, and an unknown key returns the default given.
        manager.savePreference("loaded_intersticial", true);
        assertTrue(manager.getPreference("loaded_intersticial", false));
        assertFalse(manager.getPreference("other", false));
    }

    @Test
    public void appHelperIntentsVersionsAssetsAndDatabase() {
        AppHelper helper = new AppHelper(activity);
        helper.shareImage("/maps/a.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/maps/a.png")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Both calls start the class by explicit component. The AndFinish form also finishes the
        // caller, which isFinishing then shows.
        helper.openActivity(WebActivity.class);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        helper.openActivityAndFinish(WebActivity.class);
        assertTrue(activity.isFinishing());
        // Both getters are expected to report the test build's versionName, through the activity
        // and the Context constructors.
        assertEquals("1.0.2", helper.getVersionName());
        assertEquals("1.0.2", new AppHelper((Context) activity).getVersionNameSafe());

        // Robolectric starts with an active network. Clearing the active NetworkInfo makes the
        // check false.
        assertTrue(helper.isNetworkConnected());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(helper.isNetworkConnected());

        // Asset text keeps its line breaks, and an absent asset gives null instead of an
        // exception.
        assertTrue(helper.readAssetText(activity, "app_updates.txt").startsWith("1.0.2\n"));
        assertNull(helper.readAssetText(activity, "missing.txt"));

        // A row is inserted first, so the empty table seen afterwards proves the delete rather
        // than a database that never existed. The helper confirms with a toast naming the
        // database.
        new PosMarkDbAdapter(activity).open().insert("m", "", "", "", "", "", "", "");
        helper.deleteDatabase(activity, "MiBD_pos");
        assertEquals("MiBD_pos deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new PosMarkDbAdapter(activity).open().fetchAll().getCount());
    }

    @Test
    public void openAppOrInstallDialog() {
        AppHelper helper = new AppHelper(activity);
        // The app's own package is launched directly, with a friendly_app extra of "true".
        helper.openAppOrInstall(activity.getPackageName());
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("friendly_app"));
        // A package that is not installed gets a dialog instead. Its positive button opens that
        // package's store page.
        helper.openAppOrInstall("com.example.serverfinder");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.serverfinder",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void preferenceHelperValuesFlagsAndCookieNotice() {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // An unset string reads as an empty string, not null.
        assertEquals("", prefs.loadPref("server"));
        prefs.savePref("server", "eu-1");
        // A second helper built through the Context constructor sees the value, so values persist
        // beyond the instance that wrote them.
        assertEquals("eu-1", new PreferenceHelper((Context) activity).loadPrefValue("server"));
        // Unset flags read false, while loadFlagOrDefault returns the default supplied.
        assertFalse(prefs.loadFlag("pref_screenorientation"));
        assertTrue(prefs.loadFlagOrDefault("pref_screenorientation", true));
        prefs.saveFlag("pref_screenorientation", true);
        // The no-argument constructor, given a context, reads the same pref_screenorientation
        // flag.
        assertTrue(new PreferenceHelper().isScreenOrientationFixed(activity));
        // isVideoAdsDisabled follows pref_ads_no_video. markSecondAdLoaded sets what
        // isSecondAdLoaded reports.
        assertFalse(prefs.isVideoAdsDisabled());
        prefs.saveFlag("pref_ads_no_video", true);
        assertTrue(prefs.isVideoAdsDisabled());
        assertFalse(prefs.isSecondAdLoaded());
        prefs.markSecondAdLoaded();
        assertTrue(prefs.isSecondAdLoaded());

        // This notice is a platform AlertDialog. Its neutral button writes isFirstRun false into
        // localPreferences, which the read with a default of true then shows.
        prefs.showCookieNotice();
        android.app.AlertDialog notice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertFalse(activity.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
    }

    @Test
    public void adaptersFillRowsWithImageOrFallback() throws Exception {
        // A 20 by 10 PNG in the cache folder gives the first item a real file.
        File sample = TestSupport.writePng(new File(activity.getCacheDir(), "s.png"), 20, 10, 0x3366CC);
        // The item has both a file path and a 5 by 5 bitmap, so the shown width tells which source
        // an adapter used.
        PosMark withFile = new PosMark(7, "Island", "/maps/Island", "info", sample.getPath(),
                android.graphics.Bitmap.createBitmap(5, 5, android.graphics.Bitmap.Config.ARGB_8888));
        // The third argument names a drawable that does not exist, which every adapter must
        // replace with ic_not_available.
        PosMark withoutFile = new PosMark(8, "Coast", "no_such_drawable");
        ArrayList<PosMark> items = new ArrayList<>(Arrays.asList(withFile, withoutFile));
        android.widget.BaseAdapter[] adapters = {new ScaledImageListAdapter(activity, items),
                new InflatingListAdapter(activity, items), new CachedImageListAdapter(activity, items)};
        for (android.widget.BaseAdapter adapter : adapters) {
            View row = adapter.getView(0, null, null);
            assertEquals("7", ((TextView) row.findViewById(R.id.id_list)).getText().toString());
            assertEquals("Island", ((TextView) row.findViewById(R.id.list_item)).getText().toString());
            assertEquals("/maps/Island", ((TextView) row.findViewById(R.id.list_info1)).getText().toString());
            assertEquals("info", ((TextView) row.findViewById(R.id.list_info2)).getText().toString());
            android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getBitmap();
            // A width of 400 means the 20-pixel file was loaded and shown at 400. The cached
            // adapter instead shows the item's own 5-pixel bitmap.
            assertEquals(adapter instanceof CachedImageListAdapter ? 5 : 400, shown.getWidth());
            row = adapter.getView(1, row, null); // recycled for an item whose file is missing
            // The drawable must come from the fallback resource, so a recycled row does not keep
            // the first item's picture.
            assertEquals(R.drawable.ic_not_available, shadowOf(((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getCreatedFromResId());
        }
        // The cast selects the String overload of the three-argument constructor, so a null name
        // must also fall back.
        items.set(1, new PosMark(8, "Coast", (String) null));
        for (android.widget.BaseAdapter adapter : adapters) {
            View row = adapter.getView(1, null, null);
            assertEquals(R.drawable.ic_not_available, shadowOf(((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getCreatedFromResId());
        }

        // MarkListAdapter resolves the third argument as a drawable: icon_red exists,
        // no_such_drawable does not.
        ArrayList<PosMark> marks = new ArrayList<>(Arrays.asList(new PosMark(1, "Base", "icon_red"), withoutFile));
        MarkListAdapter markList = new MarkListAdapter(activity, marks);
        View row = markList.getView(0, null, new android.widget.ListView(activity));
        assertEquals("Base", ((TextView) row.findViewById(R.id.list_info2)).getText().toString());
        assertEquals(R.drawable.icon_red, shadowOf(((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getCreatedFromResId());
        row = markList.getView(1, null, new android.widget.ListView(activity));
        assertEquals(R.drawable.ic_not_available, shadowOf(((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sampleCalloutOnTileView() {
        TileViewActivity map = Robolectric.buildActivity(TileViewActivity.class).setup().get();
        // A 1000 by 1000 map keeps the point (200, 300) inside it.
        map.getTileView().setSize(1000, 1000);
        SampleCallout callout = new SampleCallout(map);
        callout.setTitle("Tower");
        callout.setSubtitle("high ground");
        // Anchors of -0.5 and -1 shift the callout left by half its width and up by its whole
        // height, so its bottom centre sits on the point. Once layout has run, a width w gives
        // left = 200 - w/2 and top = 300 - height.
        map.getTileView().addCallout(callout, 200, 300, -0.5f, -1f);
        callout.playEntranceAnimation();
        // The entrance animation is expected to be a set of exactly two animations.
        assertEquals(2, ((AnimationSet) callout.getAnimation()).getAnimations().size());
        shadowOf(map.getMainLooper()).idle();
        // The delta of 1 allows w/2 to be rounded to a whole pixel when w is odd.
        assertEquals(200 - callout.getWidth() / 2f, callout.getLeft(), 1f);
        assertEquals(300 - callout.getHeight(), callout.getTop());
        assertTrue(callout.getWidth() > 0);
        ArrayList<View> found = new ArrayList<>();
        // Exactly one descendant shows the subtitle text.
        callout.findViewsWithText(found, "high ground", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void posMarkDbFetchByIdUpdateDeleteAndDrop() {
        PosMarkDbAdapter db = new PosMarkDbAdapter(activity).open();
        // insert returns the row id. The update replaces all eight values and returns true for an
        // existing id.
        long id = db.insert("Island", "t", "s", "Base", "i", "1", "2", "home");
        assertTrue(db.update(id, "Island", "t", "s", "Camp", "i", "3", "4", "red"));
        // getString is called without moving the cursor, so fetchById must return it already on
        // its row. The values start at column 1, so index 4 holds the fourth value and index 6 the
        // sixth.
        Cursor row = db.fetchById(id);
        assertEquals("Camp", row.getString(4));
        assertEquals("3", row.getString(6));
        // For an id without a row, update gives false and fetchById an empty cursor. A repeated
        // delete also gives false.
        assertFalse(db.update(id + 1, "x", "", "", "", "", "", "", ""));
        assertEquals(0, db.fetchById(id + 1).getCount());
        assertTrue(db.delete(id));
        assertFalse(db.delete(id));
        // A row added just before close and dropDatabases must be gone when a new adapter reopens
        // the database.
        db.insert("Coast", "", "", "", "", "", "", "");
        db.close();
        db.dropDatabases();
        assertEquals(0, new PosMarkDbAdapter(activity).open().fetchAll().getCount());
    }

    @Test
    public void imageSizeReaderReadsFile() throws Exception {
        // readImageSize returns {width, height}, here {30, 20}.
        File image = TestSupport.writePng(new File(activity.getCacheDir(), "size.png"), 30, 20, 0);
        ImageSizeReader reader = new ImageSizeReader(activity);
        assertArrayEquals(new int[] {30, 20}, reader.readImageSize(image.getPath()));
    }
}
