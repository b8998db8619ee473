/*
 * Passes maxResults, a fixed false and forceReload to loadInvitablePlayers with itself as
 * callback; both fields stay 0 and false until assigned.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Non-continuation load of invitable players, with forceReload last.
 */
class PlayerBufferIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadInvitablePlayers(this, maxResults, false, forceReload);
	}
	/**
	 * Passes a null ApiClient to the base call.
	 */
	protected PlayerBufferIntBoolTask() {
		super(null);
	}
}
