// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the API client of a session; its calls fail, as the service is not reachable.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.k;

public class m {
    public m(r session) {}

    public StatusesService b() { return new StatusesService(); }

    public static class StatusesService {
        public Call<k> update(String status, Long inReplyTo, Boolean possiblySensitive, Double latitude, Double longitude,
                              String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
            return new Call<>();
        }
    }

    public static class Call<T> {
        public void a(b<T> callback) {
            callback.a(new TwitterException("Twitter is not available"));
        }
    }
}
