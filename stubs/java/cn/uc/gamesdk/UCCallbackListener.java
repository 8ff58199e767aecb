/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk;

/** Receives the result code of an SDK call and its data. */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
