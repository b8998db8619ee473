/*
 * Seeds the map database with one row before MainActivity is built, so its list has a row whose
 * thumbnail can be awaited. It then advances the main looper and waits for that thumbnail. Next it
 * walks the decor view and any showing dialog for visible texts, and finally draws the decor view
 * into a bitmap. NATIVE graphics mode makes that drawing, and the thumbnail decode, produce real
 * pixels.
 */
package garrozo.rustoolsmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import unnamed.PosMarkDbAdapter;

/**
 * The README's start command: launches MainActivity under Robolectric with one map stored as an
 * import stores it, writes the texts the screen shows to target/main-screen.txt and the screen to
 * target/main-screen.png. Not a test: Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Depth-first walk that prints each shown, non-empty TextView with a two-space indent and then
     * recurses into every ViewGroup child in index order, so output order follows the view tree.
     * isShown also checks ancestors, so texts inside hidden containers are skipped.
     */
    private static void collectTexts(View view, PrintWriter out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        // The sample lies in samples/, so the tile path built below from its parent
        // (samples/../tiles/Example_Island) resolves to a tiles folder beside it.
        File sample = TestSupport.writePng(new File(Environment.getExternalStorageDirectory(),
                "ExampleDev/RUSTOOLS/ImageMaps/samples/Example_Island.png"), 400, 400, 0x5D8A3A);
        PosMarkDbAdapter db = new PosMarkDbAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
        // The sample path fills both the third and the last field, and the four middle fields stay
        // empty, the same shape MainActivityTest's store gives a map's own row.
        db.insert("Example Island", sample.getParent() + "/../tiles/Example_Island", sample.getPath(), "", "", "", "", sample.getPath());
        db.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the paused main looper's clock 400 ms so that work posted with a delay during
        // startup runs before the thumbnail wait starts.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        ImageView thumbnail = activity.findViewById(R.id.list_img);
        // The thumbnail is set asynchronously, so the screen is not captured until the ImageView
        // actually has a drawable.
        TestSupport.waitFor(() -> thumbnail.getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        // Falls back to ./target when the basedir system property is absent.
        File target = new File(System.getProperty("basedir", "."), "target");
        try (PrintWriter out = new PrintWriter(new File(target, "main-screen.txt"), "UTF-8")) {
            out.println("Screen " + activity.getTitle() + ":");
            collectTexts(screen, out);
            // The latest dialog may already be dismissed, so only one still showing is added to
            // the dump.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                out.println("Dialog over it:");
                collectTexts(dialog.getWindow().getDecorView(), out);
            }
        }
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality value
        // 100 has no effect on the output.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(new File(target, "main-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
