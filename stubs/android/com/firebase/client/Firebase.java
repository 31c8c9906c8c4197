// Stand-in for the legacy Firebase client (needs a server that cannot be had): a URL's path in the in-process tree shared with com.google.firebase.database.
package com.firebase.client;

import android.content.Context;

import com.google.firebase.database.LocalTree;

public class Firebase {
    private final String[] path;

    /** Nothing to set up for the in-process tree. */
    public static void setAndroidContext(Context context) {
    }

    /** Only the URL's path counts: every host shares one local tree. */
    public Firebase(String url) {
        this(LocalTree.split(url.replaceFirst("^[A-Za-z]+://[^/]*", "").replaceFirst("[?#].*$", "")));
    }

    private Firebase(String[] path) {
        this.path = path;
    }

    public Firebase child(String pathString) {
        return new Firebase(LocalTree.child(path, pathString));
    }

    /** A child with a new key that sorts after the ones pushed before. */
    public Firebase push() {
        return child(LocalTree.pushKey());
    }

    public void setValue(Object value) {
        LocalTree.set(path, value);
    }

    /** Calls onChildAdded for each child now, then added, changed and removed events, on the main thread. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        LocalTree.watch(path, LocalTree.children(new LocalTree.ChildWatcher() {
            @Override
            public void added(String key, Object value, String prev) {
                listener.onChildAdded(new DataSnapshot(value), prev);
            }

            @Override
            public void changed(String key, Object value, String prev) {
                listener.onChildChanged(new DataSnapshot(value), prev);
            }

            @Override
            public void removed(String key, Object value) {
                listener.onChildRemoved(new DataSnapshot(value));
            }
        }), listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        LocalTree.unwatch(listener);
    }
}
