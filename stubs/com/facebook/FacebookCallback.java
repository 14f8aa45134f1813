// Stand-in for the Facebook sign-in SDK (not rebuilt; nobody is signed in here): told of a sign-in's result.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
