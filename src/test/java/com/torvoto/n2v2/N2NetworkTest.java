/*
 * Runs the N2 network against the simulated bus in `N2Rig`. The tests cover port opening and the
 * licence service added at start, device discovery over an address range, pings that identify and
 * then poll, the reset that forces a new identify, point discovery on an N2 Open device, point
 * reads, writes, overrides and releases on N2 Open and VMA points, and how an expired licence
 * stops traffic. `rig.count` tallies the recorded outgoing frames that begin with a given hex
 * prefix, which lets tests assert on the exact requests sent and not only on point values. Waits
 * use `await` on observable state, except where the expected result is that nothing is sent.
 */
package com.torvoto.n2v2;

import static com.torvoto.n2v2.N2Rig.await;
import static com.torvoto.n2v2.N2Rig.out;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.job.BN2LearnDeviceEntry;
import com.torvoto.n2v2.job.BN2LearnDevicesJob;
import com.torvoto.n2v2.job.BN2OpenLearnPointsJob;
import com.torvoto.n2v2.license.BN2LicenseService;
import com.torvoto.n2v2.point.BN2OpenProxyExt;
import com.torvoto.n2v2.point.BN2VmaProxyExt;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class N2NetworkTest
{
    @TempDir
    Path home;

    /**
     * Address 3 with ID 0x10 and preloaded point values; these are what the read tests and point
     * discovery expect to find.
     */
    static final String OPEN = "OPEN 3 id=0x10 AI1=21.5 BI1=1 AO1=40 BO2=1/02 ADF1=12.5";
    static final String VMA = "VMA 4 id=119 AI1=20.25 AO2=55 BO1=1";

    /**
     * Resolves the printed job ord and waits until the job is no longer alive.
     */
    static BJob job(N2Rig rig, String ord) throws InterruptedException
    {
        BJob job = (BJob)BOrd.make(ord).resolve().get();
        await("job end", () -> !job.isAlive());
        return job;
    }

    @Test
    void networkOpensItsPortAndAddsTheDemoLicenceService() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            assertTrue(rig.network.getComm().isCommStarted());
            assertTrue(rig.run("show Services").contains("N2LicenseService = "));
            // Starting the network writes a licence file into the station home with no signature,
            // and the service's mode is false.
            String licence = Files.readString(home.resolve("acme.xml"));
            assertTrue(licence.contains("name=\"ibmsN2\"") && licence.contains("signature=\"none\""), licence);
            assertFalse(((BN2LicenseService)rig.station.resolve("Services/N2LicenseService")).getMode());
        }
    }

    @Test
    void discoveryLearnsDxAndN2OpenDevicesThatAnswer() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN, VMA, "DX 6 id=21").start())
        {
            // Only addresses 3, 4 and 6 hold devices; the others in 2 to 7 must stay silent and
            // add no entries.
            String ord = rig.run("invoke Drivers/N2Network submitDeviceDiscoveryJob startAddress=2,endAddress=7");
            BComponent found = ((BN2LearnDevicesJob)job(rig, ord)).getLearnedDevices();
            assertEquals(3, found.getChildComponents().length);
            BN2LearnDeviceEntry open = (BN2LearnDeviceEntry)found.get("VND_3");
            assertEquals(3, open.getAddress());
            assertEquals(0x10, open.getId());
            assertFalse(open.getDx());
            assertEquals(119, ((BN2LearnDeviceEntry)found.get("VMA_4")).getId());
            BN2LearnDeviceEntry dx = (BN2LearnDeviceEntry)found.get("DX9100$20v2_6");
            assertTrue(dx.getDx());
            assertEquals("DX9100 v2", dx.getModel());
            // Address 7 gets exactly one request, and with no answer no identify (">07F") is ever
            // sent to it.
            assertEquals(1, rig.count(">07800"));                     // no answer: no identify follows
            assertEquals(0, rig.count(">07F"));
        }
    }

    @Test
    void pingsIdentifyThenPollAndIdentifyAgainAfterTheDeviceWasReset() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN, VMA).start())
        {
            BN2Open open = rig.device("Open", new BN2Open(), 3);
            BN2Vma vma = rig.device("Vma", new BN2Vma(), 4);
            BN2Open missing = rig.device("Missing", new BN2Open(), 9);
            // Waits for poll frames to addresses 3 and 4 after their identify, and for the missing
            // device at 9 to be marked down.
            await("polls after identify", () -> rig.count(">0304") >= 2 && rig.count(">0404") >= 1 && missing.isDown());
            assertEquals("VND", open.getModel());
            assertEquals("VMA", vma.getModel());
            assertEquals("No response", missing.getFaultCause());
            // One identify per device before polling starts.
            assertEquals(1, rig.count(">03F"));

            // The reset action sends a single frame to address 3, after which the device must be
            // identified again, so the identify count rises to 2.
            rig.run("invoke Drivers/N2Network/Open reset");
            assertEquals(1, rig.count(">0308"));
            await("second identify", () -> rig.count(">03F") == 2);
            assertTrue(rig.bus.device(3).identified);
        }
    }

    @Test
    void pointDiscoveryUploadsTheDevicePointTable() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            rig.device("Open", new BN2Open(), 3);
            String ord = rig.run("invoke Drivers/N2Network/Open submitPointDiscoveryJob");
            BComponent learned = ((BN2OpenLearnPointsJob)job(rig, ord)).getLearnedPoints();
            assertEquals(4, learned.getChildComponents().length);
            for (String name : new String[] { "analogInput$3a1", "binaryInput$3a1", "analogOutput$3a1", "binaryOutput$3a2" })
                assertTrue(learned.get(name) != null, name);
        }
    }

    @Test
    void n2OpenPointsReadOverrideWriteAndRelease() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            BN2Open open = rig.device("Open", new BN2Open(), 3);
            open.setOverrideFlag(true);
            BControlPoint ai = rig.point(open, "AI1", new BNumericPoint(), new BN2OpenProxyExt(), BN2PointType.analogInput, 1);
            BControlPoint ao = rig.point(open, "AO1", new BNumericWritable(), new BN2OpenProxyExt(), BN2PointType.analogOutput, 1);
            BControlPoint bo = rig.point(open, "BO2", new BBooleanWritable(), new BN2OpenProxyExt(), BN2PointType.binaryOutput, 2);
            BControlPoint adf = rig.point(open, "ADF1", new BNumericWritable(), new BN2OpenProxyExt(), BN2PointType.analogDataFloat, 1);
            await("reads", () -> out(ai).equals("21.5 {ok}") && out(bo).equals("true {overridden}") && out(adf).equals("12.5 {ok}"));

            rig.run("invoke Drivers/N2Network/Open/points/AO1 override 33.5");   // level 8: override 7 2
            await("AO overridden", () -> out(ao).equals("33.5 {overridden}"));
            // The exact override request for AO1 must have been sent once.
            assertEquals(1, rig.count(">0372030042060000"));
            assertEquals(33.5, rig.bus.device(3).points.get("AO1").override);

            rig.run("invoke Drivers/N2Network/Open/points/ADF1 set 15.25");      // level 17, below writeLevel 10: write 2 5
            await("ADF written", () -> out(adf).equals("15.25 {ok}") && rig.bus.device(3).points.get("ADF1").value == 15.25);
            assertEquals(1, rig.count(">03250041740000"));
            rig.run("invoke Drivers/N2Network/Open/points/ADF1 override 9");     // level 8 up to writeLevel 10: override
            await("ADF overridden", () -> rig.count(">0372050041100000") == 1);

            rig.run("invoke Drivers/N2Network/Open/points/AO1 auto");            // null on an overridden point: release 7 3
            await("release", () -> rig.count(">0373030090") == 1);
        }
    }

    @Test
    void vmaPointsReadWriteAtLevel8AndReleaseAll() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, VMA).start())
        {
            BN2Vma vma = rig.device("Vma", new BN2Vma(), 4);
            BControlPoint ai = rig.point(vma, "AI1", new BNumericPoint(), new BN2VmaProxyExt(), BN2PointType.analogInput, 1);
            BControlPoint ao = rig.point(vma, "AO2", new BNumericWritable(), new BN2VmaProxyExt(), BN2PointType.analogOutput, 2);
            BControlPoint bo = rig.point(vma, "BO1", new BBooleanWritable(), new BN2VmaProxyExt(), BN2PointType.binaryOutput, 1);
            await("reads", () -> out(ai).equals("20.25 {ok}") && out(ao).equals("55.0 {ok}") && out(bo).equals("true {ok}"));
            // `releaseAll` exists only on writable VMA points, not on inputs.
            assertTrue(ao.get("releaseAll") != null && ai.get("releaseAll") == null);

            rig.run("invoke Drivers/N2Network/Vma/points/AO2 set 61.5");
            await("written", () -> out(ao).equals("61.5 {ok}"));
            // A VMA write always lands in priority level 8 of the simulated point.
            assertEquals(61.5, rig.bus.device(4).points.get("AO2").levels.get(8));

            // The action reports true, clears every level, and the point then reads the device's
            // own value of 55 again.
            assertEquals("true", rig.run("invoke Drivers/N2Network/Vma/points/AO2 releaseAll"));
            await("released to auto", () -> out(ao).equals("55.0 {ok}"));
            assertTrue(rig.bus.device(4).points.get("AO2").levels.isEmpty());
        }
    }

    @Test
    void expiredLicenceStopsTheNetworkAndNoSignatureRegisters() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            // A licence update with a signature leaves the mode false.
            rig.run("invoke Services/N2LicenseService licenseUpdate signature=MCwCFFoo,pointLimit=count_300");
            BN2LicenseService service = (BN2LicenseService)rig.station.resolve("Services/N2LicenseService");
            assertFalse(service.getMode());
            // Expiry must fault the running network and stop its port.
            rig.run("invoke Services/N2LicenseService expired");
            assertTrue(rig.network.isFault());
            assertEquals("N2 runtime license expired", rig.network.getFaultCause());
            assertFalse(rig.network.getComm().isCommStarted());
        }
    }

    @Test
    void networkAddedAfterExpirySendsNothing() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            // The network is removed before expiry, so only one added afterwards is tested.
            rig.run("remove Drivers/N2Network");
            rig.run("invoke Services/N2LicenseService expired");
            // Counts the frames recorded before the new network exists; the count must not change.
            long before = rig.bus.frames().size();
            rig.run("add Drivers N2Network2 com.torvoto.n2v2.BN2Network");
            rig.run("add Drivers/N2Network2 Open com.torvoto.n2v2.BN2Open");
            rig.run("set Drivers/N2Network2/Open address 3");
            // Points the new network's port at the simulated bus, so any frame it sent would be
            // recorded.
            rig.run("set Drivers/N2Network2/serialPortConfig portName 127.0.0.1:" + rig.bus.getPort());
            rig.run("invoke Drivers/N2Network2/Open ping");
            // A fixed wait, since the expected result is that no frames are sent and there is no
            // state change to wait for.
            Thread.sleep(1500);
            BN2Network network = (BN2Network)rig.station.resolve("Drivers/N2Network2");
            assertEquals("N2 runtime license expired", network.getFaultCause());
            assertTrue(network.isFault());
            assertEquals(before, rig.bus.frames().size());
        }
    }
}
