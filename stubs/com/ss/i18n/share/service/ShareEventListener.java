// Stand-in for the maker's share SDK: told when a share found its model.
package com.ss.i18n.share.service;

import com.ss.i18n.share.model.IPollenModel;

import java.util.Map;

public interface ShareEventListener {
    void onShareMatch(Map<String, Object> param, ShareContext shareContext, IPollenModel result);
}
