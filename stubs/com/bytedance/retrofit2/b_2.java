// Stand-in for the maker's network stack (its Retrofit form): a request ready to run.
package com.bytedance.retrofit2;

public interface b_2<T> {
    /** Runs the request and converts its answer; throws on a failed request or a non-2xx status. */
    y<T> a() throws Exception;

    void b();

    boolean c();
}
