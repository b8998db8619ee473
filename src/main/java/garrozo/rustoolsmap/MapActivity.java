/*
 * Displays one saved map as a zoomable tile view and lets the user drop markers on it. onCreate
 * takes the map name and sample image path from the intent and sizes the TileView from the sample
 * image's pixel dimensions. It registers a detail level for each tile folder that exists and is
 * not empty, puts the sample image underneath, and loads stored markers through MarkerLoader. The
 * add-marker button and addingMarker work as a small state machine: the button shows only at
 * maxScale, a tap on it arms adding mode, and the next touch-down on the map opens the add dialog
 * and disarms it.
 */
package garrozo.rustoolsmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalralio.tileview.TileView;
import com.jalralio.tileview.markers.MarkerLayout;

import java.io.File;
import java.util.ArrayList;

import garrozo.rustoolsmap.tileview.SampleCalloutT;
import garrozo.rustoolsmap.tileview.TileViewActivity;

import unnamed.ImageFileLoader;
import unnamed.MarkerDialogs;
import unnamed.MarkerLoader;

public class MapActivity extends TileViewActivity {

    private File folder1000;
    private File folder500;
    private File folder250;
    private File folder125;
    private String sampleId;
    private String mapName = "";
    /**
     * This path is relative to external storage; the tile folders for each map sit under this root
     * plus tilesPath.
     */
    private String imagesRoot = "ExampleDev/RUSTOOLS/ImageMaps/";
    private String tilesPath = "";
    private String samplePath = "";
    private ArrayList<View> markers;
    /**
     * Armed by the button, and cleared when a marker dialog opens or when a touch happens at any
     * scale other than maxScale.
     */
    private boolean addingMarker = false;
    private ImageView addMarkerButton;
    private RelativeLayout centerLayer;
    private int minScale = 0;
    /**
     * Markers are added only at this scale: onMapTouch hides the button at any other scale, and
     * the menu item zooms straight to it.
     */
    private int maxScale = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        markers = new ArrayList<>();
        addMarkerButton = findViewById(R.id.tileview_add_mark);

        centerLayer = new RelativeLayout(this);

        Intent intent = getIntent();
        mapName = intent.getStringExtra("map_name");
        samplePath = intent.getStringExtra("map_sample_path");
        // Spaces become underscores to form the folder name, so "Big Island" gives
        // "/tiles/Big_Island". The intent must carry map_name, because replaceAll is called on it
        // directly.
        tilesPath = "/tiles/"+mapName.replaceAll(" ", "_");
        Log.i("PATH_MAP ", mapName + "\n" + samplePath);
        setTitle(mapName);

        // The four folders hold tiles for scales 1, 0.5, 0.25 and 0.125, each named after its
        // scale times 1000.
        folder1000 = new File(Environment.getExternalStorageDirectory(),imagesRoot + tilesPath + "/1000");
        folder500 = new File(Environment.getExternalStorageDirectory(),imagesRoot + tilesPath + "/500");
        folder250 = new File(Environment.getExternalStorageDirectory(),imagesRoot + tilesPath + "/250");
        folder125 = new File(Environment.getExternalStorageDirectory(),imagesRoot + tilesPath + "/125");

        Log.i("Folders: ", folder1000.getPath());

        TileView tileView = getTileView();
        int sizes[] = readImageSize(samplePath);
        // The map's full size equals the sample image's width and height in pixels, which sets the
        // coordinate space for centring and markers.
        tileView.setSize(sizes[0], sizes[1]);
        tileView.setBitmapProvider(new ImageFileLoader());
        // A level is registered only when its folder exists and lists at least one file, so a map
        // with only some folders still opens with the levels it has.
        if(folder1000.exists()){
            if (hasTileFiles(folder1000)){
                Log.i("Path-added", folder1000.getPath());
                tileView.addDetailLevel(1, folder1000.getAbsolutePath()+"/%d_%d.png");
            }
        }
        if(folder500.exists()){
            if (hasTileFiles(folder500)){
                Log.i("Path-added", folder500.getPath());
                tileView.addDetailLevel(0.5f, folder500.getAbsolutePath()+"/%d_%d.png");
            }
        }
        if(folder250.exists()){
            if (hasTileFiles(folder250)){
                Log.i("Path-added", folder250.getPath());
                tileView.addDetailLevel(0.25f, folder250.getAbsolutePath()+"/%d_%d.png");
            }
        }
        if(folder125.exists()){
            if (hasTileFiles(folder125)){
                Log.i("Path-added", folder125.getPath());
                tileView.addDetailLevel(0.125f, folder125.getAbsolutePath()+"/%d_%d.png");
            }
        }

        tileView.setScaleLimits(minScale, maxScale);
        // Offsets of -0.5 on both axes centre each marker on its coordinate.
        tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
        tileView.getMarkerLayout().setMarkerTapListener(markerTapListener);

        // Centres on the middle of the image, for example (1000, 750) for a 2000 by 1500 sample.
        centerOn(sizes[0]/2, sizes[1]/2);

        //Add a touch listener
        tileView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                onMapTouch(event);

