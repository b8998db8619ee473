/*
 * Loads connection status through the games client, passing itself as callback and the flag, which
 * must be set before run.
 */
package unnamed;

import android.os.RemoteException;

class ConnectionStatusBoolTask extends PlayersImpl.ConnectionStatusCallback {
	boolean flag;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadConnectionStatus(this, flag);
	}
}
