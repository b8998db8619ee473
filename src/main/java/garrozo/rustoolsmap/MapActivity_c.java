/*
 * Shows a fixed map of 1490 by 1490 pixels with four detail levels and one pin. Tiles are fetched
 * through AssetBitmapLoader using relative file patterns. The levels are registered only if the
 * tile folder exists under external storage.
 */
package garrozo.rustoolsmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.jalralio.tileview.TileView;

import java.io.File;

import garrozo.rustoolsmap.tileview.TileViewActivity;

import unnamed.AssetBitmapLoader;
import unnamed.ImageSizeReader;

public class MapActivity_c extends TileViewActivity {

    //Log tag
    private String logTag = "MapActivity-";

    public static final double WEST_LON = -75.17261900652977;
    public static final double EAST_LON = -75.12462846235614;
    public static final double NORTH_LAT = 39.9639998777094;
    public static final double SOUTH_LAT = 39.93699709962642;
    private ImageSizeReader imageSizeReader;
    private String imagesRoot = "ExampleDev/RUSTOOLS/ImageMaps/";
    private String tilesPath = "tiles/rust_image_io/";
    private String tilePattern = imagesRoot + tilesPath + "1000/%d-%d.png";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //Utils
        imageSizeReader = new ImageSizeReader(this);
        //Tileview
        TileView tileView = getTileView();

        File smallImage = new File(Environment.getExternalStorageDirectory(),imagesRoot+"/samples/rust_image_io.png");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(smallImage.getPath(), options);

        // The size is fixed here rather than read from the sample image as MapActivity does, so it
        // must match the tile set named in the patterns below.
        tileView.setSize(1490, 1490);
        File folder = new File(Environment.getExternalStorageDirectory(),imagesRoot+tilesPath);
        tileView.setBitmapProvider(new AssetBitmapLoader());
        if(folder.exists()){
            String tilesPath = folder.getPath();
            Log.i(logTag+"path", tilesPath);
            // Levels run from 0.125 to 1.0; each pattern names its folder after its scale times
            // 1000 and joins the two numbers with a dash.
            tileView.addDetailLevel(0.125f, "tiles/rust_image_io/125/%d-%d.png");
            tileView.addDetailLevel(0.25f, "tiles/rust_image_io/250/%d-%d.png");
            tileView.addDetailLevel(0.5f, "tiles/rust_image_io/500/%d-%d.png");
            tileView.addDetailLevel(1.0f, "tiles/rust_image_io/1000/%d-%d.png");
        }
        // The opaque light grey background shows wherever no child view is drawn on top of it.
        tileView.setBackgroundColor(0xffe7e7e7);

        // Offsets of -0.5 and -1.0 move each marker left by half its width and up by its full
        // height, so its bottom centre sits on the point; the pin at (500, 500) therefore points
        // at that spot.
        tileView.setMarkerAnchorPoints(-0.5f, -1.0f);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        addPin(R.drawable.push_pin, 500, 500);
    }

    private void addPin(int resource, double x, double y) {
        ImageView mark = new ImageView(this);
        mark.setImageResource(resource);
        getTileView().addMarker( mark, x, y, null, null);
    }
}
