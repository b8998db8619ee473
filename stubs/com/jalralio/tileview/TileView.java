package com.jalralio.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.jalralio.tileview.markers.MarkerLayout;
import com.jalralio.tileview.tiles.TileCanvasView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import unnamed.BitmapLoader;
import unnamed.Tile;

/**
 * Stand-in for the tile-view library's TileView: a map of a given size at a scale within limits,
 * panned by drag and zoomed by pinch. Plain children cover the whole scaled map; the tiles of the
 * detail level nearest the scale that the view shows are loaded off the main thread through the
 * BitmapLoader and drawn by TileCanvasView; markers and callouts sit at map coordinates.
 */
public class TileView extends ViewGroup {

    private int baseWidth;
    private int baseHeight;
    private float scale = 1;
    private float minScale = 0;
    private float maxScale = 1;
    private float markerAnchorX = -0.5f;
    private float markerAnchorY = -1f;
    private BitmapLoader bitmapProvider;
    private final TreeMap<Float, String> detailLevels = new TreeMap<>();
    private float levelScale;
    private final Map<String, Tile> tiles = new HashMap<>();
    private boolean paused;
    private boolean destroyed;

    private final TileCanvasView tileCanvas;
    private final MarkerLayout markerLayout;
    private final MarkerLayout calloutLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TileView(Context context) {
        super(context);
        tileCanvas = new TileCanvasView(context);
        markerLayout = new MarkerLayout(context);
        calloutLayout = new MarkerLayout(context);
        addView(tileCanvas);
        addView(markerLayout);
        addView(calloutLayout);
        // This stub reacts only to drag, pinch and single tap, with no fling and no double-tap
        // zoom, which the library's zoom-and-pan layout also handles.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy((int) distanceX, (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return markerLayout.tap((int) (getScrollX() + e.getX()), (int) (getScrollY() + e.getY()));
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleAt(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The map's size in pixels at scale 1. */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
    }

    public void setBitmapProvider(BitmapLoader provider) {
        bitmapProvider = provider;
    }

    /** Tiles of this level are scale times the map's size; pattern takes column then row. */
    public void addDetailLevel(float scale, String pattern) {
        detailLevels.put(scale, pattern);
        updateTiles();
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the centre of the view, within the limits. */
    public void setScale(float scale) {
        setScaleAt(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setMarkerAnchorPoints(float anchorX, float anchorY) {
        markerAnchorX = anchorX;
        markerAnchorY = anchorY;
    }

    public MarkerLayout getMarkerLayout() {
        return markerLayout;
    }

    /** Null anchors take those of setMarkerAnchorPoints. */
    public void addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        markerLayout.addMarker(view, x, y, anchorX != null ? anchorX : markerAnchorX, anchorY != null ? anchorY : markerAnchorY);
    }

    public void removeMarker(View view) {
        markerLayout.removeView(view);
    }

    public void addCallout(View view, double x, double y, float anchorX, float anchorY) {
        calloutLayout.addMarker(view, x, y, anchorX, anchorY);
    }

    public void removeCallout(View view) {
        calloutLayout.removeView(view);
    }

    /** Adds a view over the map. */
    public void addLayer(View view) {
        addView(view);
    }

    /** Scrolls so that map point (x, y) is centred. */
    public void scrollToAndCenter(double x, double y) {
        scrollTo((int) (x * scale - getWidth() / 2.0), (int) (y * scale - getHeight() / 2.0));
    }

    /** Scrolls so that scaled pixel (x, y) is centred. */
    public void scrollToPixelAndCenter(int x, int y) {
        scrollTo(x - getWidth() / 2, y - getHeight() / 2);
    }

    /** Pauses tile loading. */
    public void pause() {
        paused = true;
    }

    /** Destroys the tiles; nothing loads after this. */
    public void destroy() {
        destroyed = true;
        clearTiles();
    }

    /** Resumes tile loading. */
    public void resume() {
        paused = false;
        updateTiles();
    }

    private int scaledWidth() {
        return (int) (baseWidth * scale);
    }

    private int scaledHeight() {
        return (int) (baseHeight * scale);
    }

    private void setScaleAt(float newScale, float focusX, float focusY) {
        newScale = Math.max(minScale, Math.min(maxScale, newScale));
        if (newScale == scale) {
            return;
        }
        float ratio = newScale / scale;
        int x = (int) ((getScrollX() + focusX) * ratio - focusX);
        int y = (int) ((getScrollY() + focusY) * ratio - focusY);
        scale = newScale;
        markerLayout.setScale(newScale);
        calloutLayout.setScale(newScale);
        requestLayout();
        scrollTo(x, y);
    }

    /** Keeps the view within the scaled map. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, scaledWidth() - getWidth())),
                Math.max(0, Math.min(y, scaledHeight() - getHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTiles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidth = MeasureSpec.makeMeasureSpec(scaledWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(scaledHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(resolveSize(scaledWidth(), widthMeasureSpec), resolveSize(scaledHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, scaledWidth(), scaledHeight());
        }
        scrollTo(getScrollX(), getScrollY());
        updateTiles();
    }

    /** Shows the tiles of the nearest detail level that the view covers, and drops the others. */
    private void updateTiles() {
        if (paused || destroyed || bitmapProvider == null || detailLevels.isEmpty() || getWidth() == 0 || scale <= 0) {
            return;
        }
        float level = detailLevels.firstKey();
        for (float candidate : detailLevels.keySet()) {
            if (Math.abs(candidate - scale) < Math.abs(level - scale)) {
                level = candidate;
            }
        }
        if (level != levelScale) {
            clearTiles();
            levelScale = level;
        }
        float ratio = scale / level;
        tileCanvas.setScale(ratio);
        int lastColumn = Math.floorDiv((int) Math.ceil(baseWidth * level) - 1, Tile.SIZE);
        int lastRow = Math.floorDiv((int) Math.ceil(baseHeight * level) - 1, Tile.SIZE);
        int firstVisibleColumn = (int) (getScrollX() / ratio) / Tile.SIZE;
        int firstVisibleRow = (int) (getScrollY() / ratio) / Tile.SIZE;
        int lastVisibleColumn = Math.min(lastColumn, (int) ((getScrollX() + getWidth()) / ratio) / Tile.SIZE);
        int lastVisibleRow = Math.min(lastRow, (int) ((getScrollY() + getHeight()) / ratio) / Tile.SIZE);

        Iterator<Tile> shown = tiles.values().iterator();
        while (shown.hasNext()) {
            Tile tile = shown.next();
            if (tile.getColumn() < firstVisibleColumn || tile.getColumn() > lastVisibleColumn
                    || tile.getRow() < firstVisibleRow || tile.getRow() > lastVisibleRow) {
                tileCanvas.removeTile(tile);
                tile.recycle(true);
                shown.remove();
            }
        }
        String pattern = detailLevels.get(level);
        for (int column = firstVisibleColumn; column <= lastVisibleColumn; column++) {
            for (int row = firstVisibleRow; row <= lastVisibleRow; row++) {
                String key = column + ":" + row;
                if (!tiles.containsKey(key)) {
                    Tile tile = new Tile(column, row, pattern);
                    tiles.put(key, tile);
                    tileCanvas.addTile(tile);
                    load(key, tile);
                }
            }
        }
    }

    private void load(final String key, final Tile tile) {
        final BitmapLoader provider = bitmapProvider;
        final Context context = getContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = provider.loadBitmap(tile, context);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && tiles.get(key) == tile) {
                            tile.setBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private void clearTiles() {
        tileCanvas.recycleTiles(true);
        for (Tile tile : tiles.values()) {
            tileCanvas.removeTile(tile);
        }
        tiles.clear();
        levelScale = 0;
    }
}
