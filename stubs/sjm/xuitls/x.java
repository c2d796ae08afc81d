// Renamed copy of xUtils (hands on to org.xutils): its entry points.
package sjm.xuitls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.FileNotFoundException;

import org.xutils.common.Callback;

import sjm.xuitls.b.c;
import sjm.xuitls.b.d_2;
import sjm.xuitls.e.b;

public class x {
    public static Image image() {
        return new Image();
    }

    /** Opens the database; any failure, such as xUtils not started, is its database exception. */
    public static DbManager getDb(DbManager.DaoConfig config) throws b {
        try {
            return new DbManager(org.xutils.x.getDb(config.config));
        } catch (Throwable e) {
            throw new b(e);
        }
    }

    public static class Image {
        public void bind(ImageView view, String url) {
            org.xutils.x.image().bind(view, url);
        }

        public void bind(ImageView view, String url, final d_2 callback) {
            org.xutils.x.image().bind(view, url, new Callback.CommonCallback<Drawable>() {
                private boolean answered;

                @Override
                public void onSuccess(Drawable result) {
                    answered = true;
                    callback.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    answered = true;
                    callback.d(ex, isOnCallback);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    answered = true;
                    callback.a(new c(cex.getMessage()));
                }

                /** org.xutils ends a missing image with onFinished alone: that is a failed load. */
                @Override
                public void onFinished() {
                    if (!answered) {
                        callback.d(new FileNotFoundException(url), false);
                    }
                    callback.onFinished();
                }
            });
        }
    }
}
