/*
 * Forwards each address it accepts to Dart as a "newEmail" call on the channel given at
 * construction; kind is only stored.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;

import java.util.function.Consumer;

/** Tells the Dart UI that mail came for an address. */
public final class ChannelCallback implements Consumer<String> {
    public final int kind;
    private final MethodChannel channel;

    public ChannelCallback(int kind, MethodChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void accept(String address) {
        channel.invokeMethod("newEmail", address);
    }
}
