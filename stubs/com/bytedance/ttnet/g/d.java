// Stand-in for the maker's network stack: makes a service from an interface whose methods carry the
// network stack's request annotations, and runs each call through the interceptors and the client.
package com.bytedance.ttnet.g;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.e.f;
import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e.i;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.t;
import com.bytedance.retrofit2.y;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;
import okio.Buffer;

public class d {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <S> S a(final t retrofit, final Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(retrofit, args);
            }
            final c request = build(retrofit.a(), method, args == null ? new Object[0] : args);
            final Type answerType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return new Call<Object>() {
                private volatile boolean canceled;

                @Override
                public y<Object> a() throws Exception {
                    if (canceled) {
                        throw new java.io.IOException("canceled");
                    }
                    y<?> answer = proceed(retrofit, retrofit.d(), 0, request);
                    if (!answer.d()) {
                        throw new java.io.IOException("HTTP " + answer.b() + " for " + request.b());
                    }
                    return new y<>(answer.a(), convert(retrofit, answer.a().d(), answerType));
                }

                @Override
                public void b() { canceled = true; }

                @Override
                public boolean c() { return canceled; }
            };
        });
    }

    private static y<?> proceed(final t retrofit, final List<a_2> interceptors, final int index, final c request) throws Exception {
        if (index == interceptors.size()) {
            com.bytedance.retrofit2.b.a_2 client = retrofit.b() != null ? retrofit.b().a() : new com.bytedance.ttnet.f.c();
            com.bytedance.retrofit2.b.d raw = client.a(request);
            return new y<>(raw, raw.d());
        }
        return interceptors.get(index).intercept(new a_2.a_3() {
            @Override
            public c a() { return request; }

            @Override
            public y a(c next) throws Exception { return proceed(retrofit, interceptors, index + 1, next); }
        });
    }

    private static Object convert(t retrofit, h body, Type type) throws Exception {
        for (e_2.a_2 factory : retrofit.c()) {
            @SuppressWarnings("unchecked")
            e_2<h, ?> converter = (e_2<h, ?>) factory.a(type);
            if (converter != null) {
                return converter.a(body);
            }
        }
        byte[] bytes = ((f) body).e();
        if (type == Void.class) return null;
        if (type == byte[].class) return bytes;
        if (type instanceof Class && h.class.isAssignableFrom((Class<?>) type)) return body;
        String text = new String(bytes, StandardCharsets.UTF_8);
        return type == String.class ? text : GSON.fromJson(text, type);
    }

    private static String encode(Object value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private static c build(String baseUrl, Method method, Object[] args) throws Exception {
        String httpMethod = "GET";
        String path = "";
        boolean form = false;
        boolean multipart = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof com.bytedance.retrofit2.c.t) httpMethod = "POST";
            else if (a instanceof com.bytedance.retrofit2.c.i) httpMethod = "HEAD";
            else if (a instanceof com.bytedance.retrofit2.c.g) form = true;
            else if (a instanceof com.bytedance.retrofit2.c.q) multipart = true;
            else if (a instanceof com.bytedance.retrofit2.http.GET) path = ((com.bytedance.retrofit2.http.GET) a).value();
            else if (a instanceof com.bytedance.retrofit2.http.POST) {
                httpMethod = "POST";
                path = ((com.bytedance.retrofit2.http.POST) a).value();
            }
        }
        StringBuilder query = new StringBuilder();
        List<b> headers = new ArrayList<>();
        StringBuilder formBody = new StringBuilder();
        i body = null;
        String boundary = UUID.randomUUID().toString();
        Buffer parts = new Buffer();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int n = 0; n < args.length; n++) {
            Object arg = args[n];
            for (Annotation a : annotations[n]) {
                if (a instanceof com.bytedance.retrofit2.c.ag || a instanceof com.bytedance.retrofit2.c.af || a instanceof com.bytedance.retrofit2.http.Url) {
                    path = String.valueOf(arg);
                } else if (a instanceof com.bytedance.retrofit2.http.Path) {
                    path = path.replace("{" + ((com.bytedance.retrofit2.http.Path) a).value() + "}", encode(arg));
                } else if (a instanceof com.bytedance.retrofit2.http.Query && arg != null) {
                    query.append('&').append(encode(((com.bytedance.retrofit2.http.Query) a).value())).append('=').append(encode(arg));
                } else if ((a instanceof com.bytedance.retrofit2.c.aa || a instanceof com.bytedance.retrofit2.http.QueryMap) && arg != null) {
                    boolean encoded = a instanceof com.bytedance.retrofit2.c.aa && ((com.bytedance.retrofit2.c.aa) a).a();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        query.append('&').append(encoded ? e.getKey() : encode(e.getKey())).append('=')
                                .append(encoded ? e.getValue() : encode(e.getValue()));
                    }
                } else if (a instanceof com.bytedance.retrofit2.c.l && arg != null) {
                    for (Object header : (List<?>) arg) {
                        headers.add((b) header);
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.HeaderMap && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        headers.add(new b(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
                    }
                } else if (a instanceof com.bytedance.retrofit2.c.f && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        formBody.append(formBody.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                    }
                } else if (a instanceof com.bytedance.retrofit2.c.w && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        i part = toBody(e.getValue());
                        parts.writeUtf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\nContent-Type: "
                                + part.a() + "\r\n\r\n");
                        part.a(parts.outputStream());
                        parts.writeUtf8("\r\n");
                    }
                } else if ((a instanceof com.bytedance.retrofit2.c.b || a instanceof com.bytedance.retrofit2.http.Body) && arg != null) {
                    body = toBody(arg);
                }
            }
        }
        if (form) {
            body = new f("application/x-www-form-urlencoded", formBody.toString().getBytes(StandardCharsets.UTF_8));
        } else if (multipart) {
            parts.writeUtf8("--" + boundary + "--\r\n");
            body = new f("multipart/form-data; boundary=" + boundary, parts.readByteArray());
        }
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : (baseUrl == null ? "" : baseUrl.replaceAll("/+$", "")) + (path.startsWith("/") || path.isEmpty() ? "" : "/") + path;
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query.substring(1);
        }
        return new c(httpMethod, url, headers, body);
    }

    private static i toBody(Object value) throws Exception {
        if (value instanceof i) return (i) value;
        if (value instanceof byte[]) return new f("application/octet-stream", (byte[]) value);
        if (value instanceof RequestBody) {
            Buffer buffer = new Buffer();
            ((RequestBody) value).writeTo(buffer);
            okhttp3.MediaType type = ((RequestBody) value).contentType();
            return new f(type == null ? null : type.toString(), buffer.readByteArray());
        }
        String text = value instanceof String ? (String) value : GSON.toJson(value);
        return new f("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
