/*
 * Video format entry with one MIME type, one extension and a single signature row. That row chains
 * four elements in order: a four-byte ByteSignature, a SkipSignature(4), then two more four-byte
 * ByteSignatures.
 */
package com.ss.android.utils.mime;

public final class AviType extends VideoType {

    public final String[] mimeTypes = {"video/x-msvideo"};
    public final String[] extensions = {"avi"};
    /**
     * There is only one row, so this chain of four elements is the whole signature. All three byte
     * groups are exactly four bytes long.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new ByteSignature(new byte[]{(byte)82, (byte)73, (byte)70, (byte)70})), (SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)65, (byte)86, (byte)73, (byte)32})), (SignatureElement)(new ByteSignature(new byte[]{(byte)76, (byte)73, (byte)83, (byte)84}))}};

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
