/*
 * Implements the popup API and holds three result bases for popup tasks: one returns the Status
 * itself, the others wrap it in a CheckResult or DismissResult. Each base's constructor passes a
 * null ApiClient to the base call, and createFailedResult reuses wrap. clearPopups calls the
 * client directly without queuing anything.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class PopupImpl implements PopupApi {

	abstract static class StatusPassthroughCallback extends GamesApi.BaseCall<Status> {
		public Status wrap(final Status status) {
			return status;
		}
		@Override
		public ApiResult createFailedResult(Status status) {
			return wrap(status);
		}
		protected StatusPassthroughCallback() {
			super(null);
		}
	}

	abstract static class StatusResultCallback extends GamesApi.BaseCall<PopupApi.CheckResult> {
		public PopupApi.CheckResult wrap(final Status status) {			 
			return new PopupApi.CheckResult() {
				public Status getStatus() { return status; }
			};
		}
		@Override
		public ApiResult createFailedResult(Status status) {
			return wrap(status);
		}
		protected StatusResultCallback() {
			super(null);
		}
	}

	abstract static class StatusOnlyCallback extends GamesApi.BaseCall<PopupApi.DismissResult> {
		public PopupApi.DismissResult wrap(final Status status) {
			return new PopupApi.DismissResult() {
				public Status getStatus() { return status; }
			};
		}
		@Override
		public ApiResult createFailedResult(Status status) {
			return wrap(status);
		}
		protected StatusOnlyCallback() {
			super(null);
		}
	}

	@Override
	public void clearPopups(ApiClient apiClient) {
		// Without an id, 31 is forwarded as securingViewId.
		clearPopups(apiClient, 31);
	}

	@Override
	public void clearPopups(ApiClient apiClient, int securingViewId) {
		// If no client comes back, the call does nothing and reports nothing.
		GamesClient service = GamesApi.getClient(apiClient, false);
		if (service != null) {
			 service.clearPopups(securingViewId);
		}
	}

}
