// Stand-in for the Firebase Realtime Database (not served by any registry; needs a server): a listen error; the in-process LocalTree never fails, so none is delivered.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
