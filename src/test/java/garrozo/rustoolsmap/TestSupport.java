package garrozo.rustoolsmap;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.jalralio.tileview.TileView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Helpers of the app's tests: image files, and waiting for work off the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Writes a PNG of one colour (0xRRGGBB), making its folders. */
    public static File writePng(File file, int width, int height, int rgb) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Scrolls the view to the map's corner and waits until pixel (x, y) of it shows argb. */
    public static void waitForPixel(TileView tileView, int x, int y, int argb) throws InterruptedException {
        tileView.scrollTo(0, 0);
        Bitmap screen = Bitmap.createBitmap(tileView.getWidth(), tileView.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            tileView.draw(new Canvas(screen));
            return screen.getPixel(x, y) == argb;
        });
    }
}
