/*
 * Loads game players for followType and maxResults; the fourth argument is fixed at false and the
 * last comes from forceReload.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferStringIntTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadGamePlayers(this, followType, maxResults, false, forceReload);
	}
	protected PlayerBufferStringIntTask() {
		super(null);
	}
}
