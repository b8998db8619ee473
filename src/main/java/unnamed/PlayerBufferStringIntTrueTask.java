/*
 * Loads game players for followType and maxResults, with the two trailing flags fixed at true then
 * false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferStringIntTrueTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadGamePlayers(this, followType, maxResults, true, false);
	}
	protected PlayerBufferStringIntTrueTask() {
		super(null);
	}
}
