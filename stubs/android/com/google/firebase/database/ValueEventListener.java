// Stand-in for the Firebase Realtime Database (not served by any registry; needs a server): listens to the value at a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
