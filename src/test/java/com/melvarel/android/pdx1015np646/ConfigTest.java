/*
 * Checks the configuration tab of a MainActivity connected to the local ControllerStub. Each test
 * taps a row of the list, fills the dialog that opens and then waits until the stub's register and
 * the row's detail text both show the new value. Times travel as minutes, so 07:15 becomes 7*60+15
 * = 435, and temperatures travel as tenths of a degree. A value past a limit must bring up the
 * limit dialog and leave the register as it was. openConfiguration must run first, because every
 * test uses the list it stores.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import org.junit.Before;
import org.junit.Test;

/** Configuration tab: schedules, output timers, solar and heat-pump parameters, clock. */
public class ConfigTest extends ControllerTestBase {
    /**
     * The configuration tab's expandable list, already shown by configList; tests address its rows
     * as (group, child) pairs.
     */
    private ExpandableListView config;

    @Before
    public void openConfiguration() {
        // startLocal returns only once discovery is done and register 2 matches the stub, so the
        // rows already carry the stub's values.
        activity = AppHarness.startLocal(stub);
        config = configList();
    }

    @Test
    public void schedulesSendOnOffTimesAndDaysAndTheRowsFollow() {
        // Group 0, child 1 opens the schedule dialog of output 1; its own expandable list holds
        // the on, off and days rows.
        AppHarness.tapChild(config, 0, 1);
        Dialog agendaDialog = AppHarness.latestDialog();
        ExpandableListView agenda = agendaDialog.findViewById(R.id.agendaExpandListView);
        AppHarness.tapChild(agenda, 0, 0);
        save(AppHarness.latestDialog(), 7, 15);
        // 07:15 is sent as 7*60+15 = 435 in register 33, and the agenda row is rendered back from
        // it.
        AppHarness.waitFor(() -> stub.reg(33) == 435 && detail(agenda, 0, 0).equals("07:15"));

        AppHarness.tapChild(agenda, 0, 2);
        AlertDialog days = (AlertDialog) AppHarness.latestDialog();
        shadowOf(days.getListView()).performItemClick(0);
        AppHarness.press(days, "Confirmar");
        // After item 0 is tapped and confirmed, the day mask must read 0x7E (bits 1 to 6 set), and
        // the row lists the six days Seg to Sáb with a trailing separator.
        AppHarness.waitFor(() -> stub.reg(80) == 0x7E && detail(agenda, 0, 2).equals("Seg, Ter, Qua, Qui, Sex, Sáb, "));

        // output 3 has schedules with the stand-in's firmware 22
        AppHarness.press(agendaDialog, "Voltar");
        AppHarness.tapChild(config, 2, 1);
        ExpandableListView agenda3 = AppHarness.latestDialog().findViewById(R.id.agendaExpandListView);
        AppHarness.tapChild(agenda3, 1, 1);
        save(AppHarness.latestDialog(), 18, 0);
        // 18:00 becomes 18*60 = 1080 in register 58, which belongs to the second schedule of
        // output 3.
        AppHarness.waitFor(() -> stub.reg(58) == 1080 && detail(agenda3, 1, 1).equals("18:00"));
    }

    @Test
    public void outputTimerIsSentUpTo12HoursAndRefusedAbove() {
        AppHarness.tapChild(config, 0, 2);
        // The output timer row is guarded, so the access code dialog comes first and the time
        // dialog only opens after it.
        enterPassword();
        save(AppHarness.latestDialog(), 2, 30);
        // 02:30 is 150 minutes in register 30.
        AppHarness.waitFor(() -> stub.reg(30) == 150 && detail(config, 0, 2).equals("02:30"));

        AppHarness.tapChild(config, 0, 2);
        save(AppHarness.latestDialog(), 12, 1);
        // 12:01 is 721 minutes, one past the 720 of twelve hours, so the limit dialog shows and
        // register 30 stays at 150.
        assertLimitShownAndRegisterKept(30, 150);

        AppHarness.tapChild(config, 1, 2);
        // No password dialog this time, because the code entered above is still accepted.
        save(AppHarness.latestDialog(), 1, 15);
        AppHarness.waitFor(() -> stub.reg(41) == 75 && detail(config, 1, 2).equals("01:15"));
    }

