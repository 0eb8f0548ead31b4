/*
 * Generic list-backed storage for one model class over LocalDbImplement, selected by the Class
 * held in each instance. Every operation reads the full list and searches it by id through a
 * MyModel cast. Changes write the whole list back with saveList, while add uses saveToList.
 * Lookups by id need E to be a MyModel subtype, or the cast throws.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.gn.MyModel;

import java.util.ArrayList;
import java.util.List;

public class JsonController<E> {
    /**
     * Both fields are set once by the constructor and read by every method. Subclasses in this
     * package also use context directly.
     */
    Class<E> type;
    Context context;

    public JsonController(final Class<E> type, final Context context) {
        this.type = type;
        this.context = context;
    }

    public List<E> get() {
        final LocalDbImplement<E> localDb = new LocalDbImplement<>(context);
        List<E> objects = localDb.getDefaultList(type);
        if (objects == null) {
            objects = new ArrayList<>();
        }
        return objects;
    }

    /**
     * Returns the first stored object whose id equals the argument, or null when there is none.
     */
    public E get(final int id) {
        final List<E> objects = get();
        for (final E object : objects) {
            if (((MyModel) object).getId() == id) {
                return object;
            }
        }
        return null;
    }

    public boolean add(final E object) {
        // An id of 0 means not yet assigned, so a generated id from the store replaces it before
        // saving. Objects that are not MyModel are saved as given.
        if (object instanceof MyModel) {
            if (((MyModel) object).getId() == 0) {
                ((MyModel) object).setId(new LocalDbImplement<>(context).generateId(type));
            }
        }
        boolean result = false;
        try {
            new LocalDbImplement<E>(context).saveToList(object, type, type.getSimpleName());
            result = true;
        } catch (final Exception ignored) {
        }
        return result;
    }

    /**
     * Returns true only when a match was removed and saved, and false when no id matched. It also
     * returns false when anything throws, such as a null list from the store.
     */
    public boolean remove(final E object) {
        boolean result = false;
        try {
            final LocalDbImplement<E> localDb = new LocalDbImplement<>(context);
            final List<E> objects = localDb.getDefaultList(type);
            for (int x = 0; x < objects.size(); x++) {
                if (((MyModel) objects.get(x)).getId() == ((MyModel) object).getId()) {
                    objects.remove(x);
                    new LocalDbImplement<E>(context).saveList(objects, type, type.getSimpleName());
                    return true;
                }
            }
            return false;
        } catch (final Exception ignored) {
        }
        return result;
    }

    /**
     * Unlike remove, returns true whenever no exception occurs, even if no stored object had the
     * same id and nothing was saved.
     */
    public boolean update(final E object) {
        boolean result = false;
        try {
            final LocalDbImplement<E> localDb = new LocalDbImplement<>(context);
            final List<E> objects = localDb.getDefaultList(type);
            for (int x = 0; x < objects.size(); x++) {
                if (((MyModel) objects.get(x)).getId() == ((MyModel) object).getId()) {
                    objects.set(x, object);
                    new LocalDbImplement<E>(context).saveList(objects, type, type.getSimpleName());
                    break;
                }
            }
            result = true;
        } catch (final Exception ignored) {
        }
        return result;
    }
}
