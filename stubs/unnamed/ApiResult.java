package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Part of the Play Games stand-in: the result of a games call, which always carries a Status.
 */
public interface ApiResult {

    Status getStatus();
}
