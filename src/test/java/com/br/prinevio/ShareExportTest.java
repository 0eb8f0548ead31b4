/*
 * Saves three clients, then checks the two outputs built from them. The share label starts a
 * chooser whose wrapped intent carries the list as text. The export label leads through a folder
 * chooser and two name prompts, then writes the CSV into the new folder under external storage.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.br.prinevio.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The client list is shared as text and exported as a ';' CSV file. */
@RunWith(RobolectricTestRunner.class)
public class ShareExportTest {

    @Before
    public void threeClients() {
        ClientScreensTest.client("Ana", "1111", "Loja");
        ClientScreensTest.client("Bruno", "2222", "Casa");
        // Caio's phone is a single space and his company is null, so both outputs show how blank
        // and missing values are written.
        ClientScreensTest.client("Caio", " ", null);
    }

    /**
     * Types into the single EditText of the latest dialog and confirms it. idle lets the button's
     * handler finish before the next dialog is looked up.
     */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String repeat(String text, int times) {
        // Builds times NUL characters and replaces each one with text, so repeat of five spaces 4
        // times gives 20 spaces.
        return new String(new char[times]).replace("\0", text);
    }

    @Test
    public void sharesTheListAsText() {
        MenuActivity activity = start();
        click(activity, R.id.shareLabel);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        // Every row ends in a space and a newline, so splitting on that pair gives the header at
        // index 0 and client n at index n.
        String[] lines = text.split(" \n");
        assertEquals("id nome telefone email CPF cidade endereco empresa Outras Informacoes ", lines[0]);
        // The four empty fields between phone and company (email, CPF, city, address) each add
        // five spaces, hence the run of 20.
        assertEquals("1    Ana    1111" + repeat("     ", 4) + "    Loja         ", lines[1]);
        // Caio's blank phone, his null company and the fields nothing set all come out alike as
        // the same blank runs.
        assertEquals("3    Caio    " + repeat("     ", 7), lines[3]);
    }

    @Test
    public void exportsIntoANewFolderUnderATypedName() throws Exception {
        MenuActivity activity = start();
        click(activity, R.id.exportarLabel);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the folder chooser opens the new-folder prompt that answer fills
        // in.
        chooser.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        answer("backup");
        File folder = new File(Environment.getExternalStorageDirectory(), "backup");
        assertTrue(folder.isDirectory());
        // Once the folder is made, the chooser's title shows its absolute path. The positive
        // button then picks that folder and opens the file-name prompt.
        assertEquals(folder.getAbsolutePath(), shadowOf(chooser).getTitle().toString());
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The typed name gets .csv appended, which is the file read back below.
        answer("clientes");

        List<String> lines = Files.readAllLines(new File(folder, "clientes.csv").toPath(), StandardCharsets.UTF_8);
        // Every value is quoted and separated by ';'. Blank and null fields alike are written as a
        // quoted single space, and the last header drops the space of Outras Informacoes.
        assertEquals(Arrays.asList(
                "\"id\";\"nome\";\"telefone\";\"email\";\"CPF\";\"cidade\";\"endereco\";\"empresa\";\"OutrasInformacoes\"",
                "\"1\";\"Ana\";\"1111\";\" \";\" \";\" \";\" \";\"Loja\";\" \"",
                "\"2\";\"Bruno\";\"2222\";\" \";\" \";\" \";\" \";\"Casa\";\" \"",
                "\"3\";\"Caio\";\" \";\" \";\" \";\" \";\" \";\" \";\" \""), lines);
    }
}
