package com.ss.android.utils.mime;

/**
 * One step of a file signature: a row of elements matches a file header when each element matches
 * at the offset where the one before it ended.
 */
public abstract class SignatureElement {

    /** The number of header bytes this element covers. */
    public abstract int length();

    public abstract boolean matches(byte[] header, int offset);
}
