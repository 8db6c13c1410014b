package notice;

/**
 * Event handed to MyCenterFragment.onCallback.
 */
public class CallbackEvent {
}
