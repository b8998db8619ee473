/*
 * Enables the popup named by id via setPopupEnabled(true), with itself as callback; its
 * EnableResult carries only the status, and failed results reuse wrap.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

class PopupStringTrueTask extends GamesApi.BaseCall<PopupApi.EnableResult> {
	String id;
	public PopupApi.EnableResult wrap(final Status status) {
		return new PopupApi.EnableResult() {
			public Status getStatus() { return status; }
		};
	}
	protected void run(final GamesClient service) throws RemoteException {
		service.setPopupEnabled(this, id, true);
	}
	@Override
	public ApiResult createFailedResult(Status status) {
		return wrap(status);
	}
	protected PopupStringTrueTask() {
		super(null);
	}
}
