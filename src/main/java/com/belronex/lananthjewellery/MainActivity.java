/*
 * Hosts one full-screen WebView that shows the members portal, with push registration and back-key
 * handling around it. onCreate locks portrait orientation, starts OneSignal and subscribes to
 * push-token changes. Then, only when a network is active, it configures the WebView, loads the
 * splash page and shows a blocking progress dialog while pages load. A changed push token flows
 * through onNewToken into a cookie for the portal's domain, so the token rides along on the
 * WebView's later requests. Back presses either load the portal home page or, when already on it,
 * ask whether to exit.
 */
package com.belronex.lananthjewellery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private static final String APP_SCHEME = "shopapp-app:";

    /**
     * Set to false in onCreate and afterwards written only by checkConnection, from the result of
     * isOnline.
     */
    public boolean nconn;
    private Calendar FirebaseMessaging;
    private Toast toast;
    private Context activityContext;
    private long lastBackPressTime = 0;
    boolean doubleBackToExitPressedOnce=false;
    private boolean clearHistory = false;
    /**
     * Created only in the online branch of onCreate, so it stays null when no network was found or
     * setup failed before reaching it.
     */
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked to portrait for the whole activity, whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
            @Override
            public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
                String token = stateChanges.getTo().getPushToken();
                // Forwards only a non-null token that differs from the previous one: a change from
                // null to "abc" calls onNewToken, while "abc" to "abc" or anything to null does
                // nothing.
                if (token != null && !token.equals(stateChanges.getFrom().getPushToken())) {
                    onNewToken(token);
                }
            }
        });

        setContentView(R.layout.activity_main);
        nconn = false;


        // Any exception thrown while checking the network or setting up the WebView is caught
        // below and only printed, leaving the layout as inflated.
        try{
            if (isNetworkAvailable()) {//check if internet connected ot not

                progress = new ProgressDialog(this);
                progress.setMessage("Please Wait...");
                // Not cancelable, so tapping outside or pressing back cannot close it; only the
                // progress callback below or onDestroy dismisses it.
                progress.setCancelable(false);



                //if connection available then
                WebView mWebView = findViewById(R.id.webview);
                mWebView.setVerticalScrollBarEnabled(true);
                mWebView.requestFocus();
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                mWebView.setWebViewClient(new CustomWebViewClient());
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setJavaScriptEnabled(true);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);

                // The first page shown is the splash page; later returns to the portal go to its
                // root URL through the back handlers.
                mWebView.loadUrl("https://www.members-portal.example/splash.aspx"); // load the webpage
                // This client replaces the CustomWebViewClient set above; every URL the page
                // navigates to is loaded into this same WebView, and returning true tells the
                // WebView the navigation was handled here.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {

                        view.loadUrl(url);
                        return true;
                    }

                });
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Progress runs from 0 to 100: any value up to 98 shows the dialog and
                        // exactly 100 dismisses it, while 99 does neither and leaves the dialog as
                        // it was.
                        if (newProgress <= 98) {
                            progress.show();
                        }
                        if (newProgress == 100) {
                            progress.dismiss();
                        }
                    }
                });

            }
            else{
                //if connection not available then
                Toast.makeText(getApplicationContext(), "Failed loading app!, No Internet Connection found.",  Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception e){
            System.out.println("Website Not Working");
        }

    }

    /**
     * progress is null when onCreate found no network or failed before creating it, hence the
     * check before dismissing.
     */
    @Override
    protected void onDestroy() {
        // A page still loading would leave the dialog's window behind
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Defers to the default WebViewClient behaviour for link loading and errors, and does nothing
     * when a page finishes.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    /**
     * The cookie is set for the portal root URL with the raw token as its value; a later token
     * replaces the earlier one under the same name.
     */
    private void sendRegistrationToServer(String token) {
        // The portal receives the token with the WebView's next request.
        CookieManager.getInstance().setCookie("https://www.members-portal.example/", "token=" + token);
    }

    /**
     * Called from the subscription observer in onCreate; the log line records the refresh but not
     * the token itself.
     */
    public void onNewToken(String token) {
        Log.d("ContentValues", "Refreshed token received");

        sendRegistrationToServer(token);
    }

    /**
     * From any other URL this loads the home page; on the root or default.aspx the press does
     * nothing, since super is never called and the activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        WebView mWebView = findViewById(R.id.webview);
        String url = mWebView.getUrl();
        // Go to the home page unless already on it
        if (!"https://www.members-portal.example/".equals(url) && !"https://www.members-portal.example/default.aspx".equals(url))
        {
            mWebView.loadUrl("https://www.members-portal.example/");
        }
    }

    /**
     * For the back key, the exact root URL shows an exit prompt and returns false, while any other
     * URL, default.aspx included, loads the root page and returns true to consume the key; other
     * keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returningVal = false;
        WebView myWebView = findViewById(R.id.webview);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);



        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Get the url to decide whether to exit app or go back to main screen.
            String url = myWebView.getUrl();

            // Only an exact string match counts, so the root URL with a query such as ?x=1 takes
            // the reload branch instead of the exit prompt.
            if ("https://www.members-portal.example/".equals(url)) {
                //checking default screen url id loaded
                // Exit App.

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);


                builder2.setTitle("Gem Boutique") ;
                builder2.setIcon(R.mipmap.ic_launcher);

                // Set the message show for the Alert time
                builder2.setMessage("Do you want to exit?");

                // Set Cancelable false
                // for when the user clicks on the outside
                // the Dialog Box then it will remain show
                builder2.setCancelable(false);

                // Set the positive button with yes name
                // OnClickListener method is use of
                // DialogInterface interface.

                builder2.setPositiveButton(
                        "Yes",
                        new DialogInterface
                                .OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which)
                            {

                                // When the user click yes button
                                // then app will close
                                finish();
                                // After finish, System.exit ends the whole process, not only this
                                // activity.
                                System.exit(0);
                            }
                        });

                // Set the Negative button with No name
                // OnClickListener method is use
                // of DialogInterface interface.
                builder2.setNegativeButton(
                        "No",
                        new DialogInterface
                                .OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which)
                            {
                                // If user click no
                                // then dialog box is canceled.
                                dialog.cancel();
                            }
                        });

                // Create the Alert dialog
                AlertDialog alertDialog = builder2.create();

                // Show the Alert Dialog box
                alertDialog.show();

                returningVal = false;
            } else {
                // Load Main screen html

                myWebView.setWebChromeClient(new WebChromeClient());

                WebSettings webSettings = myWebView.getSettings();

                webSettings.setJavaScriptEnabled(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.getSettings().setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);

                myWebView.loadUrl("https://www.members-portal.example/");
                returningVal = true;
            }
        }
        return returningVal;
    }

    /**
     * True when the active network is connected or still connecting, so a network that is only
     * connecting already counts as available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs the same test as isNetworkAvailable; checkConnection uses it.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Copies the result of isOnline into nconn, overwriting any earlier value.
     */
    public void checkConnection() {
        if(isOnline()){
            nconn = true;
        }
        else{
            nconn = false;
        }
    }

}
