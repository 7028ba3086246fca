/*
 * Encodes and decodes byte arrays in fixed-size blocks through two abstract block methods that
 * subclasses supply. Each encode or decode call creates a fresh Context2 and passes the whole
 * input to the block method. It then calls the block method again with length -1 to signal end of
 * input, and drains what was written into Context2's buffer with readResults. Block methods get
 * room through ensureBufferSize, which allocates or doubles that buffer.
 */
package codec;

import java.util.Arrays;

public abstract class BaseCodec {

  /**
   * Holds the mutable state of one encode or decode run, so the codec object keeps only final
   * settings.
   */
  static class Context2 {
    byte[] buffer;

    /**
     * Position where the next byte should be written in the buffer.
     */
    int pos;

    /**
     * Position where the next byte should be read from the buffer.
     */
    int readPos;

    /**
     * Boolean flag to indicate the EOF has been reached.
     */
    boolean eof;

    /**
     * Tracks how many characters have been written to the current line.
     */
    int currentLinePos;

    int modulus;

    int ibitWorkArea;

    long lbitWorkArea;

    @Override
    public String toString() {
        return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                                 + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(),
                             Arrays.toString(buffer), Integer.valueOf(currentLinePos), Boolean.valueOf(eof),
                             Integer.valueOf(ibitWorkArea), Long.valueOf(lbitWorkArea),
                             Integer.valueOf(modulus), Integer.valueOf(pos), Integer.valueOf(readPos));
    }
}

/**
 * First use allocates getDefaultBufferSize bytes and resets both positions. Later calls double the
 * length and copy the existing bytes, so pos and readPos stay valid.
 */
private byte[] resizeBuffer(final Context2 context) {
    if (context.buffer == null) {
        context.buffer = new byte[this.getDefaultBufferSize()];
        context.pos = 0;
        context.readPos = 0;
    } else {
        final byte[] b = new byte[context.buffer.length * 2];
        System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
        context.buffer = b;
    }
    return context.buffer;
}

int available(final Context2 context) {
    return context.buffer != null ? context.pos - context.readPos : 0;
}

/**
 * Null or empty input gives false; otherwise the first byte equal to pad or accepted by
 * isInAlphabet gives true.
 */
protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
    if (arrayOctet == null) {
        return false;
    }
    for (final byte element : arrayOctet) {
        if (pad == element || isInAlphabet(element)) {
            return true;
        }
    }
    return false;
}

public byte[] encode(final byte[] binaryData) {
    if (binaryData == null || binaryData.length == 0) {
        return binaryData;
    }

    final Context2 context = new Context2();
    this.encodeBlock(binaryData, 0, binaryData.length, context);
    this.encodeBlock(binaryData, 0, -1, context); // Notify encoder of EOF.

    {
        // Sized from context.pos, the count of bytes written; if nothing was written it is 0 and
        // an empty array results.
        final byte[] buf = new byte[context.pos];
        this.readResults(buf, 0, buf.length, context);
        return buf;
    }
}

public byte[] decode(final byte[] pArray) {
    if (pArray == null || pArray.length == 0) {
        return pArray;
    }

    final Context2 context = new Context2();
    this.decodeBlock(pArray, 0, pArray.length, context);
    this.decodeBlock(pArray, 0, -1, context); // Notify decoder of EOF.
    final byte[] result = new byte[context.pos - context.readPos];
    this.readResults(result, 0, result.length, context);
    return result;
}

abstract void encodeBlock(byte[] input, int inPos, int inAvail, Context2 context);

abstract void decodeBlock(byte[] input, int inPos, int inAvail, Context2 context);

/**
 * For example, buffer length 8192, pos 8190 and size 4 need 8194 bytes, so the buffer is doubled.
 */
protected byte[] ensureBufferSize(final int size, final Context2 context) {
    if (context.buffer == null || context.buffer.length < context.pos + size) {
        return this.resizeBuffer(context);
    }
    return context.buffer;
}

public long getEncodedLength(final byte[] pArray) {
    // With block sizes 3 and 4, 10 bytes round up to (10+2)/3 = 4 blocks, which is 16 bytes. A
    // lineLength of 8 and separator length 2 then add (16+7)/8*2 = 4, giving 20.
    long len = (pArray.length + unencodedBlockSize - 1) / unencodedBlockSize * (long) encodedBlockSize;
    if (this.lineLength > 0) {
        // We're using chunking
        // Round up to nearest multiple
        len += (len + this.lineLength - 1) / this.lineLength * this.lineSeparatorLength;
    }
    return len;
}

/**
 * Once every byte is read the buffer is dropped; with no buffer the result is -1 if eof is set,
 * else 0.
 */
int readResults(final byte[] b, final int bPos, final int bAvail, final Context2 context) {
    if (context.buffer != null) {
        final int len = Math.min(available(context), bAvail);
        System.arraycopy(context.buffer, context.readPos, b, bPos, len);
        context.readPos += len;
        if (context.readPos >= context.pos) {
            context.buffer = null;
        }
        return len;
    }
    return context.eof ? -1 : 0;
}

protected abstract boolean isInAlphabet(byte octet);

protected BaseCodec(final int unencodedBlockSize, final int encodedBlockSize,
                    final int lineLength, final int lineSeparatorLength) {
  this(unencodedBlockSize, encodedBlockSize, lineLength, lineSeparatorLength, PAD_DEFAULT);
}

protected int getDefaultBufferSize() {
    return DEFAULT_BUFFER_SIZE;
}
  private final int unencodedBlockSize;
  private final int encodedBlockSize;
  protected final int lineLength;
  private final int lineSeparatorLength;
  protected final byte pad;
  @Deprecated
  protected final byte defaultPad = PAD_DEFAULT;
  private static final byte PAD_DEFAULT = 61;
  private static final int DEFAULT_BUFFER_SIZE = 8192;
  protected BaseCodec(final int unencodedBlockSize, final int encodedBlockSize,
                      final int lineLength, final int lineSeparatorLength, final byte pad) {
    this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Chunking needs both lengths positive. The line length is then rounded down to whole
        // encoded blocks, so 10 with block size 4 becomes 8.
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        this.lineLength = useChunking ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }
}
