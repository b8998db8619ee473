/*
 * Builds a marker callout from the bubble_layout resource. It shows a title, an info line and a
 * delete icon that asks MarkerDialogs to confirm removing the marker. The constructor does not
 * receive the state the delete step needs, so callers set the tile view, the marker view, the
 * callout and the marker id through the setters. Until they do, the click passes nulls and id 0.
 * The entrance animation and the arrow view match those of SampleCallout.
 */
package garrozo.rustoolsmap.tileview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralio.tileview.TileView;

import garrozo.rustoolsmap.R;

import unnamed.MarkerDialogs;

public class SampleCalloutT extends RelativeLayout {


    private TextView titleView;
    private TextView subtitleView;
    private ImageView deleteIcon;
    private View thisView;
    private TileView tileView;
    private SampleCalloutT callout;
    private Activity activity;
    private int id;

    @SuppressWarnings("deprecation")
    public SampleCalloutT(Context context, final Activity activity) {
        super(context);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout container = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF313231);
        background.setCornerRadius(dpToPx(context, 4));
        // The rounded dark background and 17 dp padding go on container, which then becomes the
        // inflated layout's parent.
        container.setBackgroundDrawable(background);
        int p = dpToPx(context, 17);
        container.setPadding(p, p, p, p);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // With attachToRoot true, inflate returns container itself, so the view added below is the
        // padded rounded box with the layout inside it.
        View customView = inflater.inflate(R.layout.bubble_layout, container, true);
        addView(
            customView,
            layoutParams);

        // findViewById searches this view's children, so it finds the bubble views only after the
        // addView above.
        titleView = findViewById(R.id.bubble_title);
        subtitleView = findViewById(R.id.bubble_info);
        deleteIcon = findViewById(R.id.bubble_delete);

        // The listener reads the fields at click time, so setter calls made after construction
        // take effect.
        deleteIcon.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.i("click", "delete- " + String.valueOf(id));

                    MarkerDialogs mDialogs = new MarkerDialogs(activity);
                    // Hands over exactly what the setters stored; each of these values is null or
                    // 0 if its setter was not called.
                    mDialogs.confirmDeleteMarker(tileView, thisView, callout, id);

                }
            }
        );

    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
    }

    public void setImage(Drawable image) {
        // Replaces only the delete icon's image; the click listener stays attached to it.
        deleteIcon.setImageDrawable(image);
    }

    public void setThisView(View markerView) {
        thisView = markerView;
    }

    /**
     * The id is 0 until set, and it is used only in the log line and the delete dialog call.
     */
    public void setID(int id) {
        this.id = id;
    }

    public void setThisTileView(TileView tileView) {
        this.tileView = tileView;
    }

    public void setThisCallout(SampleCalloutT callout) {
        // Stored only so that it can be passed to confirmDeleteMarker.
        this.callout = callout;
    }

    public void playEntranceAnimation() {

        // The set does not share an interpolator, so only the scale overshoots. Both axes grow
        // from 0 about the bottom centre over 250 ms while the bubble fades in over 200 ms.
        AnimationSet set = new AnimationSet(false);

        Animation scale = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scale.setInterpolator(new OvershootInterpolator(1.2f));
        scale.setDuration(250);
        set.addAnimation(scale);

        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);

        startAnimation(set);

    }




    private static int dpToPx(Context context, int dps) {
        // The cast rounds down, so 4 dp at density 2.75 is 11 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    static class CalloutTailArrow extends View {

        private Paint fillPaint = new Paint();
        private Path arrowPath = new Path();

        public CalloutTailArrow(Context context) {
            super(context);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xFF313231);
            fillPaint.setAntiAlias(true);
            // Traces a triangle with a 20 dp top edge and its point 15 dp below the middle, filled
            // with the bubble's colour.
            arrowPath.lineTo(dpToPx(context, 20), 0);
            arrowPath.lineTo(dpToPx(context, 10), dpToPx(context, 15));
            arrowPath.close();
        }

        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The arrow is sized to the path's bounds regardless of the measure specs the parent
            // passes.
            setMeasuredDimension(dpToPx(this.getContext(), 20), dpToPx(this.getContext(), 15));
        }

        public void onDraw(Canvas canvas) {
            canvas.drawPath(arrowPath, fillPaint);
            super.onDraw(canvas);
        }

    }

}
