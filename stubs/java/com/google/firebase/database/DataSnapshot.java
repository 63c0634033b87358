// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the config database as Java values (HashMap, ArrayList, String, Long, Double, Boolean).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Turns parsed JSON into the value types Firebase hands out: objects become HashMaps, whole numbers Longs. */
    static Object fromJson(Object json) {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, fromJson(((JSONObject) json).opt(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).opt(i)));
            }
            return list;
        }
        if (json instanceof Integer) {
            return Long.valueOf((Integer) json);
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** The children of an object node, in key order as Firebase gives them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object k : new TreeSet<>(((Map<?, ?>) value).keySet())) {
                children.add(child((String) k));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String part : path.split("/")) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        }
        return new DataSnapshot(v);
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value != null && (type == long.class || type == Long.class)) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        return (T) value;
    }
}
