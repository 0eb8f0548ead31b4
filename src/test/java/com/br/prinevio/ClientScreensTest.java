/*
 * Tests the client screens of MenuActivity end to end. Data is seeded through ClientController and
 * TaskController, and screens are reached by tapping labels and menu items through AppRobot.
 * Results are checked in the stored clients, the list adapter, the texts on screen and the intents
 * the activity starts. client() and addField() are also used by BackupTest and FieldScreensTest to
 * prepare data.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.launch;
import static com.br.prinevio.AppRobot.list;
import static com.br.prinevio.AppRobot.longPress;
import static com.br.prinevio.AppRobot.screen;
import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.type;
import static com.br.prinevio.AppRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Add, list, search, open, edit and delete clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientScreensTest {

    private static ClientController clients() {
        return new ClientController(Client.class, RuntimeEnvironment.getApplication());
    }

    /**
     * The returned client is the object passed to add, so later steps can read its id, as
     * editsAndDeletesFromDetailMenu does.
     */
    static Client client(String name, String tel, String company) {
        Client client = new Client();
        client.setName(name);
        client.setTel(tel);
        client.setCompany(company);
        clients().add(client);
        return client;
    }

    /** Adds a custom field from the main options menu, as a user does, and goes back. */
    static void addField(MenuActivity activity, String name) {
        shadowOf(activity).clickMenuItem(R.id.fields);
        idle();
        activity.findViewById(R.id.button).performClick();
        idle();
        type(activity, R.id.nome, name);
        click(activity, R.id.concluir);
        // Going back leaves the field screen before the caller continues.
        activity.onBackPressed();
        idle();
    }

    private static List<String> names(ListView listView) {
        // Names are read from the adapter rather than from row views, so the order checked is the
        // order the adapter holds.
        String[] names = new String[listView.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Client) listView.getAdapter().getItem(i)).getName();
        }
        return Arrays.asList(names);
    }

    @Test
    public void addsClientsWithCustomFieldAndRefusesEmptyName() {
        MenuActivity activity = start();
        addField(activity, "Aniversário");

        click(activity, R.id.adicionarLabel);
        // Finishing with an empty name must show the validate toast and store nothing.
        click(activity, R.id.concluir);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.validate)));
        assertTrue(clients().get().isEmpty());

        type(activity, R.id.nome, "Bruno");
        type(activity, R.id.telefone, "9999");
        ((EditText) activity.findViewById(R.id.details).findViewWithTag("Aniversário")).setText("10/05");
        click(activity, R.id.adicionarOutro);
        // adicionarOutro saves the client and clears the form for the next one.
        assertEquals("", ((EditText) activity.findViewById(R.id.nome)).getText().toString());
        type(activity, R.id.nome, "ana");
        click(activity, R.id.concluir);

        List<Client> saved = clients().get();
        assertEquals(2, saved.size());
        assertEquals("Bruno", saved.get(0).getName());
        assertEquals("10/05", saved.get(0).getFieldModels().get(0).getValue());
        // Ids are consecutive, one per saved client.
        assertEquals(saved.get(0).getId() + 1, saved.get(1).getId());
        assertTrue(screen(activity).contains("Gerenciar Clientes"));
    }

    @Test
    public void listsSortedFiltersAndOffersEditDeleteCall() throws Exception {
        client("carla", "", "Loja");
        client("Bruno", "9999", null);
        client("ana", null, null);
        MenuActivity activity = start();
        click(activity, R.id.listarLabel);
        final ListView listView = list(activity);
        // Sorting ignores case: lowercase "ana" and "carla" fall on either side of "Bruno".
        assertEquals(Arrays.asList("ana", "Bruno", "carla"), names(listView));

        type(activity, R.id.search, "999");
        // Filtering completes after the text changes, so the count is awaited. "999" matches only
        // Bruno's phone.
        waitFor(() -> listView.getAdapter().getCount() == 1);
        longPress(listView, 0);
        // In the long-press menu, item 2 places a call, item 1 deletes after a confirmation and
        // item 0 opens the edit form, as the steps below check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9999", call.getDataString());

        type(activity, R.id.search, "");
        waitFor(() -> listView.getAdapter().getCount() == 3);
        // Position 2 of the full sorted list is carla, the client the delete removes.
        longPress(listView, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.client) + activity.getString(R.string.delete_success)));
        // list() is called again to read the adapter as it stands after the delete.
        assertEquals(Arrays.asList("ana", "Bruno"), names(list(activity)));

        longPress(list(activity), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("ana", ((EditText) activity.findViewById(R.id.nome)).getText().toString());
    }

    @Test
    public void searchFromMainScreenOpensFilteredList() throws Exception {
        client("Ana", "1", "Loja X");
        client("Bruno", "2", "Casa");
        MenuActivity activity = start();
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText("x");
        shadowOf(activity).setCurrentFocus(search);
        // Enter on the focused search box is what submits a search from the main screen.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        final ListView listView = list(activity);
        // The query typed on the main screen is carried over into the list's search box and
        // applied there.
        assertEquals("x", ((EditText) activity.findViewById(R.id.search)).getText().toString());
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Ana"), names(listView));
    }

    @Test
    public void detailShowsCustomFieldsSharesCallsAndListsTasks() {
        Client ana = client("Ana", "5555", "");
        FieldModel field = new FieldModel();
        field.setName("Aniversário");
        field.setValue("10/05");
        ana.getFieldModels().add(field);
        clients().add(ana);
        TaskModel task = new TaskModel();
        TaskTypeModel type = new TaskTypeModel();
        type.setName("Visita");
        task.setTaskType(type);
        task.setClient(ana);
        task.setDescription("Levar catálogo");
        new TaskController(TaskModel.class, RuntimeEnvironment.getApplication()).add(task);

        ActivityController<MenuActivity> controller = launch();
        MenuActivity activity = controller.get();
        click(activity, R.id.listarLabel);
        // Tapping the only row opens Ana's detail screen, which shows her custom field and her
        // task beside her contact data.
        shadowOf(list(activity)).performItemClick(0);
        idle();
        List<String> shown = screen(activity);
        assertTrue(shown.containsAll(Arrays.asList("Ana", "5555", "Aniversário", "10/05", "Levar catálogo")));

        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.infoCard).findViewById(R.id.values);
        int count = rows.getChildCount();
        // Pausing and resuming must not add the info rows a second time.
        controller.pause().resume();
        idle();
        assertEquals(count, rows.getChildCount());

        activity.findViewById(R.id.infoCard).findViewById(R.id.button).performClick();
        String text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT);
        // In the shared text the phone label and number are followed by a blank line. The empty
        // company is left out entirely.
        assertTrue(text.contains(activity.getString(R.string.phone) + " 5555\n \n"));
        assertTrue(text.contains("Aniversário 10/05"));
        assertFalse(text.contains(activity.getString(R.string.company)));

        // The phone row, the second in the card, is tapped with telephony reported as present.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        rows.getChildAt(1).performClick();
        assertEquals("tel:5555", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void editsAndDeletesFromDetailMenu() {
        Client ana = client("Ana", "1", "Loja");
        MenuActivity activity = start();
        addField(activity, "Aniversário");
        // Selects the screen for Ana's id directly rather than through the list. The edit and
        // delete menu items used below act on that screen.
        activity.selectItem(3, (int) ana.getId(), null);
        idle();

        shadowOf(activity).clickMenuItem(R.id.edit);
        idle();
        type(activity, R.id.nome, "Ana Maria");
        ((EditText) activity.findViewById(R.id.details).findViewWithTag("Aniversário")).setText("10/05");
        click(activity, R.id.concluir);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.edit_success)));
        List<Client> saved = clients().get();
        assertEquals(1, saved.size());
        assertEquals(ana.getId(), saved.get(0).getId());
        assertEquals("Ana Maria", saved.get(0).getName());
        assertEquals("10/05", saved.get(0).getFieldModels().get(0).getValue());
        assertTrue(screen(activity).contains("Ana Maria"));

        shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the delete, looking up the id gives null and the app is back on the screen titled
        // Gerenciar Clientes.
        assertNull(clients().get((int) ana.getId()));
        assertTrue(screen(activity).contains("Gerenciar Clientes"));
    }
}
