/*
 * Thin static wrappers over the SQLite ClientDao, whose getClients is the source for the JSON
 * migration. Each call opens a new ClientDao on the given context. The methods that change data
 * turn any exception into false.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.dao.ClientDao;
import com.br.prinevio.model.Client;

import java.util.List;

public class OldClientController {
    public static List<Client> getClients(Context context) {
        ClientDao clientDao = new ClientDao(context);
        // Returns every row ordered by name; an empty table gives an empty list.
        List<Client> clientes = clientDao.getAllClients();
        return clientes;
    }

    public static Client getClient(Context context, int id) {
        ClientDao clientDao = new ClientDao(context);
        Client cliente = clientDao.getClient(id);
        return cliente;
    }

    public static boolean addClient(Context context, Client cliente) {
        boolean result = false;
        try {
            ClientDao clientDao = new ClientDao(context);
            clientDao.addClient(cliente);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean removeClient(Context context, Client cliente) {
        boolean result = false;
        try {
            ClientDao clientDao = new ClientDao(context);
            clientDao.deleteClient(cliente);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The row count from ClientDao.updateClient is dropped, so true does not mean a row with this
     * id existed.
     */
    public static boolean updateClient(Context context, Client cliente) {
        boolean result = false;
        try {
            ClientDao clientDao = new ClientDao(context);
            clientDao.updateClient(cliente);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The returned clients hold only id, name and phone; their other fields are not set.
     */
    public static List<Client> searchClients(Context context, String query) {
        ClientDao clientDao = new ClientDao(context);
        List<Client> clientes = clientDao.searchClients(query);

        return clientes;
    }
}
