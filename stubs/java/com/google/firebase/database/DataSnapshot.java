// Stand-in of Firebase Realtime Database's com.google.firebase.database.DataSnapshot (not served
// by any registry): a node of the stand-in's JSON tree; values are mapped onto classes by Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            if (node == null) {
                node = JsonNull.INSTANCE;
            }
        }
        return new DataSnapshot(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            // Children come in the JSON's own order, whereas Firebase returns them sorted by key,
            // with integer-like keys first in numeric order.
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                if (!element.isJsonNull()) {
                    children.add(new DataSnapshot(element));
                }
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }
}
