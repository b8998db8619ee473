package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Part of the Play Games stand-in: a DataBuffer of the games service's rows.
 */
public class ScoreBuffer extends DataBuffer {

    public ScoreBuffer(DataHolder holder) {
        super(holder);
    }
}
