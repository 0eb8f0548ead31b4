/*
 * Static client operations against the JSON store, plus the same SQLite-to-JSON migration that
 * ClientController has. Each method builds its own LocalDbImplement and reads the whole client
 * list with getDefaultList. Changes are made to that list in memory and written back whole with
 * saveList, so the methods share no state between calls.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class JsonClientController {
    /**
     * A null list from the store becomes an empty list, so callers can iterate without a check.
     */
    public static List<Client> getClients(Context context) {
        LocalDbImplement<Client> localDb = new LocalDbImplement<Client>(context);
        List<Client> clientes = localDb.getDefaultList(Client.class);
        if (clientes == null) {
            clientes = new ArrayList<>();
        }
        return clientes;
    }

    /**
     * Same migration as ClientController.updateSqlToJson: the id counter is set to the highest old
     * id plus one before the old rows are saved.
     */
    public static void updateSqlToJson(Context context) {
        List<Client> clientes = OldClientController.getClients(context);
        int lastId = 0;
        if (clientes != null && clientes.size() > 0) {
            for (Client c : clientes) {
                if (c.getId() >= lastId) {
                    lastId = (int) (c.getId() + 1);
                }
            }
            LocalDbImplement<Client> localDb = new LocalDbImplement<Client>(context);
            localDb.setId(Client.class, lastId);
            new LocalDbImplement<Client>(context).saveList(clientes, Client.class, Client.class.getSimpleName());
        }
    }

    /**
     * Verifica se o banco de dados esta em JSON, caso não esteja, ele atualiza as tabelas para
     * JSON, e da um update no flag "isAlreadyJSON" para true
     *
     * @param context Contexto Atual
     */
    public static void checkIfNeedToUpdateSqlToJson(Context context) {
        LocalDbImplement<MyPreferences> dbImplement = new LocalDbImplement<MyPreferences>(context);
        MyPreferences preferences = dbImplement.getDefault(MyPreferences.class);
        // Absent preferences count as not migrated, so a first start copies the SQLite rows.
        if (preferences == null || !preferences.isAlreadyJson()) {
            updateSqlToJson(context);

            MyPreferences newPreferences = new MyPreferences();
            newPreferences.setAlreadyJson(true);
            new LocalDbImplement<MyPreferences>(context).save(newPreferences, MyPreferences.class, MyPreferences.class.getSimpleName());
        }
    }

    /**
     * Scans a fresh read of the list for the first client with this id, and returns null when none
     * matches.
     */
    public static Client getClient(Context context, int id) {
        List<Client> clientes = getClients(context);
        for (Client client : clientes) {
            if (client.getId() == id) {
                return client;
            }
        }
        return null;
    }

    /**
     * Saves the client with its id as given, with no id generation. Any exception is swallowed and
     * reported as false.
     */
    public static boolean addClient(Context context, Client cliente) {
        boolean result = false;
        try {
            new LocalDbImplement<Client>(context).saveToList(cliente, Client.class, Client.class.getSimpleName());
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Rewrites the list only when a client with the same id is found. True means no exception was
     * thrown, not that a client was removed. A null list from the store throws inside the try and
     * yields false.
     */
    public static boolean removeClient(Context context, Client cliente) {
        boolean result = false;
        try {
            LocalDbImplement<Client> localDb = new LocalDbImplement<Client>(context);
            List<Client> clientes = localDb.getDefaultList(Client.class);
            // The loop ends right after the removal, so the indexes shifted by remove are never
            // visited.
            for (int x = 0; x < clientes.size(); x++) {
                if (clientes.get(x).getId() == cliente.getId()) {
                    clientes.remove(x);
                    new LocalDbImplement<Client>(context).saveList(clientes, Client.class, Client.class.getSimpleName());
                    break;
                }
            }
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Replaces the first client with a matching id and saves the whole list. As in removeClient,
     * true is returned even when no id matched.
     */
    public static boolean updateClient(Context context, Client cliente) {
        boolean result = false;
        try {
            LocalDbImplement<Client> localDb = new LocalDbImplement<Client>(context);
            List<Client> clientes = localDb.getDefaultList(Client.class);
            for (int x = 0; x < clientes.size(); x++) {
                if (clientes.get(x).getId() == cliente.getId()) {
                    clientes.set(x, cliente);
                    new LocalDbImplement<Client>(context).saveList(clientes, Client.class, Client.class.getSimpleName());
                    break;
                }
            }
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }
}
