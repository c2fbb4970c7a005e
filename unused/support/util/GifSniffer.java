/*
 * True only for a non-null array starting with the bytes 'G', 'I', 'F'.
 */
package support.util;

public final class GifSniffer {

    public static boolean isGif(byte[] header) {
        return header != null && header.length >= 3 &&
                header[0] == (byte) 'G' &&
                header[1] == (byte) 'I' &&
                header[2] == (byte) 'F';
    }
}
