/*
 * Reads an image file's pixel width and height without decoding its pixels, returning them as a
 * two-element array, {width, height}.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

public class ImageSizeReader {

    private Activity activity;
    private Context context;

    public ImageSizeReader(){}

    public ImageSizeReader(Activity activity){
        this.activity = activity;
        this.context = activity.getApplicationContext();

    }

    public int[] readImageSize (String path){
        int[] dim = new int[2];
        try {
            //must be defined before
            final int outWidth, outHeight;
            final String outMimeType;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only the out fields and allocates no
            // bitmap, so large images cost almost no memory here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            outWidth = options.outWidth;
            outHeight = options.outHeight;
            outMimeType = options.outMimeType;

            dim[0] =  outWidth;
            dim[1] =  outHeight;

        } catch (Exception e) {
            dim[0] =  0;
            dim[1] =  0;
        }

        return dim;
    }
}
