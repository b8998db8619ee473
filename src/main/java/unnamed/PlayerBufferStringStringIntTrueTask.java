/*
 * Loads a player collection for playerId under followType, up to maxResults, with trailing flags
 * fixed at true then false.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferStringStringIntTrueTask extends PlayersImpl.PlayerBufferResult {
	String followType;
	String playerId;
	int maxResults;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCollectionForPlayer(this, followType, playerId, maxResults, true, false);
	}
	protected PlayerBufferStringStringIntTrueTask() {
		super(null);
	}
}
