/*
 * Drives the light tab and the light rows of the settings list against the controller stub. A tap
 * on a row sends a write that the stub stores in its registers. The stub's answer, read back by
 * the app, is what moves check marks, group expansion and the personal-function rows, so asserts
 * wait for it rather than for the tap. Dialogs are fetched by fragment tag and driven through
 * their buttons and list clicks.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.melvarel.android.pdx1015np646.Fragments.FragmentRGBLight;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LightTest extends ControllerTestBase {

    @Test
    public void rgbRowSendsItsFunctionAndTheReplyChecksItAndOpensOnlyItsGroup() {
        activity = AppHarness.startLocal(stub);
        // Light register 13 is personal function 1's enable flag: the stub sets it to 1 at start,
        // and its enablepf1 write stores into it. Waiting for it makes sure the personal group
        // exists before group 3 is tapped.
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == 1);
        ExpandableListView list = rgbList();
        // group, child, function: colours 1-8, effects 9-14, audio 19-26, personal 15-18
        for (int[] row : new int[][]{{0, 3, 4}, {1, 2, 11}, {2, 1, 20}, {3, 0, 15}}) {
            AppHarness.tapChild(list, row[0], row[1]);
            // For example, row {1, 2, 11} taps effects child 2, the stub stores function 11 in
            // register 27 and answers, and only then does that row show ivChecked.
            AppHarness.waitFor(() -> checkShown(list.getExpandableListAdapter().getChildView(row[0], row[1], false, null, list)));
            assertEquals(row[2], stub.reg(27));
            // Colour row 0,0 is function 1, the stub's starting register 27 value, so it starts
            // checked and must lose the check after every tap.
            assertFalse(checkShown(list.getExpandableListAdapter().getChildView(0, 0, false, null, list)));
            // A tap collapses every other group, so only the tapped row's group may stay expanded.
            for (int g = 0; g < 4; g++) {
                assertEquals(g == row[0], list.isGroupExpanded(g));
            }
        }
    }

    @Test
    public void functionPastTheAudioRowsChecksNoAudioRow() {
        // Register 27 is the current light function, and 27 lies past the audio range 19 to 26, so
        // none of the eight audio children may be checked.
        stub.setReg(27, 27);
        activity = AppHarness.startLocal(stub);
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(27) == 27);
        ExpandableListView list = rgbList();
        for (int child = 0; child < 8; child++) {
            assertFalse(((ListLightItem) list.getExpandableListAdapter().getChild(2, child)).getChecked());
        }
    }

    @Test
    public void personalFunctionDialogKeptThroughARecreationShowsTheNewActivitysList() {
        // Launched through a controller so the same activity can be recreated; the connection
        // dialog is answered by hand.
        ActivityController<MainActivity> controller = AppHarness.launch();
        activity = controller.get();
        AppHarness.press(AppHarness.latestDialog(), "Local");
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == 1);
        // Settings group 1, child 5 opens addLight, and the click adds a row to the first
        // activity's list.
        AppHarness.tapChild(configList(), 1, 5);
        dialog("addLight").findViewById(R.id.buttonAddFunction).performClick();
        // the new activity stays offline: Robolectric hands it the sticky broadcast inside onCreate
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity = controller.recreate().get();
        AppHarness.idle();
        Dialog add = dialog("addLight");
        add.findViewById(R.id.buttonAddFunction).performClick();
        ListView functions = add.findViewById(R.id.addLightListView);
        // The new activity has read no registers, so its list starts empty and one add gives
        // exactly one row, Personalizada 1. The first activity's list already held two rows.
        assertEquals(1, functions.getAdapter().getCount());
        assertEquals("Personalizada 1", functions.getAdapter().getItem(0));
    }

    @Test
    public void monoRowSendsItsEffectAndTheReplyMovesTheCheckMark() {
        // Register 28 is the light mode; with 1, page 1 holds the seven-row mono list instead of
        // the RGB groups.
        stub.setReg(28, 1);
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 1);
        ListView list = activity.findViewById(R.id.colorListView);
        assertEquals(7, list.getAdapter().getCount());

        // Position 3 sends function 4, position plus one, and the answer moves the check off row
        // 0, function 1.
        list.performItemClick(null, 3, 3);
        AppHarness.waitFor(() -> checkShown(list.getAdapter().getView(3, null, list)));
        assertEquals(4, stub.reg(27));
        assertFalse(checkShown(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void monoPageOpenedOnAnRgbEffectChecksNoRowUntilOneIsPicked() {
        activity = AppHarness.startLocal(stub);
        AppHarness.tapChild(rgbList(), 1, 2);
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(27) == 11);
        // Child 3 of settings group 1 opens the mode dialog, which first asks for the password.
        AppHarness.tapChild(configList(), 1, 3);
        enterPassword();
        saveMode(1, "Monocromática");
        AppHarness.page(activity, 1);
        ListView list = activity.findViewById(R.id.colorListView);
        // No mono row stands for function 11, so none may show a check.
        for (int i = 0; i < 7; i++) {
            assertFalse(checkShown(list.getAdapter().getView(i, null, list)));
        }

        // Position 5 sends function 6.
        list.performItemClick(null, 5, 5);
        AppHarness.waitFor(() -> checkShown(list.getAdapter().getView(5, null, list)));
        assertEquals(6, stub.reg(27));
    }

    @Test
    public void lightModeSwapsTheLightTabSavesItAndShowsIt() {
        activity = AppHarness.startLocal(stub);
        AppHarness.tapChild(configList(), 1, 3);
        enterPassword();
        saveMode(1, "Monocromática");
        // saveMode has waited for the settings row to show the new name, so the stub and the lMode
        // preference can be read here.
        assertEquals(1, stub.reg(28));
        assertEquals("MONO_LIGHT", prefs().getString("lMode", null));
        // The mode swaps the fragment on page 1, so only one of the two list views exists at a
        // time.
        AppHarness.page(activity, 1);
        assertNotNull(activity.findViewById(R.id.colorListView));
        assertNull(activity.findViewById(R.id.expandLightListView));

        AppHarness.tapChild(configList(), 1, 3);
        saveMode(0, "RGB");
        assertEquals(0, stub.reg(28));
        assertEquals("RGB_LIGHT", prefs().getString("lMode", null));
        AppHarness.page(activity, 1);
        assertNotNull(activity.findViewById(R.id.expandLightListView));
        assertNull(activity.findViewById(R.id.colorListView));
    }

    @Test
    public void transitionSendsTheFade() {
        activity = AppHarness.startLocal(stub);
        // Child 4 opens lightFade; the stub keeps the chosen fade in register 29.
        AppHarness.tapChild(configList(), 1, 4);
        choose(dialog("lightFade"), 1);
        AppHarness.press(dialog("lightFade"), "Salvar");
        AppHarness.waitFor(() -> stub.reg(29) == 1);
    }

    @Test
    public void personalFunctionIsAddedEditedShownAndRemoved() {
        activity = AppHarness.startLocal(stub);
        // Function 1 is read first, so the added row is the second one, Personalizada 2.
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == 1);
        AppHarness.tapChild(configList(), 1, 5);
        Dialog add = dialog("addLight");
        add.findViewById(R.id.buttonAddFunction).performClick();
        ListView functions = add.findViewById(R.id.addLightListView);
        assertEquals("Personalizada 2", functions.getAdapter().getItem(1));

        // Tapping a function row opens decideFunction, offering Editar and Remover.
        functions.performItemClick(null, 1, 1);
        AppHarness.idle();
        AppHarness.press(dialog("decideFunction"), "Editar");
        Dialog edit = dialog("editLight");
        ((EditText) edit.findViewById(R.id.etFunctionName)).setText("Festa");
        ((Spinner) edit.findViewById(R.id.spinnerMode)).setSelection(1);
        ((SeekBar) edit.findViewById(R.id.seekBarVelocity)).setProgress(4);
        // Two adds and one remove leave two colours, so a new function starts with one.
        edit.findViewById(R.id.buttonAddColor).performClick();
        edit.findViewById(R.id.buttonAddColor).performClick();
        edit.findViewById(R.id.buttonRemoveColor).performClick();
        ListView colors = edit.findViewById(R.id.listViewColors);
        assertEquals(2, colors.getAdapter().getCount());
        colors.performItemClick(null, 0, 0);
        AppHarness.idle();
        choose(dialog("colorPicker"), 1);
        AppHarness.press(dialog("colorPicker"), "Confirmar");
        AppHarness.press(edit, "Salvar");

        // func16: 2 colours, mode 2, speed 5, red and the grey a new colour starts with
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(12) == 1);
        // The second personal function's block starts at light register 36 (15 + 21) and holds
        // count, mode, speed, then colours. Spinner position 1 and seek-bar progress 4 arrive as
        // mode 2 and speed 5.
        assertEquals("2 2 5 255 0 0 223 223 223 0", lightRange(36, 46));
        ExpandableListView list = rgbList();
        assertEquals("Festa", title(list, 3, 1));
        // The RGB rows are drawn from the fragment's argument list; entry 1 is the edited
        // function.
        List<ColorsItem> shown = personalFunctions().get(1).getFuncColors();
        assertEquals("#FF0000", shown.get(0).getItemColor());
        assertEquals("#DFDFDF", shown.get(1).getItemColor());

        functions.performItemClick(null, 1, 1);
        AppHarness.idle();
        AppHarness.press(dialog("decideFunction"), "Remover");
        // Removal writes 0 to light register 12, the second function's flag. The personal group
        // falls back to the controller's one function.
        AppHarness.waitFor(() -> stub.light(12) == 0);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(3));
        assertEquals(1, functions.getAdapter().getCount());
    }

    @Test
    public void removingFunctionOneOfTwoDropsThePersonalGroupUntilOneIsOnAgain() {
        // The stub also enables function 2 (light register 12) before start, so both personal
        // functions are on.
        stub.answer("write wiflypool light enablepf2 1");
        activity = AppHarness.startLocal(stub);
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(12) == 1);
        ExpandableListView list = rgbList();
        list.expandGroup(3);
        AppHarness.tapChild(configList(), 1, 5);
        ListView functions = dialog("addLight").findViewById(R.id.addLightListView);
        functions.performItemClick(null, 0, 0);
        AppHarness.idle();
        AppHarness.press(dialog("decideFunction"), "Remover");
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == 0);
        AppHarness.page(activity, 1);
        // Function 2 alone is still on, yet the personal group is gone and three groups remain.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // A write through the stub bumps its change counter, register 99, which makes the app read
        // the light registers again without a tap.
        stub.answer("write wiflypool light enablepf1 1");
        AppHarness.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        list.expandGroup(3);
        AppHarness.idle();
        assertEquals("PERSONALIZADAS", list.getExpandableListAdapter().getGroup(3));
    }

    @Test
    public void removingAnUnsavedRowOnlyDropsItAndSendsTheDisable() {
        // Function 1 starts off, so the row added below is the only one and is not saved on the
        // controller.
        stub.answer("write wiflypool light enablepf1 0");
        activity = AppHarness.startLocal(stub);
        AppHarness.tapChild(configList(), 1, 5);
        Dialog add = dialog("addLight");
        add.findViewById(R.id.buttonAddFunction).performClick();
        ListView functions = add.findViewById(R.id.addLightListView);
        // Register 99 counts the stub's light writes, so the wait below requires exactly one more
        // write, the disable.
        int changes = stub.reg(99);
        functions.performItemClick(null, 0, 0);
        AppHarness.idle();
        AppHarness.press(dialog("decideFunction"), "Remover");

        assertEquals(0, functions.getAdapter().getCount());
        AppHarness.waitFor(() -> stub.reg(99) == changes + 1);
        assertEquals(3, rgbList().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void startWithFunctionOneOffAndTwoOnShowsNoPersonalGroup() {
        stub.answer("write wiflypool light enablepf1 0");
        stub.answer("write wiflypool light enablepf2 1");
        activity = AppHarness.startLocal(stub);
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(12) == 1);
        // Function 2 on without function 1 gives neither a personal group nor a row in the dialog.
        assertEquals(3, rgbList().getExpandableListAdapter().getGroupCount());
        assertPersonalDialogCount(0);
    }

    @Test
    public void startWithFunctionsOneAndThreeOnShowsFunctionOneAlone() {
        stub.answer("write wiflypool light enablepf3 1");
        activity = AppHarness.startLocal(stub);
        // Light register 11 is function 3's flag; the stub already has function 1 on.
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(11) == 1);
        // Function 3 is not shown while function 2 is off, so only function 1 appears.
        assertEquals(1, rgbList().getExpandableListAdapter().getChildrenCount(3));
        assertPersonalDialogCount(1);
    }

    private void assertPersonalDialogCount(int count) {
        AppHarness.tapChild(configList(), 1, 5);
        ListView functions = dialog("addLight").findViewById(R.id.addLightListView);
        assertEquals(count, functions.getAdapter().getCount());
    }

    /**
     * Picks a mode in editModeLight, saves, and waits until settings row 1, 3 shows the given
     * name.
     */
    private void saveMode(int mode, String shown) {
        choose(dialog("editModeLight"), mode);
        AppHarness.press(dialog("editModeLight"), "Salvar");
        AppHarness.waitFor(() -> shown.equals(detail(configList(), 1, 3)));
    }

    /**
     * Clicks a row of the dialog's list, then idles so the click is handled; no button is pressed.
     */
    private static void choose(Dialog dialog, int position) {
        ((AlertDialog) dialog).getListView().performItemClick(null, position, position);
        AppHarness.idle();
    }

    private static boolean checkShown(View row) {
        return row.findViewById(R.id.ivChecked).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a fresh child view and reads its tvColor1 text.
     */
    private static String title(ExpandableListView list, int group, int child) {
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.tvColor1)).getText().toString();
    }

    /** The personal functions the RGB list draws its rows from. */
    @SuppressWarnings("unchecked")
    private List<PersonalFunctionItem> personalFunctions() {
        // The fragment is found by type; if there is none, the test fails with an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRGBLight) {
                return ((HashMap<String, List<PersonalFunctionItem>>) f.getArguments().getSerializable("pFuncList"))
                        .get("PERSONAL_FUNCTIONS");
            }
        }
        throw new AssertionError("no RGB light list");
    }

    private String lightRange(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            // `to` is exclusive and values are joined by single spaces, so 36 to 46 gives ten
            // values.
            sb.append(i > from ? " " : "").append(stub.light(i));
        }
        return sb.toString();
    }
}
