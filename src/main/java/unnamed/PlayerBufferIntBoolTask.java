package unnamed;

import android.os.RemoteException;

/**
 * Non-continuation load of invitable players. flag takes the slot other first loads give
 * forceReload.
 */
class PlayerBufferIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int collection;
	boolean flag;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadInvitablePlayers(this, collection, false, flag);
	}
	protected PlayerBufferIntBoolTask() {
		super(null);
	}
}
