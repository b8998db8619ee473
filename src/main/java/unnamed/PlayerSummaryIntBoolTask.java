package unnamed;

import android.os.RemoteException;

/**
 * Produces a LoadPlayersResult: a non-continuation load of suggested players, with flag last.
 */
class PlayerSummaryIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int collection;
	boolean flag;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadSuggestedPlayers(this, collection, false, flag);
	}
	protected PlayerSummaryIntBoolTask() {
		super(null);
	}
}
