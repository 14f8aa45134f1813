/*
 * Abstract contract that every format entry implements: its main type, MIME names, file extensions
 * and rows of signature elements.
 */
package com.ss.android.utils.mime;

public abstract class MimeType {

    public abstract MimeMainType getMainType();

    public abstract String[] getMimeTypes();

    public abstract String[] getExtensions();

    public abstract SignatureElement[][] getSignatures();
}
