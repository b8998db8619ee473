package unnamed;

import android.os.RemoteException;

/**
 * Continuation page of invitable players; reload is never forced.
 */
class PlayerBufferIntTrueTask extends PlayersImpl.PlayerBufferResult {
	int userId;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadInvitablePlayers(this, userId, true, false);
	}
	protected PlayerBufferIntTrueTask() {
		super(null);
	}
}