    @Test
    public void solarDifferentialsAreSentWithinLimits() {
        AppHarness.tapChild(config, 4, 0);
        enterPassword();
        type(R.id.etEnterTime, "6.5");
        // 6.5 °C goes out in tenths as 65.
        AppHarness.waitFor(() -> stub.reg(21) == 65 && detail(config, 4, 0).equals("6.5 °C"));

        // T1-T2 Off must stay below T1-T2 On
        AppHarness.tapChild(config, 4, 1);
        type(R.id.etEnterTime, "7");
        // 7 is above the On value of 6.5 just set, so register 22 keeps its 30 (3.0 °C).
        assertLimitShownAndRegisterKept(22, 30);
    }

    @Test
    public void heatPumpPeriodAndEconomyTime() {
        AppHarness.tapChild(config, 5, 0);
        enterPassword();
        Dialog period = AppHarness.latestDialog();
        tapRow(period, 0);
        save(AppHarness.latestDialog(), 21, 30);
        tapRow(period, 1);
        save(AppHarness.latestDialog(), 7, 0);
        // Start 21:30 gives 21*60+30 = 1290 in register 17 and end 07:00 gives 420 in register 18;
        // the row joins both.
        AppHarness.waitFor(() -> stub.reg(17) == 1290 && stub.reg(18) == 420
                && detail(config, 5, 0).equals("Inicio 21:30 - Fim 07:00"));

        // The period dialog stays open after each time is saved and is closed here with OK.
        AppHarness.press(period, "OK");
        AppHarness.tapChild(config, 5, 1);
        save(AppHarness.latestDialog(), 0, 25);
        AppHarness.waitFor(() -> stub.reg(19) == 25 && detail(config, 5, 1).equals("00:25"));
        AppHarness.tapChild(config, 5, 1);
        save(AppHarness.latestDialog(), 0, 31);
        // 0:25 is accepted as 25 but 0:31 is refused, so register 19 keeps 25.
        assertLimitShownAndRegisterKept(19, 25);
    }

    @Test
    public void clockDayHourZoneAndSyncAreSentAndTheRowsFollow() {
        AppHarness.tapChild(config, 6, 0);
        Dialog day = AppHarness.latestDialog();
        ((Spinner) day.findViewById(R.id.dateSpinner)).setSelection(5);
        AppHarness.press(day, "Confirmar");
        AppHarness.tapChild(config, 6, 1);
        save(AppHarness.latestDialog(), 9, 5);
        AppHarness.tapChild(config, 6, 2);
        Dialog zone = AppHarness.latestDialog();
        find(zone.getWindow().getDecorView(), Spinner.class).setSelection(2);
        find(zone.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        AppHarness.press(zone, "Confirmar");
        AppHarness.tapChild(config, 6, 3);
        AlertDialog sync = (AlertDialog) AppHarness.latestDialog();
        shadowOf(sync.getListView()).performItemClick(0);
        AppHarness.press(sync, "Confirmar");

        // Spinner position 5 becomes day 6, 9:05 is split into registers 75 and 76, zone position
        // 2 with summer time ticked gives 2 and 1, and sync item 0 gives 0.
        AppHarness.waitFor(() -> stub.reg(74) == 6 && stub.reg(75) == 9 && stub.reg(76) == 5
                && stub.reg(78) == 2 && stub.reg(79) == 1 && stub.reg(98) == 0);
        // The rows are checked in a second wait, since they follow the registers only on a later
        // poll.
        AppHarness.waitFor(() -> detail(config, 6, 0).equals("Sexta-feira") && detail(config, 6, 1).equals("09:05")
                && detail(config, 6, 2).equals("UTC -2:00 - Horário de verão")
                && detail(config, 6, 3).equals("Desligado"));
    }

    /** Sets the time picker of a time dialog and saves. */
    private static void save(Dialog dialog, int hour, int minute) {
        // Takes the first TimePicker found depth-first in the dialog's view tree.
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        AppHarness.press(dialog, "Salvar");
    }

    private void assertLimitShownAndRegisterKept(int register, int value) {
        // Waiting for the limit dialog alone is not enough; the short sleep and idle give any
        // write that did go out time to reach the stub before the register is compared.
        AppHarness.waitFor(this::limitShown);
        AppHarness.sleep(300);
        AppHarness.idle();
        assertEquals(value, stub.reg(register));
    }

    /**
     * Searches depth-first in pre-order and returns the first view of the type, or null when the
     * tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
