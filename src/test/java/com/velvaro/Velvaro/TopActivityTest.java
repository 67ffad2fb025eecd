/*
 * Drives TopActivity through each of its jobs under Robolectric, the way a launcher or a link
 * starts it. Each test calls start, which builds the activity from a launcher or view intent and
 * idles the main looper so that queued screen changes land. The test then reads the fragment in
 * erFragmentContainer, the sliding menu, toasts, dialogs and the intents the activity fires.
 * Preferences and history written earlier in a test stay visible to later steps of the same test;
 * introDone and repeated start calls rely on this. The current-zap icon fetch is aimed at loopback
 * by default, and serve points it at a real local server when a test needs an icon.
 */
package com.velvaro.Velvaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.extrareality.StatsManager;
import com.extrareality.history.HistoryManager;
import com.sun.net.httpserver.HttpServer;
import com.velvaro.Velvaro.About.AboutVelvaroFragment;
import com.velvaro.Velvaro.About.VersionInformationFragment;
import com.velvaro.Velvaro.Information.ContactSupportFragment;
import com.velvaro.Velvaro.Information.HowToIntroFragment;
import com.velvaro.Velvaro.Information.HowToUseFragment;
import com.velvaro.Velvaro.Information.VideoIntroFragment;
import com.velvaro.Velvaro.Information.WebViewFragment;
import com.velvaro.Velvaro.slidingmenu.SlidingMenuAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs, each through TopActivity as the launcher or a link starts it. */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    /**
     * The controller is kept so tests can deliver new intents, pause, resume, destroy and recreate
     * the same activity.
     */
    private ActivityController<TopActivity> mController;
    private TopActivity mActivity;
    private HttpServer mServer;
    /**
     * This field is volatile because the server's handler thread writes the requested path and the
     * test thread reads it.
     */
    private volatile String mPath;

    // The menu fetches the current zap's icon; none of these tests leaves the machine for it
    @Before
    public void setUp() {
        // Loopback port 1 is the default target, so the icon fetch has a local address even in
        // tests that never call serve.
        System.setProperty("com.extrareality.metadataUrl", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        // The property is cleared so the address set by setUp or serve does not carry over to
        // later tests in the same JVM.
        System.clearProperty("com.extrareality.metadataUrl");
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private TopActivity start(String link) {
        // Without a link this is a launcher start; a link replaces it with a view intent whose
        // data is the link.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        // setup runs the activity through create, start and resume to a visible state.
        mController = Robolectric.buildActivity(TopActivity.class, intent).setup();
        mActivity = mController.get();
        // Fragment transactions and other posted work only run when the looper idles, so screen()
        // would be stale without this.
        idle();
        return mActivity;
    }

    private static void introDone() {
        // The write uses commit, which is synchronous, so the flag is on disk before the next
        // start reads it and skips the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("zapparintro", 0).edit().putBoolean("hadintro", true).commit();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.erFragmentContainer);
    }

    private String scanText() {
        // The scan view's second child is the text the tests compare, for example "Zap z/abc
        // (ExternalLink)" or "No zap loaded".
        return ((TextView) ((ViewGroup) screen().getView()).getChildAt(1)).getText().toString();
    }

    private ListView slidingMenu() {
        return mActivity.findViewById(R.id.slidingMenuListView);
    }

    private void menuRow(long id) {
        ListView menu = slidingMenu();
        // Every position whose id matches is clicked; if no row carries the id, nothing is
        // clicked, but the looper still idles.
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemIdAtPosition(i) == id) {
                menu.performItemClick(null, i, id);
            }
        }
        idle();
    }

    private ListView list() {
        // Some screens are ListFragments, while others inflate a layout that holds a listView, as
        // SupportFragment does.
        return screen() instanceof ListFragment ? ((ListFragment) screen()).getListView() : (ListView) screen().getView().findViewById(R.id.listView);
    }

    private void listRow(int position) {
        // The id is taken from the list itself, so code that switches on the id sees the same
        // value a real tap would give.
        list().performItemClick(null, position, list().getItemIdAtPosition(position));
        idle();
    }

    private Uri nextBrowserPage() {
        // getNextStartedActivity takes the oldest started intent not yet read, so each call checks
        // the next page the activity opened.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    // DrawerLayout slides on drawing frames, which Robolectric does not draw
    private boolean drawerOpen() {
        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        // Advancing the clock a second lets the drawer's scheduled slide run, and computeScroll
        // then moves it to its end state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        return drawer.isDrawerOpen(Gravity.START);
    }

    private void serve(final byte[] body, final CountDownLatch release) throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The path is recorded so the test can check which zap the icon was requested for.
            mPath = exchange.getRequestURI().getPath();
            try {
                // The reply is held until the test releases the latch, so the placeholder icon can
                // be checked before the real one arrives; an interrupt ends the exchange without a
                // reply.
                release.await();
            } catch (InterruptedException e) {
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // The address is set after start because the port is only known once the server is bound.
        System.setProperty("com.extrareality.metadataUrl", "http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @Test
    public void firstStartShowsTheIntroOnceWithTheHomeButtonOff() {
        start(null);
        assertTrue(screen() instanceof HowToIntroFragment);
        // While the intro shows, the home-as-up bit is off, so the toolbar offers no menu button.
        assertEquals(0, mActivity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // A second start in the same test finds the intro already seen and goes straight to the
        // scan view.
        start(null);
        assertTrue(screen() instanceof HideActionBarSceneGaph);
    }

    @Test
    public void getStartedGoesToTheScanViewAndTurnsTheMenuButtonOn() {
        start(null);
        // clickMenuItem fires the options item as if it were tapped in the action bar.
        shadowOf(mActivity).clickMenuItem(R.id.getStarted);
        idle();
        assertTrue(screen() instanceof HideActionBarSceneGaph);
        assertTrue((mActivity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aTapOnAnIntroPageGoesToTheScanView() {
        start(null);
        ((ViewPager) screen().getView().findViewById(R.id.howToViewPager)).getChildAt(0).performClick();
        idle();
        assertTrue(screen() instanceof HideActionBarSceneGaph);
    }

    @Test
    public void laterStartsGoToTheScanViewWhichHidesTheActionBarWhileItShows() {
        introDone();
        start(null);
        assertTrue(screen() instanceof HideActionBarSceneGaph);
        // The action bar is hidden while the scan view shows; moving to settings brings it back.
        assertFalse(mActivity.getSupportActionBar().isShowing());

        mActivity.goSettings();
        idle();
        assertTrue(mActivity.getSupportActionBar().isShowing());
    }

    @Test
    public void aDeepLinkLoadsItsZapInTheScanView() {
        introDone();
        start("https://links.example/z/abc");
        // The path z/abc becomes the zap id, and ExternalLink is the source shown for links.
        assertEquals("Zap z/abc (ExternalLink)", scanText());
    }

    @Test
    public void linksWhileRunningGoToTheScanViewAndOnlyTheirFormsLoad() {
        introDone();
        start(null);
        mActivity.goSettings();
        idle();
        // Each pair is a link and the zap expected afterwards. A link that does not name a zap
        // keeps the previous one, z/a3, but still moves to the scan view. The second row shows
        // that only one segment after z is kept, so z/a2/more loads z/a2.
        String[][] links = {
                {"http://links.example/z/a1", "z/a1"},
                {"https://links.example/z/a2/more", "z/a2"},
                {"velvaro://z/a3", "z/a3"},
                {"https://links.example/y/b1", "z/a3"},
                {"https://links.example/z", "z/a3"},
                {"https://other.example/z/b2", "z/a3"},
                {"velvaro://z", "z/a3"},
        };
        for (String[] link : links) {
            // newIntent delivers the link to the running activity instead of starting a new one.
            mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])));
            idle();
            assertTrue(link[0], screen() instanceof HideActionBarSceneGaph);
            assertEquals(link[0], "Zap " + link[1] + " (ExternalLink)", scanText());
        }
    }

    @Test
    public void theMenuOpensFromBothButtonsAndBackClosesIt() {
        introDone();
        start(null);
        ((ViewGroup) screen().getView()).getChildAt(0).performClick();
        // The scan view's first child is its own menu button.
        assertTrue(drawerOpen());

        // onKeyUp returns true because Back closing the drawer consumes the key.
        assertTrue(mActivity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(drawerOpen());

        mActivity.goSettings();
        idle();
        Toolbar toolbar = mActivity.findViewById(R.id.my_toolbar);
        // Every ImageButton in the toolbar is clicked; the navigation button that opens the menu
        // is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawerOpen());
    }

    @Test
    public void eachMenuRowGoesToItsScreenAndHeadersDoNothing() {
        introDone();
        start(null);
        ListView menu = slidingMenu();
        // With no zap loaded the menu has 9 rows, from scan first to settings last.
        assertEquals(9, menu.getCount());
        assertEquals(SlidingMenuAdapter.ENTRY_SCAN, menu.getItemIdAtPosition(0));
        assertEquals(SlidingMenuAdapter.ENTRY_SETTINGS, menu.getItemIdAtPosition(8));

        // Each menu id is paired with the title expected after its tap. Separator rows leave the
        // title unchanged, so their expected title repeats the row before.
        Object[][] rows = {
                {SlidingMenuAdapter.ENTRY_RECENTS, "Recents"},
                {SlidingMenuAdapter.ENTRY_FAVORITES, "Favorites"},
                {SlidingMenuAdapter.ENTRY_SEPARATOR_INFORMATION, "Favorites"},
                {SlidingMenuAdapter.ENTRY_HOWTOUSE, "How to use"},
                {SlidingMenuAdapter.ENTRY_SUPPORT, "Support"},
                {SlidingMenuAdapter.ENTRY_SEPARATOR_UNDERTHEHOOD, "Support"},
                {SlidingMenuAdapter.ENTRY_SETTINGS, "Settings"},
        };
        for (Object[] row : rows) {
            menuRow((Integer) row[0]);
            assertEquals(row[1], mActivity.getTitle().toString());
        }
        // Settings shows AboutVelvaroFragment, and only one back stack entry remains after seven
        // moves, so menu moves do not pile up.
        assertTrue(screen() instanceof AboutVelvaroFragment);
        assertEquals(1, mActivity.getSupportFragmentManager().getBackStackEntryCount());

        menuRow(SlidingMenuAdapter.ENTRY_SCAN);
        assertTrue(screen() instanceof HideActionBarSceneGaph);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCurrentZapRowShowsTheFetchedIconRoundedAndGoesWithTheZap() throws Exception {
        // A 16 by 16 red PNG is served as the zap's icon.
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        CountDownLatch release = new CountDownLatch(1);
        serve(png.toByteArray(), release);

        introDone();
        start("https://links.example/z/abc");
        ListView menu = slidingMenu();
        assertEquals(11, menu.getCount());
        assertEquals(SlidingMenuAdapter.ENTRY_CURRENTZAP, menu.getItemIdAtPosition(0));
        assertEquals("Other zaps", ((TextView) menu.getAdapter().getView(1, null, menu).findViewById(R.id.slidingMenuSectionText)).getText());
        View row = menu.getAdapter().getView(0, null, menu);
        assertEquals("Current zap", ((TextView) row.findViewById(R.id.slidingMenuEntryText)).getText());
        Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.slidingMenuIcon)).getDrawable()).getBitmap();
        // Before the server replies, the row shows a grey placeholder, with an RGB centre of 158,
        // 158, 158.
        assertEquals(Color.rgb(158, 158, 158), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        release.countDown();
        // The loop polls up to 100 times at 50 ms each, about five seconds, idling the looper so
        // the delivered bitmap reaches the row, and it stops as soon as the centre turns red.
        for (int i = 0; i < 100 && icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) != Color.RED; i++) {
            Thread.sleep(50);
            idle();
            row = menu.getAdapter().getView(0, null, menu);
            icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.slidingMenuIcon)).getDrawable()).getBitmap();
        }
        // The icon is requested at the zap's path followed by icon.png, under the metadata URL.
        assertEquals("/z/abc/icon.png", mPath);
        assertEquals(Color.RED, icon.getPixel(8, 8));
        // A corner pixel with zero alpha shows that the icon was rounded before it was shown.
        assertEquals(0, Color.alpha(icon.getPixel(0, 0)));

        menuRow(SlidingMenuAdapter.ENTRY_SCAN);
        // Going back to an empty scan view drops the current-zap rows, and the menu returns to 9.
        assertEquals(9, menu.getCount());
        assertEquals("No zap loaded", scanText());

        // The menu of an activity that is gone no longer follows the scan view
        mController.pause().stop().destroy();
        start("https://links.example/z/abc");
        // A reference to the old activity's menu stays at 9 even though the new activity has
        // loaded a zap.
        assertEquals(9, menu.getAdapter().getCount());
    }

    @Test
    public void recentsAndFavoritesReopenTheirZapsThroughNestedLists() {
        introDone();
        start("https://links.example/z/abc");
        // The deep link has already put z/abc in the history; this adds one favourite directly.
        HistoryManager.get(mActivity).addEntry(HistoryManager.HistoryType.FAVORITES, "z/fav");

        // Each entry holds a menu id, the zap it should reopen, and the source label shown in the
        // scan view.
        Object[][] lists = {
                {SlidingMenuAdapter.ENTRY_RECENTS, "z/abc", "Recents"},
                {SlidingMenuAdapter.ENTRY_FAVORITES, "z/fav", "Favorites"},
        };
        for (Object[] each : lists) {
            menuRow((Integer) each[0]);
            assertEquals(1, list().getCount());
            // The top list holds days; tapping a day opens a list titled with that day whose rows
            // are zaps.
            String day = (String) list().getItemAtPosition(0);
            listRow(0);
            assertEquals(day, mActivity.getTitle().toString());
            assertEquals(each[1], list().getItemAtPosition(0));

            // Back returns to the day list, and then two taps, on the day and then on the zap,
            // open the zap.
            mActivity.onBackPressed();
            idle();
            assertEquals(day, list().getItemAtPosition(0));
            listRow(0);
            listRow(0);
            assertTrue(screen() instanceof HideActionBarSceneGaph);
            assertEquals("Zap " + each[1] + " (" + each[2] + ")", scanText());
        }
    }

    @Test
    public void createCodeOpensTheBrowserOnTheCreatePage() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_CREATEZAPCODE);
        assertEquals("https://codes.example/app/codes/create/", nextBrowserPage().toString());
    }

    @Test
    public void howToUseShowsThePagerAndATapGoesToTheScanView() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_HOWTOUSE);
        assertTrue(screen() instanceof HowToUseFragment);
        ViewPager pager = screen().getView().findViewById(R.id.howToViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        idle();
        assertTrue(screen() instanceof HideActionBarSceneGaph);
    }

    @Test
    public void supportPagesOpenInTheWebViewWhichKeepsOnlyItsOwnSiteAndTheRestOpenOutside() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_SUPPORT);
        // The first two support rows load these pages in the web view.
        String[] pages = {"https://www.vendor.example/support/", "https://www.vendor.example/"};
        for (int i = 0; i < pages.length; i++) {
            listRow(i);
            assertTrue(screen() instanceof WebViewFragment);
            WebView web = (WebView) screen().getView();
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
            // A page on the same host stays in the web view, but a different host, even one
            // without the www prefix, is refused and sent out as a view intent.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.vendor.example/faq"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://vendor.example/faq"));
            assertEquals("https://vendor.example/faq", nextBrowserPage().toString());
            mActivity.onBackPressed();
            idle();
        }

        // The third row opens the social page outside the app, and the fourth row opens the
        // contact form.
        listRow(2);
        assertEquals("twitter.example", nextBrowserPage().getHost());
        listRow(3);
        assertTrue(screen() instanceof ContactSupportFragment);

        // The activity made again (as on rotation) while a page shows starts on the scan view
        mActivity.onBackPressed();
        idle();
        listRow(0);
        mController.recreate();
        // The activity is read again because recreate makes a new instance.
        mActivity = mController.get();
        idle();
        assertTrue(screen() instanceof HideActionBarSceneGaph);
    }

    /**
     * This helper reaches the contact form through the fourth support row.
     */
    private ContactSupportFragment contactSupport() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_SUPPORT);
        listRow(3);
        return (ContactSupportFragment) screen();
    }

    private Intent email() {
        screen().getView().findViewById(R.id.supportEmailButton).performClick();
        Intent email = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The email body includes the device manufacturer and model.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MANUFACTURER + " " + Build.MODEL));
        return email;
    }

    @Test
    public void aPhotoTakenIsShownAndSentWithTheEmailAndACancelledOneIsDropped() {
        contactSupport();
        Button attach = screen().getView().findViewById(R.id.supportAttachPhotoButton);
        View label = screen().getView().findViewById(R.id.photoTakenLabel);
        // The same fragment gets an accepted photo and then a cancelled one; the cancel drops the
        // earlier photo as well.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
        for (int result : results) {
            attach.performClick();
            ShadowActivity.IntentForResult camera = shadowOf(mActivity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output file already exists before the camera returns.
            assertTrue(new File(photo.getPath()).isFile());

            // receiveResult routes the camera's result back to the screen that asked for it.
            shadowOf(mActivity).receiveResult(camera.intent, result, null);
            boolean taken = result == Activity.RESULT_OK;
            assertEquals(taken ? View.VISIBLE : View.GONE, label.getVisibility());
            assertEquals(taken ? "Change photo" : "Attach photo", attach.getText().toString());
            assertEquals(taken ? photo : null, email().getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void attachPhotoAlertsWhereNoFileCanBeMade() throws Exception {
        contactSupport();
        // A plain file placed where the VendorSupport folder would go stops a photo file from
        // being made there. No camera intent starts, and an alert shows instead.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "VendorSupport").createNewFile());

        screen().getView().findViewById(R.id.supportAttachPhotoButton).performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
        assertEquals("Unable to attach photo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(email().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private TextView settingsRowDescription(int position) {
        return list().getAdapter().getView(position, null, list()).findViewById(R.id.entryShortDescription);
    }

    @Test
    public void changeAgeGroupShowsTheNewGroupOnItsRow() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_SETTINGS);
        assertEquals("Not set", settingsRowDescription(0).getText().toString());
        listRow(0);
        // The fifth choice in the age dialog is shown on the row as "Over 18".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();
        assertEquals("Over 18", settingsRowDescription(0).getText().toString());
        // The second settings row has no short description.
        assertEquals(View.GONE, settingsRowDescription(1).getVisibility());
    }

    @Test
    public void clearRecentZapsEmptiesTheRecentsOnlyWhenConfirmed() {
        introDone();
        start("https://links.example/z/abc");
        menuRow(SlidingMenuAdapter.ENTRY_SETTINGS);
        HistoryManager history = HistoryManager.get(mActivity);

        listRow(1);
        // Cancelling keeps the single day of history, while confirming empties it and shows a
        // toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, history.getDays(HistoryManager.HistoryType.HISTORY).size());

        listRow(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(history.getDays(HistoryManager.HistoryType.HISTORY).isEmpty());
        assertEquals("Recent zaps cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalPagesOpenInTheBrowserInSlovakForSlovak() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_SETTINGS);
        // The default locale is saved and restored in finally, so the Slovak setting cannot leak
        // into later tests.
        Locale locale = Locale.getDefault();
        try {
            String[] languages = {"en", "sk"};
            // For each language, rows 2 to 4 open the privacy, terms and licences pages; under
            // Slovak each address gains an sk/ suffix.
            for (String language : languages) {
                Locale.setDefault(new Locale(language));
                String sk = language.equals("sk") ? "sk/" : "";
                listRow(2);
                assertEquals("http://vendor.example/privacy/" + sk, nextBrowserPage().toString());
                listRow(3);
                assertEquals("http://vendor.example/terms/" + sk, nextBrowserPage().toString());
                listRow(4);
                assertEquals("http://vendor.example/softwarelicenses/" + sk, nextBrowserPage().toString());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void versionInformationShowsVersionNameApiAndCommit() {
        introDone();
        start(null);
        menuRow(SlidingMenuAdapter.ENTRY_SETTINGS);
        listRow(5);
        assertTrue(screen() instanceof VersionInformationFragment);
        // The version screen is a single TextView holding the build's version text.
        assertEquals("v-1.0-1-standin", ((TextView) screen().getView()).getText().toString());
    }

    @Test
    public void backOnTheTopScreenLeavesOnlyWhenPressedAgainWithinFiveSeconds() {
        introDone();
        start(null);
        mActivity.onBackPressed();
        assertEquals("Press Back again to leave", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());

        // Waiting 5001 ms puts the next press past the five-second window, so it counts as a first
        // press again and shows a second toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5001));
        mActivity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(mActivity.isFinishing());

        // A press within the window finishes the activity.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    private void awayFor(long millis) throws Exception {
        mController.pause();
        // mOnLeave is set between pause and resume, so resume sees a leave time the given number
        // of milliseconds ago.
        Field onLeave = TopActivity.class.getDeclaredField("mOnLeave");
        onLeave.setAccessible(true);
        onLeave.set(mActivity, new Date(new Date().getTime() - millis));
        mController.resume();
        idle();
    }

    @Test
    public void aReturnAfterTwoMinutesRescansAndStartsAStatsSession() throws Exception {
        introDone();
        int sessions = StatsManager.getSessionsStarted();
        start("https://links.example/z/abc");
        assertEquals(sessions + 1, StatsManager.getSessionsStarted());
        menuRow(SlidingMenuAdapter.ENTRY_SETTINGS);

        int submissions = StatsManager.getSubmissions();
        // After 100000 ms, 100 seconds, the session is kept and the screen stays, and the stats
        // submissions count rises by 2.
        awayFor(100000);
        assertEquals(sessions + 1, StatsManager.getSessionsStarted());
        assertEquals(submissions + 2, StatsManager.getSubmissions());
        assertTrue(screen() instanceof AboutVelvaroFragment);

        // After 150000 ms, 150 seconds, a new session starts, the scan view returns with no zap,
        // and the menu drops back to 9 rows.
        awayFor(150000);
        assertEquals(sessions + 2, StatsManager.getSessionsStarted());
        assertTrue(screen() instanceof HideActionBarSceneGaph);
        assertEquals("No zap loaded", scanText());
        assertEquals(9, slidingMenu().getCount());
    }

    @Test
    public void goVideoIntroShowsTheIntroStream() {
        introDone();
        start(null);
        mActivity.goVideoIntro();
        idle();
        assertTrue(screen() instanceof VideoIntroFragment);
        VideoView video = (VideoView) ((ViewGroup) screen().getView()).getChildAt(0);
        // The video view is the intro screen's first child and plays the intro stream.
        assertEquals("http://pkginfo.vendor.example/files/intro/2/intro.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void blankActivityShowsNothing() {
        Activity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // BlankActivity adds nothing to its content frame.
        assertEquals(0, ((ViewGroup) blank.findViewById(android.R.id.content)).getChildCount());
    }
}
