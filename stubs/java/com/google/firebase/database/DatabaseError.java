// Stand-in for the Firebase class DatabaseError, written for this project.
package com.google.firebase.database;

/** Why a database read failed. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
