/*
 * Every call reads or writes the preferences file and runs Gson again; nothing is cached, so each
 * method sees what the last commit wrote. List methods load the whole list, change it in memory
 * and write it all back. They find elements by MyModel id, so T must extend MyModel.
 */
package com.br.prinevio.dao.webservice.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.br.prinevio.model.gn.MyModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects and lists as JSON in the app's private preferences, each under a key. The default
 * key of a type is its simple name; id counters are kept per class.
 */
public abstract class AbstractLocalDb<E> {
    /**
     * Name of the one preferences file that holds every key.
     */
    private static final String PREFERENCES = "local_db";
    /**
     * Counter keys are this prefix plus the class's simple name, so two classes with the same
     * simple name share one counter.
     */
    private static final String ID_PREFIX = "id_";

    protected Context context;
    private Gson gson = new Gson();

    protected AbstractLocalDb(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public <T> void save(T object, Class<T> type, String key) {
        // commit writes synchronously, so a get right after sees the value.
        preferences().edit().putString(key, gson.toJson(object, type)).commit();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T get(Class<T> type, String key) {
        // Gson returns null for a null string, which is how a missing key yields null.
        return gson.fromJson(preferences().getString(key, null), type);
    }

    public <T> T getDefault(Class<T> type) {
        // E.g. for Client this reads the key "Client".
        return get(type, type.getSimpleName());
    }

    public void clearObject(String key) {
        preferences().edit().remove(key).commit();
    }

    public <T> void saveList(List<T> list, Class<T> type, String key) {
        preferences().edit().putString(key, gson.toJson(list, TypeToken.getParameterized(List.class, type).getType())).commit();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> List<T> getList(Class<T> type, String key) {
        // The parameterised List type makes Gson build T elements; without it the elements would
        // come back as maps and the MyModel casts in indexOf would fail.
        return gson.fromJson(preferences().getString(key, null), TypeToken.getParameterized(List.class, type).getType());
    }

    public <T> List<T> getDefaultList(Class<T> type) {
        return getList(type, type.getSimpleName());
    }

    /**
     * Replaces the element with the same id, or appends the object when none has it.
     */
    public <T> void saveToList(T object, Class<T> type, String key) {
        List<T> list = getList(type, key);
        if (list == null) {
            list = new ArrayList<>();
        }
        // E.g. with stored ids 1, 2, 3, an object with id 2 replaces index 1 and one with id 7 is
        // appended as a fourth element.
        int index = indexOf(list, ((MyModel) object).getId());
        if (index >= 0) {
            list.set(index, object);
        } else {
            list.add(object);
        }
        saveList(list, type, key);
    }

    /**
     * Removes the element with the object's id; false when none has it.
     */
    public <T> boolean removeFromList(T object, Class<T> type, String key) {
        List<T> list = getList(type, key);
        // A missing list counts like a missing id: nothing is written and false is returned.
        int index = list == null ? -1 : indexOf(list, ((MyModel) object).getId());
        if (index < 0) {
            return false;
        }
        list.remove(index);
        saveList(list, type, key);
        return true;
    }

    /**
     * Returns null when no element has the id.
     */
    public <T> T getObjectFromList(Class<T> type, String key, long id) {
        List<T> list = getList(type, key);
        int index = list == null ? -1 : indexOf(list, id);
        // The element is a freshly deserialised copy, so changes to it reach storage only when it
        // is saved again.
        return index < 0 ? null : list.get(index);
    }

    private static int indexOf(List<?> list, long id) {
        // Linear scan; with duplicate ids the first match wins.
        for (int x = 0; x < list.size(); x++) {
            if (((MyModel) list.get(x)).getId() == id) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Stores the next id that generateId gives for the class.
     */
    public void setId(Class<?> type, long next) {
        // Later generateId calls continue from next.
        preferences().edit().putLong(ID_PREFIX + type.getSimpleName(), next).commit();
    }

    /**
     * Returns the class's next id, starting at 1, and moves the counter on.
     */
    public long generateId(Class<?> type) {
        // Math.max lifts a stored 0 or negative counter to 1. E.g. with nothing stored the first
        // call returns 1 and stores 2; the next returns 2.
        long id = Math.max(1, preferences().getLong(ID_PREFIX + type.getSimpleName(), 1));
        setId(type, id + 1);
        return id;
    }

    public void saveBoolPreference(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolPreference(String key) {
        // False for a key never saved.
        return preferences().getBoolean(key, false);
    }
}
