package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Part of the Play Games stand-in: the rows of a DataHolder; no data is served, so it is empty.
 */
public abstract class DataBuffer {

    private final DataHolder holder;

    protected DataBuffer(DataHolder holder) {
        this.holder = holder;
    }

    public int getCount() {
        return holder.getCount();
    }
}
