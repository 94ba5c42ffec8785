/*
 * Launches the app the way a launcher would: it takes the launch intent from the package manager,
 * loads that component's class as an Activity, builds it with that intent through the full
 * lifecycle, and prints its title and the URL the WebView was last asked to load. It asserts
 * nothing.
 */
package com.belronex.lananthjewellery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (mvn test -Dtest=Start): launches the app on Robolectric as the launcher would and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws ClassCastException if the launcher component is not an Activity, and fails on a
        // null intent if the app declares no launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
    }
}
