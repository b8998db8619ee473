/*
 * Tests the import screen. setUp places a 60x40 island.png and an empty notes.txt in Downloads,
 * builds the activity and waits for its asynchronously filled file list. Picking a file swaps the
 * list for a preview scroll that shows the path. OK with a name then copies the image to samples/,
 * creates tile-level folders, stores a row, shows a toast, finishes, and starts MainActivity.
 * Other tests cover an undecodable file, name clashes that differ only in case, back navigation,
 * menu links and rescanning.
 */
package garrozo.rustoolsmap;

import static garrozo.rustoolsmap.TestSupport.waitFor;
import static garrozo.rustoolsmap.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.PosMarkDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class MapCutterActivityTest {

    private File downloads;
    private File maps;
    private MapCutterActivity cutter;
    private ListView files;

    @Before
    public void setUp() throws Exception {
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        maps = new File(Environment.getExternalStorageDirectory(), "ExampleDev/RUSTOOLS/ImageMaps");
        // Two files are placed, but the list is expected to hold one, so the text file is filtered
        // out.
        writePng(new File(downloads, "island.png"), 60, 40, 0x3366CC);
        new File(downloads, "notes.txt").createNewFile();
        cutter = Robolectric.buildActivity(MapCutterActivity.class).setup().get();
        files = cutter.findViewById(R.id.amc_listview);
        waitFor(() -> files.getAdapter() != null);
    }

    private void importAs(String name) throws Exception {
        // Position 0 is island.png, the only listed file.
        shadowOf(files).performItemClick(0);
        ((EditText) cutter.findViewById(R.id.amc_map_name)).setText(name);
        cutter.findViewById(R.id.amc_btn_ok).performClick();
    }

    private int storedRows() {
        Cursor rows = new PosMarkDbAdapter(cutter).open().fetchAll();
        return rows.getCount();
    }

    @Test
    public void importsPickedImageAsMap() throws Exception {
        assertEquals(1, files.getAdapter().getCount());
        shadowOf(files).performItemClick(0);
        assertTrue(cutter.findViewById(R.id.amc_scroll).isShown());
        assertFalse(files.isShown());
        String picked = new File(downloads, "island.png").getPath();
        assertEquals(picked, ((TextView) cutter.findViewById(R.id.amc_path)).getText().toString());

        ((EditText) cutter.findViewById(R.id.amc_map_name)).setText("Big Island");
        cutter.findViewById(R.id.amc_btn_ok).performClick();
        waitFor(cutter::isFinishing);
        // The name keeps its space in the toast and in the list, but becomes Big_Island in file
        // paths.
        assertEquals("MAP ADDED: Big Island", ShadowToast.getTextOfLatestToast());
        File sample = new File(maps, "samples/Big_Island.png");
        // The stored sample has the picked file's byte length.
        assertEquals(new File(picked).length(), sample.length());
        // Four level folders are created, each half the one before.
        for (String level : new String[] {"1000", "500", "250", "125"}) {
            assertTrue(new File(maps, "tiles/Big_Island/" + level).isDirectory());
        }
        // The intent that the import started is reused, so MainActivity opens exactly as it would
        // after an import.
        Intent back = shadowOf(cutter).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        ListView list = main.findViewById(R.id.main_listview);
        assertEquals("Big Island", ((unnamed.PosMark) list.getAdapter().getItem(0)).getName());
        assertEquals(sample.getPath(), ((unnamed.PosMark) list.getAdapter().getItem(0)).getMapPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files for real
    public void undecodableFileShowsPathWithoutPreview() throws Exception {
        // Leaves only a three-byte .png. NATIVE graphics makes decoding actually fail, and refresh
        // rescans the folder listed at setup. The path is still shown, but the preview holds a
        // BitmapDrawable with a null bitmap.
        new File(downloads, "island.png").delete();
        java.nio.file.Files.write(new File(downloads, "broken.png").toPath(), new byte[] {1, 2, 3});
        cutter.onOptionsItemSelected(new RoboMenuItem(R.id.action_download_refresh));
        waitFor(() -> files.getAdapter().getCount() == 1);
        shadowOf(files).performItemClick(0);
        assertTrue(cutter.findViewById(R.id.amc_scroll).isShown());
        assertEquals(new File(downloads, "broken.png").getPath(), ((TextView) cutter.findViewById(R.id.amc_path)).getText().toString());
        android.widget.ImageView preview = cutter.findViewById(R.id.amc_image);
        assertEquals(null, ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    @Test
    public void usedNameInAnyCaseImportsNothing() throws Exception {
        // "COAST" is refused because "Coast" exists, so names are compared ignoring case. The row
        // count stays 1 and the screen stays open.
        importAs("Coast");
        waitFor(cutter::isFinishing);
        // The first cutter has finished, so a new one is built, with its own list to wait for.
        cutter = Robolectric.buildActivity(MapCutterActivity.class).setup().get();
        files = cutter.findViewById(R.id.amc_listview);
        waitFor(() -> files.getAdapter() != null);
        importAs("COAST");
        assertEquals("This server exist, change name!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedRows());
        assertFalse(cutter.isFinishing());
    }

    @Test
    public void backInPreviewReturnsToListAndClearsName() throws Exception {
        shadowOf(files).performItemClick(0);
        EditText name = cutter.findViewById(R.id.amc_map_name);
        name.setText("Hills");
        // In preview, back returns to the list and clears the name without finishing. Only a
        // second back, from the list, finishes.
        cutter.onBackPressed();
        assertTrue(files.isShown());
        assertFalse(cutter.findViewById(R.id.amc_scroll).isShown());
        assertEquals("", name.getText().toString());
        assertFalse(cutter.isFinishing());
        cutter.onBackPressed();
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void menuOpensLinksAndRefreshScansAgain() throws Exception {
        // The ids are kept as strings so they can share one array with their addresses, and are
        // parsed back below.
        String[][] links = {
                {String.valueOf(R.id.action_download_rusthq), "http://www.playrusthq.com/generate-map"},
                {String.valueOf(R.id.action_download_rustio), "http://playrust.io/"},
                {String.valueOf(R.id.action_download_info), "https://www.youtube.com/watch?v=5edU5lDSXwo"}};
        for (String[] link : links) {
            // true means the menu item was handled there.
            assertTrue(cutter.onOptionsItemSelected(new RoboMenuItem(Integer.parseInt(link[0]))));
            Intent browser = shadowOf(cutter).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link[1], browser.getDataString());
        }
        // The content is PNG whatever the extension. A count of 2 shows .jpg names are listed and
        // that refresh picks up new files.
        writePng(new File(downloads, "desert.jpg"), 10, 10, 0xCC9933);
        cutter.onOptionsItemSelected(new RoboMenuItem(R.id.action_download_refresh));
        waitFor(() -> files.getAdapter().getCount() == 2);
    }
}
