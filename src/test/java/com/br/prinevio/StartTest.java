/*
 * Stores clients in the old SQLite table through ClientDao, then starts MenuActivity twice to
 * check the start-up work. That work is the menu texts, the start of TaskAlarmService, five seeded
 * task types, and the move of old clients into ClientController's storage. The second start adds
 * neither clients nor types, even though a new old-style client was stored in between, so both
 * steps must run only once.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.screen;
import static com.br.prinevio.AppRobot.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.controller.TaskTypeController;
import com.br.prinevio.dao.ClientDao;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.TaskTypeModel;
import com.br.prinevio.service.TaskAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The start moves old SQLite clients once, seeds task types and starts the alarms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void oldClient(Context context, String name, String city) {
        Client client = new Client();
        client.setName(name);
        client.setCity(city);
        // The address is derived from the name so each migrated copy can be checked field by
        // field.
        client.setAddress("Rua " + name);
        new ClientDao(context).addClient(client);
    }

    @Test
    public void firstStartMigratesOldClientsOnceAndShowsMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        oldClient(context, "Bia", "Recife");
        oldClient(context, "Ana", "Natal");

        MenuActivity activity = start();
        assertTrue(screen(activity).containsAll(Arrays.asList("Gerenciar Clientes", "Adicionar", "Listar",
                "Procurar", "Novo aplicativo", "Compartilhar", "Exportar")));
        assertEquals(TaskAlarmService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(5, new TaskTypeController(TaskTypeModel.class, context).get().size());

        ClientController clients = new ClientController(Client.class, context);
        List<Client> migrated = clients.get();
        assertEquals(2, migrated.size());
        // Ana, stored second, is listed first yet holds id 2: ids follow the order of storing
        // while the list order differs.
        assertEquals("Ana", migrated.get(0).getName());
        assertEquals("Natal", migrated.get(0).getCity());
        assertEquals("Rua Ana", migrated.get(0).getAddress());
        assertEquals(2, migrated.get(0).getId());

        // Caio reaches the old table only after the move; the next start must not carry him over.
        oldClient(context, "Caio", "Olinda");
        start();
        assertEquals(2, clients.get().size());
        assertEquals(5, new TaskTypeController(TaskTypeModel.class, context).get().size());

        Client next = new Client();
        next.setName("Dani");
        clients.add(next);
        // The id counter goes on after the two migrated clients, so the next new client gets 3.
        assertEquals(3, next.getId());
    }
}
