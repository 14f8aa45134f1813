package com.bytedance.ug.sdk.luckycat.api.model;

/** An event that a LuckyCat page reports through the host. */
public class EventModel {
}
