/*
 * Exercises ASD block proxies against a rig of bus devices. Helpers set up a tuning policy, add a
 * numeric writable with a block proxy, test its read value, and run a learn job. The tests then
 * check block learning, poll rate switching through the policy, polling being held back by a busy
 * ping monitor, and how overrides reach the device and are refused. Every poll and override is
 * observed through the rig's per-device records and counters.
 */
package com.torvoto.asd;

import static com.torvoto.asd.AsdRig.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.job.AsdPointConst;
import com.torvoto.asd.job.BAsdLearnBlockEntry;
import com.torvoto.asd.job.BAsdLearnBlocksJob;

import javax.baja.job.BJobState;
import javax.baja.status.BStatusNumeric;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsdBlocksTest
{
    @TempDir
    Path home;

    /**
     * Folder path under device Zone2 where the helpers add their points.
     */
    static final String BLOCKS = "Drivers/AsdNetwork/Zone2/blocks";

    /** A tuning policy of that poll frequency, the fast rate at 200 ms. */
    static void policy(AsdRig rig, String name, String frequency)
    {
        // Sets fastRate to 200 ms on every call, so fast polls arrive many times within await's 20
        // s limit.
        rig.run("set Drivers/AsdNetwork/pollScheduler fastRate 200");
        rig.run("add Drivers/AsdNetwork/tuningPolicies " + name + " com.torvoto.asd.block.BAsdTuningPolicy");
        rig.run("set Drivers/AsdNetwork/tuningPolicies/" + name + " pollFrequency " + frequency);
    }

    /** A numeric writable under the Zone2's blocks with a block proxy of that address and policy. */
    static BAsdBlockProxyExt point(AsdRig rig, String name, String address, String policy)
    {
        rig.run("add " + BLOCKS + " " + name + " javax.baja.control.BNumericWritable");
        // The "new:" value replaces the writable's default proxy with a fresh BAsdBlockProxyExt
        // before its policy and address are set.
        rig.run("set " + BLOCKS + "/" + name + " proxyExt new:com.torvoto.asd.block.BAsdBlockProxyExt");
        rig.run("set " + BLOCKS + "/" + name + "/proxyExt tuningPolicyName " + policy);
        rig.run("set " + BLOCKS + "/" + name + "/proxyExt address " + address);
        return (BAsdBlockProxyExt)rig.station.resolve(BLOCKS + "/" + name + "/proxyExt");
    }

    static boolean reads(BAsdBlockProxyExt p, double value, boolean overridden)
    {
        BStatusNumeric v = (BStatusNumeric)p.getReadValue();
        // All three must hold. Requiring a non-null status stops a point that has not been read
        // yet from matching.
        return v.getValue() == value && v.getStatus().isOverridden() == overridden && !v.getStatus().isNull();
    }

    static BAsdLearnBlocksJob learn(AsdRig rig, String device) throws Exception
    {
        // The invoke prints the job's ord, which is resolved to the job itself.
        BAsdLearnBlocksJob job = (BAsdLearnBlocksJob)rig.station.resolve(rig.run("invoke Drivers/AsdNetwork/" + device + " submitLearnBlocksJob"));
        // Waits for any end state, then asserts success, so a failed job shows as an assertion
        // rather than a timeout.
        await(device + " learn job", () -> job.getJobState().isComplete());
        assertEquals(BJobState.success, job.getJobState());
        return job;
    }

    static String names(BAsdLearnBlockEntry e)
    {
        // Lists each child as name:pointType, in child order.
        return Arrays.toString(Arrays.stream(e.getChildComponents()).map(c -> c.getName() + ":" + ((BAsdLearnBlockEntry)c).getPointType()).toArray());
    }

    @Test
    void learnBlocksListsTheActiveBlocksWithTheirProperties() throws Exception
    {
        // start() returns the rig, so it can be built and started in the try header.
        try (AsdRig rig = new AsdRig(home, "Pem PEM 13 AO1.0=3 DO2=13 DO2.0=100 LOOP1=on LOOP1.0=12.5", "Flow2 FLOW2 11").start())
        {
            BAsdLearnBlocksJob job = learn(rig, "Pem");
            // Only two entries are expected. Entry names join block type, instance, "_" and block
            // name, so DO 2 Fan gives DO2_Fan, and LOOP1 with an empty block name gives LOOP1_.
            assertEquals("[DO2_Fan, LOOP1_]", Arrays.toString(Arrays.stream(job.getLearnedBlocks().getChildComponents()).map(c -> c.getName()).toArray()));
            BAsdLearnBlockEntry fan = (BAsdLearnBlockEntry)job.getLearnedBlocks().get("DO2_Fan");
            assertEquals("DO 2 Fan 100.0", fan.getBlockType() + " " + fan.getInstance() + " " + fan.getBlockName() + " " + fan.getValue());
            // Child point names add a suffix to the entry name and carry a point type, here
            // AsdPointConst.BP.
            assertEquals("[DO2_Fan_DV:" + AsdPointConst.BP + "]", names(fan));
            BAsdLearnBlockEntry loop = (BAsdLearnBlockEntry)job.getLearnedBlocks().get("LOOP1_");
            assertEquals(12.5f, loop.getValue());
            assertEquals("[LOOP1__AV:1, LOOP1__REVAV:1, LOOP1__ECAV:1]", names(loop));
            // A learn on the Flow2 device still succeeds, but lists no blocks.
            assertEquals(0, learn(rig, "Flow2").getLearnedBlocks().getChildComponents().length);
        }
    }

    @Test
    void blockPointIsPolledAtTheRateOfItsPolicy() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 AO1=Heat AO1.0=40").start())
        {
            // Polling waits for the ping monitor (see the next test), so the first pass must
            // finish before the rates are measured.
            await("first ping pass", () -> !((BAsdPingMonitor)rig.network.getMonitor()).isBusy());
            // A 10-minute slow rate keeps the 0x1A count, which this test uses as its poll
            // counter, from moving while the policy stays slow.
            rig.run("set Drivers/AsdNetwork/pollScheduler slowRate 600000");
            policy(rig, "Later", "slow");
            BAsdBlockProxyExt p = point(rig, "Heat", "blockType=AO,attribute=OUT,instance=1", "Later");
            await("first read", () -> reads(p, 40, false));
            // Snapshot taken after the first read. After the switch, at least three more polls
            // must follow; at 200 ms that takes about 0.6 s.
            int polls = rig.count(8, 10, 0x1A);
            rig.run("set Drivers/AsdNetwork/tuningPolicies/Later pollFrequency fast");
            // Passing here shows that the policy change reached the already running proxy through
            // the network.
            await("polls at the fast rate", () -> rig.count(8, 10, 0x1A) >= polls + 3);
        }
    }

    @Test
    void nothingIsPolledWhileThePingMonitorIsBusy() throws Exception
    {
        // Not started in the try header, so pinging can be turned off before the network starts.
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 AO1=Heat"))
        {
            rig.network.getMonitor().setPingEnabled(false);
            rig.start();
            rig.run("invoke Drivers/AsdNetwork/Zone2 ping");
            policy(rig, "Fast", "fast");
            point(rig, "Heat", "blockType=AO,attribute=OUT,instance=1", "Fast");
            // One second with the monitor never having run a pass. No poll may appear in that
            // time, even after the manual device ping.
            Thread.sleep(1000);
            assertEquals(0, rig.count(8, 10, 0x1A));
            rig.run("set Drivers/AsdNetwork/monitor pingEnabled true");
            // Enabling pings lets the monitor finish a pass, after which polling begins.
            await("polled once the monitor has counted its devices", () -> rig.count(8, 10, 0x1A) > 0);
        }
    }

    @Test
    void writingBelowLevelTenOverridesAndAboveClears() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 AO1=Heat AO1.0=40").start())
        {
            policy(rig, "Fast", "fast");
            BAsdBlockProxyExt p = point(rig, "Heat", "blockType=AO,attribute=OUT,instance=1", "Fast");
            await("first read", () -> reads(p, 40, false));
            // The override action writes 55. Per the test's name, a write below level ten puts an
            // override on the device.
            rig.run("invoke " + BLOCKS + "/Heat override 55");
            await("overridden", () -> reads(p, 55, true));
            // The device records this override as {3, 0}.
            assertArrayEquals(new int[] { 3, 0 }, rig.bus.device(8, 10).overrides.get("AO1"));
            rig.run("invoke " + BLOCKS + "/Heat auto");
            // After auto, a write at level 16 is above ten. The read returns to the device's own
            // 40, not 12, and the device's override record is removed.
            rig.run("set " + BLOCKS + "/Heat in16 12");
            await("the device's own value", () -> reads(p, 40, false));
            assertNull(rig.bus.device(8, 10).overrides.get("AO1"));
        }
    }

    @Test
    void overrideActionsOverrideForTheirDurationAndClear() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 AO1=Heat AO1.0=40").start())
        {
            policy(rig, "Fast", "fast");
            BAsdBlockProxyExt p = point(rig, "Heat", "blockType=AO,attribute=OUT,instance=1", "Fast");
            await("first read", () -> reads(p, 40, false));
            // 600000 ms is 10 minutes, and the device records {1, 10}.
            rig.run("invoke " + BLOCKS + "/Heat Override value=60,duration=600000");
            await("overridden", () -> reads(p, 60, true));
            assertArrayEquals(new int[] { 1, 10 }, rig.bus.device(8, 10).overrides.get("AO1"));
            rig.run("invoke " + BLOCKS + "/Heat Override value=61,duration=18000000");
            await("overridden again", () -> reads(p, 61, true));
            // 18000000 ms is 300 minutes, yet the device records 254, so the duration sent stops
            // at 254.
            assertArrayEquals(new int[] { 1, 254 }, rig.bus.device(8, 10).overrides.get("AO1"));
            // "$20" escapes the space in the slot name of the Clear Override action.
            rig.run("invoke " + BLOCKS + "/Heat Clear$20Override");
            await("cleared", () -> reads(p, 40, false));
        }
    }

    @Test
    void overrideOfAnInactiveBlockOrWithAWrongLoginIsRefused() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 AO1=Heat password=1234").start())
        {
            // AO instance 2 is not set up in the rig's device description, so its override must be
            // refused.
            BAsdBlockProxyExt idle = point(rig, "Idle", "blockType=AO,attribute=OUT,instance=2", "defaultPolicy");
            rig.run("invoke " + BLOCKS + "/Idle override 50");
            // Each refusal reaches the proxy's fault cause, and the device's reason ends the text.
            await("not configured", () -> idle.getFaultCause().endsWith("Override not configured for this block"));
            BAsdBlockProxyExt heat = point(rig, "Heat", "blockType=AO,attribute=OUT,instance=1", "defaultPolicy");
            rig.run("invoke " + BLOCKS + "/Heat override 50");
            await("denied", () -> heat.getFaultCause().endsWith("Override denied"));
            // Neither refusal may reach the device: no override is recorded and the count for 0x1B
            // stays at zero.
            assertTrue(rig.bus.device(8, 10).overrides.isEmpty());
            assertEquals(0, rig.count(8, 10, 0x1B));
        }
    }
}
