/*
 * Sends the flag to updatePlayerStatus; the result is the raw Status.
 */
package unnamed;

import android.os.RemoteException;

class PlayerStatusBoolTask extends PlayersImpl.PlayerStatusPassthrough {
	boolean flag;
	protected void run(final GamesClient service) throws RemoteException {
		service.updatePlayerStatus(this, flag);
	}
}
