/*
 * Requests the popup named by id, with itself as callback; its RequestResult carries only the
 * status, and failed results reuse wrap.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

class PopupStringTask extends GamesApi.BaseCall<PopupApi.RequestResult> {
	String id;
	public PopupApi.RequestResult wrap(final Status status) {
		return new PopupApi.RequestResult() {
			public Status getStatus() { return status; }
		};
	}
	protected void run(final GamesClient service) throws RemoteException {
		service.requestPopup(this, id);
	}
	@Override
	public ApiResult createFailedResult(Status status) {
		return wrap(status);
	}
	protected PopupStringTask() {
		super(null);
	}
}
