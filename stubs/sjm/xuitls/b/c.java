// Renamed copy of xUtils (hands on to org.xutils): a task cancelled before it finished.
package sjm.xuitls.b;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
