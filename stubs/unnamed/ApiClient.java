package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Part of the Play Games stand-in: the connection that games calls run through. It runs each call
 * against its GamesClient at once; a call whose client fails fails with INTERNAL_ERROR.
 */
public class ApiClient {

    private final GamesClient client;

    public ApiClient(GamesClient client) {
        this.client = client;
    }

    GamesClient getClient() {
        return client;
    }

    public <R extends ApiResult> PendingCall<R> enqueue(GamesApi.BaseCall<R> call) {
        return runCall(call);
    }

    public <R extends ApiResult> PendingCall<R> execute(GamesApi.BaseCall<R> call) {
        return runCall(call);
    }

    private <R extends ApiResult> PendingCall<R> runCall(GamesApi.BaseCall<R> call) {
        try {
            call.run(client);
        } catch (RemoteException e) {
            GamesLog.log("ApiClient", "service died");
            call.setFailedResult(new Status(Status.INTERNAL_ERROR));
        }
        return new PendingCall<>(call);
    }
}
