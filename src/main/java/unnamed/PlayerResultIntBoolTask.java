/*
 * Loads followed players for maxResults, passing false then forceReload as trailing flags; set
 * both fields before run.
 */
package unnamed;

import android.os.RemoteException;

class PlayerResultIntBoolTask extends PlayersImpl.PlayerBufferResult {
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadFollowedPlayers(this, maxResults, false, forceReload);
	}
	protected PlayerResultIntBoolTask() {
		super(null);
	}
}
