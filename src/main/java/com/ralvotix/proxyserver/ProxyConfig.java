/*
 * Holds the process-wide proxy settings and shared state, and builds the single OkHttpClient used
 * to fetch upstream data. initCache and initDiskLruCache each accept their cache once, refuse a
 * directory already used by the other cache, and hand their cache to CacheManager and Preloader.
 * getHttpClient lazily creates an HTTP/1.1 client with three parts: a resolver that can cache
 * lookups, an application interceptor that registers a RequestModel per request when a
 * ReportListener is set, and a network interceptor that fills that model with addresses, final URL
 * and User-Agent. When a request ends, its model is removed and reported asynchronously, and a
 * failed or non-2xx/3xx outcome evicts the host's cached DNS entry.
 */
package com.ralvotix.proxyserver;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ttnet.TTNetInit;
import com.ralvotix.proxyserver.a.CacheFlags;
import com.ralvotix.proxyserver.a.CacheMeta;
import com.ralvotix.proxyserver.a.ResourceIndex;
import com.ralvotix.proxyserver.b.NetworkUtils2;
import com.ralvotix.proxyserver.b.ProxyUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONObject;

public class ProxyConfig {
    public static volatile int mode;

    /**
     * Read once per request into a local in the application interceptor, so replacing it
     * mid-request does not change who gets that request's callbacks; null turns per-request
     * tracking off.
     */
    public static volatile ReportListener listener;
    public static volatile boolean active = true;
    /**
     * Local address last seen on an upstream socket; the network interceptor both falls back to it
     * and overwrites it, so setProxyHost is not its only writer.
     */
    public static volatile String proxyHost;

    /**
     * Both caches are set once by their init methods; later calls only refresh appContext.
     */
    public static volatile DiskCache diskCache;
    public static volatile DiskLruCache diskLruCache;
    /**
     * Created in initDiskLruCache and kept in step with the DiskLruCache through its bulk-change
     * callback; the 416 diagnostics read content type and length from it.
     */
    public static volatile ResourceIndex cacheIndex;

    /**
     * Built lazily under the class lock by getHttpClient and reused afterwards.
     */
    public static OkHttpClient httpClient;
    public static volatile boolean debug = false;
    public static volatile boolean ready = false;
    public static volatile Integer versionCode;
    public static volatile Context appContext;

    /**
     * Last issued request id, only touched inside the synchronized nextRequestId.
     */
    public static long requestSeq;
    /**
     * Request id to its RequestModel; an entry lives from the start of the application interceptor
     * until its finally block removes it, and the network interceptor fills it in between.
     */
    public static final Map<Long, RequestModel> requestModels = new ConcurrentHashMap<>();

    /**
     * Host to resolved addresses plus the SystemClock.elapsedRealtime stamp taken when they were
     * stored; elapsed time keeps age checks unaffected by wall-clock changes.
     */
    public static final Map<String, Pair<List<InetAddress>, Long>> dnsCache = new ConcurrentHashMap<>();
    public static volatile long dnsCacheTtl = 0; //禁用cache
    /**
     * When true, TTNetInit.dnsLookup is tried before the system resolver.
     */
    public static volatile boolean useTtnetDns = true;
    public static volatile boolean enabled = true;

    public static Context getAppContext() {
        return appContext;
    }

    public static DiskCache getDiskCache() {
        return diskCache;
    }

    public static long getDnsCacheTtl() {
        return dnsCacheTtl;
    }

    public static Map getDnsCache() {
        return dnsCache;
    }

    public static Map getRequestModels() {
        return requestModels;
    }

    public static ResourceIndex getCacheIndex() {
        return cacheIndex;
    }

    public static String getProxyHost() {
        return proxyHost;
    }

    public static Context getContext() {
        return appContext;
    }

    public static long newRequestId() {
        return nextRequestId();
    }

    // 溢出时从 1 重新开始
    public synchronized static long nextRequestId() {
        // Synchronized so concurrent requests never share an id; on a fresh class the first id is
        // 1, the next 2.
        return requestSeq = (requestSeq >= Long.MAX_VALUE) ? 1L : (requestSeq + 1);
    }

    public static String setProxyHost(String proxyHostParam) {
        return proxyHost = proxyHostParam;
    }

    public static void setMode(int modeParam) {
        mode = modeParam;
    }

    public static void setListener(ReportListener listenerParam) {
        listener = listenerParam;
    }

