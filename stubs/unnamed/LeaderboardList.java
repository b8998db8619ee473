package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Part of the Play Games stand-in: the rows of a DataHolder; no data is served, so it is empty.
 */
public class LeaderboardList {

    private final DataHolder holder;

    public LeaderboardList(DataHolder holder) {
        this.holder = holder;
    }

    public int getCount() {
        return holder.getCount();
    }
}
