package unnamed;

import android.os.RemoteException;

/**
 * Produces a LoadPlayersResult: a non-continuation load of followed players, the counterpart of
 * PlayerBufferIntTask.
 */
class PlayerResultIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int action;
	boolean flag;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadFollowedPlayers(this, action, false, flag);
	}
	protected PlayerResultIntBoolTask() {
		super(null);
	}
}
