package unnamed;

import android.util.Log;

/**
 * Part of the Play Games stand-in: the games library's log.
 */
public final class GamesLog {

    private GamesLog() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
