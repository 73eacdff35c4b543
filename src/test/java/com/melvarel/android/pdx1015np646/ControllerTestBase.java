package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.ControllerStub;

/** The controller stand-in around each test, and the steps several job tests take. */
@RunWith(RobolectricTestRunner.class)
public abstract class ControllerTestBase {
    protected ControllerStub stub;
    protected MainActivity activity;

    @Before
    public void startController() throws Exception {
        stub = ControllerStub.start("127.0.0.1", Integer.getInteger("discovery.port"), ControllerStub.TCP_PORT);
    }

    @After
    public void stopAll() {
        if (activity != null) {
            activity.stopPollTimer();
        }
        stub.close();
    }

    /** A register changed now does not reach the app within a poll period. */
    protected void assertPollingStopped() {
        AppHarness.sleep(300);
        AppHarness.idle();
        stub.setReg(5, 333);
        long end = System.currentTimeMillis() + 5500;
        while (System.currentTimeMillis() < end) {
            AppHarness.sleep(50);
            AppHarness.idle();
        }
        assertNotEquals(333, activity.obsvervedRegs.getValue(5));
    }

    protected Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The AlertDialog of the support DialogFragment shown under tag. */
    protected AlertDialog dialog(String tag) {
        Fragment f = fragment(tag);
        assertNotNull(tag, f);
        return (AlertDialog) ((DialogFragment) f).getDialog();
    }

    /** Types the access code into DialogSenha and confirms, as the user does. */
    protected void enterPassword() {
        Dialog senha = dialog("senha");
        ((EditText) senha.findViewById(R.id.editSenha)).setText("162");
        AppHarness.press(senha, "Confirmar");
    }

    /** Types text into the latest dialog's field and confirms. */
    protected static void type(int field, String text) {
        Dialog d = AppHarness.latestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        AppHarness.press(d, "Confirmar");
    }

    /** Taps a row of the list in the dialog. */
    protected static void tapRow(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.listViewItens);
        list.performItemClick(null, position, position);
        AppHarness.idle();
    }

    /** DialogValueLimit is shown. */
    protected boolean limitShown() {
        return activity.getFragmentManager().findFragmentByTag("limit_error") != null;
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The configuration tab's list, shown. */
    protected ExpandableListView configList() {
        AppHarness.page(activity, 3);
        return activity.findViewById(R.id.expandableListView);
    }

    /** The light tab's RGB list, shown. */
    protected ExpandableListView rgbList() {
        AppHarness.page(activity, 1);
        return activity.findViewById(R.id.expandLightListView);
    }

    /** The detail text of a row. */
    protected static String detail(ExpandableListView list, int group, int child) {
        return ((ListItem) list.getExpandableListAdapter().getChild(group, child)).getItemDetail();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ajustePrefs", 0);
    }
}
