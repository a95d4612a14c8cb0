/*
 * Formats one byte as two uppercase hex digits; %02X on a Byte uses its unsigned value, so (byte)
 * -1 gives "FF".
 */
package format;

import kotlin.jvm.functions.Function1;

/** A byte as two uppercase hex digits, as in MainActivity.SIGNING_HASHES. */
public final class ByteFormatter implements Function1<Byte, CharSequence> {
    public final int kind;

    public ByteFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Byte b) {
        return String.format("%02X", b);
    }
}
