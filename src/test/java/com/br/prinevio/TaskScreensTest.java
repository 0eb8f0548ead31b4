/*
 * Works the task screens of MenuActivity end to end and checks each result through TaskController.
 * The first test adds a task from Bruno's client card and another from the task list. It then
 * opens, edits and deletes the second, checking both storage and screen. The others check the text
 * filter of the task list and that nothing is saved while no client exists.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.list;
import static com.br.prinevio.AppRobot.screen;
import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.type;
import static com.br.prinevio.AppRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Tasks are added from a client's card and from the task list, opened, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Test
    public void addsOpensEditsAndDeletesTasks() {
        ClientScreensTest.client("Ana", "1", null);
        Client bruno = ClientScreensTest.client("Bruno", "2", null);
        MenuActivity activity = start();
        TaskController tasks = new TaskController(TaskModel.class, activity);

        // Opens Bruno's client screen by his id, so the task added from its tasks card is tied to
        // him.
        activity.selectItem(3, (int) bruno.getId(), null);
        idle();
        activity.findViewById(R.id.tasksCard).findViewById(R.id.button).performClick();
        idle();
        type(activity, R.id.description, "Levar catálogo");
        click(activity, R.id.concluir);
        assertEquals("Bruno", tasks.get().get(0).getClient().getName());
        // No type was picked, so the saved task carries the visit type.
        assertEquals(activity.getString(R.string.visit), tasks.get().get(0).getTaskType().getName());
        assertTrue(screen(activity).contains("Levar catálogo"));

        shadowOf(activity).clickMenuItem(R.id.tasks);
        idle();
        shadowOf(activity).clickMenuItem(R.id.add);
        idle();
        type(activity, R.id.description, "Almoço de negócios");
        click(activity, R.id.concluir);
        List<TaskModel> saved = tasks.get();
        assertEquals(2, saved.size());
        // The add screen of the task list, given no client, took the first one, Ana, and the new
        // task is stored second.
        assertEquals("Ana", saved.get(1).getClient().getName());

        // Position 1 holds Almoço de negócios, which the screen check below confirms.
        shadowOf(list(activity)).performItemClick(1);
        idle();
        assertTrue(screen(activity).containsAll(Arrays.asList("Almoço de negócios", "Ana", activity.getString(R.string.visit))));
        shadowOf(activity).clickMenuItem(R.id.edit);
        idle();
        type(activity, R.id.description, "Jantar");
        click(activity, R.id.concluir);
        // The task keeps id 2 and the count stays two, so saving an edit replaces the task instead
        // of adding one.
        assertEquals("Jantar", tasks.get(2).getDescription());
        assertEquals(2, tasks.get().size());
        assertTrue(screen(activity).contains("Jantar"));

        shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        // Deleting asks first; only the positive button removes the task from storage and from the
        // list adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, tasks.get().size());
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void filterFindsATaskWithoutDescriptionByItsType() throws Exception {
        Client ana = ClientScreensTest.client("Ana", "1", null);
        for (String name : new String[]{"Visita", "Reunião"}) {
            TaskModel task = new TaskModel();
            TaskTypeModel type = new TaskTypeModel();
            type.setName(name);
            task.setTaskType(type);
            task.setClient(ana);
            // Visita gets no description, so only its type name can match the filter.
            task.setDescription(name.equals("Visita") ? null : "Almoço");
            new TaskController(TaskModel.class, RuntimeEnvironment.getApplication()).add(task);
        }
        MenuActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.tasks);
        idle();

        final ListView listView = list(activity);
        // The lowercase visi matches Visita through its type name, since that task has no
        // description.
        type(activity, R.id.search, "visi");
        // The filter applies after typing, not at once, so the test waits for the count to drop
        // before asserting.
        waitFor(() -> listView.getAdapter().getCount() < 2);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Visita", ((TaskModel) listView.getAdapter().getItem(0)).getTaskType().getName());
    }

    @Test
    public void withoutClientsTheTaskCannotBeSaved() {
        MenuActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.tasks);
        idle();
        shadowOf(activity).clickMenuItem(R.id.add);
        idle();
        // With no clients, opening the add screen warns at once, and saving then fails validation
        // and stores nothing.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.pleaseAddClientBeforeTask)));
        click(activity, R.id.concluir);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.validateTask)));
        assertEquals(0, new TaskController(TaskModel.class, activity).get().size());
    }
}
