/*
 * Builds one AlertDialog whose single-choice list is backed by subdirs; open swaps the current
 * folder, refills subdirs in place and refreshes the adapter, the list choice and the title, so
 * the dialog stays up while browsing. chooseDirectory must run first, since open needs the adapter
 * and the dialog it creates. A folder made through the neutral button is entered at once when
 * mkdir succeeds.
 */
package com.br.prinevio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog that browses folders: a tap on a folder goes into it, ".." goes up, "Nova pasta" (when
 * enabled) makes a folder and goes into it, and OK hands the folder shown to the listener.
 */
public class DirectoryChooserDialog {
    private static final String UP = "..";

    private Activity activity;
    private ChosenDirectoryListener listener;
    /**
     * Read in chooseDirectory, so it must be set before that call.
     */
    private boolean newFolderEnabled = true;
    private File dir;
    /**
     * The adapter's backing list: open edits this same object rather than replacing it, or the
     * adapter would keep showing the old names.
     */
    private List<String> subdirs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public interface ChosenDirectoryListener {
        void onChosenDir(String chosenDir);
    }

    public DirectoryChooserDialog(Activity activity, ChosenDirectoryListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setNewFolderEnabled(boolean newFolderEnabled) {
        this.newFolderEnabled = newFolderEnabled;
    }

    /**
     * Opens the dialog on dir, or on the external storage's root when dir is empty.
     */
    public void chooseDirectory(String dir) {
        // A null or empty path starts at external storage; any other path is used as given.
        this.dir = dir == null || dir.length() == 0 ? Environment.getExternalStorageDirectory() : new File(dir);
        // Built before the dialog so setSingleChoiceItems can take it; subdirs stays empty until
        // open fills it.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, subdirs);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(this.dir.getAbsolutePath())
                .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which is the row index into subdirs, where .. is first whenever it is
                        // present.
                        String name = subdirs.get(which);
                        // E.g. in /sdcard, tapping DCIM opens /sdcard/DCIM and tapping .. opens /.
                        open(UP.equals(name) ? DirectoryChooserDialog.this.dir.getParentFile() : new File(DirectoryChooserDialog.this.dir, name));
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Reports the folder shown at that moment, not the one chooseDirectory
                        // started on.
                        listener.onChosenDir(DirectoryChooserDialog.this.dir.getAbsolutePath());
                    }
                })
                .setNegativeButton("Cancelar", null);
        if (newFolderEnabled) {
            builder.setNeutralButton("Nova pasta", null);
        }
        dialog = builder.show();
        if (newFolderEnabled) {
            // Set after show, so that the button does not close the dialog.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askNewFolder();
                }
            });
        }
        // Fills the list only now, since open needs dialog to clear choices and set the title.
        open(this.dir);
    }

    private void open(File folder) {
        dir = folder;
        subdirs.clear();
        // .. is offered only when a parent exists, so at / the list starts with the subfolders.
        if (dir.getParentFile() != null) {
            subdirs.add(UP);
        }
        // listFiles gives null when the folder cannot be read or is not a directory, which leaves
        // at most .. in the list.
        File[] files = dir.listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        // String order, so names starting in uppercase come before lowercase ones.
        Collections.sort(names);
        subdirs.addAll(names);
        adapter.notifyDataSetChanged();
        // Clears the highlight of the tapped row, since that index now points at a different name.
        dialog.getListView().clearChoices();
        dialog.setTitle(dir.getAbsolutePath());
    }

    private void askNewFolder() {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Nome da pasta")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The name is taken relative to the folder shown when OK is pressed.
                        File folder = new File(dir, input.getText().toString());
                        // mkdir returns false for an existing name, an empty name or a folder it
                        // cannot write to, and the toast is shown instead.
                        if (folder.mkdir()) {
                            open(folder);
                        } else {
                            Utils.makeToast(activity, "Não foi possível criar a pasta", Toast.LENGTH_SHORT);
                        }
                    }
                })
                .setNegativeButton("Cancelar", null).show();
    }
}
