package unnamed;

/**
 * Part of the Play Games stand-in: the popup calls that PopupImpl serves, and their results.
 */
public interface PopupApi {

    void clearPopups(ApiClient apiClient);
    void clearPopups(ApiClient apiClient, int securingViewId);

    interface CheckResult extends ApiResult {
    }

    interface DismissResult extends ApiResult {
    }

    interface EnableResult extends ApiResult {
    }

    interface RequestResult extends ApiResult {
    }
}
