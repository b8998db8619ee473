/*
 * Loads the players whose ids are in the array, passing itself as the result callback.
 */
package unnamed;

import android.os.RemoteException;

class PlayerBufferStringArrayTask extends PlayersImpl.PlayerBufferResult {
	String[] ids;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayersById(this, ids);
	}
	protected PlayerBufferStringArrayTask() {
		super(null);
	}
}
