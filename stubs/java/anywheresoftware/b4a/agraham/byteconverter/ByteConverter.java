// Stand-in for a byte conversion library: bytes to text in a named charset.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
    public ByteConverter() {}
    public String StringFromBytes(byte[] bytes, String charset) { return new String(bytes, Charset.forName(charset)); }
}
