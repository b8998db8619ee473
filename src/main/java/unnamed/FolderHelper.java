/*
 * Creates a folder, with any missing parents, under the external storage root and logs success or
 * failure. An existing folder is left untouched and nothing is logged.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FolderHelper {

    public void createDirectory(String directoryName) {
        File rootFolder = new File(Environment.getExternalStorageDirectory(), directoryName);
        if (!rootFolder.exists()) {
            if (!rootFolder.mkdirs()) {
                Log.e("Directory :: ", "Problem creating folder  ->" + rootFolder.getPath());
            } else {
                Log.i("Directory :: ", "Created -> " + rootFolder.getPath());
            }
        }
    }
}
