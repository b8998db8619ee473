/*
 * Shows the dialogs for managing map markers on a TileView. These let the user add a marker with
 * name, info, coordinates and icon, confirm deleting one marker or every row of a map, and read a
 * plain message box. Deletions go through PosMarkDbAdapter by row id, using fetchAll rows where
 * column 0 is the id and column 1 the map name, and a map delete refills the list adapter from the
 * table afterwards. Saving a new marker is handed to MarkerLoader.addMarker. The add dialog keeps
 * the chosen icon in selectedIcon and the open dialog in dialog, so a second add dialog on the
 * same instance replaces both for the first one's buttons too.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralio.tileview.TileView;

import java.util.ArrayList;

import garrozo.rustoolsmap.R;
import garrozo.rustoolsmap.tileview.SampleCalloutT;

public class MarkerDialogs {

    /**
     * Set only after all the listeners are attached. The accept and close listeners read it at
     * click time to dismiss the dialog they belong to.
     */
    private AlertDialog dialog;
    private Activity activity;
    private Context context;
    /**
     * "" means no icon was tapped. getIconResource turns that into the white icon.
     */
    private String selectedIcon;
    private double longitude, latitude;

    /**
     * Leaves activity null, and every dialog method here builds on activity.
     */
    public MarkerDialogs() {

    }

    public MarkerDialogs(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Delete removes the map's rows and refreshes the adapter before closing; Close only cancels.
     */
    public void confirmDeleteMap(final String mapName, final ScaledImageListAdapter adapter) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want delete this map?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteMap(mapName, adapter);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Deletes every row whose column 1 equals the map name, ignoring case. Since addMarker stores
     * each marker under its map name, this also removes that map's markers. The list is then
     * rebuilt from what remains and the adapter is told to redraw.
     */
    private void deleteMap(String mapName, ScaledImageListAdapter adapter) {
        PosMarkDbAdapter myDb = new PosMarkDbAdapter(activity);
        myDb.open();
        Cursor c = myDb.fetchAll();
        // An empty table deletes nothing, but the adapter is still refilled below.
        if (c.moveToFirst()) {
            do {
                // column 1 holds the map name, column 0 the row id
                if (mapName.equalsIgnoreCase(c.getString(1))) {
                    myDb.delete(Long.parseLong(c.getString(0)));
                }
            } while (c.moveToNext());
        }
        c.close();
        myDb.close();
        adapter.setItems(loadMapList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one PosMark per distinct non-empty map name, keeping the first row seen for each.
     * Besides id and name it passes column 3, which addMarker fills with the sample map path, a
     * fixed caption, and column 8, the icon name. The duplicate check is case-sensitive, so "Map"
     * and "map" give two entries even though deleteMap would remove both together.
     */
    private ArrayList<PosMark> loadMapList() {
        ArrayList<PosMark> mapList = new ArrayList<>();
        ArrayList<String> maplistNoDup = new ArrayList<>();
        PosMarkDbAdapter db = new PosMarkDbAdapter(activity);
        db.open();
        Cursor c = db.fetchAll();
        if (c.moveToFirst()) {
            do {
                if (!maplistNoDup.contains(c.getString(1)) && !c.getString(1).equalsIgnoreCase("")) {
                    maplistNoDup.add(c.getString(1));
                    mapList.add(new PosMark(Long.parseLong(c.getString(0)), c.getString(1), c.getString(3), "Long click to share!",c.getString(8)));
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return mapList;
    }

    /**
     * Prefills the coordinates by dividing the touch position by the scale, with y as latitude and
     * x as longitude. For example, x 300, y 150 and scale 1.5 show longitude "200.0" and latitude
     * "100.0".
     */
    public void showAddMarkerDialog(final TileView tileView, final String mapName, int x, int y, float scaleTouchEvent) {

        // Cleared so a choice from an earlier dialog does not carry into this marker.
        selectedIcon = "";

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View inflaterView = inflater.inflate(R.layout.dialog_map_add_marker, null);

        final EditText latitudeText = inflaterView.findViewById(R.id.dialog_et_lat);
        final EditText longitudeText = inflaterView.findViewById(R.id.dialog_et_lon);
        latitudeText.setText(String.valueOf(y / scaleTouchEvent));
        longitudeText.setText(String.valueOf(x / scaleTouchEvent));
        final EditText markerNameText = inflaterView.findViewById(R.id.dialog_et_marker_name);
        final EditText markerInfoText = inflaterView.findViewById(R.id.dialog_et_marker_info);
        TextView acceptButton = inflaterView.findViewById(R.id.dialog_btn_accept);
        TextView closeButton = inflaterView.findViewById(R.id.dialog_btn_close);

        final ImageView homeIcon = inflaterView.findViewById(R.id.dialog_btn_home);
        final ImageView blueIcon = inflaterView.findViewById(R.id.dialog_btn_blue);
        final ImageView redIcon = inflaterView.findViewById(R.id.dialog_btn_red);
        final ImageView greenIcon = inflaterView.findViewById(R.id.dialog_btn_green);
        final ImageView yellowIcon = inflaterView.findViewById(R.id.dialog_btn_yellow);
        final ImageView whiteIcon = inflaterView.findViewById(R.id.dialog_btn_white);
        final ImageView greyIcon = inflaterView.findViewById(R.id.dialog_btn_grey);
        final ImageView rustIcon = inflaterView.findViewById(R.id.dialog_btn_rust);
        final ImageView sphereIcon = inflaterView.findViewById(R.id.dialog_btn_rust_sphe);
        final ImageView sateliteIcon = inflaterView.findViewById(R.id.dialog_btn_rust_sate);

        // Each icon listener highlights its own view and stores a name. The names must stay
        // spelled as getIconResource expects ("satelite" included), or the marker falls back to
        // the white icon.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(homeIcon, "home", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });

        blueIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(blueIcon, "blue", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        redIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(redIcon, "red", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        greenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(greenIcon, "green", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        yellowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(yellowIcon, "yellow", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        whiteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(whiteIcon, "white", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        greyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(greyIcon, "grey", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        rustIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(rustIcon, "rust", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        sphereIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(sphereIcon, "sphere", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });
        sateliteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = selectMarkerIcon(sateliteIcon, "satelite", homeIcon, blueIcon, redIcon, greenIcon, yellowIcon, whiteIcon, greyIcon, rustIcon, sphereIcon, sateliteIcon);
            }
        });

        // Saves only when the name and info are both non-empty, isValidMarkerInput passes and both
        // coordinates are numbers. Otherwise the dialog stays open so the text can be corrected.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String markerName = markerNameText.getText().toString();
                String markerInfo = markerInfoText.getText().toString();
                String longitute = longitudeText.getText().toString();
                String latitude = latitudeText.getText().toString();
                if (isValidMarkerInput(markerName, longitute, latitude) && !markerName.equalsIgnoreCase("") && !markerInfo.equalsIgnoreCase("")) {
                    try {
                        // A fresh MarkerLoader opens and closes its own database connection for
                        // this save.
                        new MarkerLoader(activity).addMarker(tileView, mapName, markerName, markerInfo, longitute, latitude, selectedIcon);
                        dialog.dismiss();
                    } catch (NumberFormatException e) {
                        // A cleared coordinate is not a number: nothing is saved.
                        Toast.makeText(activity, "Add position information!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when validation failed or a text was empty. An empty name is
                    // reported before an empty info, and the forbidden-character message only
                    // appears once both are filled.
                    if (markerName.equalsIgnoreCase("")) {
                        Toast.makeText(activity, "Add name information!", Toast.LENGTH_SHORT).show();
                    } else if (markerInfo.equalsIgnoreCase(""))
                        Toast.makeText(activity, "Add info information!", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(activity, "You can't use ( , @ _ : / ) on the text info!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Built last so that the field is set before any button can be clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflaterView);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Clears the background of all ten icons, then gives only the tapped one the selected
     * drawable, so at most one is highlighted at a time. Returns the name string unchanged, so the
     * caller stores it.
     */
    private String selectMarkerIcon(ImageView selectedIcon, String IconSelectedString,
                                    ImageView homeIcon, ImageView blueIcon, ImageView redIcon,
                                    ImageView greenIcon, ImageView yellowIcon, ImageView whiteIcon,
                                    ImageView greyIcon, ImageView rustIcon, ImageView sphereIcon,
                                    ImageView sateliteIcon) {

        homeIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        blueIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        redIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        greenIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        yellowIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        whiteIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        greyIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        rustIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        sphereIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        sateliteIcon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        selectedIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bacground_selected));

        return IconSelectedString;
    }

    /**
     * Rejects a comma, "@", "_", ":" or "/" anywhere in the name or either coordinate; the info
     * text is not checked. For example, "Base_1" fails, and so does "12,5" as a coordinate, while
     * "-12.5" passes. addMarker joins id, name and info with "/" in the icon tag, so a "/" in the
     * name would make that tag ambiguous.
     */
    private boolean isValidMarkerInput(String markerName, String longitude, String latitude) {
        if (markerName.contains(",") || longitude.contains(",") || latitude.contains(",")) {
            return false;
        }
        if (markerName.contains("@") || longitude.contains("@") || latitude.contains("@")) {
            return false;
        }
        if (markerName.contains("_") || longitude.contains("_") || latitude.contains("_")) {
            return false;
        }
        if (markerName.contains(":") || longitude.contains(":") || latitude.contains(":")) {
            return false;
        }
        if (markerName.contains("/") || longitude.contains("/") || latitude.contains("/")) {
            return false;
        }
        return true;
    }

    private void addMarkerIcon(TileView tileView, int iconId, double longitude, double latitude, String markerInfo) {
        ImageView markerIcon = new ImageView(activity);
        markerIcon.setImageResource(iconId);
        markerIcon.setTag(markerInfo);
        tileView.addMarker(markerIcon, longitude, latitude, null, null);
    }

    /**
     * Delete first removes the marker view and its callout from the map, then deletes the row by
     * id, and then closes. Close leaves the map and the table untouched.
     */
    public void confirmDeleteMarker(final TileView tileView, final View view, final SampleCalloutT callout, final int markerId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want delete this marker?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        tileView.removeMarker(view);
                        tileView.removeCallout(callout);
                        deleteMarker(markerId);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Opens a connection just for this one delete and closes it again.
     */
    private void deleteMarker(int markerId) {
        PosMarkDbAdapter myDb = new PosMarkDbAdapter(activity);
        myDb.open();
        myDb.delete(markerId);
        myDb.close();
    }

    /**
     * The only button is CLOSE, which cancels the dialog.
     */
    public void showMessage(String MessageTitle, String MessageText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(MessageTitle);
        builder.setMessage(MessageText)
                .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

}
