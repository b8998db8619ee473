package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalralio.tileview.tiles.TileCanvasView;

/**
 * Part of the tile-view stand-in: one square of a detail level, SIZE pixels of that level, drawn
 * at its column and row. Its data is the level's pattern; once its bitmap is set it fades in over FADE_MILLIS.
 */
public class Tile {

    public static final int SIZE = 256;
    private static final int FADE_MILLIS = 200;

    private final int column;
    private final int row;
    private final Object data;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private TileCanvasView canvasView;
    private long fadeStart;

    public Tile(int column, int row, Object data) {
        this.column = column;
        this.row = row;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public void setCanvasView(TileCanvasView canvasView) {
        this.canvasView = canvasView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fadeStart = 0;
        if (canvasView != null) {
            canvasView.invalidate();
        }
    }

    /** Drops the bitmap; with recycleBitmap its memory is freed too. */
    public void recycle(boolean recycleBitmap) {
        if (bitmap != null && recycleBitmap) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /** Draws the bitmap, if any; true while it is still fading in. */
    public boolean draw(Canvas canvas) {
        if (bitmap == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (fadeStart == 0) {
            fadeStart = now;
        }
        float progress = Math.min(1f, (now - fadeStart) / (float) FADE_MILLIS);
        paint.setAlpha((int) (255 * progress));
        canvas.drawBitmap(bitmap, column * SIZE, row * SIZE, paint);
        return progress < 1f;
    }
}
