/*
 * Loads followed players for maxResults, with the two trailing flags fixed at true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferIntTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadFollowedPlayers(this, maxResults, true, false);
	}
	protected PlayerBufferIntTask() {
		super(null);
	}
}
