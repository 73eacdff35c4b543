/*
 * Checks the heating page and the guarded configuration entries against a local ControllerStub.
 * Each test starts through startLocal, opens a dialog from a button or a list row, and fills it
 * through enter or through ControllerTestBase helpers. It then compares the stub's registers with
 * the texts the app shows. Temperatures are tenths of a degree held as signed 16-bit values, and
 * values past a limit must bring up the limit dialog instead of being sent.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class HeatingTest extends ControllerTestBase {

    /** Types text into the dialog's field and presses its button. */
    private void enter(String tag, int field, String text, String button) {
        // Finds the dialog by its fragment tag, so the fragment must already be shown.
        AlertDialog d = dialog(tag);
        ((EditText) d.findViewById(field)).setText(text);
        AppHarness.press(d, button);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void recordsShowMinimumAndMaximumAsSignedTenths() {
        // 65516 read as a signed 16-bit value is 65516 - 65536 = -20, which the records dialog
        // must show as -2.0 °C.
        stub.setReg(12, 65516);
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 2);

        activity.findViewById(R.id.btRegistros).performClick();
        AppHarness.idle();

        // texts collects only views that exist and are visible; the tall screen set by the
        // qualifier gives the dialog room for all six values.
        assertTrue(AppHarness.texts(dialog("registros").getWindow().getDecorView()).containsAll(Arrays.asList(
                "18.2 °C", "41.2 °C", "22.1 °C", "27.9 °C", "-2.0 °C", "14.5 °C")));
    }

    @Test
    public void comfortSetPointIsSentUpToTheMaximumAndShown() {
        // The log is cleared so that only this test's script lines are checked at the end.
        ShadowLog.clear();
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 2);

        activity.findViewById(R.id.btTempConforto).performClick();
        AppHarness.idle();
        enter("ParamSolar6", R.id.etEnterTime, "35.5", "Confirmar");
        // 35.5 is above the comfort maximum, so the limit dialog shows.
        assertTrue(limitShown());

        activity.findViewById(R.id.btTempConforto).performClick();
        AppHarness.idle();
        enter("ParamSolar6", R.id.etEnterTime, "30.5", "Confirmar");
        AppHarness.waitFor(() -> "30.5 °C".equals(text(R.id.tvParamConfortoT3)));
        // 30.5 °C is stored as 305 tenths in register 25.
        assertEquals(305, stub.reg(25));
        // No script line may carry 355, which proves the refused value was never sent.
        assertTrue(ShadowLog.getLogsForTag("Script").stream().noneMatch(l -> l.msg.contains("preset 355")));
    }

    @Test
    public void solarAndHeatPumpModesAreSentAndShown() {
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 2);

        activity.findViewById(R.id.btModoSolar).performClick();
        AppHarness.idle();
        // Item 1 of the solar mode list becomes 1 in register 20 and item 3 of the heat mode list
        // becomes 3 in register 14.
        shadowOf(dialog("modoSolar").getListView()).performItemClick(1);
        AppHarness.press(dialog("modoSolar"), "OK");
        activity.findViewById(R.id.btModoCalor).performClick();
        AppHarness.idle();
        shadowOf(dialog("modoCalor").getListView()).performItemClick(3);
        AppHarness.press(dialog("modoCalor"), "OK");

        AppHarness.waitFor(() -> "Ligado".equals(text(R.id.tvModoSolar)) && "Econômico".equals(text(R.id.tvModoCalor)));
        assertEquals(1, stub.reg(20));
        assertEquals(3, stub.reg(14));
    }

    @Test
    public void guardedEntryAsksForThePasswordUntilItIsRightAndThenKeepsIt() {
        activity = AppHarness.startLocal(stub);
        ExpandableListView list = configList();

        AppHarness.tapChild(list, 4, 0);
        Fragment first = fragment("senha");
        // A wrong code must not open the solar dialog; a new password fragment replaces the first
        // one and asks again.
        enter("senha", R.id.editSenha, "000", "Confirmar");
        assertNull(fragment("ParamSolar1"));
        assertNotSame(first, fragment("senha"));

        enterPassword();
        AppHarness.press(dialog("ParamSolar1"), "Cancelar");
        // Once the right code has been entered, other guarded rows open directly without the
        // password dialog.
        AppHarness.tapChild(list, 4, 2);
        assertNotNull(fragment("ParamSolar3"));
        assertNull(fragment("senha"));
    }

    @Test
    public void outputNameIsSavedAndShownOnTheOutputsTabAndInTheConfiguration() {
        activity = AppHarness.startLocal(stub);

        AppHarness.tapChild(configList(), 0, 0);
        enter("editButton", R.id.etAddress, "Aquecedor", "Confirmar");

        // Output 1's name is saved under the preference key Filtragem, and both the configuration
        // row and the outputs tab read it back.
        assertEquals("Aquecedor", prefs().getString("Filtragem", null));
        assertEquals("Aquecedor", detail(configList(), 0, 0));
        AppHarness.page(activity, 0);
        assertEquals("Aquecedor", text(R.id.textOut1));
    }

    @Test
    public void sensorOffsetsFromFirmware20AreShownAndSentWithinTwentyDegrees() {
        // With firmware 19 the list has seven groups, and the sensor offset group appears only
        // from firmware 20.
        stub.setReg(2, 19);
        activity = AppHarness.startLocal(stub);
        ExpandableListView list = configList();
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());

        stub.setReg(2, 20);
        // The list is rebuilt on a later poll after register 2 changes, so the eighth group is
        // awaited.
        AppHarness.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 8);
        assertEquals("0.5 °C", detail(configList(), 7, 0));
        assertEquals("1.0 °C", detail(configList(), 7, 1));

        AppHarness.tapChild(list, 7, 1);
        enterPassword();
        enter("ParamSensor2", R.id.etEnterTime, "20.5", "Confirmar");
        // 20.5 is beyond the twenty-degree range, so the limit dialog shows.
        assertTrue(limitShown());
        AppHarness.tapChild(list, 7, 1);
        enter("ParamSensor2", R.id.etEnterTime, "-2.5", "Confirmar");
        AppHarness.waitFor(() -> "-2.5 °C".equals(detail(configList(), 7, 1)));
        // -2.5 °C goes out as -25 in register 97, while register 96 keeps its 5 (0.5 °C).
        assertEquals(-25, stub.reg(97));
        assertEquals(5, stub.reg(96));
    }
}
