/*
 * Hosts one fragment container, a locked slide-out menu and the scanner. onCreate initialises the
 * scene graph, stats and history, reads any deep link from the launch intent, then shows the intro
 * once on first run or the scan view otherwise. Menu rows and history selections go through go*
 * methods that clear the back stack and call navigateTo, reusing fragments they build lazily. The
 * scan fragment is built only in goScan and must exist before goRescan, goDeepLink or
 * historyLeafSelected run. onPause stores the leave time, and onResume uses it to rescan and start
 * a new stats session after a long absence.
 */
package com.velvaro.Velvaro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.extrareality.AndroidSceneGraph.SceneGraph;
import com.extrareality.StatsManager;
import com.extrareality.history.HistoryListFragment;
import com.extrareality.history.HistoryManager;
import com.extrareality.module.Module;
import com.extrareality.module.Zapcode;
import com.velvaro.Velvaro.About.AboutVelvaroFragment;
import com.velvaro.Velvaro.Information.HowToIntroFragment;
import com.velvaro.Velvaro.Information.HowToUseFragment;
import com.velvaro.Velvaro.Information.SupportFragment;
import com.velvaro.Velvaro.Information.VideoIntroFragment;
import com.velvaro.Velvaro.slidingmenu.SlidingMenuAdapter;

import java.util.Date;
import java.util.List;

public class TopActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Navigatable, SceneGraph.OnLeftMenuButton, HistoryListFragment.OnHistoryEntrySelected {
    /**
     * 120000 ms. onResume acts only when the gap is strictly greater than this.
     */
    private static final long DATA_TIMEOUT = 1000 * 60 * 2; // 2 minutes

    // Navigation items
    private DrawerLayout mDrawer = null;
    /**
     * Built once by goScan and reused afterwards. Methods that call it directly depend on goScan
     * having run first.
     */
    private SceneGraph mScanFragment = null;
    /**
     * These cached fragments are created on first use and reused each later time their menu entry
     * is picked.
     */
    private Fragment mFavoritesFragment = null;
    private Fragment mRecentsFragment = null;
    private Fragment mSettingsFragment = null;
    private Fragment mHowToUseFragment = null;
    private Fragment mSupportFragment = null;

    /**
     * Read only when the scan fragment is first built. A link set after that point reaches the
     * scanner through goDeepLink instead.
     */
    private String mInitWithLink = "";

    // When we last left the application
    private Date mOnLeave = null;
    // Do we need to start a new stats session?
    private boolean mRequiresUpdate = false;
    /**
     * True for 5 seconds after the first back press on an empty back stack; a second press in that
     * window exits.
     */
    private boolean hasShownExitToast = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scene graph and stats are set up before any fragment is created, because goScan below
        // builds the scanner.
        com.extrareality.SceneGraph.initialize(getApplicationContext(), "Scanner");

        StatsManager.init("Scanner");

        // Load the history
        HistoryManager.warm(this);

        setContentView(R.layout.topactivity);

        // Set up the main menu
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // Handle the slide out menu
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer. Opening unlocks it so a swipe can close
        // it, and closing locks it again.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menubutton);

