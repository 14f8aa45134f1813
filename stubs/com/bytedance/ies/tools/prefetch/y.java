// Stand-in for the maker's web data prefetcher: runs the rules' requests for a page before the page asks, keeps the answers
// (in memory and in the app's store) and answers the page's requests from them while fresh.
package com.bytedance.ies.tools.prefetch;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class y {
    /** The builder's factory. */
    public static final Factory a = new Factory();

    public static class Factory {
        public Builder a() { return new Builder(); }
    }

    public static class Builder {
        private final y prefetcher = new y();

        public Builder a(int cacheSize) { prefetcher.cacheSize = cacheSize; return this; }

        public Builder a(boolean debug) { return this; }

        public Builder a(PrefetchNetworkHandler value) { prefetcher.network = value; return this; }

        public Builder a(Executor value) { prefetcher.executor = value; return this; }

        public Builder a(f value) { prefetcher.storage = value; return this; }

        public Builder a(e value) { prefetcher.a(value); return this; }

        public Builder a(g value) { prefetcher.reporter = value; return this; }

        public Builder a(j value) { prefetcher.logger = value; return this; }

        public y a() { return prefetcher; }
    }

    private static class Rule {
        Pattern pattern;
        List<JSONObject> requests = new ArrayList<>();
    }

    private static class Entry {
        h.b answer;
        long expires;
        CountDownLatch done = new CountDownLatch(1);
    }

    int cacheSize = 32;
    PrefetchNetworkHandler network;
    Executor executor = Runnable::run;
    f storage;
    g reporter;
    j logger;
    private final List<Rule> rules = new ArrayList<>();
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    /** Reads the rules again. */
    public synchronized void a(e provider) {
        rules.clear();
        try {
            for (String text : provider.a()) {
                JSONObject config = new JSONObject(text);
                JSONObject apis = config.optJSONObject("prefetch_apis");
                JSONObject pages = config.optJSONObject("prefetch_rules");
                for (Iterator<String> it = pages == null ? null : pages.keys(); it != null && it.hasNext(); ) {
                    String pattern = it.next();
                    Rule rule = new Rule();
                    rule.pattern = Pattern.compile(pattern);
                    JSONArray keys = pages.getJSONArray(pattern);
                    for (int k = 0; k < keys.length(); k++) {
                        JSONObject api = apis == null ? null : apis.optJSONObject(keys.getString(k));
                        if (api != null) rule.requests.add(api);
                    }
                    rules.add(rule);
                }
            }
            if (reporter != null) reporter.a(true, rules.size() + " rules");
        } catch (Exception ex) {
            if (reporter != null) reporter.a(false, ex.getMessage());
            if (logger != null) logger.a(6, "prefetch rules", ex);
        }
    }

    public h a(m listener) {
        return new h(this, listener);
    }

    /** Runs the requests of the rules that match the page. */
    public void a(String pageUrl) {
        List<JSONObject> wanted = new ArrayList<>();
        synchronized (this) {
            for (Rule rule : rules) {
                if (pageUrl != null && rule.pattern.matcher(pageUrl).find()) {
                    wanted.addAll(rule.requests);
                }
            }
        }
        for (final JSONObject item : wanted) {
            String method = item.optString("method", "GET").toUpperCase();
            String url = item.optString("url");
            JSONObject body = method.equals("POST") ? new JSONObject() : null;
            JSONObject params = item.optJSONObject("params");
            for (Iterator<String> it = params == null ? null : params.keys(); it != null && it.hasNext(); ) {
                String name = it.next();
                JSONObject param = params.optJSONObject(name);
                if (param == null || !"static".equals(param.optString("type"))) continue;
                String value = param.optString("value");
                if (body != null) {
                    try { body.put(name, value); } catch (org.json.JSONException ignored) { }
                } else {
                    url += (url.contains("?") ? "&" : "?") + Uri.encode(name) + "=" + Uri.encode(value);
                }
            }
            final z request = new z(url, method, item.optJSONObject("headers"), body, null, true, null, null);
            final Entry entry = new Entry();
            entry.expires = System.currentTimeMillis() + item.optLong("expire", 60000);
            if (entries.size() >= cacheSize) {
                entries.clear();
            }
            entries.put(request.key(), entry);
            executor.execute(() -> fetch(request, entry));
        }
    }

    private void fetch(z request, final Entry entry) {
        PrefetchNetworkHandler.Callback callback = new PrefetchNetworkHandler.Callback() {
            @Override
            public void onSuccess(PrefetchNetworkHandler.Response response) {
                entry.answer = new h.b(response.getHeaders(), response.getBody(), response.getStatusCode(),
                        PrefetchProcess.HitState.CACHED.ordinal(), response.getHeaders().get("Content-Type"));
                if (storage != null) {
                    storage.a(request.key(), response.getBody() == null ? "" : response.getBody());
                }
                entry.done.countDown();
            }

            @Override
            public void onFailure(Throwable error) {
                entries.remove(request.key());
                entry.done.countDown();
            }
        };
        if ("POST".equals(request.method)) {
            network.post(request.url, request.headers, "application/json", request.body == null ? new JSONObject() : request.body,
                    true, null, callback);
        } else {
            network.get(request.url, request.headers, true, null, callback);
        }
    }

    void answer(final z request, final m listener) {
        final long start = System.currentTimeMillis();
        Entry entry = request.cacheEnabled ? entries.get(request.key()) : null;
        if (entry != null && entry.expires > start) {
            PrefetchProcess.HitState state = entry.answer != null ? PrefetchProcess.HitState.CACHED : PrefetchProcess.HitState.PENDING;
            try {
                entry.done.await(10000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            if (entry.answer != null) {
                h.b answer = new h.b(entry.answer.headers, entry.answer.body, entry.answer.code, state.ordinal(), entry.answer.contentType);
                if (reporter != null) reporter.a(request, System.currentTimeMillis() - start, true, state);
                listener.a(answer);
                return;
            }
        }
        final Entry fresh = new Entry();
        fetch(request, fresh);
        try {
            fresh.done.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        boolean success = fresh.answer != null;
        if (reporter != null) reporter.a(request, System.currentTimeMillis() - start, success, PrefetchProcess.HitState.FALLBACK);
        if (success) {
            listener.a(new h.b(fresh.answer.headers, fresh.answer.body, fresh.answer.code,
                    PrefetchProcess.HitState.FALLBACK.ordinal(), fresh.answer.contentType));
        } else {
            listener.a(new java.io.IOException("request failed: " + request.url));
        }
    }
}
