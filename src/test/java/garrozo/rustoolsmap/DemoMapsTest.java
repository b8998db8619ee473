/*
 * Opens the two demo map screens and checks first where views sit and then which image source
 * paints chosen pixels. One screen is built with no intent. The other is given a sample path
 * through the map_sample_path extra, and the files under the storage folder that it reads are
 * created beforehand. Pixel checks wait for asynchronous tile drawing.
 */
package garrozo.rustoolsmap;

import static garrozo.rustoolsmap.TestSupport.waitForPixel;
import static garrozo.rustoolsmap.TestSupport.writePng;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.jalralio.tileview.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DemoMapsTest {

    @Test
    public void assetDemoMapShowsPinAndAssetTiles() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "ExampleDev/RUSTOOLS/ImageMaps/tiles/rust_image_io").mkdirs();
        MapActivity_c demo = Robolectric.buildActivity(MapActivity_c.class).setup().get();
        TileView tileView = demo.getTileView();
        View pin = tileView.getMarkerLayout().getChildAt(0);
        // The pin is anchored at its bottom centre on (500,500): a 40x60 pin would sit at left 480
        // and top 440.
        assertEquals(500 - pin.getWidth() / 2, pin.getLeft());
        assertEquals(500 - pin.getHeight(), pin.getTop());
        // 1490 is the map's full width, with no scaling applied.
        assertEquals(1490, tileView.getMarkerLayout().getWidth());
        waitForPixel(tileView, 100, 100, 0xFF5D8A3A);
    }

    @Test
    public void externalDemoMapShowsSampleAndFileTiles() throws Exception {
        File maps = new File(Environment.getExternalStorageDirectory(), "Garrozo/RUSTOOLS/ImageMaps");
        // The sample is a 1490-px blue square. Level 1000 has one red 256-px tile at 0_0, and
        // level 500 is an empty folder.
        writePng(new File(maps, "samples/demo.png"), 1490, 1490, 0x3366CC);
        writePng(new File(maps, "tiles/rust_image_io/1000/0_0.png"), 256, 256, 0xCC3300);
        new File(maps, "tiles/rust_image_io/500").mkdirs();
        Intent intent = new Intent().putExtra("map_sample_path", "samples/demo.png");
        MapActivity_c2 demo = Robolectric.buildActivity(MapActivity_c2.class, intent).setup().get();
        TileView tileView = demo.getTileView();
        assertEquals(1490, ((ImageView) tileView.getChildAt(0)).getWidth());
        // (100,100) falls inside the 256-px red tile. (300,100) lies past its right edge, so the
        // blue sample shows there.
        waitForPixel(tileView, 100, 100, 0xFFCC3300);
        waitForPixel(tileView, 300, 100, 0xFF3366CC);
    }
}
