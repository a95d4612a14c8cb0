// Stand-in for Firebase's received message (compiled name z).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class z {
    private final Map<String, String> data;

    public z(Map<String, String> data) {
        this.data = data;
    }

    public HashMap<String, String> a() {
        return new HashMap<>(data);
    }
}
