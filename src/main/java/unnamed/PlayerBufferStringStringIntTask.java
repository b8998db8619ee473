/*
 * Loads a player collection for playerId under followType, up to maxResults, passing false then
 * forceReload as the trailing flags.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferStringStringIntTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	String playerId;
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForPlayer(this, followType, playerId, maxResults, false, forceReload);
	}
	protected PlayerBufferStringStringIntTask() {
		super(null);
	}
}
