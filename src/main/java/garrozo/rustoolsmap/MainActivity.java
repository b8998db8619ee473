/*
 * Lists the saved maps and routes the user to the rest of the app. loadMaps reads every stored
 * marker from PosMarkDbAdapter and keeps one entry per map name. onResume rebuilds the adapter
 * from that list each time the screen comes back, so maps added or deleted elsewhere appear
 * without extra wiring. A tap opens MapActivity with the row's name and sample path, and a long
 * tap asks MarkerDialogs to confirm deletion with the current adapter. The options menu opens the
 * cutter, tutorial, info and about screens. firstLaunch limits the automatic tutorial to the first
 * load that finds no maps.
 */
package garrozo.rustoolsmap;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;

import unnamed.AdsManager;
import unnamed.AppHelper;
import unnamed.FolderHelper;
import unnamed.MarkerDialogs;
import unnamed.PosMark;
import unnamed.PosMarkDbAdapter;
import unnamed.ScaledImageListAdapter;

public class MainActivity extends AppCompatActivity {

    protected ListView mapList;
    protected ScaledImageListAdapter adapter;
    protected PosMarkDbAdapter dbHelper;
    private AppHelper navigator;
    private FolderHelper storage;
    /**
     * Set true at the end of onCreate and cleared by loadMaps the first time it finds no maps, so
     * later resumes do not reopen the tutorial.
     */
    private boolean firstLaunch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigator = new AppHelper(this);
        storage = new FolderHelper();
        dbHelper = new PosMarkDbAdapter(this);
        //Create list
        mapList = findViewById(R.id.main_listview);
        mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids -1 and -2 mark rows that are not maps: -1 opens a profile page and -2 is
                // ignored on tap. Any other id is treated as a map row.
                if (mapList.getAdapter().getItemId(position) == -1 || mapList.getAdapter().getItemId(position) == -2){
                    if (mapList.getAdapter().getItemId(position) == -1){
                        AppHelper helper = new AppHelper(MainActivity.this);
                        helper.openUrlInActivity("https://twitter.com/example_developer", MainActivity.this);
                    }
                }
                else{
                    // The map data is read back from the row's own text views, so these two views
                    // must hold the exact name and sample path that MapActivity reads as
                    // "map_name" and "map_sample_path".
                    final TextView nameView = view.findViewById(R.id.list_item);
                    final TextView pathView = view.findViewById(R.id.list_info1);
                    String nameSelected = nameView.getText().toString();
                    String pathSelected = pathView.getText().toString();
                    Log.i("SERVER", nameSelected + " - " + pathSelected);
                    Intent intent = new Intent(MainActivity.this, MapActivity.class);
                    intent.putExtra("map_name", nameSelected);
                    intent.putExtra("map_sample_path", pathSelected);
                    startActivity(intent);
                }

            }
        });

        //Item longclick delete map
        mapList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    //Get item name
                    TextView tItem = view.findViewById(R.id.list_item);
                    //Convert to string
                    String mapName = tItem.getText().toString();
                    //Ask continue
                    MarkerDialogs dialogs = new MarkerDialogs(MainActivity.this);
                    // The name comes from the row text; since loadMaps keeps one row per name,
                    // that name identifies a single list entry.
                    dialogs.confirmDeleteMap(mapName, adapter);
                }catch (Exception ex){
                    // Any exception while reading the row or building the dialog ends here as a
                    // short toast, and the long tap is still reported as consumed.
                    Toast.makeText(MainActivity.this, "Error on share", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        //Create storage folder at start
        storage.createDirectory(getResources().getString(R.string.folder_sdcard));
        AdsManager adsManager = new AdsManager(this);
        //Show cookie notice
        adsManager.showCookieNotice();
        //Load interstitial ad
        loadInterstitialAd();
        //Link carousel
        adsManager.showLinkCarousel(findViewById(R.id.main_custom_ads));

        // Set last, so the onResume that the lifecycle runs after onCreate sees the flag on its
        // first load of the list.
        firstLaunch = true;
    }

    /**
     * Builds one entry per distinct map name in column 1. Rows with an empty name are skipped, and
     * only the first row for each name is kept. Column 0 must parse as a long, or the call throws
     * (closing the database) and onResume keeps the old list.
     */
    private ArrayList<PosMark> loadMaps(){

        //Prepare lists
        ArrayList<PosMark> mapsArray = new ArrayList<>();
        ArrayList<String> mapIds = new ArrayList<>();
        PosMarkDbAdapter dbAdapter = new PosMarkDbAdapter(this);
        dbAdapter.open();
        //Get all saved markers
        Cursor cursor = dbAdapter.fetchAll();
        //Read all markers
        try {
            // An empty cursor skips the loop, which leaves both lists empty.
            if (cursor.moveToFirst()){
                do{
                    //Check if map it's not in list
                    if (!mapIds.contains(cursor.getString(1))
                            && !cursor.getString(1).equalsIgnoreCase("")){
                        mapIds.add(cursor.getString(1));
                        // The entry is filled from columns 0, 1, 3 and 8 of the row, and every
                        // entry gets the same fixed hint text about deleting.
                        mapsArray.add(new PosMark(Long.parseLong(cursor.getString(0)),
                                cursor.getString(1),
                                cursor.getString(3),
                                "Long click to delete!",
                                cursor.getString(8)));
                    }
                }while (cursor.moveToNext());
            }
        } finally {
            //Close database
            cursor.close();
            // Runs even when parsing fails, so the cursor and database are released before the
            // exception reaches onResume.
            dbAdapter.close();
        }
        //Show how to add
        if (mapIds.size() == 0 && firstLaunch){
            // Cleared before the tutorial opens, because returning from it calls onResume and
            // loadMaps again; without this the tutorial would open a second time.
            firstLaunch = false;
            AppHelper helper = new AppHelper(MainActivity.this);
            helper.openActivity(HowToUseActivity.class);
        }
        //Return new array
        return mapsArray;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Handle action bar item clicks here.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.action_howtoadd) {
            AppHelper nav = new AppHelper(MainActivity.this);
            // Opens an external video page rather than an in-app screen.
            nav.openUrl("https://www.youtube.com/watch?v=5edU5lDSXwo");
        }
        else if (id == R.id.action_add_map) {
            AppHelper nav = new AppHelper(MainActivity.this);
            nav.openActivity(MapCutterActivity.class);
        }
        else if (id == R.id.action_tutorial){
            AppHelper nav = new AppHelper(MainActivity.this);
            nav.openActivity(HowToUseActivity.class);
        }
        else if (id == R.id.action_info){
            Intent intent = new Intent(MainActivity.this, InformationActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_about){
            Intent intent = new Intent(MainActivity.this, AboutAppActivity.class);
            startActivity(intent);
        }
        else{
            //Call default implementation
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void loadInterstitialAd(){
        AdsManager manager = new AdsManager(this);
        // The interstitial unit id comes from the string resources, and 100 is passed as the delay
        // argument to AdsManager.
        manager.showInterstitialDelayed(new InterstitialAd(this), getResources().getString(R.string.intersticial_ad_unit_id), 100);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            //Update listview
            adapter = new ScaledImageListAdapter(this, loadMaps());
            // A new adapter is built on each resume rather than the old one being updated, so the
            // list reflects the database as read at that moment.
            mapList.setAdapter(adapter);
        }catch (Exception ex){
            // On failure the previous adapter, if one was set, stays on the list.
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
