/*
 * Wraps the command register array so that writes notify java.util.Observable observers. Each
 * write also stores the written index in the Register.REGS_INDEX slot, so an observer can call
 * getValue on that slot to learn which register changed. The array is held by reference, so the
 * caller's array sees every write.
 */
package com.melvarel.android.pdx1015np646.Objects;

import com.melvarel.android.pdx1015np646.Register;
import java.util.Observable;

public class Registers extends Observable {

    private final int [] cmdRegisters;

    public Registers(int [] cmdRegisters) {
        this.cmdRegisters = cmdRegisters;
    }

    /**
     * Writing a value equal to the current one neither stores nor notifies.
     */
    public void setValue(int value, int index) {
        if (cmdRegisters[index] != value) {
            synchronized (this) {
                cmdRegisters[index] = value;
                // slot 199 records the index of the last changed register
                cmdRegisters[Register.REGS_INDEX] = index;
            }
                setChanged();
                notifyObservers();
        }
    }

    /**
     * Unlike setValue, this always notifies, even when the value is unchanged.
     */
    public void forceValue(int value, int index) {
        synchronized (this) {
            cmdRegisters[index] = value;
            cmdRegisters[Register.REGS_INDEX] = index;
        }
        setChanged();
        notifyObservers();
    }

    public synchronized int getValue(int index) {
        return cmdRegisters[index];
    }
}
