// Stand-in of Firebase Realtime Database's com.google.firebase.database.DatabaseReference (not
// served by any registry): a path in the stand-in's JSON tree. Listeners hear the value on the
// main thread, once, as nothing here ever changes the tree; a listener removed before then hears
// nothing.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Joins the path with no check, unlike Firebase, whose child() throws a DatabaseException for
     * a path holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = new DataSnapshot(database.readTree()).child(path);
            } catch (IOException | JsonParseException e) {
                listener.onCancelled(DatabaseError.fromException(e));
                return;
            }
            listener.onDataChange(snapshot);
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (listeners.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (listeners.contains(listener)) {
                    listener.onCancelled(error);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
