// Stand-in for the maker's network stack (its Retrofit form): a base URL with its client, converters
// and interceptors; services are made from it by com.bytedance.ttnet.g.d.
package com.bytedance.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class t {
    final String baseUrl;
    final com.bytedance.retrofit2.b.a_2.a_3 clientFactory;
    final List<e_2.a_2> converters;
    final List<com.bytedance.retrofit2.d.a_2> interceptors;

    t(String baseUrl, com.bytedance.retrofit2.b.a_2.a_3 clientFactory, List<e_2.a_2> converters, List<com.bytedance.retrofit2.d.a_2> interceptors) {
        this.baseUrl = baseUrl;
        this.clientFactory = clientFactory;
        this.converters = Collections.unmodifiableList(converters);
        this.interceptors = Collections.unmodifiableList(interceptors);
    }

    public String a() { return baseUrl; }

    public com.bytedance.retrofit2.b.a_2.a_3 b() { return clientFactory; }

    /** The converter factories. */
    public List<e_2.a_2> c() { return converters; }

    public List<com.bytedance.retrofit2.d.a_2> d() { return interceptors; }

    public static class a_2 {
        private String baseUrl;
        private com.bytedance.retrofit2.b.a_2.a_3 clientFactory;
        private final List<e_2.a_2> converters = new ArrayList<>();
        private final List<com.bytedance.retrofit2.d.a_2> interceptors = new ArrayList<>();

        public a_2 a(String value) { baseUrl = value; return this; }

        public a_2 a(com.bytedance.retrofit2.b.a_2.a_3 value) { clientFactory = value; return this; }

        public a_2 a(e_2.a_2 value) { converters.add(value); return this; }

        public a_2 a(com.bytedance.retrofit2.d.a_2 value) { interceptors.add(value); return this; }

        public t a() { return new t(baseUrl, clientFactory, converters, interceptors); }
    }
}
