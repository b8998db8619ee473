package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Part of the Play Games stand-in: finds the GamesClient of an ApiClient, and the base of every
 * games call.
 */
public final class GamesApi {

    private GamesApi() {
    }

    public static GamesClient getClient(ApiClient apiClient) {
        return getClient(apiClient, true);
    }

    /** With required false a missing client gives null instead of an IllegalStateException. */
    public static GamesClient getClient(ApiClient apiClient, boolean required) {
        GamesClient client = apiClient.getClient();
        if (client == null && required) {
            throw new IllegalStateException("No GamesClient");
        }
        return client;
    }

    /**
     * One call to the games service: run sends it to the client, which answers through
     * setFailedResult.
     */
    public abstract static class BaseCall<R extends ApiResult> {

        private R result;

        protected BaseCall(ApiClient apiClient) {
        }

        protected abstract void run(GamesClient client) throws RemoteException;

        protected abstract ApiResult createFailedResult(Status status);

        /** The client's answer to a call that failed: its result is createFailedResult(status). */
        @SuppressWarnings("unchecked")
        public void setFailedResult(Status status) {
            result = (R) createFailedResult(status);
        }

        R getResult() {
            return result;
        }
    }
}
