/*
 * Runs MainActivity against the real PosMarkDbAdapter database, seeding rows with store() before
 * each activity is built so onCreate reads them. The tests cover grouping of the map list by name,
 * first-run setup on an empty database, the timed link strip, deleting a map by long press, and
 * the options menu. Robolectric's main looper is paused, so tests idle it or advance its clock to
 * run posted work such as dialog-button callbacks and timers. startedClass consumes started
 * intents in order, so assertions follow the order in which actions were triggered.
 */
package garrozo.rustoolsmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.PosMarkDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call adds one row: the name, a tile path, a sample path, the given marker name, empty
     * info, coordinates "0" and "0", and the sample path again. An empty marker marks the map's
     * own row. The paths need not exist.
     */
    private static void store(String map, String marker) {
        PosMarkDbAdapter db = new PosMarkDbAdapter(RuntimeEnvironment.getApplication()).open();
        db.insert(map, "/maps/tiles/" + map, "/maps/samples/" + map + ".png", marker, "", "0", "0", "/maps/samples/" + map + ".png");
        db.close();
    }

    private static String startedClass(MainActivity activity) {
        // Pops the next queued start, so each call consumes one intent. With nothing queued,
        // getNextStartedActivity returns null and this call throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsStoredMapOncePerName() {
        // Two rows share the name "Island", one of them a marker. The list must still show a
        // single entry, with the sample path as its info line. Because maps exist, nothing is
        // started.
        store("Island", "");
        store("Island", "Base");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Island", ((TextView) row.findViewById(R.id.list_item)).getText().toString());
        assertEquals("/maps/samples/Island.png", ((TextView) row.findViewById(R.id.list_info1)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstLaunchWithoutMapsMakesFolderShowsCookieNoticeAndOpensTutorial() {
        // With an empty database, startup creates the image folder and starts the tutorial. It
        // also shows a notice whose neutral button records isFirstRun=false. A second launch
        // creates no new dialog, so the latest dialog is still the first notice.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ExampleDev/RUSTOOLS/ImageMaps").isDirectory());
        assertEquals(HowToUseActivity.class.getName(), startedClass(activity));

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Alert button clicks reach their listener through the looper, so the preference is read
        // only after idling.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void showsInterstitialAndCyclesLinks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView link = (TextView) ((LinearLayout) activity.findViewById(R.id.main_custom_ads)).getChildAt(0);
        // After 400 ms the first link text is in place.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("DinoTools: ARK Survival Items", link.getText().toString());
        // Discards the start queued during setup (the tutorial, since the database is empty) so
        // that the next poll returns the link's view intent.
        shadowOf(activity).getNextStartedActivity();
        link.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dinotools.items",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Timeline: at 0.4 s the first link shows. At 5.4 s the second link shows, along with a
        // toast and the loaded_intersticial flag. At 20.4 s it is back to the first link. After
        // finish, a further 10 s brings no change, so the cycle stops with the activity.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("DinoTools: ARK Survival Map", link.getText().toString());
        assertEquals("Thanks for watch!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("loaded_intersticial", false));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("DinoTools: ARK Survival Items", link.getText().toString());
        activity.finish();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("DinoTools: ARK Survival Items", link.getText().toString());
    }

    @Test
    public void longClickDeletesEveryRowOfMap() {
        store("Island", "");
        store("Island", "Base");
        store("Coast", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_listview);
        shadowOf(activity.getMainLooper()).idle();
        // Row 0 is "Island", which is backed by two rows. Confirming deletes both, leaving only
        // "Coast" in the adapter and one row in the table.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Coast", ((unnamed.PosMark) list.getAdapter().getItem(0)).getName());
        Cursor rows = new PosMarkDbAdapter(activity).open().fetchAll();
        assertEquals(1, rows.getCount());
    }

    @Test
    public void menuOpensVideoImportTutorialInformationAndAbout() {
        store("Island", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_howtoadd));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=5edU5lDSXwo", video.getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_map));
        assertEquals(MapCutterActivity.class.getName(), startedClass(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_tutorial));
        assertEquals(HowToUseActivity.class.getName(), startedClass(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        assertEquals(InformationActivity.class.getName(), startedClass(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        assertEquals(AboutAppActivity.class.getName(), startedClass(activity));
    }
}
