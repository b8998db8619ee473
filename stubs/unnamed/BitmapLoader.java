package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Part of the tile-view stand-in: gives the bitmap of a tile, or null when it has none.
 * TileView calls it off the main thread.
 */
public interface BitmapLoader {

    Bitmap loadBitmap(Tile tile, Context context);
}
