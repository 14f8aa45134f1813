// Stand-in for the maker's network stack (its Retrofit form): a request ready to run (named form).
package com.bytedance.retrofit2;

public interface Call<T> extends b_2<T> {
    default y<T> execute() throws Exception {
        return a();
    }
}
