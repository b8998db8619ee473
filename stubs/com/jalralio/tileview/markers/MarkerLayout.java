package com.jalralio.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the tile-view stand-in: lays its views out at map coordinates times the scale, shifted
 * by their anchor points (fractions of their own size), and reports taps on them.
 */
public class MarkerLayout extends ViewGroup {

    public interface MarkerTapListener {
        void onMarkerTap(View view, int x, int y);
    }

    private float scale = 1;
    private MarkerTapListener markerTapListener;

    public MarkerLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setMarkerTapListener(MarkerTapListener listener) {
        markerTapListener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void addMarker(View view, double x, double y, float anchorX, float anchorY) {
        addView(view, new MarkerParams(x, y, anchorX, anchorY));
    }

    /** Reports the topmost view at scaled pixel (x, y) to the listener; true if there was one. */
    public boolean tap(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0 && markerTapListener != null; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                markerTapListener.onMarkerTap(child, x, y);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarkerParams params = (MarkerParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = (int) (params.x * scale + params.anchorX * width);
            int top = (int) (params.y * scale + params.anchorY * height);
            child.layout(left, top, left + width, top + height);
        }
    }

    private static class MarkerParams extends LayoutParams {
        final double x;
        final double y;
        final float anchorX;
        final float anchorY;

        MarkerParams(double x, double y, float anchorX, float anchorY) {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
