// Stand-in for Flutter's messenger, playing Dart's side: each channel's handler by name, and each
// call sent to Dart as [channel, method, arguments].
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's BinaryMessenger is an interface.
 */
public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<List<Object>> sent = new ArrayList<>();
}
