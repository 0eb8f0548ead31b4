/*
 * Checks the local storage rules under Robolectric's application context. These are the per-class
 * id counter of LocalDbImplement, and how TaskTypeController replaces, removes and looks up task
 * types by id. Three client lookups must also answer null for an id that nothing holds. The order
 * in which values are stored inside a test decides every id asserted.
 */
package com.br.prinevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.br.prinevio.controller.JsonClientController;
import com.br.prinevio.controller.TaskTypeController;
import com.br.prinevio.dao.ClientDao;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.TaskTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the stored lists rest on: ids, replace by id, remove by id, look up by id. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved type. Id 0 is passed where the controller is to assign a new id, which the
     * second test reads back through getId.
     */
    private static TaskTypeModel type(long id, String name) {
        TaskTypeModel type = new TaskTypeModel();
        type.setId(id);
        type.setName(name);
        return type;
    }

    @Test
    public void idsStartAtOneAndFollowTheStoredNextId() {
        LocalDbImplement<TaskTypeModel> db = new LocalDbImplement<>(context);
        assertEquals(1, db.generateId(TaskTypeModel.class));
        assertEquals(2, db.generateId(TaskTypeModel.class));
        // After setId with 8, the next id handed out is 8, not 9: setId stores the next id to
        // give, not the last one given.
        db.setId(TaskTypeModel.class, 8);
        assertEquals(8, db.generateId(TaskTypeModel.class));
        // Counters are kept per class, so String, which has had no ids yet, starts at 1 although
        // TaskTypeModel's counter is at 9.
        assertEquals(1, db.generateId(String.class));
    }

    @Test
    public void savingAnExistingIdReplacesAndRemovingAnUnknownIdFails() {
        TaskTypeController controller = new TaskTypeController(TaskTypeModel.class, context);
        TaskTypeModel visit = type(0, "Visita");
        controller.add(visit);
        controller.add(type(0, "Almoço"));
        // Reusing visit's id replaces the first entry instead of adding a third, so the list stays
        // at two.
        controller.add(type(visit.getId(), "Visita técnica"));
        assertEquals(2, controller.get().size());
        assertEquals("Visita técnica", controller.get((int) visit.getId()).getName());

        assertFalse(controller.remove(type(99, "?")));
        assertTrue(controller.remove(visit));
        // Once visit is removed, Almoço, stored second, is the only and first entry left.
        assertEquals("Almoço", controller.get().get(0).getName());
    }

    @Test
    public void lookingUpAnIdThatNothingHoldsGivesNull() {
        assertNull(new TaskTypeController(TaskTypeModel.class, context).get(1));
        assertNull(JsonClientController.getClient(context, 1));
        assertNull(new ClientDao(context).getClient(1));
    }
}
