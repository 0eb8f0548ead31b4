/*
 * Hosts the app's screens in frame_container: menu items, extra drawer positions and task
 * notifications each swap a fragment in through replaceFragment. selectItem maps the extra
 * positions onto MainActivity's own ones or onto the custom field screens. The remove-ads item
 * creates a billing helper, which must see activity results and be released in onDestroy. setAds
 * reads the saved flag to hide or show the ad view.
 */
package com.br.prinevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.br.prinevio.R;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.controller.TaskTypeController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.fragment.field.FieldAddFragment;
import com.br.prinevio.fragment.field.FieldEditFragment;
import com.br.prinevio.fragment.field.FieldListFragment;
import com.br.prinevio.fragment.task.TaskListFragment;
import com.br.prinevio.fragment.task.TaskSingleFragment;
import com.br.prinevio.model.TaskTypeModel;
import com.br.prinevio.service.TaskAlarmService;
import com.br.prinevio.util.AndroidBillingHelper;

/**
 * The launcher. On start it moves old SQLite clients to JSON storage, seeds the task types,
 * starts the alarm service and, when a task notification opened it, shows that task.
 */
public class MenuActivity extends MainActivity {
    /**
     * Passed to the billing helper and also used as the preference key that setAds reads.
     */
    private static final String NO_ADS = "no_ads";

    /**
     * Null until remove ads is chosen; onActivityResult and onDestroy both check for that.
     */
    private AndroidBillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ClientController.checkIfNeedToUpdateSqlToJson(this);
        new TaskTypeController(TaskTypeModel.class, this).addDefault();
        startService(new Intent(this, TaskAlarmService.class));
        setAds();

        // Only on a fresh start: after a recreation the fragment manager restores the task screen
        // itself, so adding it again would stack a second copy. A missing id extra gives 0.
        if (savedInstanceState == null && "task_single".equals(getIntent().getStringExtra("nfragment"))) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", getIntent().getLongExtra("id", 0));
            // Added to the back stack, so Back returns to the screen under it.
            replaceFragment(new TaskSingleFragment(), bundle, true);
        }
    }

    /**
     * The bundle becomes the fragment's arguments before the transaction runs. With addToBackStack
     * true, Back undoes the swap.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Adds to MainActivity's positions: 6 open and 7 edit the client with id = argument, 8 add a
     * custom field, 9 edit the custom field with id = argument.
     */
    @Override
    public void selectItem(int position, int argument, String argumentString) {
        // Only case 9 puts anything in the bundle; case 8 passes it empty.
        Bundle bundle = new Bundle();
        switch (position) {
            case 6:
                // Argument and argumentString pass through unchanged, so a client id given for
                // position 6 reaches MainActivity's position 3 as is.
                super.selectItem(3, argument, argumentString);
                break;
            case 7:
                super.selectItem(5, argument, argumentString);
                break;
            case 8:
                replaceFragment(new FieldAddFragment(), bundle, true);
                break;
            case 9:
                bundle.putInt("id", argument);
                replaceFragment(new FieldEditFragment(), bundle, true);
                break;
            default:
                super.selectItem(position, argument, argumentString);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tasks:
                // Each menu pick builds a new fragment with empty arguments.
                replaceFragment(new TaskListFragment(), new Bundle(), true);
                return true;
            case R.id.fields:
                replaceFragment(new FieldListFragment(), new Bundle(), true);
                return true;
            case R.id.remove_ads:
                // A new helper is made each time the item is chosen; the field keeps only the
                // latest one, and only that one is seen by onActivityResult and onDestroy.
                billingHelper = new AndroidBillingHelper(this, NO_ADS);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the ad placeholder unless the no_ads purchase was saved.
     */
    public void setAds() {
        // False when never stored, so ads show by default.
        boolean noAds = new LocalDbImplement<>(this).getBoolPreference(NO_ADS);
        findViewById(R.id.adView).setVisibility(noAds ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper handles stop here; all others, and all results before any helper
        // exists, go to the superclass.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when remove ads was never chosen in this activity.
        if (billingHelper != null) {
            billingHelper.release();
        }
        super.onDestroy();
    }
}
