package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the Luban image compressor: an image larger than the ignore size (in KB) that the
 * filter accepts is re-encoded as a JPEG in the cache folder; others pass through unchanged.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreKb = 100;
        private OnCompressListener listener;
        private CompressionPredicate predicate;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        /**
         * Runs and reports on the caller's thread, unlike Luban, which compresses in the
         * background and reports on the main thread; the image also keeps its full pixel size here
         * instead of being scaled down.
         */
        public void launch() {
            listener.onStart();
            boolean compress = file.length() > ignoreKb * 1024L
                    && (predicate == null || predicate.apply(file.getAbsolutePath()));
            if (!compress) {
                listener.onSuccess(file);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                listener.onError(new IllegalArgumentException("not an image: " + file));
                return;
            }
            File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                listener.onSuccess(out);
            } catch (Exception e) {
                listener.onError(e);
            }
        }
    }
}
