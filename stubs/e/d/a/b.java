// Stand-in for the native ad network's loader (an ad network is not rebuilt). a() answers on the
// main looper: an empty slot id gets the network's error, any other a plain ad built from the
// request, whose image is the placeholder PNG shipped here, handed over as a local file path.
package e.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class b {
    private final Context context;
    private final String slotId;
    private final e.d.a.n.b listener;
    private final Map<String, Object> params = new HashMap<>();

    public b(Context context, String slotId, e.d.a.n.b listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Sets a request parameter. */
    public void b(String key, Object value) {
        params.put(key, value);
    }

    /** Loads an ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.o(new com.shu.priory.config.a(70200, "slot id is empty"));
                    return;
                }
                Object floor = params.get("bid_floor");
                double ecpm = floor instanceof Number ? ((Number) floor).doubleValue() : 0;
                listener.k(new e.d.a.g.a(slotId, "Ad " + slotId, "Ad for device " + params.get("oaid"),
                        placeholderPath(), ecpm));
            }
        });
    }

    private String placeholderPath() {
        File file = new File(context.getCacheDir(), "e_d_a_placeholder.png");
        if (!file.exists()) {
            try (InputStream in = b.class.getResourceAsStream("placeholder.png");
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