                // Returning false leaves the events unconsumed, so the TileView still pans and
                // zooms on the same touches.
                return false;
            }
        });

        File solidImage = new File(samplePath);
        if (solidImage.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(solidImage.getPath(), options);
            ImageView image = new ImageView(this);
            image.setImageBitmap(bitmap);

            // Index 0 puts the sample image first among the TileView's children, so it is drawn
            // behind the views added after it.
            tileView.addView(image, 0);
        }

        addMarkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles adding mode and swaps the icon to match; onMapTouch can also turn the
                // mode off.
                if (!addingMarker) {
                    addingMarker = true;
                    addMarkerButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_true));
                }
                else{
                    addingMarker = false;
                    addMarkerButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_false));
                }
            }
        });

        //Load and add saved markers
        new MarkerLoader(this).loadMarkers(tileView, mapName, markers);
    }

    private MarkerLayout.MarkerTapListener markerTapListener = new MarkerLayout.MarkerTapListener() {
        @Override
        public void onMarkerTap(View view, int x, int y) {
            Log.i("OnClickMarker", String.valueOf(x) + " - " + String.valueOf(y));
            //Obtain the TileView
            TileView tileView = getTileView();

            tileView.scrollToPixelAndCenter(x, y);

            // add the callout slightly above the tapped marker
            SampleCalloutT c = new SampleCalloutT(view.getContext(), MapActivity.this);
            // Dividing by the scale turns the tap point into unscaled map coordinates, and the
            // callout is lifted by ten times the scale. For example, x 600 and y 900 at scale 3
            // give 200 and 270. Anchors -0.5 and -1 centre the callout horizontally and place it
            // above that point.
            tileView.addCallout(c, x / getTileView().getScale(), y / getTileView().getScale() - (10 * getTileView().getScale()), -0.5f, -1f);
            c.playEntranceAnimation();
            // the marker tag holds "id/title/subtitle"
            String info = view.getTag().toString();
            // For example, the tag "12/Camp/North" yields id 12, title Camp and subtitle North. A
            // slash inside a title shifts the fields, and fewer than three parts makes the reads
            // below throw.
            String[] tagValues = info.split("/");
            c.setID(Integer.parseInt(tagValues[0]));
            c.setTitle(tagValues[1]);
            c.setSubtitle(tagValues[2]);
            /*
            Set some basic properties of the custom callout widget.
             */
            c.setThisView(view);
            c.setThisTileView(getTileView());
            c.setThisCallout(c);
        }
    };

    private void addPin(int resource, double x, double y) {
        ImageView mark = new ImageView(this);
        mark.setImageResource(resource);
        getTileView().addMarker( mark, x, y, null, null);
    }

    public void onMapTouch(MotionEvent event){
        // x(lon), y(lat) position
        int lonX = (int)(this.getTileView().getScrollX() + event.getX());
        // Adding the scroll offset to the touch position gives a point in the scaled map; a scroll
        // of 400 plus a touch at 100 gives 500.
        int latY = (int)(this.getTileView().getScrollY() + event.getY());
        Log.i("position", "X(lon): " + String.valueOf(lonX) + " - Y(lat): " + String.valueOf(latY) +
                "S cale: " + getTileView().getScale());
        // The button shows only at exactly maxScale; any other scale hides it and disarms adding
        // mode, so a marker cannot be placed at another zoom.
        if (this.getTileView().getScale() == maxScale)
            addMarkerButton.setVisibility(View.VISIBLE);
        else{
            addMarkerButton.setVisibility(View.GONE);
            addingMarker = false;
            if (addMarkerButton.getDrawable() != getResources().getDrawable(R.drawable.icon_add_false))
                addMarkerButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_false));
        }
        // A marker is placed on the first touch of a gesture. Adding mode then turns off.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if(addingMarker) {
                MarkerDialogs dialogs = new MarkerDialogs(MapActivity.this);
                // The touch point is in scaled pixels, so the current scale goes to the dialog
                // with it.
                dialogs.showAddMarkerDialog(this.getTileView(), mapName, lonX, latY, getTileView().getScale());
                //Reset button
                addMarkerButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_false));
                addingMarker = false;
            }
        }
    }

    //True if the folder has files
    private boolean hasTileFiles(File mapFolder){
        // listFiles returns null when the path is not a directory or cannot be read, and that
        // counts as having no tiles here.
        File[] files = mapFolder.listFiles();
        if (files == null || files.length == 0)
            return false;
        else
            return true;

    }

    /*
    * Read size of the target image
    * */
    private int[] readImageSize(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel data is loaded. Callers rely on index 0 of the
        // result being the width and index 1 the height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        Log.i("Sizes: ", "W: "+ width + " - H: " + height);
        return new int[]{width, height};
    }

    //Adds an icon at the center of the view
    private void addCenterIcon(){
        ImageView mark = new ImageView(this);
        mark.setImageResource(R.drawable.icon_blue);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The icon is centred inside centerLayer, and centerLayer is then added to the TileView as
        // a layer over the map.
        centerLayer.addView(mark, layoutParams);
        getTileView().addLayer(centerLayer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_add_marker) {
            // At or above maxScale the item only reports the event as handled.
            if (this.getTileView().getScale() < maxScale){
                this.getTileView().setScale(maxScale);
                addMarkerButton.setVisibility(View.VISIBLE);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