    /**
     * The first successful call wins: later calls still refresh appContext but keep the existing
     * cache, even if a different one is passed.
     */
    public static void initCache(DiskCache diskCacheParam, Context context) {
        if (diskCacheParam == null || context == null) {
            throw new IllegalArgumentException("DiskCache and Context can't be null");
        }
        // The application context is kept rather than the passed one, so no Activity is held by
        // this static field.
        appContext = context.getApplicationContext();
        if (diskCache != null) {
            return;
        }
        DiskLruCache lruCache = diskLruCache;
        // Either init method may run first; whichever runs second compares directories and refuses
        // to place both caches in the same folder.
        if (lruCache != null && lruCache.directory.getAbsolutePath().equals(diskCacheParam.directory.getAbsolutePath())) {
            throw new IllegalArgumentException("DiskLruCache 和 DiskCache 不能使用相同的目录");
        }
        diskCache = diskCacheParam;
        CacheManager.getInstance().setDiskCache(diskCacheParam);
        Preloader.getInstance().setDiskCache(diskCacheParam);
    }

    public static void initDiskLruCache(final DiskLruCache diskLruCacheParam, Context context) {
        if (diskLruCacheParam == null || context == null) {
            throw new IllegalArgumentException("DiskLruCache and Context can't be null !!!");
        }
        appContext = context.getApplicationContext();
        if (diskLruCache != null) {
            return;
        }
        DiskCache cache = diskCache;
        if (cache != null && cache.directory.getAbsolutePath().equals(diskLruCacheParam.directory.getAbsolutePath())) {
            throw new IllegalArgumentException("DiskLruCache 和 DiskCache 不能使用相同的目录");
        }
        diskLruCache = diskLruCacheParam;
        cacheIndex = ResourceIndex.getInstance(context);
        // Only bulk changes update the index, passing 0 as the second argument; single-key changes
        // are ignored.
        diskLruCache.setCacheChangeListener(new DiskLruCache.CacheChangeListener() {
            @Override
            public void onKeyChanged(String pathName) {
            }

            @Override
            public void onKeysChanged(Set<String> fileNames) {
                cacheIndex.update(fileNames, 0);
            }
        });
        // CacheManager and Preloader receive the same cache and index instances held here.
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.setDiskLruCache(diskLruCacheParam);
        cacheManager.setResourceIndex(cacheIndex);
        Preloader preloader = Preloader.getInstance();
        preloader.setDiskLruCache(diskLruCacheParam);
        preloader.setResourceIndex(cacheIndex);
    }

