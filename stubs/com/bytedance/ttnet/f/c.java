// Stand-in for the maker's network stack: its HTTP client, performing requests through OkHttp at the
// base address (TTNetInit), so no request leaves this machine.
package com.bytedance.ttnet.f;

import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b.d;
import com.bytedance.retrofit2.e.f;
import com.bytedance.retrofit2.e.i;
import com.bytedance.ttnet.TTNetInit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class c implements a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public d a(com.bytedance.retrofit2.b.c request) throws IOException {
        Request.Builder builder = new Request.Builder().url(TTNetInit.rebase(request.b()));
        for (b header : request.c()) {
            builder.addHeader(header.a(), header.b());
        }
        RequestBody body = null;
        i given = request.d();
        if (given != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            given.a(out);
            body = RequestBody.create(given.a() == null ? null : MediaType.parse(given.a()), out.toByteArray());
        } else if ("POST".equals(request.a()) || "PUT".equals(request.a())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.a(), body);
        long start = System.currentTimeMillis();
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            List<b> headers = new ArrayList<>();
            for (int n = 0; n < response.headers().size(); n++) {
                headers.add(new b(response.headers().name(n), response.headers().value(n)));
            }
            String type = response.header("Content-Type");
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            d raw = new d(request.b(), response.code(), headers, new f(type, bytes));
            raw.g().a = start;
            raw.g().b = System.currentTimeMillis();
            return raw;
        }
    }
}
