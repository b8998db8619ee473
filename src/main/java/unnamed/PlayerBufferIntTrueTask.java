/*
 * Loads invitable players for maxResults, with the two trailing flags fixed at true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferIntTrueTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadInvitablePlayers(this, maxResults, true, false);
	}
	protected PlayerBufferIntTrueTask() {
		super(null);
	}
}
