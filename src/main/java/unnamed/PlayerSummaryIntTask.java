package unnamed;

import android.os.RemoteException;

/**
 * Produces a LoadPlayersResult: a continuation page of suggested players, with reload never
 * forced.
 */
class PlayerSummaryIntTask extends PlayersImpl.PlayerBufferResult {
	int userId;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadSuggestedPlayers(this, userId, true, false);
	}
	protected PlayerSummaryIntTask() {
		super(null);
	}
}
