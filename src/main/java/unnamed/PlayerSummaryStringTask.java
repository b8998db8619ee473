/*
 * Loads the summary of player id, with itself as callback.
 */
package unnamed;

import android.os.RemoteException;

class PlayerSummaryStringTask extends PlayersImpl.PlayerSummaryCallback {
	String id;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerSummary(this, id);
	}
}
