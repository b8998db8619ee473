package unnamed;

import android.os.RemoteException;

/**
 * Takes no inputs; the result carries only a Status.
 */
class PopupDismissTask extends PopupImpl.StatusOnlyCallback {
	protected void run(final GamesClient jl) throws RemoteException {
		jl.dismissPopups(this);
	}
}
