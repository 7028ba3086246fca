/*
 * Turns a byte array into a UTF-8 string, passing null through as null.
 */
package codec;

import java.nio.charset.Charset;

public class StringDecoder {
  
private static String decodeWithCharset(final byte[] bytes, final Charset charset) {
  return bytes == null ? null : new String(bytes, charset);
}

public static String decodeUtf8(final byte[] bytes) {
  return decodeWithCharset(bytes, org.apache.commons.codec.Charsets.UTF_8);
}

}
