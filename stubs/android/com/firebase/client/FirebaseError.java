// Stand-in for the legacy Firebase client (needs a server that cannot be had): a listen error; the in-process tree never fails, so none is delivered.
package com.firebase.client;

public class FirebaseError {
    private FirebaseError() {
    }
}
