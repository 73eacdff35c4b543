/*
 * Starts the app without answering the connection question and checks the first screen. The tab
 * host has exactly TAB1 to TAB5, and one dialog asks Conexão with Local and Remoto.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void comesUpWithFiveTabsAndAsksLocalOrRemoteOnceWifiIsUp() {
        MainActivity activity = AppHarness.start();

        TabHost tabHost = activity.findViewById(R.id.tabHost);
        for (int i = 1; i <= 5; i++) {
            assertNotNull(shadowOf(tabHost).getSpecByTag("TAB" + i));
        }
        assertNull(shadowOf(tabHost).getSpecByTag("TAB6"));
        Dialog dialog = AppHarness.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Conexão", "Local", "Remoto")));

        AppHarness.wifiUp();
        AppHarness.idle();
        // Wi-Fi coming up while the question is open must not show a second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
