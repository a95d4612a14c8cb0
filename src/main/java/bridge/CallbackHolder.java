/*
 * Holds one static Consumer that AddressRunnable reads; null means none.
 */
package bridge;

import java.util.function.Consumer;

/** The running Dart UI's callback for new mail. */
public final class CallbackHolder {
    public static Consumer<String> callback;
}
