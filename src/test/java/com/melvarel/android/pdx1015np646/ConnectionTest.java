package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.ControllerStub;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private ControllerStub stub;
    private MainActivity activity;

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

    @Test
    public void localSearchFindsTheControllerAndReadsIt() {
        activity = AppHarness.startLocal(stub);

        assertEquals("Endereço IP:127.0.0.1", AppHarness.networkRow(activity).getItemDetail());
        for (int i = 2; i < 100; i++) {
            assertEquals("register " + i, stub.reg(i), activity.obsvervedRegs.getValue(i));
        }
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == stub.light(13));
    }
}
