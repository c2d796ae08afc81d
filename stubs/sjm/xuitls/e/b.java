// Renamed copy of xUtils (hands on to org.xutils): its database exception.
package sjm.xuitls.e;

public class b extends Exception {
    public b(Throwable cause) {
        super(cause);
    }
}
