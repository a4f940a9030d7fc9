/*
 * Robolectric tests that start MainActivity and drive the translate tab by view id. They check web
 * view loads, toasts, dialogs, the clipboard, speech, saved history and ads. Each test first calls
 * start, which fills the activity and tabHost fields that the helpers read. Work that finishes off
 * the main thread is awaited with waitFor, which polls while idling the main looper so posted
 * callbacks run; delays are skipped with idleFor instead. One test swaps Parse's static server and
 * retry delay and restores both in finally, and another seeds the default preferences the app
 * reads.
 */
package com.valrolia.englishamharic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.valrolia.english_amharictranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the translate screen does, from MainActivity's start, against the stand-in servers of stubs/start. */
@RunWith(RobolectricTestRunner.class)
public class AmharicTranslateFragmentTest {
    /**
     * The same default preferences the app uses; the recommend test seeds its START counter here.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private MainActivity activity;
    private TabHost tabHost;

    /**
     * Must run before any helper below, since each of them reads activity.
     */
    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        tabHost = activity.findViewById(android.R.id.tabhost);
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the caller.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly; no key events or clicks are involved.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
    }

    /**
     * Returns null while nothing has been loaded, which the refusal tests rely on.
     */
    private String lastUrl(int webViewId) {
        return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 seconds, each idling the main looper so callbacks
        // posted from other threads can run; a condition that is still false then fails the assert
        // below.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startShowsTranslateTabEnglishToAmharic() {
        start();
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(((RadioButton) view(R.id.radioButton1)).isChecked());
    }

    @Test
    public void translateLoadsEveryEngineInTheChosenDirection() throws Exception {
        start();
        type(R.id.originalText, "good morning");
        click(R.id.translate);
        // The space in the input is encoded as '+', and English to Amharic maps to en then am.
        assertEquals("https://translate.google.com/?hl=en#en/am/good+morning", lastUrl(R.id.webView1));
        assertEquals("https://www.bing.com/translator/?text=good+morning&from=en&to=am", lastUrl(R.id.webView2));
        assertEquals("Now Loading(^^)", ShadowToast.getTextOfLatestToast());
        // The button stays disabled after a click; it is enabled again once the 5 seconds below
        // have been idled through.
        assertFalse(view(R.id.translate).isEnabled());
        // The third result arrives asynchronously, so it is polled: its text names the direction
        // and ends with the input.
        waitFor(() -> text(R.id.resultText3).contains("from English to Amharic"));
        assertTrue(text(R.id.resultText3).endsWith("good morning"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(view(R.id.translate).isEnabled());
        // The second radio button flips both engines to am then en, as the next URLs show.
        click(R.id.radioButton2);
        click(R.id.translate);
        assertEquals("https://translate.google.com/?hl=en#am/en/good+morning", lastUrl(R.id.webView1));
        assertEquals("https://www.bing.com/translator/?text=good+morning&from=am&to=en", lastUrl(R.id.webView2));
        waitFor(() -> text(R.id.resultText3).contains("from Amharic to English"));
    }

    @Test
    public void translateRefusesEmptyAndOverLongText() {
        start();
        // Clicking with empty text gives the first toast and loads nothing.
        click(R.id.translate);
        // Moves the clock past the 5-second pause that follows a click before trying again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 201 characters must be refused with the length warning.
        type(R.id.originalText, "a".repeat(201));
        click(R.id.translate);
        // One toast per refused click, and the last one is the length warning.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.text_length_warning), ShadowToast.getTextOfLatestToast());
        assertNull(lastUrl(R.id.webView1));
        assertNull(lastUrl(R.id.webView2));
    }

    @Test
    public void loadedPagesFillResultsThroughCloudScriptsAndBridge() throws Exception {
        start();
        WebView google = view(R.id.webView1);
        WebViewClient client = shadowOf(google).getWebViewClient();
        // Finishing the Google page alone leads to script loads in all three web views, each
        // fetched asynchronously, hence the polling.
        client.onPageFinished(google, lastUrl(R.id.webView1));
        int[] webViews = {R.id.webView1, R.id.webView2, R.id.webView3};
        String[] bridges = {"showHTML", "showHTML2", "showHTML3"};
        for (int i = 0; i < 3; i++) {
            int webView = webViews[i];
            // For i=1 this builds
            // "javascript:window.showHtml2.showHTML2(document.body.innerText);".
            String script = "javascript:window." + bridges[i].replace("HTML", "Html") + "." + bridges[i]
                    + "(document.body.innerText);";
            waitFor(() -> script.equals(lastUrl(webView)));
        }

        // The page hands its text to the bridge; results 1 and 2 each skip every second hand-over of their own.
        handOver(R.id.webView1, "showHTML", "ሰላም<span title=\"\">ዓለም</span>");
        handOver(R.id.webView2, "showHTML2", "hello world");
        handOver(R.id.webView1, "showHTML", "skipped");
        handOver(R.id.webView2, "showHTML2", "skipped");
        handOver(R.id.webView3, "showHTML3", "hello");
        // The markup is dropped and only the text inside it is kept.
        assertEquals("ሰላምዓለም", text(R.id.resultText1));
        assertEquals("hello world", text(R.id.resultText2));
        assertEquals("hello", text(R.id.resultText3));

        // A host lookup failure on the Google page shows the Wi-Fi toast.
        client.onReceivedError(google, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.invalid");
        assertEquals("Error!!! You need Wi-Fi(^^)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineCloudScriptsLoadNothingIntoPages() throws Exception {
        start();
        WebView google = view(R.id.webView1);
        // Parse keeps its server URL in a static field; pointing it at a closed port makes every
        // cloud call fail, and the retry delay is cut to 1 ms below so the retries end quickly.
        Field server = Class.forName("com.parse.ParseRESTCommand").getDeclaredField("server");
        server.setAccessible(true);
        Method retryDelay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        retryDelay.setAccessible(true);
        int closedPort;
        // Binding port 0 picks a free port, and closing it right away leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            server.set(null, new URL("http://127.0.0.1:" + closedPort + "/parse/"));
            retryDelay.invoke(null, 1L);
            shadowOf(google).getWebViewClient().onPageFinished(google, "https://translate.google.com/");
            AtomicReference<ParseException> probe = new AtomicReference<>();
            // A probe call to the same server: once its callback reports a ParseException, the
            // cloud calls made by onPageFinished have had time to fail too.
            ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, Object>(),
                    (Object result, ParseException e) -> probe.set(e));
            waitFor(() -> probe.get() != null);
        } finally {
            server.set(null, new URL(activity.getString(R.string.parse_server_url)));
            retryDelay.invoke(null, 1000L);
        }
        assertNull(lastUrl(R.id.webView1));
        assertNull(lastUrl(R.id.webView2));
        assertNull(lastUrl(R.id.webView3));
    }

    /** What the loaded page does with the cloud script: it calls the bridge's method with its text. */
    private void handOver(int webViewId, String method, String text) throws Exception {
        // Each interface is registered under the method name with "Html" in place of "HTML":
        // "showHTML2" becomes "showHtml2".
        Object bridge = shadowOf((WebView) view(webViewId)).getJavascriptInterface(method.replace("HTML", "Html"));
        Method show = bridge.getClass().getMethod(method, String.class);
        // The bridge's class may not be public, so reflection needs access turned on.
        show.setAccessible(true);
        show.invoke(bridge, text);
        // Lets the UI updates that the bridge posts run before the asserts read the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyPutsThatResultOnClipboardInRed() {
        start();
        type(R.id.resultText2, "ሰላም");
        // copy2 copies only the second result.
        click(R.id.copy2);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ሰላም", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied field turns red.
        assertEquals(Color.RED, ((EditText) view(R.id.resultText2)).getCurrentTextColor());
    }

    @Test
    public void voiceSpeaksThatResultInThePickedLanguage() {
        start();
        type(R.id.resultText1, "ሰላም");
        type(R.id.resultText3, "hello");
        click(R.id.voice1);
        // In the language dialog, item 1 speaks Amharic (locale "am") and item 0 speaks English.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The same speech instance serves both voice buttons, so it is read again after the second
        // click.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("ሰላም", speech.getLastSpokenText());
        assertEquals(new Locale("am"), speech.getCurrentLanguage());
        click(R.id.voice3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("hello", speech.getLastSpokenText());
        assertEquals(Locale.ENGLISH, speech.getCurrentLanguage());
    }

    @Test
    public void deleteEmptiesTextsAndResetsDirection() {
        start();
        int[] texts = {R.id.originalText, R.id.resultText1, R.id.resultText2, R.id.resultText3};
        for (int id : texts) {
            type(id, "x");
        }
        // Choosing the second direction lets the test check that delete resets it.
        click(R.id.radioButton2);
        click(R.id.delete);
        for (int id : texts) {
            assertEquals("", text(id));
        }
        assertTrue(((RadioButton) view(R.id.radioButton1)).isChecked());
    }

    @Test
    public void saveAppendsEntriesAndShowsThemInHistoryTab() {
        start();
        type(R.id.originalText, "hello");
        type(R.id.resultText1, "ሰላም");
        click(R.id.save1);
        // Saving switches to the History tab, index 1.
        assertEquals(1, tabHost.getCurrentTab());
        tabHost.setCurrentTab(0);
        // Lets the switch back to the Translate tab settle before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.originalText, "thanks");
        click(R.id.save1);
        assertEquals(1, tabHost.getCurrentTab());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No log under the AppLovinSdk tag means no AppLovin interstitial was shown after the two
        // saves.
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());
        ListView history = view(R.id.historyList);
        assertEquals(2, history.getAdapter().getCount());
        // Results that were never set are saved as the string "null", and entries keep the order
        // in which they were saved.
        assertEquals("hello\nሰላም\nnull\nnull", history.getAdapter().getItem(0));
        assertEquals("thanks\nሰላም\nnull\nnull", history.getAdapter().getItem(1));
    }

    @Test
    public void floatingButtonOpensPrivacyPolicy() {
        start();
        click(R.id.fab);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        assertEquals(policy.getString(R.string.privacy_policy),
                ((TextView) policy.findViewById(R.id.policyText)).getText().toString());
    }

    @Test
    public void recommendDialogOnEveryFifthOpeningOpensPage() throws Exception {
        // The counter starts at 3, and each opening of the translate tab adds one; the dialog is
        // expected only when it reaches 5.
        prefs.edit().putInt("START", 3).commit();
        start();
        // The counter is written asynchronously, so it is polled; at 4 no dialog has appeared yet.
        waitFor(() -> prefs.getInt("START", 0) == 4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Leaving the tab and coming back counts as another opening and brings the counter to 5.
        tabHost.setCurrentTab(1);
        tabHost.setCurrentTab(0);
        waitFor(() -> prefs.getInt("START", 0) == 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens a web page through an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://travel-blog.example/category/chinese/", page.getDataString());
    }

    @Test
    public void shippedBuildShowsAdMobBannerAndLoadsInterstitial() {
        start();
        LinearLayout container = view(R.id.adaptiveContainer);
        // The banner is the container's first child and carries the bannerID unit.
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.bannerID), banner.getAdUnitId());
        // The interstitial is checked only through a log line under the Ads tag that contains its
        // unit id.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.contains(activity.getString(R.string.interstitialID))));
    }
}
