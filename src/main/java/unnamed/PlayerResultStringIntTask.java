/*
 * Asks the games client to set player id to state, with itself as callback.
 */
package unnamed;

import android.os.RemoteException;

class PlayerResultStringIntTask extends PlayersImpl.PlayerResultCallback {
	String id;
	int state;
	protected void run(final GamesClient service) throws RemoteException {
	    service.setPlayerState(this, id, state);
    }
}
