// Stand-in for the maker's share SDK: another name of the context a share runs in.
package com.ss.i18n.share.service;

public interface ShareContext {
}
