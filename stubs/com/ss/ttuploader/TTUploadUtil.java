// Stand-in for the maker's uploader: the upload itself: the file (or the app's reader) is POSTed through OkHttp to
// "<TTNetInit base>/upload/<kind>", and the server's JSON answer ({"tos_key", "vid", "cover_uri", "meta"}) is returned.
package com.ss.ttuploader;

import com.bytedance.ttnet.TTNetInit;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class TTUploadUtil {
    /** Decides which hosts go through the app's proxy (not used by this client). */
    public interface LoadProxy {
        boolean shouldProxy(String host);
    }

    public interface Progress {
        void onProgress(int percent);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile LoadProxy proxy;

    public static void setLoadProxy(LoadProxy value) {
        proxy = value;
    }

    public static JSONObject upload(final String kind, final String path, final TTExternFileReader reader, final Progress progress,
                                    final java.util.concurrent.atomic.AtomicBoolean canceled) throws Exception {
        final long total = reader != null ? reader.getValue(0) : new File(path).length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[65536];
                long sent = 0;
                int slice = 0;
                try (InputStream in = reader == null ? new FileInputStream(path) : null) {
                    while (!canceled.get()) {
                        int n = reader == null ? in.read(buffer) : reader.readSlice(slice++, buffer, buffer.length);
                        if (n < 0 && reader != null) {
                            throw new IOException("the file reader failed");
                        }
                        if (n <= 0) {
                            break;
                        }
                        sink.write(buffer, 0, n);
                        sent += n;
                        if (total > 0) {
                            progress.onProgress((int) Math.min(99, sent * 100 / total));
                        }
                    }
                }
                if (canceled.get()) {
                    throw new IOException("canceled");
                }
            }
        };
        String name = path == null ? "upload" : new File(path).getName();
        Request request = new Request.Builder().url(TTNetInit.getBaseUrl() + "/upload/" + kind)
                .header("X-File-Name", name).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            progress.onProgress(100);
            return new JSONObject(response.body().string());
        }
    }
}
