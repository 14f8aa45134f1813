// Stand-in for the maker's network stack (its Retrofit form): a streamed answer body.
package com.bytedance.retrofit2.e;

public interface g extends h {
}
