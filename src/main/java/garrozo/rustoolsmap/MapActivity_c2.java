/*
 * Shows a downloaded map as a zoomable tile map. onCreate reads the map name and an optional
 * sample path from the launching Intent, resolves the tile folders under external storage, and
 * registers the 1000 and 500 folders as detail levels on the tile view that TileViewActivity
 * provides. It then decodes a full sample image and inserts it as the bottom child of the tile
 * view, so it shows beneath the tiles. super.onCreate must run first, because it creates the view
 * that getTileView returns.
 */
package garrozo.rustoolsmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.jalralio.tileview.TileView;

import java.io.File;

import garrozo.rustoolsmap.tileview.TileViewActivity;

import unnamed.ImageFileLoader;

public class MapActivity_c2 extends TileViewActivity {


    /**
     * Read from the "map_name" extra; it is null when the Intent does not carry that extra.
     */
    private String mapName;

    private File dir1000;
    private File dir500;
    private File dir250;
    private File dir125;

    private String imageMapsDir = "Garrozo/RUSTOOLS/ImageMaps/";
    private String tilesPath = "tiles/rust_image_io/";
    private String samplePath = "samples/rust_image_io.png";

    /**
     * Tile folders sit under the external storage root, one per size, e.g.
     * "Garrozo/RUSTOOLS/ImageMaps/tiles/rust_image_io/500".
     */
    private String path1000 = imageMapsDir + tilesPath + "1000";
    private String path500 = imageMapsDir + tilesPath + "500";
    private String path250 = imageMapsDir + tilesPath + "250";
    private String path125 = imageMapsDir + tilesPath + "125";

    @Override
    public void onCreate(Bundle bundle) {
        // This must come before getTileView, which returns null until the base class has built the
        // view.
        super.onCreate(bundle);

        // read Intent
        Intent intent = getIntent();
        mapName = intent.getStringExtra("map_name");
        // Without the extra the default sample path stays.
        if (intent.hasExtra("map_sample_path")) samplePath = intent.getStringExtra("map_sample_path");

        // Path
        dir1000 = new File(Environment.getExternalStorageDirectory(), path1000);
        dir500 = new File(Environment.getExternalStorageDirectory(), path500);
        dir250 = new File(Environment.getExternalStorageDirectory(), path250);
        dir125 = new File(Environment.getExternalStorageDirectory(), path125);

        TileView tileView = getTileView();
        // The map is declared as 1490 by 1490 pixels at scale 1, and the coordinates passed to
        // centerOn and addMarker are in this space.
        tileView.setSize(1490, 1490);
        tileView.setBitmapProvider(new ImageFileLoader());

        if(dir1000.exists()) {
            Log.i("Path-added", dir1000.getPath());
            // Scale 1 uses the 1000 folder, and the tile view fills the two %d placeholders with
            // tile coordinates, giving names such as 3_7.png. If the folder is missing, no level
            // is registered for it.
            tileView.addDetailLevel(1, dir1000.getAbsolutePath() + "/%d_%d.png");
        }

        if(dir500.exists()) {
            Log.i("Path-added", dir500.getPath());
            // Half scale uses the 500 folder. If neither folder exists, no detail level is added
            // and only the sample image shows.
            tileView.addDetailLevel(0.5f, dir500.getAbsolutePath() + "/%d_%d.png");
        }

        // Zoom is allowed from 0 up to twice the full map size.
        tileView.setScaleLimits(0, 2);
        // Negative half offsets centre each marker's image on its point instead of hanging it from
        // its top-left corner.
        tileView.setMarkerAnchorPoints(-0.5F, -0.5F);
        // This goes through centerOn, so the scroll runs after layout. (1000, 1000) lies inside
        // the 1490 square, right of and below its middle.
        centerOn(1000, 1000);

        // Add sample image (fixed background)
        File imgSample = new File(Environment.getExternalStorageDirectory(), imageMapsDir + samplePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file is missing or cannot be decoded, and the ImageView
        // then shows nothing.
        Bitmap  bitmap = BitmapFactory.decodeFile(imgSample.getPath(), options);

        ImageView img = new ImageView(this);
        img.setImageBitmap(bitmap);

        // Index 0 makes the sample the first child, so it is drawn below everything added later.
        tileView.addView(img, 0);
    }

    /**
     * Places a drawable resource as a marker at map coordinates x, y. Both anchor arguments are
     * null, so the -0.5 defaults set in onCreate apply.
     */
    private void addMarker(int drawable, double x, double y) {
        ImageView marker = new ImageView(this);
        marker.setImageResource(drawable);
        getTileView().addMarker(marker, x, y, null, null);
    }

}
