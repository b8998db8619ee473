/*
 * Builds a map callout bubble in code: a rounded dark box holding a title, a subtitle and an info
 * icon. Its entrance animation grows the bubble from its bottom centre while it fades in. Callers
 * fill it through setTitle, setSubtitle and setImage after construction. CalloutArrow separately
 * draws a downward triangle of 20 by 15 dp in the same fill colour.
 */
package garrozo.rustoolsmap.tileview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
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

import garrozo.rustoolsmap.R;

public class SampleCallout extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    @SuppressWarnings("deprecation")
    public SampleCallout(Context context) {
        super(context);

        LinearLayout container = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF313231);
        // Sizes are given in dp and converted for the device, so 4 dp is 8 px at density 2.
        background.setCornerRadius(dpToPx(context, 4));
        // setBackgroundDrawable is the older form of setBackground, which is why the constructor
        // suppresses deprecation warnings.
        container.setBackgroundDrawable(background);
        int p = dpToPx(context, 17);
        container.setPadding(p, p, p, p);
        // RelativeLayout.LayoutParams are used because container is a child of this
        // RelativeLayout.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));



        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        // The container is a horizontal LinearLayout by default, so this text column sits to the
        // left of the icon column added later.
        container.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 230 dp caps both text lines, so long text wraps instead of widening the bubble.
        int maxWidth = dpToPx(context, 230);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        titleView.setMaxWidth(maxWidth);
        text.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xFF88AFCA);
        subtitleView.setTypeface(Typeface.SANS_SERIF);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitleView.setMaxWidth(maxWidth);
        text.addView(subtitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout buttons = new RelativeLayout(context);
        // MATCH_PARENT height lets the icon column span the text's height, so CENTER_VERTICAL
        // centres the icon against both lines.
        container.addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.callout_info_icon);
        // MATRIX draws the image at its own size from the top-left, without fitting it to the
        // view.
        iconView.setScaleType(ImageView.ScaleType.MATRIX);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = dpToPx(context, 10);
        buttons.addView(iconView, params);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
    }

    public void setImage(Drawable image) {
        iconView.setImageDrawable(image);
    }

    public void playEntranceAnimation() {

        // false means each child animation keeps its own interpolator.
        AnimationSet set = new AnimationSet(false);

        // Both axes scale from 0 to 1 about the point halfway across and at the very bottom, so
        // the bubble grows upward from its lower edge.
        Animation scale = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        // Tension 1.2 makes the scale pass full size slightly before settling. The 200 ms fade
        // ends before the 250 ms scale does.
        scale.setInterpolator(new OvershootInterpolator(1.2f));
        scale.setDuration(250);
        set.addAnimation(scale);

        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);

        startAnimation(set);

    }

    /**
     * The cast truncates, so 17 dp at density 1.5 is 25.5, which gives 25 px.
     */
    private static int dpToPx(Context context, int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    static class CalloutArrow extends View {

        private Paint fillPaint = new Paint();
        private Path arrowPath = new Path();

        public CalloutArrow(Context context) {
            super(context);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xFF313231);
            fillPaint.setAntiAlias(true);
            // The path starts at the origin, runs right 20 dp, then down to (10 dp, 15 dp) and
            // closes, forming a downward-pointing triangle.
            arrowPath.lineTo(dpToPx(context, 20), 0);
            arrowPath.lineTo(dpToPx(context, 10), dpToPx(context, 15));
            arrowPath.close();
        }

        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Always measures 20 by 15 dp, whatever the parent offers, matching the bounds of the
            // path.
            setMeasuredDimension(dpToPx(this.getContext(), 20), dpToPx(this.getContext(), 15));
        }

        public void onDraw(Canvas canvas) {
            canvas.drawPath(arrowPath, fillPaint);
            super.onDraw(canvas);
        }

    }

}
