/*
 * Saves markers through PosMarkDbAdapter and places their icons on a TileView, either one new
 * marker or every stored marker of a map. Each icon is an ImageView tagged "id/name/info" and
 * positioned at its longitude and latitude; getIconResource maps the stored icon name to a
 * drawable. addMarker and loadMarkers each open and close their own connection. Both read rows as
 * column 0 id, 1 map name, 2 and 3 map paths, 4 marker name, 5 info, 6 longitude, 7 latitude and 8
 * icon name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalralio.tileview.TileView;

import java.util.ArrayList;

import garrozo.rustoolsmap.R;

public class MarkerLoader {

    protected Activity activity;
    protected Context context;

    /**
     * Leaves activity null, so of the methods here only getIconResource can be used.
     */
    public MarkerLoader() {

    }

    public MarkerLoader(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Copies the map paths from the first row of the same map, inserts the marker row, then places
     * its icon. If no row matches, both paths are stored as "". The coordinates are parsed first,
     * so non-numeric text throws NumberFormatException before anything is saved.
     */
    public void addMarker(TileView tileView, String mapName, String markerName, String markerInfo, String longitude, String latitude, String iconName) {
        double lon = Double.parseDouble(longitude);
        double lat = Double.parseDouble(latitude);
        String mapPath = "";
        String sampleMapPath = "";
        // Once a match clears search the loop stops, so the first matching row's paths are kept
        // rather than the last one's.
        boolean search = true;
        PosMarkDbAdapter myDb = new PosMarkDbAdapter(activity);
        myDb.open();
        Cursor dataBaseCursor = myDb.fetchAll();
        if (dataBaseCursor.moveToFirst()) {
            do {
                // take the map paths from the first row of the same map
                if (dataBaseCursor.getString(1).equalsIgnoreCase(mapName)) {
                    mapPath = dataBaseCursor.getString(2);
                    sampleMapPath = dataBaseCursor.getString(3);
                    search = false;
                }
            } while (dataBaseCursor.moveToNext() && search);
        }
        dataBaseCursor.close();
        // The coordinates are stored as the original strings, not the parsed doubles. The returned
        // row id becomes the first field of the icon tag.
        long tempMarkerId = myDb.insert(mapName, mapPath, sampleMapPath, markerName, markerInfo, longitude, latitude, iconName);
        myDb.close();

        Log.i("ADDED::", String.valueOf(tempMarkerId) + " - " + latitude + " / " + longitude + " - " + mapName);

        // For example, id 7, name "Base" and info "loot" give the tag "7/Base/loot".
        addMarkerIcon(tileView, getIconResource(iconName), lon, lat, (tempMarkerId) + "/" + markerName + "/" + markerInfo);
    }

    /**
     * Places only the rows of this map that have a non-empty marker name, and also appends each
     * icon to markerItems. The coordinates are parsed outside the inner try, so a non-numeric value
     * propagates, after the cursor and database are closed; only failures while placing an icon
     * are ignored.
     */
    public void loadMarkers(TileView tileView, String mapName, ArrayList<View> markerItems) {

        PosMarkDbAdapter myDb = new PosMarkDbAdapter(activity);
        myDb.open();

        Cursor c = myDb.fetchAll();
        try {
            if (c.moveToFirst()) {
                do {
                    if (c.getString(1).equalsIgnoreCase(mapName) && !c.getString(4).equalsIgnoreCase("")) {
                        String markerId = c.getString(0);
                        String markerName = c.getString(4);
                        String markerInfo = c.getString(5);
                        double longitute = Double.parseDouble(c.getString(6));
                        double latitude = Double.parseDouble(c.getString(7));
                        String iconName = c.getString(8);
                        // Only errors while placing the icon are swallowed, so one bad marker is
                        // skipped and the rest still load.
                        try {
                            Log.i("MAP ADDED: ", markerId);
                            addMarkerIconToList(tileView, getIconResource(iconName), longitute, latitude, (markerId) + "/" + markerName + "/" + markerInfo, markerItems);
                        } catch (Exception e) {

                        }
                    }
                } while (c.moveToNext());
            }
        } finally {
            c.close();
            myDb.close();
        }
    }

    private void addMarkerIconToList(TileView tileView, int iconId, double longitute, double latitude, String markerInfo, ArrayList<View> markerItems) {
        ImageView markerIcon = new ImageView(activity);
        markerIcon.setImageResource(iconId);
        markerIcon.setTag(markerInfo);
        // Added to the list before being placed on the map. If tileView.addMarker throws, the view
        // stays in markerItems without appearing on the map.
        markerItems.add(markerIcon);
        tileView.addMarker(markerIcon, longitute, latitude, null, null);
    }

    private void addMarkerIcon(TileView tileView, int iconId, double longitute, double latitude, String markerInfo) {
        ImageView markerIcon = new ImageView(activity);
        markerIcon.setImageResource(iconId);
        markerIcon.setTag(markerInfo);
        tileView.addMarker(markerIcon, longitute, latitude, null, null);
    }

    /**
     * Matching ignores case, so "Blue" works. An empty or unknown name, such as the "" saved when
     * no icon was tapped, gets the white icon, and "rust" maps to the red rust drawable.
     */
    public int getIconResource(String markerIconName) {
        int markImageResource = R.drawable.icon_white;

        if (markerIconName.equalsIgnoreCase("home")) {
            markImageResource = R.drawable.icon_home;
        } else if (markerIconName.equalsIgnoreCase("grey")) {
            markImageResource = R.drawable.icon_grey;
        } else if (markerIconName.equalsIgnoreCase("rust")) {
            markImageResource = R.drawable.icon_red_rust;
        } else if (markerIconName.equalsIgnoreCase("blue")) {
            markImageResource = R.drawable.icon_blue;
        } else if (markerIconName.equalsIgnoreCase("red")) {
            markImageResource = R.drawable.icon_red;
        } else if (markerIconName.equalsIgnoreCase("green")) {
            markImageResource = R.drawable.icon_green;
        } else if (markerIconName.equalsIgnoreCase("yellow")) {
            markImageResource = R.drawable.icon_yellow;
        } else if (markerIconName.equalsIgnoreCase("white")) {
            markImageResource = R.drawable.icon_white;
        } else if (markerIconName.equalsIgnoreCase("sphere")) {
            markImageResource = R.drawable.icon_sphere;
        } else if (markerIconName.equalsIgnoreCase("satelite")) {
            markImageResource = R.drawable.icon_satelite;
        }

        return markImageResource;
    }



}
