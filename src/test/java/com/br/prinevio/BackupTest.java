/*
 * Tests account registration and the client backup against WebServiceStub. Each test starts a
 * fresh stub on the ws_url port and seeds three local clients. It then fills RegisterActivity
 * through the main screen and waits until the done dialog or an error appears. Assertions read
 * what the stub received, the user saved in LocalDb, and customers read back through CustomerDao.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.type;
import static com.br.prinevio.AppRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.activity.RegisterActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDb;
import com.br.prinevio.dao.webservice.volley.CallListListener;
import com.br.prinevio.dao.webservice.webservice.CustomerDao;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.model.gn.CompanyModel;
import com.br.prinevio.model.gn.CustomerModel;
import com.br.prinevio.stubs.WebServiceStub;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The backup of the clients to the web service (the stand-in in stubs/). */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Title of the dialog that marks a completed registration and backup.
     */
    private static final String DONE = "Baixe o aplicativo";

    private int port;
    private WebServiceStub server;

    @Before
    public void startServer() throws Exception {
        port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ws_url)).getPort();
        server = new WebServiceStub(port);
        server.start();
        // Ana carries every contact field plus one custom field, so each exported part can be
        // checked. Bruno's company differs from Ana's only in case and Caio's is blank, which
        // spreads the three clients over three companies.
        ClientController clients = new ClientController(Client.class, RuntimeEnvironment.getApplication());
        Client ana = new Client();
        ana.setName("Ana");
        ana.setCompany("Loja");
        ana.setTel("1111");
        ana.setEmail("ana@loja.com");
        ana.setAddress("Rua A, 1");
        ana.setCity("Recife");
        ana.setCPF("123");
        FieldModel field = new FieldModel();
        field.setName("Aniversário");
        field.setValue("10/05");
        ana.getFieldModels().add(field);
        clients.add(ana);
        ClientScreensTest.client("Bruno", "2222", "loja");
        ClientScreensTest.client("Caio", null, "  ");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the backup screen from the main screen and sends the form. */
    private static RegisterActivity send(String name, String email, String password) {
        MenuActivity menu = start();
        click(menu, R.id.newAppLabel);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        type(activity, R.id.name, name);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        click(activity, R.id.register);
        return activity;
    }

    private static boolean shows(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check needs both isShowing and a matching title, so a dialog that has since been
        // dismissed does not count.
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
    }

    private static List<String> names(List<JsonObject> objects) {
        List<String> names = new ArrayList<>();
        for (JsonObject object : objects) {
            names.add(object.get("name").getAsString());
        }
        return names;
    }

    /** Whether Volley's delivery of an answer is the main looper's next task. */
    private static boolean isResponseNext() {
        // Peeks at the head of the main message queue through its private field; this runs
        // nothing. The queue is ordered by time, so the head is the task runOneTask would run
        // next.
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        return head != null && head.getCallback() != null
                && head.getCallback().getClass().getName().startsWith("com.android.volley.ExecutorDelivery");
    }

    @Test
    public void newUserIsRegisteredAndTheClientsExported() throws Exception {
        RegisterActivity activity = send("Maria", "maria@x.com", "segredo");
        // The requests run on Volley's threads, and their answers are handled only when the main
        // looper is idled, hence the wait.
        waitFor(() -> shows(DONE));

        assertEquals("maria@x.com", server.users().get(0).get("email").getAsString());
        assertEquals(server.users().get(0).get("id").getAsLong(), new LocalDb(activity).getUser().getId());
        List<JsonObject> companies = server.companies();
        // There is one company per client, in client order. "Loja" and "loja" stay separate, and
        // Caio's blank company is sent under the name "Gerenciar clientes".
        assertEquals(Arrays.asList("Loja", "loja", "Gerenciar clientes"), names(companies));
        List<JsonObject> customers = server.customers();
        assertEquals(Arrays.asList("Ana", "Bruno", "Caio"), names(customers));
        JsonObject ana = customers.get(0);
        assertEquals(companies.get(0).get("id"), ana.getAsJsonObject("company").get("id"));
        assertEquals("123", ana.getAsJsonArray("documents").get(0).getAsJsonObject().get("document").getAsString());
        assertEquals("1111", ana.getAsJsonArray("telephones").get(0).getAsJsonObject().get("number").getAsString());
        assertEquals("ana@loja.com", ana.getAsJsonArray("emails").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("Recife", ana.getAsJsonArray("addresses").get(0).getAsJsonObject().get("city").getAsString());
        // The custom field is exported as a second document, after the CPF.
        assertEquals("10/05", ana.getAsJsonArray("documents").get(1).getAsJsonObject().get("document").getAsString());
        assertEquals(companies.get(1).get("id"), customers.get(1).getAsJsonObject("company").get("id"));
        assertEquals(companies.get(2).get("id"), customers.get(2).getAsJsonObject("company").get("id"));

        final List<CustomerModel> found = new ArrayList<>();
        CompanyModel loja = new CompanyModel();
        loja.setId(companies.get(0).get("id").getAsLong());
        // Reads the customers back through the app's own DAO to check that the stub filters by
        // company id. The override reads jsonMessageList only after super.onResponse has handled
        // the answer.
        new CustomerDao(activity).getAllByCompany(new CallListListener<CustomerModel>(activity, CustomerModel.class, "", null) {
            @Override
            public void onResponse(JSONObject json) {
                super.onResponse(json);
                found.addAll(jsonMessageList.getObject());
            }
        }, loja);
        waitFor(() -> !found.isEmpty());
        assertEquals("Ana", found.get(0).getName());
        // Only Ana belongs to the "Loja" id, because "loja" got an id of its own.
        assertEquals(1, found.size());
    }

    @Test
    public void sameUserLogsInAgainAndAWrongPasswordIsRefused() throws Exception {
        send("Maria", "maria@x.com", "segredo");
        waitFor(() -> shows(DONE));
        send("Maria", "maria@x.com", "segredo");
        waitFor(() -> shows(DONE));
        assertEquals(1, server.users().size());
        // Six companies means three for each of the two completed backups. The second login with
        // the same email adds no user but exports the clients again.
        assertEquals(6, server.companies().size());

        send("Maria", "maria@x.com", "errada");
        // The same email with another password is refused with this toast, and no companies are
        // sent.
        waitFor(() -> "Este email já está cadastrado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, server.companies().size());
    }

    @Test
    public void withNoClientsTheBackupEndsAtOnce() throws Exception {
        ClientController clients = new ClientController(Client.class, RuntimeEnvironment.getApplication());
        // Removing every seeded client leaves the export nothing to send, yet the done dialog must
        // still appear.
        for (Client client : clients.get()) {
            clients.remove(client);
        }
        send("Maria", "maria@x.com", "segredo");
        waitFor(() -> shows(DONE));
        assertEquals(1, server.users().size());
    }

    @Test
    public void invalidFormSendsNothing() throws Exception {
        send("Al", "al@x.com", "segredo");
        // Validation happens right on the click, so the toast is checked without waiting.
        assertEquals("Verifique o seu nome", ShadowToast.getTextOfLatestToast());
        send("Maria", "maria.x.com", "segredo");
        assertEquals("Verifique o seu email", ShadowToast.getTextOfLatestToast());
        send("Maria", "maria@x.com", "1234");
        assertEquals("Verifique a sua senha", ShadowToast.getTextOfLatestToast());
        // Every form here is refused before any request is made, so there is nothing to wait for.
        // A short sleep and an idle give any stray request time to reach the stub before it is
        // checked.
        Thread.sleep(300);
        idle();
        assertTrue(server.users().isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exportErrorOffersToSendAgain() throws Exception {
        send("Maria", "maria@x.com", "segredo");
        waitFor(() -> shows(DONE));

        // Logged in at once this time. The main looper runs one task at a time until the login's
        // answer is next; the server stops before it is read, so the companies go to no server.
        MenuActivity menu = start();
        click(menu, R.id.newAppLabel);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        type(activity, R.id.name, "Maria");
        type(activity, R.id.email, "maria@x.com");
        type(activity, R.id.password, "segredo");
        activity.findViewById(R.id.register).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Runs the main looper one task at a time, sleeping only when it is idle, and stops just
        // before the login answer is handled. This leaves a gap in which the server can be stopped
        // between login and export.
        while (!isResponseNext()) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // With the server down, the company export that follows the login answer fails and shows
        // its error dialog titled "Exportando empresas".
        server.stop();
        waitFor(() -> shows("Exportando empresas"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();

        // A new stub on the same port starts with empty lists, so the counts below come only from
        // the retried export.
        server = new WebServiceStub(port);
        server.start();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(DONE));
        // Three companies and three customers show that the retry sends the whole backup once
        // more.
        assertEquals(3, server.companies().size());
        assertEquals(3, server.customers().size());
    }
}
