/*
 * Asks the games client to check popups, passing the flag and itself as callback.
 */
package unnamed;

import android.os.RemoteException;

class PopupBoolTask extends PopupImpl.StatusResultCallback {
	boolean flag;
	protected void run(final GamesClient service) throws RemoteException {
		service.checkPopups(this, flag);
	}
}
