// Stand-in for the maker's share SDK: the context (the app's share session) a share runs in.
package com.ss.i18n.share.service;

public interface PollenShareService {
}
