/*
 * Updates popup settings with the flag and bundle; the result is the Status itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

class PopupBundleTask extends PopupImpl.StatusPassthroughCallback {
	boolean flag;
	Bundle bundle;
	protected void run(final GamesClient service) throws RemoteException {
		service.updatePopupSettings(this, flag, bundle);
	}
}
