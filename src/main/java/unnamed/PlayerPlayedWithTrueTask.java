/*
 * Loads the "played_with" player collection for a game with followType and maxResults; trailing
 * flags are true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerPlayedWithTrueTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForGame(this, "played_with", followType, maxResults, true, false);
	}
	protected PlayerPlayedWithTrueTask() {
		super(null);
	}
}
