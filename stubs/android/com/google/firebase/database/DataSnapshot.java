// Stand-in for the Firebase Realtime Database (not served by any registry; needs a server): the value at a path, read from LocalTree.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** String, Boolean, Long, Double or Map, or null when nothing is there. */
    public Object getValue() {
        return LocalTree.copy(value);
    }
}
