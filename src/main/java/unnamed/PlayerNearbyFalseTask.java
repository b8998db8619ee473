/*
 * Loads the "nearby" player collection for a game with followType and maxResults; both trailing
 * flags are false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerNearbyFalseTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForGame(this, "nearby", followType, maxResults, false, false);
	}
	protected PlayerNearbyFalseTask() {
		super(null);
	}
}
