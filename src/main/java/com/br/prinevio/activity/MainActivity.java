/*
 * Hosts the app's screens as fragments swapped into one container. onCreate shows the main
 * fragment on a fresh start, and selectItem replaces the container's fragment by a position code,
 * passing an id or a search term through the fragment's arguments. The home item in the action bar
 * walks back through the back stack. The main fragment is the only one put in with a tag and
 * without a back-stack entry, so the home handler can find it by that tag.
 */
package com.br.prinevio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.br.prinevio.R;
import com.br.prinevio.fragment.MainFragment;
import com.br.prinevio.fragment.client.ClientAddFragment;
import com.br.prinevio.fragment.client.ClientEditFragment;
import com.br.prinevio.fragment.client.ClientListFragment;
import com.br.prinevio.fragment.client.ClientSingleFragment;

public class MainActivity extends ActionBarActivity {
    public EditText searchMenuView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in force when the activity's views
        // are created.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores the fragment that was showing, so adding the
        // main fragment again here would put a second one over it.
        if (savedInstanceState == null) {
            selectItem(0, 0, null);
        }
    }

    /**
     * Position codes: 0 main, 1 add, 2 list, 3 single client with id = argument, 4 list
     * filtered by term = argumentString, 5 edit with id = argument. Any other position
     * commits an empty transaction.
     */
    public void selectItem(int position, int argument, String argumentString) {
        // Builds one transaction per call and commits it at the end even when no case matched, in
        // which case the container keeps its current fragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment;
         switch(position) {
            case 0:
                fragment = new MainFragment();
                ft.replace(R.id.frame_container, fragment, "MainFragment");
                break;

            case 1:
                fragment = new ClientAddFragment();
                ft.replace(R.id.frame_container, fragment);
                // Pops the current top back-stack entry so the add screen takes its place instead
                // of stacking on it. Back from the add screen then goes to the screen below the
                // one that was popped.
                fm.popBackStack();
                ft.addToBackStack(null);
                break;

            case 2:
                fragment = new ClientListFragment();
                ft.replace(R.id.frame_container, fragment);
                ft.addToBackStack(null);
                break;

             case 3:
                fragment = new ClientSingleFragment();
                Bundle args = new Bundle();
                // The int argument is widened and stored as a long under "id"; case 5 uses the
                // same key.
                args.putLong("id", argument);
                fragment.setArguments(args);
                ft.addToBackStack(null);
                ft.replace(R.id.frame_container, fragment);
                break;

             case 4:
                 fragment = new ClientListFragment();
                 Bundle argsSearch = new Bundle();
                 // The term is stored as given, so a null argumentString gives the list fragment a
                 // null "term".
                 argsSearch.putString("term", argumentString);
                 fragment.setArguments(argsSearch);
                 ft.replace(R.id.frame_container, fragment);
                 ft.addToBackStack(null);
                 break;

             case 5:
                 fragment = new ClientEditFragment();
                 Bundle bundle = new Bundle();
                 bundle.putLong("id", argument);
                 fragment.setArguments(bundle);
                 ft.replace(R.id.frame_container, fragment);
                 ft.addToBackStack(null);
                 break;
        }

        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returned;

        switch(item.getItemId()){
            case android.R.id.home:
                // With an empty back stack the home item does nothing, but it is still reported as
                // handled below.
                if(getSupportFragmentManager().getBackStackEntryCount() > 0){
                    onBackPressed();
                    MainFragment frag = (MainFragment)getSupportFragmentManager().findFragmentByTag("MainFragment");

                    // When the step back has reached the main screen, the remaining entries are
                    // popped so that the main screen is left with a cleared stack.
                    if(frag.isVisible() && !frag.isDetached() && !frag.isRemoving()){
                        for(int i=0; i < getSupportFragmentManager().getBackStackEntryCount(); i++){
                            getSupportFragmentManager().popBackStack();
                        }
                    }
                }

                returned = true;
                break;
            default:
                returned = super.onOptionsItemSelected(item);
                break;
        }

        return returned;
    }
}
