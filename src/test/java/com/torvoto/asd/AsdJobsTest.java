/*
 * Tests the discovery and learn-points jobs, control points bound to device slots through the
 * control proxy, and send groups, all against an AsdRig station whose simulated bus records every
 * frame. Jobs start by invoking an action through rig.run, which returns the job's ord; finished
 * resolves that ord and waits for success, and entries flattens the job's result folder into a
 * name-to-description map that can be compared with Map.of. Point tests first add a point and set
 * its link through the point manager view, then watch polled values, requests on the bus and proxy
 * fault causes.
 */
package com.torvoto.asd;

import static com.torvoto.asd.AsdRig.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import com.torvoto.asd.job.BAsdLearnDeviceEntry;
import com.torvoto.asd.job.BAsdLearnDevicesJob;
import com.torvoto.asd.job.BAsdLearnPointEntry;
import com.torvoto.asd.job.BAsdLearnPointsJob;
import com.torvoto.asd.point.BAsdControlProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsdJobsTest
{
    @TempDir
    Path home;

    /**
     * Resolves the ord that an invoke command printed, waits until the job state is complete, and
     * fails unless it ended in success, so callers can read the job's results directly.
     */
    static BJob finished(AsdRig rig, String ord) throws Exception
    {
        BJob job = (BJob)rig.station.resolve(ord);
        await("job end", () -> job.getJobState().isComplete());
        assertEquals(BJobState.success, job.getJobState());
        return job;
    }

    static Map<String, String> entries(BComponent folder)
    {
        Map<String, String> found = new TreeMap<>();
        // Device entries are described as "address/devType" and every other child as
        // "ord/pointType"; a child of any third class would throw ClassCastException on the cast.
        for (BComponent c : folder.getChildComponents())
            found.put(c.getName(), c instanceof BAsdLearnDeviceEntry
                ? ((BAsdLearnDeviceEntry)c).getAddress() + "/" + ((BAsdLearnDeviceEntry)c).getDevType()
                : ((BAsdLearnPointEntry)c).getOrd() + "/" + ((BAsdLearnPointEntry)c).getPointType());
        return found;
    }

    @Test
    void discoveryFindsEachTickedTypeAndTheMnFamilyBySubType() throws Exception
    {
        // Devices "a" and "c" share address 3, but only "c" is on the bus because "a" is marked
        // absent; "g" is a LIM at address 5 and "r" an MN2K at address 32.
        try (AsdRig rig = new AsdRig(home, "a ZONE2 3 absent", "b FLOW2 4", "c ZONE2 3", "r MN2K 32", "d MN2K 1",
            "e MNFLOW 2", "f MNHPFC 6", "g LIM 5").start())
        {
            // Removing "a" leaves the network without a device at address 3, so the scan's answer
            // from "c" at that address is listed.
            rig.network.remove("a");
            // A short timeout keeps the scan quick over the addresses where nothing answers.
            rig.network.setResponseTimeout(javax.baja.sys.BRelTime.make(100));
            // The range ends at 6, yet "r" at 32 is still expected below, while "g" at 5 is left
            // out because lim is false.
            String ord = rig.run("invoke Drivers/AsdNetwork submitDiscoveryJob flow2=true,mn2k=true,zone2=true,lim=false,starting=1,ending=6");
            BAsdLearnDevicesJob job = (BAsdLearnDevicesJob)finished(rig, ord);
            assertEquals(100, job.getProgress());
            // Each value is address/devType. With only mn2k ticked for that family, the MN-flow
            // and MN-HPFC devices still appear, each under its own name prefix and with codes 13
            // and 14.
            assertEquals(Map.of("flow2_4", "4/9", "zone2_3", "3/8", "mn2k_32", "32/12", "mn2k_1", "1/12", "mnflow_2", "2/13",
                "mnhpfc_6", "6/14"), entries(job.getLearnedDevices()));
            assertTrue(rig.run("show " + ord).contains("jobState = success"));
            // Byte 6 of a frame is its command, as in AsdRig.count; the first command 0x06 frame
            // of the scan is picked out.
            byte[] first = rig.bus.frames().stream().filter(f -> (f[6] & 0xFF) == 0x06).findFirst().get();
            assertEquals(0, first[11]);                                 // the scan runs at 1200 baud
            assertEquals(0, rig.count(10, 5, 0x00));                    // LIM not ticked
        }
    }

    @Test
    void discoveryOfAnEmptyRangeSucceedsWithNoEntries() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "a ZONE2 9").start())
        {
            // Starting above ending is an empty range: the job still succeeds, with no entries.
            // The second run covers 1 to 3 while the only device sits at 9.
            String ord = rig.run("invoke Drivers/AsdNetwork submitDiscoveryJob zone2=true,flow2=false,starting=5,ending=4");
            assertEquals(0, ((BAsdLearnDevicesJob)finished(rig, ord)).getLearnedDevices().getChildComponents().length);
            ord = rig.run("invoke Drivers/AsdNetwork submitDiscoveryJob zone2=true,flow2=false,starting=1,ending=3");
            assertEquals(0, ((BAsdLearnDevicesJob)finished(rig, ord)).getLearnedDevices().getChildComponents().length);
        }
    }

    @Test
    void learnPointsListsEveryStatusSlotWithItsPointType() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Flow2 FLOW2 11").start())
        {
            String ord = rig.run("invoke Drivers/AsdNetwork/Flow2 submitLearnPointsJob");
            Map<String, String> found = entries(((BAsdLearnPointsJob)finished(rig, ord)).getLearnedPoints());
            // Values are ord/pointType; the trailing comments give the meaning of codes 0, 1, 2, 3
            // and 5 as these cases show them.
            assertEquals("emsDv:emsOccupied/0", found.get("emsOccupied"));   // writable boolean
            assertEquals("outDv:do1/1", found.get("do1"));                   // read-only boolean
            assertEquals("emsAv:emsCoolSetpt/2", found.get("emsCoolSetpt"));  // writable numeric
            assertEquals("outAv:zoneTemp/3", found.get("zoneTemp"));         // read-only numeric
            assertEquals("outDv:boxType/5", found.get("boxType"));           // read-only enum
            // The job must list one entry for each property of every BAsdControl child of the
            // device, so the total of those property counts has to equal the number of entries.
            int slots = 0;
            for (BComponent c : ((BComponent)rig.network.get("Flow2")).getChildComponents())
                if (c instanceof com.torvoto.asd.component.BAsdControl) slots += c.getPropertiesArray().length;
            assertEquals(slots, found.size());
        }
    }

    /** Adds a point of that class under the device's points with a control proxy, whose link the point manager sets. */
    static BControlPoint point(AsdRig rig, String device, String name, String cls, String link)
    {
        // The point's ProxyExt is set to a new BAsdControlProxyExt by command, and its link is
        // then set by editing the point's row in the manager view.
        String path = "Drivers/AsdNetwork/" + device + "/points";
        rig.run("add " + path + " " + name + " javax.baja.control.B" + cls);
        rig.run("set " + path + "/" + name + " proxyExt new:com.torvoto.asd.point.BAsdControlProxyExt");
        rig.run("view " + path + " com.torvoto.asd.ui.BAsdPointManager");
        // The child count is passed as the row number, so the edit targets the last row, which is
        // the point just added.
        rig.run("edit " + ((BComponent)rig.station.resolve(path)).getChildComponents().length + " ord=" + link);
        rig.run("close");
        return (BControlPoint)rig.station.resolve(path + "/" + name);
    }

    @Test
    void controlPointsReadWriteAndResetTheirSlot() throws Exception
    {
        // The bus field aoOut0 is expected to show up in the output/ao1 slot.
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 aoOut0=40").start())
        {
            BControlPoint ao = point(rig, "Zone2", "Ao1", "NumericPoint", "source=output,slot=ao1");
            BControlPoint ems = point(rig, "Zone2", "Ems1", "NumericWritable", "source=emsAv,slot=emsAv1");
            await("polled value", () -> ((BStatusNumeric)ao.getOutStatusValue()).getValue() == 40.0);
            // Both points are counted as subscribed by the licence service.
            assertEquals(2, ((com.torvoto.asd.license.BAsdLicenseService)rig.station.resolve("Services/AsdLicenseService")).getSubscribePointCount());

            // The last request that the bus device of type 8 at address 10 received must carry the
            // written value, 21.5 x 128 = 2752 = 0x0AC0, low byte first at bytes 4 and 5.
            rig.run("set Drivers/AsdNetwork/Zone2/points/Ems1 in10 21.5");
            // EMS value 1 follows the four EMS header bytes: 21.5 x 128 = 0x0AC0
            await("the request carries it", () -> { byte[] r = rig.bus.device(8, 10).lastRequest; return r[4] == (byte)0xC0 && r[5] == 0x0A; });
            await("read back", () -> ((BStatusNumeric)ems.getOutStatusValue()).getValue() == 21.5);

            // Removing the point resets the slot it was bound to: the value becomes 32766 and the
            // status null.
            rig.run("remove Drivers/AsdNetwork/Zone2/points/Ems1");
            BStatusNumeric slot = (BStatusNumeric)rig.station.resolve("Drivers/AsdNetwork/Zone2/emsAv/emsAv1");
            assertEquals(32766.0, slot.getValue());
            assertTrue(slot.getStatus().isNull());
        }
    }

    @Test
    void badLinksFaultThePoint() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10").start())
        {
            // An unknown source yields "Source component not found"; an unknown slot name in a
            // known source yields "Source slot not found".
            BControlPoint source = point(rig, "Zone2", "Source", "NumericPoint", "source=nothing,slot=ao1");
            BControlPoint slot = point(rig, "Zone2", "Slot", "NumericWritable", "source=emsAv,slot=nothing");
            await("source fault", () -> source.getStatus().isFault());
            assertEquals("Source component not found", ((BAsdControlProxyExt)source.getProxyExt()).getFaultCause());
            rig.run("set Drivers/AsdNetwork/Zone2/points/Slot in10 3");
            // This cause is read right after the write with no wait, so it must already be set
            // once the set command returns.
            assertEquals("Source slot not found", ((BAsdControlProxyExt)slot.getProxyExt()).getFaultCause());
        }
    }

    int groupFrames(AsdRig rig, int group)
    {
        // Counts frames to destination type 8 at address 0xFF whose byte 5 equals the group
        // number; only the low byte of the number is compared.
        return (int)rig.bus.frames().stream().filter(f -> (f[0] & 0xFF) == 8 && (f[1] & 0xFF) == 0xFF && (f[5] & 0xFF) == group).count();
    }

    @Test
    void sendGroupsGoOutWhenEnabledDueAndInRange() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10").start())
        {
            String g = "Drivers/AsdNetwork/groups/";
            // Each row gives a name, a group number and enabled: one enabled group 3, one disabled
            // group 4, and group 300 enabled. The long updateTime is meant to keep a second timed
            // send out of the test.
            for (String[] def : new String[][] { { "On", "3", "true" }, { "Off", "4", "false" }, { "Far", "300", "true" } })
            {
                rig.run("add Drivers/AsdNetwork/groups " + def[0] + " com.torvoto.asd.group.BSendGroup");
                rig.run("set " + g + def[0] + " updateTime 600000");
                rig.run("set " + g + def[0] + " groupNumber " + def[1]);
                rig.run("set " + g + def[0] + " enabled " + def[2]);
            }
            // One send of group 3 shows as four frames, so after the broadcast action the count
            // doubles to 8.
            await("four frames of group 3", () -> groupFrames(rig, 3) == 4);
            Thread.sleep(2500);
            assertEquals(4, groupFrames(rig, 3));                       // not due again yet
            // Byte 5 holds one byte, so group 300 is searched as 300 & 0xFF = 44; neither the
            // disabled group nor the out-of-range group may send anything.
            assertEquals(0, groupFrames(rig, 4) + groupFrames(rig, 300 & 0xFF));
            // The broadcast action sends at once, even though the group is not yet due.
            rig.run("invoke " + g + "On broadcast");
            await("sent again", () -> groupFrames(rig, 3) == 8);
        }
    }
}
