/*
 * Loads the "nearby" player collection for a game with followType and maxResults; trailing flags
 * are true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerNearbyTrueTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForGame(this, "nearby", followType, maxResults, true, false);
	}
	protected PlayerNearbyTrueTask() {
		super(null);
	}
}
