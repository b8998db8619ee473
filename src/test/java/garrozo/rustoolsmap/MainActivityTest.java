package garrozo.rustoolsmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PosMarkDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsStoredMap() {
        PosMarkDbAdapter db = new PosMarkDbAdapter(RuntimeEnvironment.getApplication()).open();
        db.insert("Island", "/maps/tiles/Island", "/maps/samples/Island.png", "", "", "", "", "/maps/samples/Island.png");
        db.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_listview);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Island", ((TextView) row.findViewById(R.id.list_item)).getText().toString());
        assertEquals("/maps/samples/Island.png", ((TextView) row.findViewById(R.id.list_info1)).getText().toString());
        assertTrue(activity.getTitle().length() > 0);
    }
}
