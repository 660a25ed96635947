/*
 * Base activity for screens with a left navigation drawer. It inflates the shared layout, fills
 * the drawer list, and turns taps on list items into screen launches. Navigating and opening the
 * drawer are allowed only while four static flags on MainActivity are all true; otherwise a toast
 * shows the message for the first failing check.
 */
package jaldazo.munimjiapppacs;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jaldazo.munimjipacs.R;

public class BaseActivity extends FragmentActivity {

    // Widgets (inherited by child activities)
    protected DrawerLayout mDrawer;
    protected ListView mDrawerList;
    /**
     * fab is not looked up here, so it stays null unless a subclass assigns it.
     */
    protected FloatingActionButton fab;

    // Variables
    private ActionBarDrawerToggle drawerToggle;

    // Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseActivity takes this layout
        setContentView(R.layout.activity_base);

        // Find widgets
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drlst);
        // Set drawer items to string array
        Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),this);
        SecondMainscreen.MenuName1=getResources().getStringArray(R.array.MenuName1);

        Drawercustommenu drawercustommenu=new Drawercustommenu(this,0);
        mDrawerList.setAdapter(drawercustommenu);
        // Initialize drawer stuff
        drawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.menu, 0, 0) {
            @Override
            public void onDrawerClosed(View view) {

            }

            //called when drawer opens
            @Override
            public void onDrawerOpened(View drawerView) {

            }
        };
        // Set drawer items click events
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four flags must be true to navigate. Otherwise the checks run in the order
                // expire, start, ImeiChanged, SynchronizedChecked, and only the first false one
                // shows a toast. For example, with start and expire both false, only the expiry
                // message appears.
                if (MainActivity.start && MainActivity.ImeiChanged && MainActivity.SynchronizedChecked && MainActivity.expire) {

                    // Positions 0 to 7 each close the drawer and then start one activity; position
                    // 8 closes it and opens the calculator dialog instead. Any other position does
                    // nothing and leaves the drawer open.
                    if(position==0){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),Sherkhatavahi.class));
                    }
                    if(position==1){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),SabhasadReport.class));
                    }
                    if(position==2){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),Dhiranbaki_Screen.class));
                    }
                    if(position==3){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),MuviBakiPage.class));
                    }
                    if(position==4){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),GroupBalence.class));
                    }
                    if(position==5){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),GeneralLajer.class));
                    }
                    if(position==6){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),RojMelEntryPage.class));
                    }
                    if(position==7){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(getApplicationContext(),YearPatrakPage.class));
                    }
                    if(position==8){
                        mDrawer.closeDrawer(Gravity.LEFT);
                        new CustomCalculatorDiloag(BaseActivity.this).show();
                    }

                }else if(!MainActivity.expire){
                        SecondMainscreen.toastMessage1(getString(R.string.applicationexpire), BaseActivity.this);
                }else if(!MainActivity.start){
                    SecondMainscreen.toastMessage1(getString(R.string.datenotvalid), BaseActivity.this);
                }else if(!MainActivity.ImeiChanged) {
                    SecondMainscreen.toastMessage1(getString(R.string.Unauthorised), BaseActivity.this);
                }else if(!MainActivity.SynchronizedChecked) {
                    SecondMainscreen.toastMessage1(getString(R.string.datasynchronize), BaseActivity.this);
                }
            }
        });

    }

    /**
     * Uses the same flag gate as the list clicks. When every flag passes, the left drawer switches
     * between open and closed; otherwise the same first-failure toast is shown and the drawer is
     * left as it is.
     */
    public void drawer(View view) {
        if (MainActivity.start && MainActivity.ImeiChanged && MainActivity.SynchronizedChecked && MainActivity.expire) {
            if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                mDrawer.closeDrawers();
            } else {
                mDrawer.openDrawer(Gravity.LEFT);
            }
        }else if(!MainActivity.expire){
            SecondMainscreen.toastMessage1(getString(R.string.applicationexpire), BaseActivity.this);
        }else if(!MainActivity.start){
            SecondMainscreen.toastMessage1(getString(R.string.datenotvalid), BaseActivity.this);
        }else if(!MainActivity.ImeiChanged) {
            SecondMainscreen.toastMessage1(getString(R.string.Unauthorised), BaseActivity.this);
        }else if(!MainActivity.SynchronizedChecked) {
            SecondMainscreen.toastMessage1(getString(R.string.datasynchronize), BaseActivity.this);
        }
    }
    //when onCreate finished call
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state is restored, so the toggle's indicator matches whether
        // the drawer is open.
        drawerToggle.syncState();
    }

    //it calls when change in setting
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Forwarded so the toggle can update itself for the new configuration.
        drawerToggle.onConfigurationChanged(config);

    }
}
