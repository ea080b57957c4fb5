// Stand-in of Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (not
// served by any registry): the database is the JSON tree in the file named by the system property
// "firebase.database.file" (default stubs/firebase/database.json), read on each query; no file is
// an empty database.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    JsonElement readTree() throws IOException {
        File file = new File(System.getProperty("firebase.database.file", "stubs/firebase/database.json"));
        if (!file.exists()) {
            return JsonNull.INSTANCE;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }
}
