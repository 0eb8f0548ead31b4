/*
 * SQLiteOpenHelper over a single clients table at schema version 1, read by OldClientController
 * when clients are migrated to JSON. Inserts build ContentValues from a Client and let SQLite pick
 * the id. Reads map cursor columns back by position, so the column order of each query decides
 * which setter gets which value.
 */
package com.br.prinevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.br.prinevio.model.Client;

import java.util.ArrayList;
import java.util.List;

public class ClientDao extends SQLiteOpenHelper {

    /**
     * Changing this number makes onUpgrade drop and recreate the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "clientes";
    private static final String TABLE_Clients = "clientes";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "nome";
    private static final String KEY_TELEFONE = "telefone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_CPF = "cpf";
    private static final String KEY_EMPRESA = "empresa";
    private static final String KEY_ENDERECO = "endereco";
    private static final String KEY_CIDADE = "cidade";
    private static final String KEY_OTHERINFO = "otherInfo";

    public ClientDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, name, phone, email, CPF, company, city, other info, address, and the
        // SELECT * reads below depend on it.
        String CREATE_ClientS_TABLE = "CREATE TABLE " + TABLE_Clients + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_TELEFONE + " TEXT" + ", " + KEY_EMAIL + " TEXT" + ", " + KEY_CPF + " TEXT" + ", " + KEY_EMPRESA + " TEXT" + ", " + KEY_CIDADE + " TEXT" + ", " + KEY_OTHERINFO + " TEXT" + ", " + KEY_ENDERECO + " TEXT" + ")";
        db.execSQL(CREATE_ClientS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored client on any version change; no rows are copied to the new table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Clients);
        onCreate(db);
    }

    public void addClient(Client cliente) {
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, so the INTEGER PRIMARY KEY column gets a new rowid from SQLite.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, cliente.getName());
        values.put(KEY_TELEFONE, cliente.getTel());
        values.put(KEY_EMAIL, cliente.getEmail());
        values.put(KEY_CPF, cliente.getCPF());
        values.put(KEY_EMPRESA, cliente.getCompany());
        values.put(KEY_ENDERECO, cliente.getAddress());
        values.put(KEY_CIDADE, cliente.getCity());
        values.put(KEY_OTHERINFO, cliente.getOtherInfo());
        db.insert(TABLE_Clients, null, values);
        db.close();
    }

    public Client getClient(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection lists address before city and other info, so indexes 6 to 8 here differ
        // from the table order used by getAllClients.
        Cursor cursor = db.query(TABLE_Clients, new String[]{KEY_ID,
                        KEY_NAME, KEY_TELEFONE, KEY_EMAIL, KEY_CPF, KEY_EMPRESA, KEY_ENDERECO, KEY_CIDADE, KEY_OTHERINFO}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // An id with no row gives null.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        Client cliente = new Client();
        cliente.setId(Integer.parseInt(cursor.getString(0)));
        cliente.setName(cursor.getString(1));
        cliente.setTel(cursor.getString(2));
        cliente.setEmail(cursor.getString(3));
        cliente.setCPF(cursor.getString(4));
        cliente.setCompany(cursor.getString(5));
        cliente.setAddress(cursor.getString(6));
        cliente.setCity(cursor.getString(7));
        cliente.setOtherInfo(cursor.getString(8));
        cursor.close();
        return cliente;
    }

    public List<Client> getAllClients() {
        List<Client> clientList = new ArrayList<Client>();
        String selectQuery = "SELECT  * FROM " + TABLE_Clients + " ORDER BY " + KEY_NAME + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Client cliente = new Client();
                // SELECT * follows table order, so index 6 is city, 7 is other info and 8 is
                // address, unlike getClient.
                cliente.setId(Integer.parseInt(cursor.getString(0)));
                cliente.setName(cursor.getString(1));
                cliente.setTel(cursor.getString(2));
                cliente.setEmail(cursor.getString(3));
                cliente.setCPF(cursor.getString(4));
                cliente.setCompany(cursor.getString(5));
                cliente.setOtherInfo(cursor.getString(7));
                cliente.setCity(cursor.getString(6));
                cliente.setAddress(cursor.getString(8));

                clientList.add(cliente);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return clientList;
    }

    public int updateClient(Client client) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, client.getName());
        values.put(KEY_TELEFONE, client.getTel());
        values.put(KEY_EMAIL, client.getEmail());
        values.put(KEY_CPF, client.getCPF());
        values.put(KEY_EMPRESA, client.getCompany());
        values.put(KEY_ENDERECO, client.getAddress());
        values.put(KEY_CIDADE, client.getCity());
        values.put(KEY_OTHERINFO, client.getOtherInfo());
        // Returns the number of rows changed, which is 0 when no row has this id.
        return db.update(TABLE_Clients, values, KEY_ID + " = ?",
                new String[]{String.valueOf(client.getId())});
    }

    /**
     * Deletes by id only, ignoring the argument's other fields. A missing row is not an error.
     */
    public void deleteClient(Client client) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Clients, KEY_ID + " = ?",
                new String[]{String.valueOf(client.getId())});
        db.close();
    }

    public int getClientsCount() {
        // Counts by fetching every row and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLE_Clients;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Matches the query against name, email, phone, city, address, CPF and company, with results
     * ordered by name.
     */
    public List<Client> searchClients(String query) {
        List<Client> clientList = new ArrayList<Client>();
        String selectQuery = "SELECT * FROM " + TABLE_Clients
                + " WHERE " + KEY_NAME + " LIKE ?" + " OR " + KEY_EMAIL + " LIKE ?" + " OR " + KEY_TELEFONE + " LIKE ?" + " OR " + KEY_CIDADE + " LIKE ?" + " OR " + KEY_ENDERECO + " LIKE ?" + " OR " + KEY_CPF + " LIKE ?" + " OR " + KEY_EMPRESA + " LIKE ?" + " ORDER BY " + KEY_NAME + " ASC";
        // One bound argument per LIKE placeholder
        String term = "%" + query + "%";
        // For the query "ana" each argument is "%ana%", which matches it anywhere in a field. A %
        // or _ inside the query still acts as a LIKE wildcard.
        String[] args = new String[]{term, term, term, term, term, term, term};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, args);

        if (cursor.moveToFirst()) {
            do {
                Client client = new Client();
                // Only id, name and phone are filled; the other fields are left unset on search
                // results.
                client.setId(Integer.parseInt(cursor.getString(0)));
                client.setName(cursor.getString(1));
                client.setTel(cursor.getString(2));
                clientList.add(client);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return clientList;
    }
}
