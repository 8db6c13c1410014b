/*
 * Fixes the method to POST; DateUtils sends an empty body if none is set.
 */
package httprequest;

import androidx.lifecycle.LifecycleOwner;

/** POST 请求。 */
public class ApiPostRequest extends DateUtils<ApiPostRequest> {

    public ApiPostRequest(LifecycleOwner owner) {
        super(owner, "POST");
    }
}
