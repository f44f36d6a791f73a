/*
 * Tests a LogicGui built on a CvmBean whose listener appends each data event, as text, to the
 * events list. The GUI's private fields are read by reflection through field(), and every Swing
 * action runs on the event thread through onEdt, which waits, so each assertion sees the finished
 * state. setUp builds a three-axis GUI; tests that need another hardware type call newGui, which
 * replaces gui but keeps appending to the same list. Warnings are modal dialogs, read and closed
 * by a second thread in dialogText.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives LogicGui joined to a CvmBean and a listener, as LogicGuiExample joins them. Each event
 * is recorded as "type id amplifierValue register".
 */
public class LogicGuiTest {
    /**
     * Shared by every GUI built in one test and never cleared by newGui, so tests clear it before
     * checking a whole list.
     */
    private final List<String> events = new ArrayList<String>();
    private LogicGui gui;

    @Before
    public void setUp() throws Exception {
        // Hardware type 3 maps to three axes in the HardwareInfo table.
        gui = newGui(3);
    }

    @Test
    public void panelOpensWithRegistersOperatorsAndTheHardwaresAxes() throws Exception {
        assertEquals("R0", text("getParamOrRegTextField"));
        assertEquals("R1", text("valueOrRegisterTextField"));
        assertEquals("R2", text("resultTextField"));
        JComboBox box = field("operatorComboBox");
        assertEquals(3, box.getItemCount());
        assertEquals("AND", box.getItemAt(0).toString().trim());
        assertEquals("OR", box.getItemAt(1).toString().trim());
        assertEquals("XOR", box.getItemAt(2).toString().trim());
        assertEquals("label A B C", shownAxes());

        gui = newGui(2);
        assertEquals("label A B", shownAxes());
        // 99 is not in the HardwareInfo table, so the hardware counts as one axis, and the label
        // and all three axis buttons are expected hidden.
        gui = newGui(99);
        assertEquals("", shownAxes());
    }

    @Test
    public void operand1SendsARegisterOrAParameterWithItsAxisBit() throws Exception {
        // Lower case is taken, and the text is shown back as "R31"; the event is type 3 for id
        // 4133 (0x1025), amplifier value 0, register 31.
        enter("getParamOrRegTextField", "r31");
        assertEquals("3 4133 0 31", lastEvent());
        assertEquals("R31", text("getParamOrRegTextField"));

        // Text without a leading R is a parameter id, sent as amplifier value 32 with register -1.
        enter("getParamOrRegTextField", "32");
        assertEquals("3 4133 32 -1", lastEvent());

        onEdt(() -> this.<AbstractButton>field("axisBRadioButton").setSelected(true));
        enter("getParamOrRegTextField", "0x20");
        // Axis B adds bit 0x2000: 0x20 | 0x2000 = 0x2020 = 8224.
        assertEquals("3 4133 8224 -1", lastEvent());
    }

    @Test
    public void operand1RefusesBadTextAndPutsTheOldTextBack() throws Exception {
        // R32 is past the register range, so the warning names R0 to R31; text that is not a
        // register gets the id range 0x0 to 0x7fff instead.
        assertTrue(warningOn("getParamOrRegTextField", "R32").contains("R0 to R31"));
        assertEquals("R0", text("getParamOrRegTextField"));
        assertTrue(warningOn("getParamOrRegTextField", "abc").contains("0x0 to 0x7fff"));
        assertEquals("R0", text("getParamOrRegTextField"));
        assertEquals(0, gui.getParamData()[LogicGui.INDEX_IN_1].getRegister());
        // 0x8000 is one above the highest id, and empty text is refused the same way.
        assertTrue(warningOn("getParamOrRegTextField", "0x8000").contains("0x0 to 0x7fff"));
        assertTrue(warningOn("getParamOrRegTextField", "").contains("0x0 to 0x7fff"));
        assertEquals("R0", text("getParamOrRegTextField"));
        // No refused text sends an event.
        assertTrue(events.isEmpty());

        // A parameter is put back without its axis bit
        onEdt(() -> this.<AbstractButton>field("axisBRadioButton").setSelected(true));
        enter("getParamOrRegTextField", "0x20");
        warningOn("getParamOrRegTextField", "R32");
        assertEquals("0x20", text("getParamOrRegTextField"));
    }

