// Small replacement for the support library's Palette (vibrant swatch only), over the framework.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

public final class b {

    private static final int SAMPLE_AREA = 112 * 112;
    private static final int HUE_BUCKETS = 12;

    /** Listener told, on the main thread, once the palette is generated. */
    public interface c {
        void a(b palette);
    }

    /** A swatch: one colour picked from the bitmap. */
    public static final class d {
        /** The swatch's RGB colour. */
        public final int a;

        private d(int rgb) {
            this.a = rgb;
        }
    }

    private final d vibrant;

    private b(Bitmap bitmap) {
        this.vibrant = findVibrant(bitmap);
    }

    /** Generates the palette off the main thread and delivers it to the listener on the main thread. */
    public static void a(Bitmap bitmap, final c listener) {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        new AsyncTask<Bitmap, Void, b>() {
            @Override
            protected b doInBackground(Bitmap... params) {
                return new b(params[0]);
            }

            @Override
            protected void onPostExecute(b palette) {
                listener.a(palette);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /** The vibrant swatch, or null when the bitmap has no vibrant colour. */
    public d a() {
        return vibrant;
    }

    private static d findVibrant(Bitmap bitmap) {
        Bitmap sample = bitmap;
        int area = bitmap.getWidth() * bitmap.getHeight();
        if (area > SAMPLE_AREA) {
            double scale = Math.sqrt((double) SAMPLE_AREA / area);
            int w = Math.max(1, (int) Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(bitmap.getHeight() * scale));
            sample = Bitmap.createScaledBitmap(bitmap, w, h, false);
        }
        int w = sample.getWidth();
        int h = sample.getHeight();
        int[] pixels = new int[w * h];
        sample.getPixels(pixels, 0, w, 0, 0, w, h);
        if (sample != bitmap) {
            sample.recycle();
        }

        int[] count = new int[HUE_BUCKETS];
        long[] red = new long[HUE_BUCKETS];
        long[] green = new long[HUE_BUCKETS];
        long[] blue = new long[HUE_BUCKETS];
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int bl = Color.blue(pixel);
            int max = Math.max(r, Math.max(g, bl));
            int min = Math.min(r, Math.min(g, bl));
            float value = max / 255f;
            float saturation = max == 0 ? 0f : (max - min) / (float) max;
            if (saturation < 0.35f || value < 0.45f) {
                continue;
            }
            int bucket = (int) (hue(r, g, bl, max, min) / 360f * HUE_BUCKETS) % HUE_BUCKETS;
            count[bucket]++;
            red[bucket] += r;
            green[bucket] += g;
            blue[bucket] += bl;
        }

        int best = -1;
        for (int i = 0; i < HUE_BUCKETS; i++) {
            if (count[i] > 0 && (best < 0 || count[i] > count[best])) {
                best = i;
            }
        }
        if (best < 0) {
            return null;
        }
        int n = count[best];
        return new d(Color.rgb((int) (red[best] / n), (int) (green[best] / n), (int) (blue[best] / n)));
    }

    /** Hue in degrees [0, 360) of a colour whose max channel differs from its min channel. */
    private static float hue(int r, int g, int bl, int max, int min) {
        float delta = max - min;
        float h;
        if (max == r) {
            h = ((g - bl) / delta) % 6f;
        } else if (max == g) {
            h = (bl - r) / delta + 2f;
        } else {
            h = (r - g) / delta + 4f;
        }
        h *= 60f;
        return h < 0 ? h + 360f : h;
    }
}
