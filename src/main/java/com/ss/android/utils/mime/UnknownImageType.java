/*
 * Image format entry whose one signature row uses CharSignature instead of ByteSignature: two
 * zero-length CharSignatures with a SkipSignature(4) between them.
 */
package com.ss.android.utils.mime;

public final class UnknownImageType extends ImageType {

    /**
     * The MIME type list and the extension list each hold a single entry.
     */
    public final String[] mimeTypes = new String[]{""};

    public final String[] extensions = new String[]{""};

    /**
     * This is the only type here built from CharSignature elements. It is the fourth entry in
     * ImageMimeRegistry's list.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{
            {new CharSignature(new char[]{}),
                    new SkipSignature(4),
                    new CharSignature(new char[]{})}
    };

    @Override
    public String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override
    public String[] getExtensions() {
        return this.extensions;
    }

    @Override
    public SignatureElement[][] getSignatures() {
        return this.signatures;
    }

}
