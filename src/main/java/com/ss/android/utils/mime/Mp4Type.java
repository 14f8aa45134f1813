/*
 * Video format entry with one MIME type, five extension slots and three signature rows. The first
 * row is three four-byte ByteSignatures in a row. The second and third rows start with
 * SkipSignature(4), then the same four bytes, then a final ByteSignature that is zero-length in
 * row two and four bytes long in row three.
 */
package com.ss.android.utils.mime;

public final class Mp4Type extends VideoType {

    public final String[] mimeTypes = {"video/mp4"};
    public final String[] extensions = {"", "", "", "", ""};
    /**
     * The second element of every row uses the same four bytes as the second element of M4vType's
     * row. The third element of the first row equals the third element of M4vType's row.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new ByteSignature(new byte[]{(byte)0, (byte)0, (byte)0, (byte)24})), (SignatureElement)(new ByteSignature(new byte[]{(byte)102, (byte)116, (byte)121, (byte)112})), (SignatureElement)(new ByteSignature(new byte[]{(byte)109, (byte)112, (byte)52, (byte)50}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)102, (byte)116, (byte)121, (byte)112})), (SignatureElement)(new ByteSignature(new byte[]{}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)102, (byte)116, (byte)121, (byte)112})), (SignatureElement)(new ByteSignature(new byte[]{(byte)105, (byte)115, (byte)111, (byte)109}))}};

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