    @Test
    public void operatorSendsItsIndex() throws Exception {
        onEdt(() -> this.<JComboBox>field("operatorComboBox").setSelectedIndex(2));
        // The selected index, 2 here, is sent as the amplifier value of id 4127.
        assertEquals("3 4127 2 -1", lastEvent());
    }

    @Test
    public void operand2SendsARegisterOrA32BitValueTwice() throws Exception {
        enter("valueOrRegisterTextField", "R7");
        assertEquals("3 4125 0 7", lastEvent());

        events.clear();
        // 0xFFFFFFFF fits 32 bits and is sent as the int -1, in two events with the same id, types
        // 3 and 5.
        enter("valueOrRegisterTextField", "0xFFFFFFFF");
        assertEquals("[3 4125 -1 -1, 5 4125 -1 -1]", events.toString());
    }

    @Test
    public void operand2RefusesBadTextAndPutsTheOldTextBack() throws Exception {
        assertTrue(warningOn("valueOrRegisterTextField", "abc").contains("0xFFFFFFFF"));
        assertEquals("R1", text("valueOrRegisterTextField"));

        // "-1" is taken and shown back as 0xffffffff, the text that a refused value restores
        // below.
        enter("valueOrRegisterTextField", "-1");
        events.clear();
        // 0x1FFFFFFFF needs 33 bits, so it is refused without an event.
        assertTrue(warningOn("valueOrRegisterTextField", "0x1FFFFFFFF").contains("0xFFFFFFFF"));
        assertEquals("0xffffffff", text("valueOrRegisterTextField"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void resultTakesOnlyARegister() throws Exception {
        enter("resultTextField", "R9");
        assertEquals("3 4128 0 9", lastEvent());

        events.clear();
        // A plain number is refused here, as is empty text, and the register stays 9.
        assertTrue(warningOn("resultTextField", "5").contains("R0 to R31"));
        assertEquals("R9", text("resultTextField"));
        assertTrue(warningOn("resultTextField", "").contains("R0 to R31"));
        assertEquals("R9", text("resultTextField"));
        assertEquals(9, gui.getParamData()[LogicGui.INDEX_RESULT].getRegister());
        assertTrue(events.isEmpty());
    }

    @Test
    public void axisButtonResendsOperand1WithItsBit() throws Exception {
        enter("getParamOrRegTextField", "0x20");
        click("axisCRadioButton");
        // Axis C adds bit 0x4000: 0x20 | 0x4000 = 0x4020 = 16416.
        assertEquals("3 4133 16416 -1", lastEvent());

        // Id 0x1025 on Axis B
        onEdt(() -> gui.updateGUI(data(4133, 0x3025, -1, null)));
        assertEquals("0x1025", text("getParamOrRegTextField"));
        click("axisCRadioButton");
        // The B bit is replaced, not added to: 0x1025 | 0x4000 = 0x5025.
        assertEquals("3 4133 " + 0x5025 + " -1", lastEvent());
    }

    @Test
    public void updateGUIShowsEachParameter() throws Exception {
        onEdt(() -> gui.updateGUI(data(4133, 4, 4, null)));
        assertEquals("R4", text("getParamOrRegTextField"));

        // Id 173 with desired state 1 picks the current-mode units, mA, for the commanded value
        // 0x20.
        onEdt(() -> gui.updateGUI(desiredState(1)));
        // The axis bit is dropped from the shown text and turns on the axis B button; the tooltip
        // is the name plus its units.
        onEdt(() -> gui.updateGUI(data(4133, 0x2020, -1, "Command")));
        assertEquals("0x20", text("getParamOrRegTextField"));
        assertTrue(this.<AbstractButton>field("axisBRadioButton").isSelected());
        assertEquals("Command in Units of mA", tooltip());
        events.clear();
        // Changing the desired state resends operand 1 once, still with its axis B bit (8224), and
        // the tooltip's units follow, counts for state 3.
        onEdt(() -> gui.updateGUI(desiredState(3)));
        assertEquals("Command in Units of counts", tooltip());
        assertEquals("[3 4133 8224 -1]", events.toString());
        // Id 0x21 has fixed units, counts; the name "Null parameter" is left out of the tooltip,
        // leaving only the units part.
        onEdt(() -> gui.updateGUI(data(4133, 0x21, -1, "Null parameter")));
        assertEquals(" in Units of counts", tooltip());

        onEdt(() -> gui.updateGUI(data(4125, 0, 6, null)));
        assertEquals("R6", text("valueOrRegisterTextField"));
        onEdt(() -> gui.updateGUI(data(4125, -1, -1, null)));
        assertEquals("0xffffffff", text("valueOrRegisterTextField"));
        onEdt(() -> gui.updateGUI(data(4128, 0, 12, null)));
        assertEquals("R12", text("resultTextField"));

        JComboBox box = field("operatorComboBox");
        onEdt(() -> gui.updateGUI(data(4127, 1, -1, null)));
        assertEquals(1, box.getSelectedIndex());
        // 7 is past the three operators, so the selection falls back to index 0.
        onEdt(() -> gui.updateGUI(data(4127, 7, -1, null)));
        assertEquals(0, box.getSelectedIndex());

        BeanParamData[] p = gui.getParamData();
        // The array keeps the latest value of each entry: 0x21 = 33 for operand 1, register -1 for
        // operand 2 and the operator, R12 for the result, and 3 from the id 173 entry.
        assertEquals("33 -1 -1 12 3", p[0].getAmplifierValue() + " " + p[1].getRegister() + " "
                + p[2].getRegister() + " " + p[3].getRegister() + " " + p[4].getAmplifierValue());
    }

    @Test
    public void opModeLocksAndUnlocksTheInputs() throws Exception {
        String[] inputs = { "getParamOrRegTextField", "valueOrRegisterTextField", "operatorComboBox",
                "resultTextField", "axisARadioButton", "axisBRadioButton", "axisCRadioButton" };
        // Any mode above 0 disables all seven inputs; mode 0 enables them again.
        onEdt(() -> gui.setCVMOpMode((short) 1));
        for (String name : inputs)
            assertFalse(name, this.<Component>field(name).isEnabled());
        onEdt(() -> gui.setCVMOpMode((short) 0));
        for (String name : inputs)
            assertTrue(name, this.<Component>field(name).isEnabled());

        // With two axes, unlocking leaves the axis C button disabled.
        gui = newGui(2);
        onEdt(() -> gui.setCVMOpMode((short) 0));
        assertTrue(this.<Component>field("axisBRadioButton").isEnabled());
        assertFalse(this.<Component>field("axisCRadioButton").isEnabled());
    }

    @Test
    public void paramDataHoldsTheLastValuesInIndexOrder() throws Exception {
        enter("valueOrRegisterTextField", "0x55");
        BeanParamData[] p = gui.getParamData();
        assertEquals(4133, p[LogicGui.INDEX_IN_1].getId());
        assertEquals(4125, p[LogicGui.INDEX_IN_2].getId());
        assertEquals(4127, p[LogicGui.INDEX_OPERATOR].getId());
        assertEquals(4128, p[LogicGui.INDEX_RESULT].getId());
        // Id 173 is the entry that updateGUI reads the desired state from.
        assertEquals(173, p[LogicGui.INDEX_HARDWARE_TYPE].getId());
        assertEquals(0x55, p[LogicGui.INDEX_IN_2].getAmpValueInt());
        assertFalse(p[LogicGui.INDEX_IN_2].isRegister());
        assertNull(gui.getOptionalData());
    }

    @Test
    public void helpButtonShowsTheHelpText() throws Exception {
        // The help dialog is modal, so dialogText reads its text and closes it.
        assertTrue(dialogText(() -> this.<AbstractButton>field("helpButton").doClick()).startsWith("Operand1"));
    }

    // Helpers -------------------------------------------------------------

    private LogicGui newGui(int hardwareType) throws Exception {
        // HardwareInfo is static, so the type must be set before the constructor for the axes to
        // match, and it stays set for later code.
        HardwareInfo.setHardwareType((short) hardwareType);
        CvmBean bean = new CvmBean();
        // Records "type id amplifierValue register", the form every assertion on events compares
        // with.
        bean.addCvmDataListener(evt -> {
            BeanParamData d = evt.getParamData();
            events.add(evt.getEventType() + " " + d.getId() + " " + d.getAmplifierValue() + " " + d.getRegister());
        });
        // A one-element array lets the event-thread lambda hand the new GUI back to this thread.
        LogicGui[] made = new LogicGui[1];
        onEdt(() -> made[0] = new LogicGui(bean));
        return made[0];
    }

    private static BeanParamData data(int id, int ampValue, int register, String name) {
        // The user and amplifier values are both the decimal text of ampValue, so getAmpValueInt
        // returns it.
        BeanParamData d = new BeanParamData((short) id, "" + ampValue, "" + ampValue, "", (short) 1);
        d.setRegister(register);
        d.setParamName(name);
        return d;
    }

    private static BeanParamData desiredState(int state) {
        // The amplifier value 3 is what the index-order test reads back from this entry.
        BeanParamData d = data(173, 3, -1, null);
        d.setDesiredState((short) state);
        return d;
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) {
        try {
            // getDeclaredField finds only fields declared on LogicGui itself; any failure turns
            // into an AssertionError that fails the test with its cause.
            Field f = LogicGui.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(gui);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    private String text(String name) {
        return this.<JTextField>field(name).getText();
    }

    private String tooltip() {
        return this.<JTextField>field("getParamOrRegTextField").getToolTipText();
    }

    private String shownAxes() {
        // "label" comes first, then each visible axis letter after a space, e.g. "label A B" for
        // two axes.
        String s = this.<Component>field("axisSelectionLabel").isVisible() ? "label" : "";
        for (String axis : new String[] { "A", "B", "C" })
            if (this.<Component>field("axis" + axis + "RadioButton").isVisible())
                s += " " + axis;
        return s;
    }

    private String lastEvent() {
        // Throws IndexOutOfBoundsException when no event was sent.
        return events.get(events.size() - 1);
    }

    private static void onEdt(Runnable r) throws Exception {
        // Blocks until the runnable has finished on the event thread; an exception thrown there
        // comes back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /** Types the text into the field and presses Enter. */
    private Runnable typing(String name, String typed) {
        // The field is read when the runnable is built, on the calling thread, and only used on
        // the event thread.
        JTextField tf = field(name);
        return () -> {
            tf.setText(typed);
            // Fires the field's action listeners as pressing Enter would.
            tf.postActionEvent();
        };
    }

    private void enter(String name, String typed) throws Exception {
        onEdt(typing(name, typed));
    }

    private void click(String name) throws Exception {
        onEdt(() -> this.<AbstractButton>field(name).doClick());
    }

    private String warningOn(String name, String typed) throws Exception {
        return dialogText(typing(name, typed));
    }

    /**
     * Runs the action on the event thread while another thread closes the modal dialog that it
     * shows; returns the dialog's text, or null when none showed.
     */
    private static String dialogText(Runnable action) throws Exception {
        // Stays null until a dialog is found, which also ends the polling loop.
        AtomicReference<String> text = new AtomicReference<String>();
        Thread closer = new Thread(() -> {
            while (text.get() == null && !Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // Relies on the dialog's content pane holding a JOptionPane as its first
                        // component.
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        text.set(pane.getMessage().toString());
                        // The modal dialog runs its own event loop, so this dispose runs while the
                        // action is still blocked, and closing the dialog lets the action return.
                        SwingUtilities.invokeLater(w::dispose);
                        return;
                    }
                }
                try {
                    // Polls every 20 ms; an interrupt during sleep ends the thread.
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        closer.start();
        try {
            // invokeAndWait waits through the whole modal dialog, so the action only returns after
            // the closer has disposed it.
            onEdt(action);
        } finally {
            // Stops the closer when no dialog showed, and join makes sure its write to text is
            // seen before reading it.
            closer.interrupt();
            closer.join();
        }
        return text.get();
    }
}
