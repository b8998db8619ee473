/*
 * Drives MapActivity the way a user reaches it. importAndOpen writes a 600x400 blue image to
 * Downloads and imports it through MapCutterActivity, then runs a hook that may seed tiles or
 * marker rows. It then clicks the row in MainActivity and builds MapActivity from the intent that
 * MainActivity started. Tests then check how the sample and tiles are drawn, that tile files are
 * closed, drag and pinch limits, adding markers by touch, marker dialog validation, and deleting
 * through a callout. Rows are read back with fetchAll: column 1 holds the map name, 4 the marker
 * name and 8 the color.
 */
package garrozo.rustoolsmap;

import static garrozo.rustoolsmap.TestSupport.waitFor;
import static garrozo.rustoolsmap.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralio.tileview.TileView;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.PosMarkDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /** Imports a 600x400 image as the user does, then opens it from its row of the map list. */
    static MapActivity importAndOpen(String name, Runnable beforeOpen) throws Exception {
        // The hook runs after the import but before MainActivity reads the database, so any tiles
        // or rows it writes are present when the map opens.
        writePng(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "island.png"), 600, 400, 0x3366CC);
        MapCutterActivity cutter = Robolectric.buildActivity(MapCutterActivity.class).setup().get();
        ListView files = cutter.findViewById(R.id.amc_listview);
        // The file list fills asynchronously, and clicking earlier would find no adapter.
        waitFor(() -> files.getAdapter() != null);
        shadowOf(files).performItemClick(0);
        ((EditText) cutter.findViewById(R.id.amc_map_name)).setText(name);
        cutter.findViewById(R.id.amc_btn_ok).performClick();
        // The import finishes the cutter when it is done; opening before that could miss the
        // stored row.
        waitFor(cutter::isFinishing);
        beforeOpen.run();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView maps = main.findViewById(R.id.main_listview);
        // Marker rows added by the hook share the map's name and the list groups rows by name, so
        // position 0 is the imported map.
        shadowOf(maps).performItemClick(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MapActivity.class, open).setup().get();
    }

    private static MapActivity importAndOpen(String name) throws Exception {
        return importAndOpen(name, () -> { });
    }

    private static void touch(View view, int action, float x, float y) {
        // Both down time and event time are set to now, with meta state 0. A down and its moves
        // therefore look simultaneous, which suits distance-based drag checks.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Two fingers on a horizontal line at y, at left and right. */
    private static void pinch(View view, int action, float left, float right) {
        // Pointer properties default to id 0, so the second pointer needs id 1 to be told apart.
        // Both pointers use y=200, so only the horizontal span changes.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = left;
        coords[1].x = right;
        coords[0].y = coords[1].y = 200;
        long now = SystemClock.uptimeMillis();
        // Two pointers, with meta and button state 0, x and y precision 1, and device, edge flags,
        // source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static Cursor rows() {
        // Opens a new adapter per call, so each cursor sees rows committed so far.
        return new PosMarkDbAdapter(RuntimeEnvironment.getApplication()).open().fetchAll();
    }

    @Test
    public void opensImportedMapWithSampleTilesAndMarkers() throws Exception {
        // The tile folder uses the map name with its space replaced by an underscore, as the
        // import also does for samples/Big_Island.png.
        File tile = new File(Environment.getExternalStorageDirectory(), "ExampleDev/RUSTOOLS/ImageMaps/tiles/Big_Island/1000/0_0.png");
        MapActivity map = importAndOpen("Big Island", () -> {
            try {
                writePng(tile, 256, 256, 0xCC3300);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            PosMarkDbAdapter db = new PosMarkDbAdapter(RuntimeEnvironment.getApplication()).open();
            // The marker row carries name "Base", info "near river", position (100.0, 50.0), and
            // "home" in the last field.
            db.insert("Big Island", "", "", "Base", "near river", "100.0", "50.0", "home");
            db.close();
        });
        assertEquals("Big Island", map.getTitle().toString());
        TileView tileView = map.getTileView();
        ImageView sample = (ImageView) tileView.getChildAt(0);
        // At the initial scale, the sample view takes the image's own 600x400 size.
        assertEquals(600, sample.getWidth());
        assertEquals(400, sample.getHeight());

        ViewGroup markers = tileView.getMarkerLayout();
        assertEquals(1, markers.getChildCount());
        View marker = markers.getChildAt(0);
        // The marker's tag ends with its name and info joined by slashes.
        assertTrue(marker.getTag().toString().endsWith("/Base/near river"));
        // This marker is centred on its point, unlike the bottom-anchored demo pin: a 20-px square
        // marker would sit at (90,40).
        assertEquals(100 - marker.getWidth() / 2, marker.getLeft());
        assertEquals(50 - marker.getHeight() / 2, marker.getTop());

        // The 1000 level's tile lies over the sample image once ImageFileLoader has loaded it.
        TestSupport.waitForPixel(tileView, 200, 200, 0xFFCC3300);
        // Lists this process's open descriptors through Linux's /proc. The loop fails if any still
        // resolves to the tile file after it was drawn.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertFalse("tile file left open", tile.getCanonicalPath().equals(open.getCanonicalPath()));
        }
        // (300,300) lies outside the 256-px tile, so the blue sample is drawn there.
        TestSupport.waitForPixel(tileView, 300, 300, 0xFF3366CC);
    }

    @Test
    public void dragPansAndPinchZoomsWithinLimits() throws Exception {
        MapActivity map = importAndOpen("Valley");
        TileView tileView = map.getTileView();
        tileView.scrollTo(0, 0);
        // The drag from (200,200) to (150,170) scrolls x by 50. y stays 0 because the 400-px-tall
        // map gives nothing to scroll vertically.
        touch(tileView, MotionEvent.ACTION_DOWN, 200, 200);
        touch(tileView, MotionEvent.ACTION_MOVE, 150, 170);
        touch(tileView, MotionEvent.ACTION_UP, 150, 170);
        assertEquals(50, tileView.getScrollX());
        assertEquals(0, tileView.getScrollY()); // the map is no taller than the view

        touch(tileView, MotionEvent.ACTION_DOWN, 100, 200);
        // Second pointer down: its index 1 is shifted into the action's pointer-index bits.
        pinch(tileView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        pinch(tileView, MotionEvent.ACTION_MOVE, 50, 250);
        pinch(tileView, MotionEvent.ACTION_MOVE, 0, 300);
        // The spans run 100, 200 and then 300. A result of 1.5 equals 300/200, so scaling counts
        // from the first move rather than from the pointer-down span.
        assertEquals(1.5f, tileView.getScale(), 0.01f);
        pinch(tileView, MotionEvent.ACTION_MOVE, -200, 500);
        // A span of 700 against 300 would give 3.5, but the scale is clamped at 3.
        assertEquals(3f, tileView.getScale(), 0.01f);
        shadowOf(map.getMainLooper()).idle();
        // After layout, the marker layer is the map width times the scale: 600 * 3 = 1800.
        assertEquals(1800, tileView.getMarkerLayout().getWidth());
        pinch(tileView, MotionEvent.ACTION_MOVE, -25, 325);
        // A span of 350 is half of 700, and 3 * 0.5 = 1.5. The ratio is therefore taken from the
        // last raw span, not from the clamped scale.
        assertEquals(1.5f, tileView.getScale(), 0.01f);
    }

    @Test
    public void addsMarkerFromMenuButtonAndTouch() throws Exception {
        MapActivity map = importAndOpen("Coast");
        TileView tileView = map.getTileView();
        ImageView add = map.findViewById(R.id.tileview_add_mark);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_marker));
        // The add-marker menu item zooms to exactly 3 and reveals the add button.
        assertEquals(3f, tileView.getScale(), 0f);
        assertEquals(View.VISIBLE, add.getVisibility());

        // The button arms add mode (the icon turns true). The next touch both disarms it (the icon
        // turns false) and opens the dialog.
        add.performClick();
        assertEquals(R.drawable.icon_add_true, shadowOf(add.getDrawable()).getCreatedFromResId());
        tileView.scrollTo(0, 0);
        // With scroll at 0 and scale 3, the touch at (90,60) maps to (30,20), which the dialog
        // prefills as lon and lat.
        touch(tileView, MotionEvent.ACTION_DOWN, 90, 60);
        assertEquals(R.drawable.icon_add_false, shadowOf(add.getDrawable()).getCreatedFromResId());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("30.0", ((EditText) dialog.findViewById(R.id.dialog_et_lon)).getText().toString());
        assertEquals("20.0", ((EditText) dialog.findViewById(R.id.dialog_et_lat)).getText().toString());
        ImageView red = dialog.findViewById(R.id.dialog_btn_red);
        red.performClick();
        // The chosen color is shown by giving its button a background.
        assertNotNull(red.getBackground());
        ((EditText) dialog.findViewById(R.id.dialog_et_marker_name)).setText("Cave");
        ((EditText) dialog.findViewById(R.id.dialog_et_marker_info)).setText("sulfur");
        dialog.findViewById(R.id.dialog_btn_accept).performClick();
        assertFalse(dialog.isShowing());

        Cursor rows = rows();
        assertTrue(rows.moveToLast());
        assertEquals("Coast", rows.getString(1));
        assertEquals("Cave", rows.getString(4));
        assertEquals("red", rows.getString(8));
        View marker = tileView.getMarkerLayout().getChildAt(0);
        assertEquals(R.drawable.icon_red, shadowOf(((ImageView) marker).getDrawable()).getCreatedFromResId());
        shadowOf(map.getMainLooper()).idle();
        // Idling runs layout. The marker then sits centred at 30 map units * 3 = 90 px.
        assertEquals(90 - marker.getWidth() / 2, marker.getLeft());
    }

    @Test
    public void markerDialogRejectsIncompleteOrForbiddenText() throws Exception {
        MapActivity map = importAndOpen("Desert");
        // The dialog is opened directly at (10,10) with 1f, bypassing the touch path.
        new unnamed.MarkerDialogs(map).showAddMarkerDialog(map.getTileView(), "Desert", 10, 10, 1f);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_et_marker_name);
        EditText info = dialog.findViewById(R.id.dialog_et_marker_info);
        View accept = dialog.findViewById(R.id.dialog_btn_accept);

        // Checks run in this order: empty name, empty info, a forbidden character in a field, then
        // empty position. Each failure keeps the dialog open. For "Camp/2" only the open dialog is
        // asserted.
        accept.performClick();
        assertEquals("Add name information!", ShadowToast.getTextOfLatestToast());
        name.setText("Camp");
        accept.performClick();
        assertEquals("Add info information!", ShadowToast.getTextOfLatestToast());
        info.setText("water");
        ((EditText) dialog.findViewById(R.id.dialog_et_lon)).setText("1_0");
        accept.performClick();
        assertEquals("You can't use ( , @ _ : / ) on the text info!", ShadowToast.getTextOfLatestToast());
        name.setText("Camp/2");
        ((EditText) dialog.findViewById(R.id.dialog_et_lon)).setText("10");
        accept.performClick();
        assertTrue(dialog.isShowing());
        name.setText("Camp");
        ((EditText) dialog.findViewById(R.id.dialog_et_lat)).setText("");
        accept.performClick();
        assertEquals("Add position information!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The import stored one row, and no rejected attempt added another or a marker view.
        assertEquals(1, rows().getCount()); // the map's own row only
        assertEquals(0, map.getTileView().getMarkerLayout().getChildCount());
    }

    @Test
    public void tapOnMarkerShowsCalloutThatDeletesIt() throws Exception {
        MapActivity map = importAndOpen("Hills", () -> {
            PosMarkDbAdapter db = new PosMarkDbAdapter(RuntimeEnvironment.getApplication()).open();
            // A marker at (200,100) is seeded before the map opens.
            db.insert("Hills", "", "", "Tower", "high ground", "200.0", "100.0", "blue");
            db.close();
        });
        TileView tileView = map.getTileView();
        tileView.scrollTo(0, 0);
        // With scroll 0 at the initial scale, the tap lands on the marker, and idling lets its
        // callout be added to the tile view.
        touch(tileView, MotionEvent.ACTION_DOWN, 200, 100);
        touch(tileView, MotionEvent.ACTION_UP, 200, 100);
        shadowOf(map.getMainLooper()).idle();

        TextView title = tileView.findViewById(R.id.bubble_title);
        assertEquals("Tower", title.getText().toString());
        assertEquals("high ground", ((TextView) tileView.findViewById(R.id.bubble_info)).getText().toString());
        // Deleting asks for confirmation. Accepting removes the marker view, the callout and the
        // "Tower" row.
        tileView.findViewById(R.id.bubble_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(map.getMainLooper()).idle();

        assertEquals(0, tileView.getMarkerLayout().getChildCount());
        assertNull(tileView.findViewById(R.id.bubble_title));
        Cursor rows = rows();
        while (rows.moveToNext()) {
            assertFalse("Tower".equals(rows.getString(4)));
        }
    }
}
