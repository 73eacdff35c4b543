package com.melvarel.android.pdx1015np646;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.ControllerStub;

/** Does the phone's part for the tests and the launcher: Wi-Fi, the activity, taps and waiting. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Makes Wi-Fi the active network and tells the app, as Android does with its sticky broadcast. */
    public static void wifiUp() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * MainActivity built and started, with Wi-Fi up and the main looper idle. A phone hands the
     * sticky broadcast to a new receiver after onCreate; Robolectric does it inside registerReceiver,
     * so Wi-Fi comes up once onCreate has run.
     */
    public static MainActivity start() {
        return launch().get();
    }

    /** As start, with the controller for the lifecycle steps that follow. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        wifiUp();
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller;
    }

    /** Starts the app, answers "Local" and waits until discovery and the first replies are in. */
    public static MainActivity startLocal(ControllerStub stub) {
        MainActivity activity = start();
        press(latestDialog(), "Local");
        page(activity, 4);
        waitFor(() -> "Controlador localizado".equals(networkRow(activity).getItemTitle())
                && activity.obsvervedRegs.getValue(2) == stub.reg(2));
        return activity;
    }

    /** Row 0 of the network tab, which must have been shown. */
    public static ListItem networkRow(MainActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.networkExpListView);
        return (ListItem) list.getExpandableListAdapter().getChild(0, 0);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper, with short sleeps for the background tasks, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            sleep(20);
            idle();
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog button that reads label. */
    public static void press(Dialog dialog, String label) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            View button = ((AlertDialog) dialog).getButton(which);
            if (button instanceof TextView && label.contentEquals(((TextView) button).getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Shows page index of the pager and returns the activity's view of it. */
    public static View page(MainActivity activity, int index) {
        ((TabHost) activity.findViewById(R.id.tabHost)).setCurrentTab(index);
        idle();
        return activity.getWindow().getDecorView();
    }

    /** Taps child childPosition of group groupPosition in an expandable list. */
    public static void tapChild(ExpandableListView list, int groupPosition, int childPosition) {
        list.expandGroup(groupPosition);
        idle();
        long packed = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
        idle();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
