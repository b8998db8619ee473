/*
 * Lets the user pick a downloaded map image and import it. A LoadMapsTask scans the public
 * Downloads folder off the UI thread for .png and .jpg files and fills the list with one PosMark
 * per image. Tapping a row swaps the list for a preview of that image and puts its path in the
 * path label; the OK button passes the preview, the typed map name and that label to
 * MapTileImporter. Back first closes the preview, then leaves. The background scan writes
 * imagePaths and mapItems, and the click handler and the adapter read them.
 */
package garrozo.rustoolsmap.mapcutter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import garrozo.rustoolsmap.R;

import unnamed.PosMark;
import unnamed.ScaledImageListAdapter;
import unnamed.AppHelper;
import unnamed.MapTileImporter;

public class MapCutterActivity extends AppCompatActivity {

    protected Button okButton;
    protected EditText mapNameInput;
    protected ListView fileList;
    protected ImageView previewImage;
    protected TextView pathText;
    protected ScrollView previewScroll;

    protected ScaledImageListAdapter mapAdapter;

    /**
     * Holds paths in the order the scan found them. Each scan replaces the whole list, so an index
     * here matches the sid of the PosMark built for that path.
     */
    private ArrayList<String> imagePaths;
    /**
     * Built on the worker thread by listMaps and handed to a new adapter in onPostExecute.
     */
    private ArrayList<PosMark> mapItems;

    private File downloadsDir;

