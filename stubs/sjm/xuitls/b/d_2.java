// Renamed copy of xUtils (hands on to org.xutils): the callback of an image load.
package sjm.xuitls.b;

public interface d_2 {
    void onSuccess(Object result);

    /** Failed. */
    void d(Throwable ex, boolean isOnCallback);

    /** Cancelled. */
    void a(c cancelled);

    void onFinished();
}
