// Stand-in for the Firebase Realtime Database (not served by any registry; needs a server): a path in the in-process LocalTree.
package com.google.firebase.database;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(LocalTree.child(path, pathString));
    }

    /** Calls onDataChange on the main thread now and after each change of the value here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.watch(path, (oldValue, newValue) -> listener.onDataChange(new DataSnapshot(newValue)), listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalTree.unwatch(listener);
    }
}
