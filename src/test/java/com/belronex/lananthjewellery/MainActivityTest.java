/*
 * Robolectric tests that drive MainActivity through its WebView clients, key handling, dialogs,
 * connectivity check and push-token callback, then assert on the latest toast or dialog, the
 * cookie store, or the URL the WebView was last asked to load. Every test builds the activity with
 * start(), which also sets the shared webView field that the helpers read. goOffline() must run
 * before start() when the startup check should see no network. showPage() moves the WebView
 * without a recorded load, so lastLoadedUrl() reflects only loads the activity itself makes.
 */
package com.belronex.lananthjewellery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PORTAL = "https://www.members-portal.example/";
    private static final String SPLASH = PORTAL + "splash.aspx";
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private MainActivity activity;
    private WebView webView;

    private void start() {
        // setup() carries the activity through create, start and resume, so the startup load and
        // the connection check have run before the WebView is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    private static void goOffline() {
        // With no active network info the connectivity manager reports no connection for every
        // later check in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private String lastLoadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Puts the WebView on a page without a loadUrl call, so that only the app's own loads are seen. */
    private void showPage(String url) {
        webView.loadDataWithBaseURL(null, "", "text/html", null, url);
    }

    private void clickAndRun(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the click's queued work, such as the listener and the
        // dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsTheSplashPage() {
        start();

        assertEquals("Gem Boutique", activity.getTitle().toString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(SPLASH, lastLoadedUrl());
    }

    @Test
    public void offlineStartShowsToastLoadsNothingAndBackGoesHome() {
        goOffline();
        start();
        assertEquals("Failed loading app!, No Internet Connection found.", ShadowToast.getTextOfLatestToast());
        // Null because nothing was loaded at all when offline, not even the splash page.
        assertNull(lastLoadedUrl());
        activity.onBackPressed();
        assertEquals(PORTAL, lastLoadedUrl());

        // A fresh activity, still offline, checks that the back key takes the same route home as
        // onBackPressed.
        start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(PORTAL, lastLoadedUrl());
    }

    @Test
    public void progressDialogShowsWhileLoadingAndIsDismissedAt100() {
        start();

        // Any progress below 100, 98 here, brings up the dialog; 100 then closes the same
        // instance.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 98);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(progress.isShowing());
    }

    @Test
    public void followedLinkLoadsInTheSameWebView() {
        start();

        // True means the activity's client handled the link itself by loading it into this WebView
        // instead of leaving it to the system.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PORTAL + "rings.aspx"));
        assertEquals(PORTAL + "rings.aspx", lastLoadedUrl());
    }

    @Test
    public void backKeyGoesHomeThenAsksBeforeExiting() {
        start();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, BACK));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(PORTAL, lastLoadedUrl());

        // With the WebView last sent to the portal home, a second back press returns false and
        // opens the exit prompt instead.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gem Boutique", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        clickAndRun(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Yes ends with System.exit(0): stop it there, so that the test JVM goes on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            clickAndRun(dialog, DialogInterface.BUTTON_POSITIVE);
            fail("Yes did not exit");
        } catch (SecurityException expected) {
            assertEquals("System.exit(0)", expected.getMessage());
        } finally {
            // Cleared in finally so later tests never run under this manager.
            System.setSecurityManager(null);
        }
        // Still true after the exit was stopped, which shows finish() was called before
        // System.exit(0).
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onBackPressedGoesHomeUnlessOnHomeOrDefaultPage() {
        start();
        showPage(PORTAL);
        activity.onBackPressed();
        showPage(PORTAL + "default.aspx");
        activity.onBackPressed();
        // The home page and default.aspx start no load, so the splash URL from start() is still
        // the last one.
        assertEquals(SPLASH, lastLoadedUrl());

        showPage(PORTAL + "rings.aspx");
        activity.onBackPressed();
        assertEquals(PORTAL, lastLoadedUrl());
    }

    @Test
    public void checkConnectionFollowsTheNetwork() {
        start();
        activity.checkConnection();
        // True under Robolectric's default network, read straight from the field the check sets.
        assertTrue(activity.nconn);

        goOffline();
        activity.checkConnection();
        assertFalse(activity.nconn);
    }

    @Test
    public void newPushTokenReachesThePortalAsACookie() {
        start();
        activity.onNewToken("first-token");
        activity.onNewToken("second-token");

        // The exact string shows the portal holds just one token cookie, and the later token
        // replaced the first.
        assertEquals("token=second-token", CookieManager.getInstance().getCookie(PORTAL));
    }
}
