/*
 * Base activity that hosts one TileView inside the activity_map layout and ties the view's
 * lifecycle to its own. onPause and onResume pause and resume the view, and onDestroy destroys it
 * and drops the reference. Subclasses call super.onCreate first and then configure the view
 * through getTileView.
 */
package garrozo.rustoolsmap.tileview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.jalralio.tileview.TileView;

import garrozo.rustoolsmap.R;

public class TileViewActivity extends AppCompatActivity {

    private TileView tileView;
    private LinearLayout tileLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tileView = new TileView(this);
        setContentView(R.layout.activity_map);
        tileLayout = findViewById(R.id.layout_tileview);
        // The view created here is the one added to the layout and returned by getTileView.
        tileView = new TileView(this);

        // Zero height with weight 1 so the tile view fills the remaining space
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1
        );
        // Zero height with weight 1 makes the tile view take all height left over by its siblings
        // in layout_tileview.
        tileLayout.addView(tileView, params);

    }

    @Override
    public void onPause() {
        super.onPause();
        tileView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        tileView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tileView.destroy();
        // After this, getTileView returns null.
        tileView = null;
    }

    public TileView getTileView() {
        return tileView;
    }

    public void centerOn(final double x, final double y) {
        // Posting defers the scroll until after pending layout, when the view has a size to centre
        // against; a direct call from onCreate would run before any measurement.
        getTileView().post(new Runnable() {
            @Override
            public void run() {
                getTileView().scrollToAndCenter(x, y);
            }
        });
    }
}