        // The toggle is only fed drawer events below so its indicator follows the slide.
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.app_name, R.string.app_name);
        // The toggle's own button does nothing while the drawer is locked closed, so the toolbar's
        // menu button opens it as the scan view's does, through onClick.
        toolbar.setNavigationOnClickListener(this);

        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                actionBarDrawerToggle.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                actionBarDrawerToggle.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                actionBarDrawerToggle.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                actionBarDrawerToggle.onDrawerStateChanged(newState);
            }
        });

        ListView listView = (ListView) findViewById(R.id.slidingMenuListView);
        listView.setAdapter(new SlidingMenuAdapter(this));
        listView.setOnItemClickListener(this);

        // The deep link must be stored before goScan builds the Zapcode module with it.
        Uri data = getIntent().getData();
        if (data != null) {
            String init = getDeepLinkFromUri(data);
            if (init != null) {
                mInitWithLink = init;
            }
        }

        // The flag is written before the intro is shown, so the intro appears only once even if it
        // is interrupted. Until howToComplete runs, the home button stays disabled.
        SharedPreferences settings = getSharedPreferences("zapparintro", MODE_PRIVATE);
        if (!settings.getBoolean("hadintro", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("hadintro", true);
            editor.commit();

            goHowToIntro();

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        } else {
            goScan(false);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Makes the first onResume start a stats session.
        mRequiresUpdate = true;
    }

    @Override
    public void onLeftMenuButton() {
        mDrawer.openDrawer(Gravity.START);
    }

    @Override
    public void navigateTo(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.erFragmentContainer, fragment);

        // Only stacked transactions can be undone by Back; an unstacked replace leaves nothing to
        // pop.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commit();
    }

    public void goVideoIntro() {
        navigateTo(new VideoIntroFragment(), false);
    }

    public void goHowToIntro() {
        navigateTo(new HowToIntroFragment(), false);
    }

    public void howToComplete() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menubutton);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        goScan(false);
    }

    /**
     * Uses a stacked transaction, then restarts scanning on the fragment goScan ensured exists.
     */
    public void goRescan() {
        goScan();
        mScanFragment.rescan();
    }

    /**
     * Assumes the scan fragment exists. onNewIntent calls goScan(false) first for this reason.
     */
    public void goDeepLink(String link, Module.LaunchMethod launchMethod) {
        mScanFragment.rescanToLink(link, launchMethod);
    }

    public void goScan() {
        goScan(true);
    }

    public void goScan(boolean addToStack) {

        // Clearing first leaves at most the new entry on the stack, so Back returns to the root
        // fragment rather than walking through earlier screens.
        clearBackStack();

        if (mScanFragment == null) {
            mScanFragment = new HideActionBarSceneGaph();
            Bundle args = new Bundle();
            args.putBoolean("historyButton", false);
            args.putBoolean("showARWarning", true);
            mScanFragment.setArguments(args);
            mScanFragment.setOnLeftMenuButton(R.drawable.menubutton, this);
            mScanFragment.setModule(new Zapcode(mInitWithLink, Module.LaunchMethod.ExternalLink));
        }

        navigateTo(mScanFragment, addToStack);
        mDrawer.closeDrawer(Gravity.START);
    }

    public void goFavorites() {
        if (mFavoritesFragment == null) {
            mFavoritesFragment = HistoryListFragment.construct(HistoryManager.HistoryType.FAVORITES, "", getString(R.string.favorites));
        }

        clearBackStack();
        navigateTo(mFavoritesFragment, true);
        mDrawer.closeDrawer(Gravity.START);
    }

    public void goRecents() {
        if (mRecentsFragment == null) {
            mRecentsFragment = HistoryListFragment.construct(HistoryManager.HistoryType.HISTORY, "", getString(R.string.recents));
        }

        clearBackStack();
        navigateTo(mRecentsFragment, true);
        mDrawer.closeDrawer(Gravity.START);
    }

    /**
     * Opens a fixed web page in an outside app through ACTION_VIEW; the fragment container does
     * not change.
     */
    public void goCreateZapcode() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://codes.example/app/codes/create/"));
        startActivity(i);
    }

    public void goSettings() {
        clearBackStack();

        if (mSettingsFragment == null) {
            mSettingsFragment = new AboutVelvaroFragment();
        }
        navigateTo(mSettingsFragment, true);
        mDrawer.closeDrawer(Gravity.START);
    }

    public void goHowToUse() {
        clearBackStack();

        if (mHowToUseFragment == null) {
            mHowToUseFragment = new HowToUseFragment();
        }
        navigateTo(mHowToUseFragment, true);
        mDrawer.closeDrawer(Gravity.START);
    }

    public void goSupport() {
        clearBackStack();

        if (mSupportFragment == null) {
            mSupportFragment = new SupportFragment();
        }
        navigateTo(mSupportFragment, true);
        mDrawer.closeDrawer(Gravity.START);
    }

    public void clearBackStack() {
        // Passing null with INCLUSIVE pops every entry. FragmentManager queues this pop and any
        // commit that follows, and runs them in order.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Toolbar navigation clicks open the drawer the same way the scanner's menu button does.
     */
    public void onClick(View v) {
        onLeftMenuButton();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An open drawer takes the Back key first. Returning true consumes the key, so super's
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item ids of the sliding menu entries
        int id = (int) adapterView.getItemIdAtPosition(i);
        // A separator's id has no case and is ignored.
        switch (id) {
            // Returns to the scanner as it is, while ENTRY_SCAN also restarts the scan.
            case SlidingMenuAdapter.ENTRY_CURRENTZAP: {
                goScan();
                break;
            }
            case SlidingMenuAdapter.ENTRY_SCAN: {
                goRescan();
                break;
            }
            case SlidingMenuAdapter.ENTRY_FAVORITES: {
                goFavorites();
                break;
            }
            case SlidingMenuAdapter.ENTRY_RECENTS: {
                goRecents();
                break;
            }
            case SlidingMenuAdapter.ENTRY_CREATEZAPCODE: {
                goCreateZapcode();
                break;
            }
            case SlidingMenuAdapter.ENTRY_HOWTOUSE: {
                goHowToUse();
                break;
            }
            case SlidingMenuAdapter.ENTRY_SUPPORT: {
                goSupport();
                break;
            }
            case SlidingMenuAdapter.ENTRY_SETTINGS: {
                goSettings();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If we took too long in the background, force another update and go back to the Scan view
        Date now = new Date();
        // Example: leaving at time t and returning at t+150000 ms gives 150000 > 120000, so the
        // stack is cleared, a rescan starts and a new stats session opens.
        if (mOnLeave != null && (now.getTime() - mOnLeave.getTime()) > DATA_TIMEOUT) {
            mRequiresUpdate = true;
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            goRescan();
        }

        if (mRequiresUpdate) {
            StatsManager.appSessionStart();
            mRequiresUpdate = false;
        }
        // Runs on every resume, whether or not a new session started.
        StatsManager.submitStats();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SlidingMenuAdapter) ((ListView) findViewById(R.id.slidingMenuListView)).getAdapter()).unregisterReceivers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept in memory only, so a freshly created activity has no leave time and skips the
        // timeout check.
        mOnLeave = new Date();
        StatsManager.submitStats();
    }

    /**
     * Returns "z/<id>" or null. For example, host links.example with path /z/abc/def gives
     * "z/abc", ignoring extra segments, and host z with path /abc also gives "z/abc". Any other
     * host, or a path that is too short, gives null.
     */
    private String getDeepLinkFromUri(Uri uri) {
        String host = uri.getHost();
        String link = null;

        if (host.equals("links.example")) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() >= 2) {
                if (pathSegments.get(0).equals("z")) {
                    link = "z/" + pathSegments.get(1);
                }
            }
        }
        else if (host.equals("z") && !uri.getPathSegments().isEmpty()) {
            link = "z/" + uri.getPathSegments().get(0);
        }

        return link;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            String init = getDeepLinkFromUri(data);
            if (init != null) {
                // goScan makes sure the scan fragment exists and is shown before the link is sent
                // to it.
                goScan(false);
                goDeepLink(init, Module.LaunchMethod.ExternalLink);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, the first press only shows a toast and a delayed reset clears
        // the flag after 5000 ms. A second press inside that window reaches super and exits. A
        // non-empty stack is popped by super as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !hasShownExitToast) {
            hasShownExitToast = true;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasShownExitToast = false;
                }
            }, 5000);

            Toast.makeText(this, R.string.backToastString, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    // HistoryListFragment.OnHistoryEntrySelected
    @Override
    public void historyLeafSelected(HistoryManager.HistoryType type, String link) {
        // Recents is the default launch method, and Favorites is used when the entry came from the
        // favorites list.
        Module.LaunchMethod launchMethod = Module.LaunchMethod.Recents;
        if (type == HistoryManager.HistoryType.FAVORITES) {
            launchMethod = Module.LaunchMethod.Favorites;
        }

        // Calls the scan fragment directly, so it must already have been built by goScan.
        mScanFragment.rescanToLink(link, launchMethod);
        goScan();
    }

    @Override
    public void historyGroupSelected(HistoryManager.HistoryType type, String title, String entry) {
        // Each group opens a new list fragment pushed on the back stack; these are not cached.
        navigateTo(HistoryListFragment.construct(type, title, entry), true);
    }

    /**
     * Throws ClassCastException if the activity is not a TopActivity.
     */
    public static TopActivity cast(Activity activity) {
        return (TopActivity)activity;
    }
}
