// Stand-in for the Firebase interface ValueEventListener, written for this project.
package com.google.firebase.database;

/** Receives the value at a database location, or the reason it could not be read. */
public interface ValueEventListener {
    void onCancelled(DatabaseError error);

    void onDataChange(DataSnapshot snapshot);
}
