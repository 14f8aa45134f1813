/*
 * Video format entry with one MIME type, one extension slot and one signature row. The row starts
 * with SkipSignature(4), followed by two four-byte ByteSignatures.
 */
package com.ss.android.utils.mime;

public final class M4vType extends VideoType {

    public final String[] mimeTypes = {"video/x-m4v"};
    public final String[] extensions = {""};
    /**
     * Here a SkipSignature leads the row, unlike AviType, where a ByteSignature comes first. This
     * row has the same three-element shape as the third row of Mp4Type.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)102, (byte)116, (byte)121, (byte)112})), (SignatureElement)(new ByteSignature(new byte[]{(byte)109, (byte)112, (byte)52, (byte)50}))}};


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
