// Stand-in for the maker's share SDK: the kind of content shared.
package com.ss.i18n.share.service;

public enum ShareContentType {
    TEXT, IMAGE, GIF, VIDEO
}
