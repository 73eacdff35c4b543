/*
 * Same observable wrapper as Registers, but for the lighting register array. Each write records
 * its index in the LightRegister.LIGHT_REGS_INDEX slot before notifying observers. The array is
 * shared by reference with the caller.
 */
package com.melvarel.android.pdx1015np646.Objects;

import com.melvarel.android.pdx1015np646.LightRegister;
import java.util.Observable;

public class RegistersLight  extends Observable {

    private final int [] lightRegisters;

    public RegistersLight(int [] lightRegisters) {
        this.lightRegisters = lightRegisters;
    }

    /**
     * Skips both the write and the notification when the stored value already equals value.
     */
    public void setValue(int value, int index) {
        if (lightRegisters[index] != value) {
            synchronized (this) {
                lightRegisters[index] = value;
                // slot 199 records the index of the last changed register
                lightRegisters[LightRegister.LIGHT_REGS_INDEX] = index;
            }
                setChanged();
                notifyObservers();
        }
    }

    /**
     * Always writes and notifies; use it to re-send an unchanged value to observers.
     */
    public void forceValue(int value, int index) {
        synchronized (this) {
            lightRegisters[index] = value;
            lightRegisters[LightRegister.LIGHT_REGS_INDEX] = index;
        }
        setChanged();
        notifyObservers();
    }

    public synchronized int getValue(int index) {
        return lightRegisters[index];
    }
}
