/*
 * Asks the games client to dismiss popups, with itself as callback.
 */
package unnamed;

import android.os.RemoteException;

class PopupDismissTask extends PopupImpl.StatusOnlyCallback {
	protected void run(final GamesClient service) throws RemoteException {
		service.dismissPopups(this);
	}
}
