package unnamed;

import android.os.RemoteException;

/**
 * Counterpart of PlayerResultStringIntTask that calls changePlayerState instead of setPlayerState.
 */
class PlayerResultStringIntAltTask extends PlayersImpl.PlayerResultCallback {
	String id;
	int state;
	protected void run(final GamesClient jl) throws RemoteException {
	    jl.changePlayerState(this, id, state);
    }
}
