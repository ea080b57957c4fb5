// Stand-in of Firebase Realtime Database's com.google.firebase.database.DatabaseError (not served
// by any registry): why a read of the stand-in's tree failed.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(String.valueOf(e.getMessage()));
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
