package dontopen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image off the main thread and sets it on a view on the main thread:
 * ImageLoader.with(context).load(url).apply(options).transition(fade).into(view).
 * The latest into() for a view wins, so a recycled row never shows an earlier row's picture.
 */
public class ImageLoader {
    // One thread, so a second load of a URL waits for the first and finds its cached file.
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<ImageView, String> LATEST = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final Context context;
    private String url;
    private LoadOptions options = new LoadOptions();
    private FadeTransition transition;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader apply(LoadOptions options) {
        this.options = options;
        return this;
    }

    public ImageLoader transition(FadeTransition transition) {
        this.transition = transition;
        return this;
    }

    public void into(final ImageView view) {
        final String url = this.url;
        LATEST.put(view, url);
        view.setImageDrawable(null);
        if (url == null) {
            return;
        }
        final boolean cached = options.cacheStrategy == CacheStrategy.ALL;
        Bitmap bitmap = cached ? ImageCache.getInstance().getBitmap(url) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        FETCHER.execute(() -> {
            final Bitmap fetched = fetch(url, cached);
            if (fetched == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (url.equals(LATEST.get(view))) {
                    view.setImageBitmap(fetched);
                    if (transition != null) {
                        transition.run(view);
                    }
                }
            });
        });
    }

    private Bitmap fetch(String url, boolean cached) {
        File file = new File(context.getCacheDir(), "images/" + Integer.toHexString(url.hashCode()));
        try {
            byte[] data;
            if (cached && file.exists()) {
                data = Files.readAllBytes(file.toPath());
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    data = in.readAllBytes();
                } finally {
                    connection.disconnect();
                }
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null && cached) {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                }
                ImageCache.getInstance().putBitmap(url, bitmap);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
