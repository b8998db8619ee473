/*
 * Asks the games client to change player id to state, with itself as callback.
 */
package unnamed;

import android.os.RemoteException;

class PlayerResultStringIntAltTask extends PlayersImpl.PlayerResultCallback {
	String id;
	int state;
	protected void run(final GamesClient service) throws RemoteException {
	    service.changePlayerState(this, id, state);
    }
}
