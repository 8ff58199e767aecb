/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk;

/** Thrown when an SDK call is handed no listener. */
public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException() {
        super("callback listener is null");
    }
}
