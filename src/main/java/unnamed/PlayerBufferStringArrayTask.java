package unnamed;

import android.os.RemoteException;

/**
 * ids is passed by reference; leaving it unset sends null.
 */
class PlayerBufferStringArrayTask extends PlayersImpl.PlayerBufferResult {
	String[] ids;
	protected void run(final GamesClient jl) throws RemoteException {
		jl.loadPlayersById(this, ids);
	}
	protected PlayerBufferStringArrayTask() {
		super(null);
	}
}
