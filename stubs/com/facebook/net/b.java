// Stand-in for the image library fork's network fetcher: fetches each image through the maker's
// network stack (its stand-in, which performs the request through OkHttp at the base address) and
// hands the answer body to the pipeline.
package com.facebook.net;

import android.net.Uri;

import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.y;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b extends BaseNetworkFetcher<b.c> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /** The switch and the body converter of the maker's fetcher; this one reads the body as it comes. */
    public b(boolean enabled, e_2.a_2 converterFactory) {
    }

    /** The state of one image fetch. */
    public static class c extends FetchState {
        public c(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }

        public Uri e() {
            return getUri();
        }
    }

    @Override
    public c createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new c(consumer, context);
    }

    @Override
    public void fetch(c fetchState, NetworkFetcher.Callback callback) {
        a(fetchState, callback);
    }

    /** Starts the request off the caller's thread; a cancelled fetch stops it. */
    public void a(final c fetchState, final NetworkFetcher.Callback callback) {
        final Future<?> future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    com.bytedance.retrofit2.b.d raw = new com.bytedance.ttnet.f.c().a(new com.bytedance.retrofit2.b.c(
                            "GET", fetchState.e().toString(), new ArrayList<com.bytedance.retrofit2.b.b>(), null));
                    InputStream body = a(fetchState, new y<h>(raw, raw.d()));
                    try {
                        callback.onResponse(body, -1);
                    } finally {
                        body.close();
                    }
                } catch (Throwable t) {
                    callback.onFailure(t);
                }
            }
        });
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    /** The body of a successful answer; any other answer is a failure. */
    public InputStream a(c fetchState, y<h> response) throws IOException {
        if (response == null || !response.d() || response.e() == null) {
            throw new IOException("image request failed: " + (response == null ? "no answer" : "status " + response.b()));
        }
        return response.e().M_();
    }
}