    /**
     * True while the preview is showing; onBackPressed uses it to choose between closing the
     * preview and leaving the activity.
     */
    private boolean previewShown = false;


    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_cutter);


        fileList = findViewById(R.id.amc_listview);
        mapNameInput = findViewById(R.id.amc_map_name);

        pathText = findViewById(R.id.amc_path);
        previewImage = findViewById(R.id.amc_image);
        okButton = findViewById(R.id.amc_btn_ok);
        previewScroll = findViewById(R.id.amc_scroll);

        setTitle("DOWNLOAD MAPS");

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id, not the raw position, picks the path. listMaps gives each
                // PosMark an sid equal to its index in imagePaths; for example, the third image
                // found has sid 2 and path imagePaths.get(2).
                int pos = (int) fileList.getAdapter().getItemId(position);
                Log.i("POS", imagePaths.get(pos));
                String path = imagePaths.get(pos);

                fileList.setVisibility(View.GONE);
                previewScroll.setVisibility(View.VISIBLE);

                // The path label also stores the chosen file, because the OK button reads the path
                // back from this text.
                pathText.setText(path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The preview is forced to 500 x 500 with no filtering, so the aspect ratio is not
                // kept. A file that does not decode shows no preview.
                Bitmap scaled = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                previewImage.setImageBitmap(scaled);
                previewShown = true;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapTileImporter importer = new MapTileImporter(MapCutterActivity.this);
                // The name and path are read from the views at the moment of the press, so any
                // edits to the name field up to then are used.
                importer.startMapImport(previewImage, mapNameInput.getText().toString(), pathText.getText().toString());
            }
        });

        // Only the public Downloads folder is scanned as a root. Its subfolders are handed to
        // scanForArchives and are not listed as maps.
        downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Log.i("Path", downloadsDir.getAbsolutePath());

        // The scan runs in the background, and the non-cancelable loading dialog stays up until
        // the list is set.
        new LoadMapsTask().execute();

    }

    // List downloaded maps
    private ArrayList<PosMark> listMaps(File directory) {
        // Only direct children of the directory become map rows. sid counts accepted images only,
        // so skipped files and folders leave no gaps: a.png, notes.txt, b.jpg gives sids 0 and 1.
        ArrayList<PosMark> list = new ArrayList<>();
        // Reset here so that a refresh drops paths left from an earlier scan.
        imagePaths = new ArrayList<>();

        File[] files = directory.listFiles();


        // listFiles returns null when the folder cannot be listed. The length log then throws, the
        // exception is printed, and the null check below skips the loop, so an empty list is
        // returned.
        try {
            Log.i("FILES", String.valueOf(files.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sid = 0;
        if (files != null) {
            for (int i = 0; i< files.length; i++) {
                Log.i("File", files[i].getName());

                if (files[i].isDirectory()) {
                    scanForArchives(files[i]);
                } else if (files[i].getName().endsWith(".png") || files[i].getName().endsWith(".jpg")) {
                    String fileName = files[i].getName();
                    String path = files[i].getPath();
                    Log.i("path__", path);
                    imagePaths.add(path);

                    list.add(new PosMark(sid, fileName, path, "", path));
                    sid++;
               }
            }
        }

        return list;

    }

    private void resetSelection(int position) {
    }

    /**
     * Recurses depth first through every subfolder and checks the names of .zip files; nothing it
     * finds is added to the map list.
     */
    public void scanForArchives(File directory) {

        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i< files.length; i++) {
                if (files[i].isDirectory()) {
                    scanForArchives(files[i]);
                } else if (files[i].getName().endsWith(".zip")) {
                    if (files[i].getName().contains("ark")) {

                    }

                }

            }
        }

    }




    /**
     * Returns the text after the last '/', so "/sdcard/Download/map.png" gives "map.png" with its
     * extension kept. With no slash, lastIndexOf gives -1 and the whole string comes back.
     */
    private String fileNameOf(String fileWithType) {
        String filePathWithoutType = fileWithType.substring(fileWithType.lastIndexOf("/")+1 , fileWithType.length());
        Log.i("IMAGE", filePathWithoutType);
        return filePathWithoutType;

    }


    /**
     * Logs the name of each entry directly under the external storage root.
     */
    private void logStorageFiles() {
        String path = Environment.getExternalStorageDirectory().toString();
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File file[] = f.listFiles();
        Log.d("Files", "Size: "+ file.length);
        for (int i=0; i < file.length; i++)
        {
            Log.d("Files", "FileName:" + file[i].getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map_cutter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three download items open their pages through AppHelper and refresh reruns the scan.
        // Any other id goes to the superclass, whose result is returned.
        int id = item.getItemId();

        if (id == R.id.action_download_rusthq) {
            AppHelper helper = new AppHelper(this);
            helper.openUrl("http://www.playrusthq.com/generate-map");
        } else if (id == R.id.action_download_rustio) {
            AppHelper helper = new AppHelper(this);
            helper.openUrl("http://playrust.io/");
        } else if (id == R.id.action_download_info) {
            AppHelper helper = new AppHelper(this);
            helper.openUrl("https://www.youtube.com/watch?v=5edU5lDSXwo");
        } else if (id == R.id.action_download_refresh) {
            // Reload downloads
            new LoadMapsTask().execute();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public class LoadMapsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog is made on each run and stored in the shared field, so showMaps
            // dismisses the most recent one.
            loadingDialog = new ProgressDialog(MapCutterActivity.this);
            loadingDialog.show();
            // Called after show, because ProgressDialog installs its own content when first shown
            // and would replace a layout set earlier. The transparent window background leaves
            // only the custom layout visible.
            loadingDialog.setContentView(R.layout.dialog_custom_loading);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            loadingDialog.setIndeterminate(false);
            // Not cancelable, so back does nothing until the scan finishes.
            loadingDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and returns null, so the result passed to onPostExecute
            // carries no data; the list travels through mapItems.
            return file_operations(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showMaps(result);
        }

        protected Void file_operations(Void... params) {
            Log.i("START", "Get Items");
            Log.v("Files", "" + downloadsDir.exists());
            Log.v("Files", "" + downloadsDir.isDirectory());

            // Writes the shared field on the worker thread, and onPostExecute reads it on the UI
            // thread after this returns.
            mapItems = listMaps(downloadsDir);
            return null;
        }


        protected void showMaps(Void result) {
            loadingDialog.dismiss();
            // Builds a new adapter each time, replacing any earlier one, so a refresh rebuilds the
            // whole list.
            ScaledImageListAdapter adapter = new ScaledImageListAdapter(MapCutterActivity.this, mapItems);
            fileList.setAdapter(adapter);


        }

    }

    @Override
    public void onBackPressed() {
        // The first back closes the preview and clears the name field. Only a back with no preview
        // showing leaves the activity.
        if(previewShown) {
            previewShown = false;
            fileList.setVisibility(View.VISIBLE);
            previewScroll.setVisibility(View.GONE);
            mapNameInput.setText("");
        } else {
            super.onBackPressed();
        }

    }



}
