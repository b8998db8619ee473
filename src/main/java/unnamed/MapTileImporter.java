/*
 * Imports a user-chosen image as a new named map. startMapImport first rejects names that are
 * already in the database, then starts MapImportTask. The task copies the image into a samples
 * folder, creates tile folders for four sizes, adds a database row, and restarts MainActivity. The
 * task writes the outer fields progressDialog and samplePath, and onPostExecute reads them, so a
 * single importer should run one task at a time. folderPath and activity are set only by the
 * Activity constructor, which import needs.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import garrozo.rustoolsmap.MainActivity;
import garrozo.rustoolsmap.R;

public class MapTileImporter {

    private Activity activity;
    private Context context;
    private String folderPath;
    private ProgressDialog progressDialog;
    private String samplePath;

    public MapTileImporter() {}

    public MapTileImporter(Activity activity){
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // The base folder is the external storage root joined with the folder name held in a
        // string resource.
        this.folderPath = new File(Environment.getExternalStorageDirectory(), activity.getResources().getString(R.string.folder_sdcard)).getPath();
    }

    /**
     * The duplicate check runs on the calling thread before the task starts; on a match only a
     * toast is shown and nothing is imported.
     */
    public void startMapImport(ImageView imgView, String name, String pathToImage){
        if(mapExists(name)){
            Toast.makeText(activity, "This server exist, change name!", Toast.LENGTH_SHORT).show();
        } else {
            MapImportTask task = new MapImportTask(imgView, name, pathToImage);
            // An AsyncTask instance runs only once, so each call builds a new task; execute must
            // be called from the UI thread.
            task.execute();
        }

    }

    /**
     * Paths are joined by plain concatenation, so srcDir and dstDir must end with a separator, as
     * in "/a/" + "x.png". Failures are logged, not thrown.
     */
    public void copyFile(String srcDir, String file, String dstDir) {
        try {
            File dir = new File(dstDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream input = new FileInputStream(srcDir + file);
                 OutputStream output = new FileOutputStream(dstDir + file)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();
            }
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception ex) {
            Log.e("tag", ex.getMessage());
        }
    }

    /**
     * The bytes are copied unchanged; only the extension differs, and it is chosen by a
     * case-sensitive contains(".png") on the whole path, so "map.PNG" is saved as .jpg. Example:
     * name "Big_Map" with "/dl/a.jpeg" returns "Big_Map.jpg".
     */
    public String saveSampleImage(String pathToImage, String saveLocation, String name){
        String fileName = name;
        try {
            File dir = new File(saveLocation);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // If either stream fails to open, fileName is returned as the bare name with no
            // extension, and the caller's existence check then fails.
            InputStream input = new FileInputStream(pathToImage);
            OutputStream output = null;
            try {
                if (pathToImage.contains(".png")){
                    output = new FileOutputStream(saveLocation + "/" + name + ".png");
                    fileName = fileName + ".png";
                } else {
                    output = new FileOutputStream(saveLocation + "/" + name + ".jpg");
                    fileName = fileName + ".jpg";
                }
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();
            } finally {
                input.close();
                if (output != null) output.close();
            }
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception ex) {
            Log.e("tag", ex.getMessage());
        }

        return fileName;
    }

    public void splitImageFile(String pathToImage, int splitCount) {
        List<Bitmap> tileList = new ArrayList<Bitmap>();
        Bitmap uncutfile = BitmapFactory.decodeFile(pathToImage);
        splitBitmapIntoGrid(uncutfile, splitCount);
    }

    private void splitBitmapIntoGrid(Bitmap bmp, int gridDivisions){

       List<Bitmap> tileList = new ArrayList<Bitmap>();
       // equally divide the image in width and height using gridDivisions
       int imgWidth = bmp.getWidth();
       int imgHeight = bmp.getHeight();
       // Integer division drops the remainder: an image 1001 pixels wide with 4 divisions gives
       // 250-pixel tiles, and the last pixel column is never covered. A splitCount of zero throws
       // ArithmeticException.
       int divisionWidth = imgWidth / gridDivisions;
       int divisionHeight = imgHeight / gridDivisions;

       for(int i=0; i < gridDivisions; i++)
       {
           //row_no.
           System.out.println("row no. " + i);
           for(int j=0;j< gridDivisions;j++)
           {
               //column no.
               System.out.println("Column no." + j);


               // The tile at row i and column j starts at x = j * divisionWidth, so j = 2 with a
               // width of 250 starts at x = 500.
               tileList.add(Bitmap.createBitmap(bmp, (j * divisionWidth), (i * divisionHeight), divisionWidth, divisionHeight));
           }
       }
    }

    /**
     * Compares the name, ignoring case, with column index 1 of every row and stops at the first
     * match. The cursor and adapter are closed in both outcomes.
     */
    private boolean mapExists(String name){
        boolean exist = false;

        PosMarkDbAdapter posMarkDb = new PosMarkDbAdapter(activity);
        posMarkDb.open();
        Cursor cursor = posMarkDb.fetchAll();
        // moveToFirst is false on an empty table, which skips the do-while and reports no match.
        if (cursor.moveToFirst()) {
            do {
                int dbCol = 1;
                String mapName = cursor.getString(dbCol);
                if (name.equalsIgnoreCase(mapName)){
                    exist = true;
                    break;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        posMarkDb.close();

        return exist;
    }

    /**
     * Copies the sample image, creates the tile folders and saves the map to the database
     * Running Async
     */
    public class MapImportTask extends AsyncTask<Void, Void, Void> {

        protected String mapName = "";
        protected String imagePath = "";
        protected String sampleFileName = "";
        protected ImageView imageView;

        public MapImportTask(ImageView imgView, String name, String path){
            this.mapName = name;
            this.imagePath = path;
            this.imageView = imgView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread; the dialog is kept in the outer field so that
            // onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
            progressDialog.setContentView(R.layout.dialog_custom_loading);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            //first copy image to the samples folder
            samplePath = folderPath + "/samples";
            // Spaces become underscores in the file name, so "Big Map" from a .png source is saved
            // as "Big_Map.png".
            sampleFileName = saveSampleImage(imagePath, samplePath, mapName.replaceAll(" ", "_"));
            // From here on, samplePath holds the full file path, which is both stored in the
            // database and checked by onPostExecute.
            samplePath = samplePath + "/" + sampleFileName;
            Log.i("path_sample", sampleFileName);

            //check if file was saved correctly; without it no map is stored
            File file = new File(samplePath);
            if(file.exists()){
                Log.i("File", "Created: " + samplePath);
            } else {
                // Returning here skips folder creation and the database insert, but onPostExecute
                // still runs, reports "MAP NOT ADDED" and restarts MainActivity.
                return null;
            }

            //create internal file storage
            File storage_dir = new File(folderPath + "/tiles/" + mapName.replaceAll(" ", "_"));
            if(!storage_dir.exists()) {
                storage_dir.mkdirs();
            }

            //create tile directories for each size
            File dir1000 = new File(storage_dir, "1000/");
            if(!dir1000.exists()) {
                dir1000.mkdirs();
            }
            File dir500 = new File(storage_dir, "500/");
            if(!dir500.exists()) {
                dir500.mkdirs();
            }
            File dir250 = new File(storage_dir, "250/");
            if(!dir250.exists()) {
                dir250.mkdirs();
            }
            File dir125 = new File(storage_dir, "125/");
            if(!dir125.exists()) {
                dir125.mkdirs();
            }

            //check if folders are created correctly
            if(storage_dir.exists()){
                Log.i("Tiles", "Created: " + storage_dir.getPath());
            }


            //now we can enter map+tile location into db
            PosMarkDbAdapter posMarkDb = new PosMarkDbAdapter(activity);
            posMarkDb.open();
            posMarkDb.insert(mapName, storage_dir.getPath(), samplePath,"","", "", "", samplePath);
            posMarkDb.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result){
            progressDialog.dismiss();
            Toast.makeText(context, (new File(samplePath).exists() ? "MAP ADDED: " : "MAP NOT ADDED: ") + mapName, Toast.LENGTH_SHORT).show();

            //reload main
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
