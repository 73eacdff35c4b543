/*
 * Checks that Registers and RegistersLight write into the array they are given and notify their
 * observers. An identical second setValue adds no notification, while forceValue adds one.
 */
package com.melvarel.android.pdx1015np646.Objects;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RegistersTest {

    @Test
    public void observersAreToldOnlyOfChangesButAlwaysOfForcedValues() {
        int[] regs = new int[200];
        Registers registers = new Registers(regs);
        AtomicInteger told = new AtomicInteger();
        registers.addObserver((o, arg) -> told.incrementAndGet());

        registers.setValue(7, 3);
        registers.setValue(7, 3);
        assertEquals(1, told.get());
        assertEquals(7, registers.getValue(3));
        // The second argument lands in slot 199 of the passed array.
        assertEquals(3, regs[199]);

        registers.forceValue(7, 5);
        assertEquals(2, told.get());
        assertEquals(5, regs[199]);
    }

    @Test
    public void lightObserversAreToldOnlyOfChangesButAlwaysOfForcedValues() {
        int[] regs = new int[200];
        RegistersLight registers = new RegistersLight(regs);
        AtomicInteger told = new AtomicInteger();
        registers.addObserver((o, arg) -> told.incrementAndGet());

        registers.setValue(2, 14);
        registers.setValue(2, 14);
        assertEquals(1, told.get());
        assertEquals(14, regs[199]);

        registers.forceValue(2, 3);
        assertEquals(2, told.get());
        assertEquals(3, regs[199]);
    }
}
