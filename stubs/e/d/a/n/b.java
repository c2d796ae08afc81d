// Stand-in for the native ad network's load listener.
package e.d.a.n;

public interface b {
    /** An ad loaded (an e.d.a.g.a). */
    void k(Object ad);

    /** The load failed. */
    void o(com.shu.priory.config.a error);

    /** The ad was closed by the network. */
    void n();

    /** The user cancelled a download confirmation. */
    void onCancel();

    /** The user confirmed a download. */
    void onConfirm();
}
