/*
 * Loads suggested players for maxResults, with the two trailing flags fixed at true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerSummaryIntTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadSuggestedPlayers(this, maxResults, true, false);
	}
	protected PlayerSummaryIntTask() {
		super(null);
	}
}
