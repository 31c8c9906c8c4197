// Stand-in for the legacy Firebase client (needs a server that cannot be had): the value of one child, read from the in-process tree.
package com.firebase.client;

import com.google.firebase.database.LocalTree;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value (String, Boolean, Long, Double or Map) if it is of the given type, else ClassCastException. */
    public <T> T getValue(Class<T> type) {
        return type.cast(LocalTree.copy(value));
    }
}
