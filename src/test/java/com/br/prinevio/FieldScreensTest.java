/*
 * Checks the custom field screen. Two fields are added with ClientScreensTest.addField, and the
 * field list is then opened from the menu. The first field is renamed and the second deleted, each
 * through the dialog that a row tap shows. Results are read straight from LocalDbImplement and
 * from the texts in the list.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.screen;
import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.FieldModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Custom fields are listed, added, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FieldScreensTest {

    @Test
    public void addsRenamesAndDeletesFields() {
        MenuActivity activity = start();
        ClientScreensTest.addField(activity, "Aniversário");
        ClientScreensTest.addField(activity, "Site");
        LocalDbImplement<FieldModel> db = new LocalDbImplement<>(activity);

        shadowOf(activity).clickMenuItem(R.id.fields);
        idle();
        assertTrue(screen(activity).containsAll(java.util.Arrays.asList("Aniversário", "Site")));
        ListView listView = AppRobot.list(activity);
        shadowOf(listView).performItemClick(0);
        // In a field's tap dialog, item 0 opens the edit form, which is filled with the current
        // name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Aniversário", ((android.widget.EditText) activity.findViewById(R.id.nome)).getText().toString());
        type(activity, R.id.nome, "Nascimento");
        click(activity, R.id.concluir);
        List<FieldModel> fields = db.getDefaultList(FieldModel.class);
        assertEquals(2, fields.size());
        assertEquals("Nascimento", fields.get(0).getName());
        // Renaming keeps the field's id and position, so the edit updates the field rather than
        // adding one.
        assertEquals(1, fields.get(0).getId());

        shadowOf(AppRobot.list(activity)).performItemClick(1);
        // Item 1 asks to delete, and the change takes effect only after the confirmation's
        // positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, db.getDefaultList(FieldModel.class).size());
        // The list is laid out again so the check sees the rows as they are after the delete.
        assertFalse(AppRobot.texts(AppRobot.list(activity)).contains("Site"));
    }
}
