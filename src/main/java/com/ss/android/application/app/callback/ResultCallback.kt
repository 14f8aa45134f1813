package com.ss.android.application.app.callback

/** Waits for the result of an action that was sent; the listeners of sent actions hand it on. */
interface ResultCallback<T>