    /**
     * Synchronized so concurrent first calls build one client; dnsCacheTtl, useTtnetDns and
     * listener are read per lookup or per request, so changing them later still takes effect.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            okHttpBuilder
                    .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                    .readTimeout(10_000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10_000, TimeUnit.MILLISECONDS);

            okHttpBuilder.dns(new Dns() {

                @Override
                public List<InetAddress> lookup(String host) throws UnknownHostException {
                    long begin = SystemClock.elapsedRealtime();
                    long ttl = getDnsCacheTtl();
                    // dnsCacheTtl is 0 by default, so the cache is skipped entirely and every
                    // lookup resolves fresh.
                    boolean useCache = ttl > 0;
                    Map<String, Pair<List<InetAddress>, Long>> cache = getDnsCache();
                    List<InetAddress> result = null;
                    if (useCache) {
                        Pair<List<InetAddress>, Long> item = cache.get(host);
                        if (item != null && item.first != null) {
                            long duration = SystemClock.elapsedRealtime() - item.second;
                            // Example: with a ttl of 5000 ms and an entry stored at elapsed 1000,
                            // a lookup at 5500 gives a duration of 4500 and returns the cached
                            // list; at 6200 it is 5200 and the host is resolved again.
                            if (duration < ttl) {
                                return item.first;
                            }
                        }
                    }

                    if (useTtnetDns) {
                        // Any exception from TTNetInit is swallowed, and a null result falls
                        // through to Dns.SYSTEM, which throws UnknownHostException when the host
                        // cannot be resolved.
                        try {
                            result = TTNetInit.dnsLookup(host);
                        } catch (Throwable e) {

                        }
                    }
                    if (result == null) {
                        result = Dns.SYSTEM.lookup(host);
                    }

                    // Each fresh result overwrites the entry with a new timestamp, but only while
                    // caching is on; evictDnsOnError removes entries after failures.
                    if (useCache && result != null) {
                        cache.put(host, Pair.create(result, SystemClock.elapsedRealtime()));
                    }
                    return result;
                }

            });
            
            // Application interceptor: it runs once per call, outside any redirects and retries.
            okHttpBuilder.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    final ReportListener report = listener;
                    Request.Builder requestBuilder = request.newBuilder();
                    String accept = request.header("Accept-Encoding");
                    // OkHttp requests gzip and decodes it transparently when no Accept-Encoding is
                    // present; forcing identity keeps the body bytes and lengths as the server
                    // sends them.
                    if (TextUtils.isEmpty(accept)) {
                        requestBuilder.header("Accept-Encoding", "identity");
                    }

                    // One-element arrays let the anonymous Runnable capture values assigned later,
                    // since Java only captures effectively final locals.
                    final Response[] response = new Response[1];
                    // Tracking happens only when a listener is set: the id goes into the request
                    // tag, which is how the network interceptor finds the same model.
                    if (report != null) {
                        long requestId = ProxyConfig.newRequestId();
                        final RequestModel model = new RequestModel();
                        model.originUrl = request.url().toString();
                        requestBuilder.tag(requestId);

                        ProxyConfig.getRequestModels().put(requestId, model);
                    }

                    Request finalRequest = requestBuilder.build();
                    final long startTime = System.currentTimeMillis();
                    final IOException[] exceptions = new IOException[1];
                    try {
                        // On IOException the DNS eviction runs, the finally block still reports
                        // with code -1, and then the exception is rethrown.
                        response[0] = chain.proceed(finalRequest);
                    } catch (IOException e) {
                        exceptions[0] = e;
                        ProxyConfig.reportRequest(finalRequest, null, e);
                        throw e;
                    } finally {
                        final long endTime = System.currentTimeMillis();
                        // Removing the model here, whatever the outcome, keeps requestModels from
                        // growing; a null removal means no model was registered, and nothing is
                        // reported.
                        final RequestModel removeModel = (RequestModel) ProxyConfig.getRequestModels().remove(finalRequest.tag());
                        if (removeModel != null && report != null) {
                            int flag = ProxyUtils.parseInt(finalRequest.header("Vpwp-Flag"));
                            // Any flag value other than 1 becomes 0 before the cache-hit check.
                            flag = flag == 1 ? flag : 0;
                            final boolean cacheHit = CacheFlags.isCached(flag);
                            // -1 marks a call that produced no response.
                            final int code = response[0] == null ? -1 : response[0].code();
                            final JSONObject json;
                            // Details are gathered only for HTTP 416 (Range Not Satisfiable). They
                            // combine request headers, the model's URLs and User-Agent, and the
                            // local cache state for Vpwp-Key.
                            if (code != 416) {
                                json = null;
                            } else {
                                json = new JSONObject();
                                // Any failure while building the JSON is swallowed; the partly
                                // filled object is still reported.
                                try {
                                    json.put("Range", finalRequest.header("Range"));
                                    json.put("Vpwp-Type", finalRequest.header("Vpwp-Type"));
                                    json.put("Origin-Url", removeModel.originUrl);
                                    json.put("Final-Url", removeModel.finalUrl);
                                    json.put("User-Agent", removeModel.userAgent);
                                    json.put("Vpwp-Mp-Range", finalRequest.header("Vpwp-Mp-Range"));
                                    json.put("Content-Range", response[0].header("Content-Range"));
                                    json.put("Vpwp-Flag", flag);

                                    String key = finalRequest.header("Vpwp-Key");
                                    if (!TextUtils.isEmpty(key)) {
                                        json.put("Vpwp-Key", key);
                                        boolean cacheExists = false;
                                        DiskLruCache lruCache = ProxyConfig.diskLruCache;
                                        if (lruCache != null) {
                                            File cacheFile = lruCache.getFile(key);
                                            if (cacheFile != null) {
                                                // Cache-Length is the on-disk file size, or -1 when
                                                // there is no DiskLruCache or no file for the key.
                                                json.put("Cache-Length", cacheFile.length());
                                                cacheExists = true;
                                            }
                                        }
                                        if (!cacheExists) {
                                            json.put("Cache-Length", -1);
                                        }

                                        ResourceIndex index = ProxyConfig.getCacheIndex();
                                        boolean contentExists = false;
                                        if (index != null) {
                                            // Content-Length comes from the index metadata for
                                            // this key and flag, or is -1 when the metadata is
                                            // absent; Content-Type is written only when metadata
                                            // exists.
                                            CacheMeta metaData = index.get(key, flag);
                                            if (metaData != null) {
                                                json.put("Content-Type", metaData.contentType);
                                                json.put("Content-Length", metaData.contentLength);
                                                contentExists = true;
                                            }
                                        }
                                        if (!contentExists) {
                                            json.put("Content-Length", -1);
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Ignore
                                }
                            }

                            // Listener callbacks run off the request thread through
                            // ProxyUtils.runAsync. onDetails runs first when details exist, then
                            // onRequestFinished receives both timestamps and the model's addresses
                            // and URLs.
                            ProxyUtils.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    if (json != null) {
                                        report.onDetails(json);
                                    }
                                    report.onRequestFinished(cacheHit, exceptions[0], code, startTime, endTime,
                                            removeModel.localIp, removeModel.remoteIp, removeModel.originUrl, removeModel.finalUrl);
                                }
                            });
                        }
                        // With no response, DNS eviction runs here before the exception
                        // propagates; on success the call after the finally block does it instead.
                        if (response[0] == null) {
                            ProxyConfig.reportRequest(finalRequest, null, null);
                        }
                    }

                    ProxyConfig.reportRequest(finalRequest, response[0], null);
                    return response[0];
                }
            });

            // Network interceptor: it runs for each network request, so after a redirect the model
            // holds the last hop's URL and addresses.
            okHttpBuilder.networkInterceptors().add(new Interceptor() {

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();

                    String userAgent = request.header("User-Agent");
                    // Example: 'Foo/1.0' becomes 'Foo/1.0 ' followed by ProxyUtils.getUserAgent();
                    // a missing or empty header becomes that value alone.
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = "";
                    } else {
                        userAgent += " ";
                    }
                    userAgent += ProxyUtils.getUserAgent();
                    builder.header("User-Agent", userAgent);

                    Request finalRequest = builder.build();
                    Response response = null;
                    try {
                        response = chain.proceed(finalRequest);
                        return response;
                    } catch (IOException e) {
                        ProxyConfig.reportRequest(finalRequest, null, e);
                        throw e;
                    } finally {
                        // Runs whether the hop succeeded or threw, and finds a model only when the
                        // application interceptor tagged the request with an id.
                        RequestModel model = (RequestModel) ProxyConfig.getRequestModels().get(finalRequest.tag());
                        if (model != null) {
                            Connection connection = chain.connection();
                            Socket socket = connection == null ? null : connection.socket();
                            if (socket != null) {
                                String localHost = null;
                                InetAddress localSocketAddress = socket.getLocalAddress();
                                // A wildcard local address carries no usable IP, so it is treated
                                // as unknown.
                                if (localSocketAddress != null && !localSocketAddress.isAnyLocalAddress()) {
                                    localHost = localSocketAddress.getHostAddress();
                                }

                                String remoteHost = null;
                                InetAddress remoteSocketAddress = socket.getInetAddress();
                                if (remoteSocketAddress != null) {
                                    remoteHost = remoteSocketAddress.getHostAddress();
                                }

                                // Fallback order for the local address is the socket, then the
                                // stored proxyHost, then NetworkUtils2.getLocalIp; any non-empty
                                // result is stored back into proxyHost for later requests.
                                if (TextUtils.isEmpty(localHost)) {
                                    localHost = getProxyHost();
                                    if (TextUtils.isEmpty(localHost)) {
                                        localHost = NetworkUtils2.getLocalIp(getContext());
                                    }
                                }
                                if (!TextUtils.isEmpty(localHost)) {
                                    setProxyHost(localHost);
                                }

                                // If the socket gives no peer address, the route's resolved socket
                                // address is used; connection is non-null here because the socket
                                // was obtained from it.
                                if (TextUtils.isEmpty(remoteHost)) {
                                    Route route = connection.route();
                                    InetSocketAddress remoteAddress = route == null ? null : route.socketAddress();
                                    InetAddress address = remoteAddress == null ? null : remoteAddress.getAddress();
                                    if (address != null) {
                                        remoteHost = address.getHostAddress();
                                    }
                                }

                                model.localIp = localHost;
                                model.remoteIp = remoteHost;
                                model.finalUrl = finalRequest.url().toString();
                                model.userAgent = userAgent;
                            }
                        }
                        // Also runs after the catch block above; repeating a removal from dnsCache
                        // has no further effect.
                        ProxyConfig.reportRequest(finalRequest, response, null);
                    }
                }
            });

            httpClient = okHttpBuilder.build();
        }

        return httpClient;
    }

    /**
     * Per-request record: the application interceptor sets originUrl, the network interceptor sets
     * the rest, and the finished report reads all of them. The private constructor keeps creation
     * inside ProxyConfig.
     */
    public static final class RequestModel {
        public String originUrl;
        public String finalUrl;
        public String localIp;
        public String remoteIp;
        public String userAgent;

        private RequestModel() {
        }

        @Override
        public String toString() {
            return "RequestModel{" + "originUrl='" + originUrl + '\'' + ", finalUrl='" + finalUrl + '\'' +
                    ", localIp='" + localIp + '\'' + ", remoteIp='" + remoteIp + '\'' +
                    ", userAgent='" + userAgent + '\'' + '}';
        }

    }

    /**
     * Single hook for request outcomes; its only effect is the DNS eviction rule below.
     */
    public static void reportRequest(Request request, Response response, IOException exception) {
        evictDnsOnError(request, response, exception);
    }

    public static void evictDnsOnError(Request request, Response response, IOException exception) {
        // Evicts when there is no response, an exception, or a status outside 200 to 399. For
        // example, 404, 500 and 199 evict, while 200 and 304 keep the entry.
        if (response == null || response.code() >= 400 || response.code() < 200 || exception != null) {
            // The cache key is taken from the Host header; when the request has none, nothing is
            // removed.
            String host = request == null ? null : request.header("Host");
            if (host != null) {
                dnsCache.remove(host);
            }
        }
    }

}
