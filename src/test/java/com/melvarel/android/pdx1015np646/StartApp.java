package com.melvarel.android.pdx1015np646;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would and prints what the screen shows. Left out of the test run;
 * started with `mvn -B -q test -Dtest=StartApp` (see README). With -Danswer=Local or Remoto it
 * gives that answer to the connection dialog, waits for the controller and prints each page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppHarness.start();
        print(activity);
        String answer = System.getProperty("answer");
        if (answer != null) {
            AppHarness.press(AppHarness.latestDialog(), answer);
            for (int i = 0; i < 100; i++) {
                AppHarness.sleep(50);
                AppHarness.idle();
            }
            for (int page = 0; page < 5; page++) {
                AppHarness.page(activity, page);
                print(activity);
            }
            activity.stopPollTimer();
        }
    }

    private static void print(MainActivity activity) {
        TabHost tabHost = activity.findViewById(R.id.tabHost);
        StringBuilder tabs = new StringBuilder("Abas:");
        for (int i = 1; i <= 5; i++) {
            int icon = shadowOf(shadowOf(shadowOf(tabHost).getSpecByTag("TAB" + i)).getIndicatorIcon()).getCreatedFromResId();
            tabs.append(i - 1 == tabHost.getCurrentTab() ? " *" : "  ").append(activity.getResources().getResourceEntryName(icon));
        }
        System.out.println(tabs);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                System.out.println("Página: " + AppHarness.texts(page.getView()));
            }
        }
        Dialog dialog = AppHarness.latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Diálogo: " + AppHarness.texts(dialog.getWindow().getDecorView()));
        }
    }
}
