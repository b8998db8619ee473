package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the tile-view stand-in: reads a tile from the app's assets. The tile's data is a path
 * pattern taking column then row, e.g. "tiles/125/%d-%d.png".
 */
public class AssetBitmapLoader implements BitmapLoader {

    @Override
    public Bitmap loadBitmap(Tile tile, Context context) {
        String path = String.format((String) tile.getData(), tile.getColumn(), tile.getRow());
        try {
            InputStream input = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
