package com.bytedance.ug.sdk.luckycat.api.model;

/** What a LuckyCat page reports when it has loaded. */
public class PageData {
}
