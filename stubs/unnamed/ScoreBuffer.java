package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Part of the Play Games stand-in: the rows of a DataHolder; no data is served, so it is empty.
 */
public class ScoreBuffer {

    private final DataHolder holder;

    public ScoreBuffer(DataHolder holder) {
        this.holder = holder;
    }

    public int getCount() {
        return holder.getCount();
    }
}
