// Stand-in for the maker's app log: told when the common request header changes.
package com.service.middleware.applog;

import org.json.JSONObject;

public interface IHeaderCustomTimelyCallback {
    void updateHeader(JSONObject header);
}
