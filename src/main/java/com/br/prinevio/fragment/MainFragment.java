/*
 * Home screen for managing clients: six image/label pairs and a search box lead to adding, listing
 * or searching clients, exporting them to CSV, sharing them as text, or opening RegisterActivity.
 * Add and list swap fragments into frame_container, while search hands the typed text to
 * MainActivity. Export is a chain of dialogs: chooseFolder stores the chosen directory, chooseName
 * stores the typed file name, and only then does exportClientList write the file, so m_chosenDir
 * and fileName are set in that order before the write. Export and share both read every client
 * through ClientController and pass each field through replaceNull.
 */
package com.br.prinevio.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.br.prinevio.R;
import com.br.prinevio.activity.MainActivity;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.activity.RegisterActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.fragment.client.ClientAddFragment;
import com.br.prinevio.fragment.client.ClientListFragment;
import com.br.prinevio.fragment.client.ClientSingleFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.util.DirectoryChooserDialog;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class MainFragment extends Fragment {
    /**
     * Each image has a matching label, and both views of a pair are wired to the same action.
     */
    private ImageView adicionarImg, listarImg, procurarImg, newAppImg, shareImg, exportImg;
    private TextView adicionarLabel, listarLabel, procurarLabel, newAppLabel, shareLabel, exportLabel;
    private EditText searchView;
    /**
     * Starts empty and is passed to the chooser as its starting directory; each choice overwrites
     * it, so the next export starts from the last folder picked.
     */
    private String m_chosenDir = "";
    private boolean m_newFolderEnabled = true;
    /**
     * Set only by the OK button in chooseName and read by exportClientList, which runs right after
     * it.
     */
    private String fileName;

    private View.OnClickListener selectItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by reference against the fields filled in onCreateView; a click on
            // any other view does nothing.
            if (v == adicionarImg || v == adicionarLabel)
                selectItem(1);

            else if (v == listarImg || v == listarLabel)
                selectItem(2);

            else if (v == procurarImg || v == procurarLabel)
                searchView.requestFocus();

            else if (v == exportImg || v == exportLabel)
                chooseFolder();

            else if (v == shareImg || v == shareLabel)
                share();

            else if (v == newAppImg || v == newAppLabel)
                startActivity(new Intent(getActivity(), RegisterActivity.class));
        }
    };

    private View.OnKeyListener searchListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to the key-down of Enter, so one press triggers one search; it hides the
            // keyboard, then passes the text to MainActivity with item 4. Returning true consumes
            // the event, and every other key returns false so the EditText handles it normally.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);

                ((MainActivity)getActivity()).selectItem(4, 0, searchView.getText().toString());
                return true;
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ((MenuActivity) getActivity()).getSupportActionBar().setTitle("Gerenciar Clientes");

        adicionarImg = (ImageView) rootView.findViewById(R.id.adicionarImg);
        adicionarLabel = (TextView) rootView.findViewById(R.id.adicionarLabel);
        adicionarImg.setOnClickListener(selectItem);
        adicionarLabel.setOnClickListener(selectItem);

        searchView = (EditText) rootView.findViewById(R.id.search);
        searchView.setOnKeyListener(searchListener);

        listarImg = (ImageView) rootView.findViewById(R.id.listarImg);
        listarLabel = (TextView) rootView.findViewById(R.id.listarLabel);
        listarImg.setOnClickListener(selectItem);
        listarLabel.setOnClickListener(selectItem);

        procurarImg = (ImageView) rootView.findViewById(R.id.procurarImg);
        procurarLabel = (TextView) rootView.findViewById(R.id.procurarLabel);
        procurarImg.setOnClickListener(selectItem);
        procurarLabel.setOnClickListener(selectItem);

        newAppImg = (ImageView) rootView.findViewById(R.id.newAppImg);
        newAppLabel = (TextView) rootView.findViewById(R.id.newAppLabel);
        newAppImg.setOnClickListener(selectItem);
        newAppLabel.setOnClickListener(selectItem);

        shareImg = (ImageView) rootView.findViewById(R.id.shareImg);
        shareLabel = (TextView) rootView.findViewById(R.id.shareLabel);
        shareImg.setOnClickListener(selectItem);
        shareLabel.setOnClickListener(selectItem);

        exportImg = (ImageView) rootView.findViewById(R.id.exportarImg);
        exportLabel = (TextView) rootView.findViewById(R.id.exportarLabel);
        exportImg.setOnClickListener(selectItem);
        exportLabel.setOnClickListener(selectItem);

        // The register shortcut is hidden on API levels below 15 (ICE_CREAM_SANDWICH_MR1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            newAppLabel.setVisibility(View.GONE);
            newAppImg.setVisibility(View.GONE);
        }

        ((MenuActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        return rootView;
    }

    /**
     * Replaces the content of frame_container; positions 2 and 4 both open the client list. Any
     * position outside 0 to 4 still commits an empty transaction onto the back stack.
     */
    private void selectItem(int position) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                ft.replace(R.id.frame_container, new MainFragment());
                break;
            case 1:
                ft.replace(R.id.frame_container, new ClientAddFragment());
                break;
            case 2:
                ft.replace(R.id.frame_container, new ClientListFragment());
                break;
            case 3:
                ft.replace(R.id.frame_container, new ClientSingleFragment());
                break;
            case 4:
                ft.replace(R.id.frame_container, new ClientListFragment());
                break;
        }
        // Adding to the back stack lets the Back button return to this screen instead of leaving
        // the activity.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void exportClientList() {

        CSVWriter writer;

        try {
            // The file uses ';' as separator and is named "<dir>/<typed name>.csv". If it cannot
            // be opened, the method says so and returns.
            writer = new CSVWriter(new FileWriter(m_chosenDir + "/" + fileName + ".csv"), ';');

        } catch (IOException e) {
            Toast.makeText(getActivity(), "Não foi possível salvar a lista em " + m_chosenDir + "/" + fileName + ".csv", Toast.LENGTH_LONG).show();
            return;
        }

        // Writes a nine-column header, then one row per client; an IOException while writing skips
        // the success message.
        try {
            // The column order here must match the order of the values in each client row below.
            String thead[] = {"id", "nome", "telefone", "email", "CPF", "cidade", "endereco", "empresa", "OutrasInformacoes"};
            writer.writeNext(thead);
            List<Client> clientes = new ClientController(Client.class, getActivity()).get();

            for (Client cliente : clientes) {
                // Each value goes through replaceNull, so a missing field becomes a single space
                // instead of an empty cell.
                String[] clienteDetails = {replaceNull(Integer.toString((int) cliente.getId())),
                        replaceNull(cliente.getName()),
                        replaceNull(cliente.getTel()),
                        replaceNull(cliente.getEmail()),
                        replaceNull(cliente.getCPF()),
                        replaceNull(cliente.getCity()),
                        replaceNull(cliente.getAddress()),
                        replaceNull(cliente.getCompany()),
                        replaceNull(cliente.getOtherInfo())};
                writer.writeNext(clienteDetails);
            }
            // Closing flushes the buffered rows to disk before the success message is shown.
            writer.close();
            Toast.makeText(getActivity(), "Lista de clientes salva em " + m_chosenDir + "/" + fileName + ".csv", Toast.LENGTH_LONG).show();
        } catch (IOException ignored) {
        }
    }

    /**
     * Opens the directory chooser; picking a folder stores it and moves straight on to asking for
     * the file name, which in turn starts the export.
     */
    public void chooseFolder() {
        DirectoryChooserDialog directoryChooserDialog =
                new DirectoryChooserDialog(getActivity(),
                        new DirectoryChooserDialog.ChosenDirectoryListener() {
                            @Override
                            public void onChosenDir(String chosenDir) {
                                m_chosenDir = chosenDir;
                                chooseName();
                            }
                        });
        directoryChooserDialog.setNewFolderEnabled(m_newFolderEnabled);
        directoryChooserDialog.chooseDirectory(m_chosenDir);
        m_newFolderEnabled = !m_newFolderEnabled;
    }

    /**
     * Returns a single space for null, empty or whitespace-only input and the input unchanged
     * otherwise, untrimmed: "  " becomes " ", while " Ana " stays " Ana ".
     */
    public static String replaceNull(String input) {
        if (input == null || input.trim().length() == 0)
            return " ";
        else return input;
    }

    private void chooseName() {
        // Text colour is set explicitly because the field is built from the application context
        // rather than the themed activity.
        final EditText input = new EditText(getActivity().getApplicationContext());
        input.setTextColor(Color.BLACK);

        new AlertDialog.Builder(getActivity())
                .setTitle("Nome do arquivo")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Any text is accepted, so an empty name writes "<dir>/.csv"; Cancel
                        // closes the dialog without exporting, leaving m_chosenDir as chosen.
                        Editable newDir = input.getText();
                        fileName = newDir.toString();
                        exportClientList();
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Builds one plain-text table: header words joined by single spaces, then each client on its
     * own line after " \n", with four spaces after every value. A client with id 7, name "Ana" and
     * a null phone starts "7    Ana     " plus the next value, because the null becomes " "
     * followed by four spaces.
     */
    public void share() {
        List<Client> clientes = new ClientController(Client.class, getActivity()).get();
        // Same columns as the CSV export, except the last header here is spelled "Outras
        // Informacoes".
        String thead[] = {"id", "nome", "telefone", "email", "CPF", "cidade", "endereco", "empresa", "Outras Informacoes"};
        String clientsString = "";

        for (String title : thead) {
            clientsString += title + " ";
        }
        for (Client cliente : clientes) {
            clientsString += " \n";
            String[] clienteDetails = {replaceNull(Integer.toString((int) cliente.getId())),
                    replaceNull(cliente.getName()),
                    replaceNull(cliente.getTel()),
                    replaceNull(cliente.getEmail()),
                    replaceNull(cliente.getCPF()),
                    replaceNull(cliente.getCity()),
                    replaceNull(cliente.getAddress()),
                    replaceNull(cliente.getCompany()),
                    replaceNull(cliente.getOtherInfo())};
            for (String st : clienteDetails) {
                clientsString += st + "    ";
            }
        }
        // Wrapping the ACTION_SEND intent in a chooser lets the user pick the target app on every
        // share.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, clientsString);
        startActivity(Intent.createChooser(share, "Compartilhar clientes"));
    }
}
