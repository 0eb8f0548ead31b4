/*
 * Moves client rows from the SQLite table into the JSON store once, and gives typed CRUD over
 * stored clients through JsonController. checkIfNeedToUpdateSqlToJson reads the MyPreferences
 * flag. It calls updateSqlToJson when the flag is absent or false, then saves the flag as true so
 * later starts skip the copy.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.MyPreferences;

import java.util.List;

public class ClientController extends JsonController<Client> {
    public ClientController(final Class<Client> type, final Context context) {
        super(type, context);
    }

    /**
     * Sets the Client id counter one past the highest old id, then copies every SQLite client as
     * it is. With ids 3, 7, 5, lastId goes to 4, then 8, and stays at 8. A null or empty list
     * leaves both stores untouched.
     */
    public static void updateSqlToJson(final Context context) {
        final List<Client> clientes = OldClientController.getClients(context);
        if (clientes != null && clientes.size() > 0) {
            int lastId = 0;
            for (final Client c : clientes) {
                if (c.getId() >= lastId) {
                    lastId = (int) (c.getId() + 1);
                }
            }
            final LocalDbImplement<Client> localDb = new LocalDbImplement<>(context);
            localDb.setId(Client.class, lastId);
            new LocalDbImplement<>(context).saveList(clientes, Client.class, Client.class.getSimpleName());
        }
    }

    /**
     * Verifica se o banco de dados esta em JSON, caso não esteja, ele atualiza as tabelas para
     * JSON, e da um update no flag "isAlreadyJSON" para true
     *
     * @param context Contexto Atual
     */
    public static void checkIfNeedToUpdateSqlToJson(final Context context) {
        final LocalDbImplement<MyPreferences> dbImplement = new LocalDbImplement<>(context);
        final MyPreferences preferences = dbImplement.getDefault(MyPreferences.class);
        if (preferences == null || !preferences.isAlreadyJson()) {
            updateSqlToJson(context);

            // The flag is saved only after the copy returns, so a copy that throws leaves it unset
            // and runs again next time. A fresh object is saved, so no other stored preference
            // values carry over.
            final MyPreferences newPreferences = new MyPreferences();
            newPreferences.setAlreadyJson(true);
            new LocalDbImplement<>(context).save(newPreferences, MyPreferences.class, MyPreferences.class.getSimpleName());
        }
    }
}
