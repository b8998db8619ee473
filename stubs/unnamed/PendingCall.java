package unnamed;

/**
 * Part of the Play Games stand-in: the handle of a call that ApiClient has run. The stand-in
 * client answers at once, so await() never blocks.
 */
public class PendingCall<R extends ApiResult> {

    private final GamesApi.BaseCall<R> call;

    PendingCall(GamesApi.BaseCall<R> call) {
        this.call = call;
    }

    /** The call's result, or null while its client has not answered. */
    public R await() {
        return call.getResult();
    }
}
