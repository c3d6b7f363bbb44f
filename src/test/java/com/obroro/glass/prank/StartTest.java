/*
 * Covers the app's start path. StActivity shows a consent dialog until "isAllowed" is true in the
 * "data" preferences; agreeing stores it, then opens MainActivity. The two links in the dialog
 * text open WebActivity with their policy page, and WebActivity shows the title and loads that
 * address. SpUtil.getAdFlag fetches an ad switch over HTTP through a local MockWebServer, and
 * SpUtil.getAd reads back the stored answer. The home test clicks each prank button and reads the
 * activity it starts. started() consumes the next started intent, so each call sees a later
 * launch.
 */
package com.obroro.glass.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent, policy links, ad switch, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws NullPointerException if the activity started nothing.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentAndAgreeOpensHome() {
        StActivity st = Robolectric.buildActivity(StActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while consent is pending.
        assertNull(shadowOf(st).getNextStartedActivity());

        dialog.findViewById(R.id.privacy_popup_dialog_agree).performClick();

        // The default is false, so only a stored true passes.
        assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isAllowed", false));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), started(st));
        assertTrue(st.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Committed before the activity is built, so StActivity sees consent at creation and shows
        // no dialog.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isAllowed", true).commit();
        StActivity st = Robolectric.buildActivity(StActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), started(st));
        assertTrue(st.isFinishing());
    }

    @Test
    public void eachPolicyLinkOpensItsPage() {
        // No flag is stored here, so the consent dialog holding the links appears.
        StActivity st = Robolectric.buildActivity(StActivity.class).setup().get();
        TextView content = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.privacy_popup_dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each expected title is paired with the page file its link must open, in the order the
        // spans are returned.
        String[][] expected = {{"隐私政策", "yszc.html"}, {"用户协议", "yhxy.html"}};
        for (int i = 0; i < 2; i++) {
            // Each link covers exactly the title between its book-title marks.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent intent = shadowOf(st).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("EXTRA_URL");
            // The URL is the assertion message, so a failure prints what was actually sent.
            assertTrue(url, url.startsWith("http://policy.example/game/ysxy/" + expected[i][1] + "?appname="));

            // Opens the web screen from the same intent to check it shows the link's title and
            // loads its URL.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(expected[i][0], ((TextView) web.findViewById(R.id.web_title)).getText().toString());
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void adSwitchStoresTheServersAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // okhttp's default proxy selector sends the request for the code's host to this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Plain HTTP is routed to the mock server's port, whatever host the code asks for.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // The test reads the flag right after getAdFlag returns, so the request must finish
            // inside that call; body "1" turns ads on.
            server.enqueue(new MockResponse().setBody("1"));
            SpUtil.getAdFlag(app);
            assertTrue(SpUtil.getAd(app));
            // The request line shows the endpoint and query the code sends: the package name plus
            // two fixed parameters.
            assertEquals("GET http://config.example/set?p=com.obroro.glass.prank&c=xiaomi&v=2321 HTTP/1.1",
                    server.takeRequest().getRequestLine());

            server.enqueue(new MockResponse().setBody("0"));
            SpUtil.getAdFlag(app);
            assertFalse(SpUtil.getAd(app));

            // This "1" is used by the next call; after shutdown the second call fails and the flag
            // ends false, not the earlier true.
            server.enqueue(new MockResponse().setBody("1"));
            SpUtil.getAdFlag(app);
            server.shutdown();
            SpUtil.getAdFlag(app);
            assertFalse(SpUtil.getAd(app));
        } finally {
            // Clears the proxy settings so later tests connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }

    @Test
    public void homeOpensTheThreePrankAreas() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click starts a different screen, and started() reads them in the order they were
        // launched.
        home.findViewById(R.id.broken_screen).performClick();
        assertEquals(Choose_Act.class.getName(), started(home));
        home.findViewById(R.id.hair_clipper).performClick();
        assertEquals(PrankActivity.class.getName(), started(home));
        home.findViewById(R.id.electric_screen).performClick();
        assertEquals(Electric_screen.class.getName(), started(home));
    }
}
