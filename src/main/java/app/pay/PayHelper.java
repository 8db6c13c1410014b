/*
 * Only wraps PayCallback, whose three methods report success, an error with code and message, or
 * cancellation.
 */
package app.pay;

/** 支付结果回调。 */
public class PayHelper {

    public interface PayCallback {
        void onPaySuccess();

        void onPayError(int code, String message);

        void onPayCancel();
    }
}
