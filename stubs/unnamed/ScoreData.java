package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Part of the Play Games stand-in: a submitted score's data; no data is served.
 */
public class ScoreData {

    public ScoreData(DataHolder holder) {
    }
}
