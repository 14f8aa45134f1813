package com.ss.android.application.app.notify.event;

/**
 * The record of push channel failures that the push settings keep, stored as JSON.
 */
public class PushChannelFailRecord {
}
