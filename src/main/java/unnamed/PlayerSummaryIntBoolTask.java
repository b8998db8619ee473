package unnamed;

import android.os.RemoteException;

/**
 * Produces a LoadPlayersResult: a non-continuation load of suggested players, with forceReload last.
 */
class PlayerSummaryIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadSuggestedPlayers(this, maxResults, false, forceReload);
	}
	protected PlayerSummaryIntBoolTask() {
		super(null);
	}
}
