/*
 * Loads a tile's bitmap from a file whose path comes from formatting the tile's String data with
 * its column and row. Data that is not a String, a missing file, or a failed decode all give null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;

public class ImageFileLoader implements BitmapLoader {

	/**
	 * One options object is shared by every instance; RGB_565 stores 2 bytes per pixel instead of
	 * the 4 used by ARGB_8888.
	 */
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
    	decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}


	@Override
	public Bitmap loadBitmap(Tile tile, Context context) {
		if(tile.getData() instanceof String){
			String unformated = (String)tile.getData();
			Log.i("BPSD-Unfor", unformated);
			// Column is the first format argument and row the second: "/t/%d_%d.png" with column 3
			// and row 7 gives "/t/3_7.png".
			String f = String.format(unformated, tile.getColumn(), tile.getRow());
			Log.i("BPSD-format", f);
			FileInputStream fis = null;
			try {
	            fis = new FileInputStream(f);
	            if(fis != null){
	            	try {
	            	    return BitmapFactory.decodeStream(fis, null, decodeOptions);
	            	} catch (OutOfMemoryError e) {
	            	} catch (Exception e) {}
	            }
	        } catch(Exception e) {
	            e.printStackTrace();
			} finally {
				// Runs on success and on failure, so the stream is closed even after returning the
				// decoded bitmap.
				try { if (fis != null) fis.close(); } catch (Exception e) {}
			}
		}
		return null;
	}

}
