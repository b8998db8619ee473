/*
 * Loads the "played_with" player collection for a game with followType and maxResults, passing
 * false then forceReload as flags.
 */
package unnamed;

import android.os.RemoteException;

class PlayerPlayedWithTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForGame(this, "played_with", followType, maxResults, false, forceReload);
	}
	protected PlayerPlayedWithTask() {
		super(null);
	}
}
