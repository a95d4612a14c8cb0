/*
 * Hands its address to whatever CallbackHolder.callback holds when it runs; with none set, the
 * address is dropped.
 */
package tasks;

import bridge.CallbackHolder;

import java.util.function.Consumer;

public final class AddressRunnable implements Runnable {
    public final int kind;
    private final String address;

    public AddressRunnable(int kind, String address) {
        this.kind = kind;
        this.address = address;
    }

    @Override
    public void run() {
        // One read of the field, so the null check and the call see the same callback.
        Consumer<String> callback = CallbackHolder.callback;
        if (callback != null) callback.accept(address);
    }
}
