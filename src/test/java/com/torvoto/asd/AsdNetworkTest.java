/*
 * Tests network-level behaviour against the AsdRig bus: opening the port and adding services,
 * choosing and syncing the baud rate, polling into device slots, the ping, reset and clock sync
 * actions, handling of down devices, and licence expiry. value resolves a status value under the
 * network and parses its value text as a double. Most tests wait on frames counted by destination
 * and command through rig.count.
 */
package com.torvoto.asd;

import static com.torvoto.asd.AsdRig.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.torvoto.asd.enums.BAsdBaudRateEnum;
import com.torvoto.asd.license.BAsdLicenseService;
import com.torvoto.asd.util.AsdUtil;

import javax.baja.serial.BSerialBaudRate;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BRelTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsdNetworkTest
{
    @TempDir
    Path home;

    double value(AsdRig rig, String path)
    {
        // The value is parsed from its text, so this works only for numeric slots; a boolean slot
        // would throw NumberFormatException, which is why the do3 check compares strings.
        return Double.parseDouble(((BStatusValue)rig.station.resolve("Drivers/AsdNetwork/" + path)).getValueValue().toString());
    }

    @Test
    void networkOpensItsPortAndAddsItsServices() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10").start())
        {
            assertTrue(rig.network.getComm().isCommStarted());
            String services = rig.run("show Services");
            assertTrue(services.contains("VspService = ") && services.contains("AsdLicenseService = "), services);
            // Starting the network writes the licence file into the rig's home, and with that file
            // the service's mode is false.
            String licence = Files.readString(home.resolve("ibms.xml"));
            assertTrue(licence.contains("name=\"ibmsAsd\"") && licence.contains("signature=\"none\""), licence);
            assertFalse(((BAsdLicenseService)rig.station.resolve("Services/AsdLicenseService")).getMode());
            await("a frame on the bus", () -> !rig.bus.frames().isEmpty());
        }
    }

    @Test
    void syncBaudRateBroadcastsTheRateThePemNeeds() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Pem PEM 13").start())
        {
            // With a PEM on the network, the port must already be at 9600 after startup.
            await("startup sync", () -> rig.network.getSerialPortConfig().getBaudRate() == BSerialBaudRate.baud9600);
            // Broadcasts with command 0x06 are counted before the action, and the action must add
            // at least two of them.
            int before = rig.count(0xFF, 0xFF, 0x06);
            rig.run("invoke Drivers/AsdNetwork syncBaudRate");
            await("bus speed broadcasts", () -> rig.count(0xFF, 0xFF, 0x06) >= before + 2);
            byte[] last = null;
            for (byte[] f : rig.bus.frames())
                if ((f[6] & 0xFF) == 0x06) last = f;
            assertEquals(3, last[11]);                      // baud9600 ordinal
            await("port at 9600", () -> rig.network.getSerialPortConfig().getBaudRate() == BSerialBaudRate.baud9600);
        }
    }

    @Test
    void baudRateIsTheSlowestDeviceCappedByTheMaximum()
    {
        BAsdNetwork net = new BAsdNetwork();
        net.add("Zone2", new BZone2());
        // Zone2 alone allows 19200; adding a PEM drops the rate to the slower 9600; a maximum of
        // 4800 then caps it lower still.
        assertEquals(BAsdBaudRateEnum.baud19200, AsdUtil.checkBaudRate(net));
        net.add("Pem", new BPem());
        assertEquals(BAsdBaudRateEnum.baud9600, AsdUtil.checkBaudRate(net));
        net.setMaxBaudRate(BAsdBaudRateEnum.baud4800);
        assertEquals(BAsdBaudRateEnum.baud4800, AsdUtil.checkBaudRate(net));
    }

    @Test
    void pollingFillsEveryDeviceKind() throws Exception
    {
        // The bus fields are zero-based while the slots are one-based: aoOut0 is read as ao1,
        // analog1 as av2 and doOut=5 as do3 true. noOfAo gives how many analog outputs a device
        // has.
        try (AsdRig rig = new AsdRig(home,
            "Zone2 ZONE2 10 aoOut0=40 doOut=5",
            "Flow2 FLOW2 11 zoneTemp=22.5 boxFlow=350",
            "Lim LIM 12 avOut0=12.5",
            "Pem PEM 13 ai0=55",
            "Mn2k MN2K 5 noOfAo=2 analog1=-1.25",
            "MnFlow MNFLOW 6 noOfAo=1 ao0=330",
            "MnHpfc MNHPFC 40 noOfAo=4 analog3=4",
            "Missing ZONE2 99 absent").start())
        {
            // Waits until the MnHpfc at type 14 address 40 has been sent a request and Missing has
            // been marked down.
            await("every device polled", () -> rig.bus.device(14, 40).lastRequest != null && rig.network.get("Missing") != null
                && ((BAsdDevice)rig.network.get("Missing")).isDown());
            await("values", () -> value(rig, "MnHpfc/outAv/heatOutput") == 4.0);
            assertEquals(40.0, value(rig, "Zone2/output/ao1"));
            assertEquals("true", ((BStatusValue)rig.station.resolve("Drivers/AsdNetwork/Zone2/output/do3")).getValueValue().toString());
            assertEquals(22.5, value(rig, "Flow2/outAv/zoneTemp"));
            assertEquals(350.0, value(rig, "Flow2/outAv/boxFlow"));
            assertEquals(12.5, value(rig, "Lim/winAv/winAv1"));
            assertEquals(55.0, value(rig, "Pem/output/setpt"));
            assertEquals(-1.25, value(rig, "Mn2k/outAv/av2"));
            assertEquals(330.0, value(rig, "MnFlow/outAv/zoneTemp"));
            // The absent device gets no reply, so its fault cause is "No response".
            assertEquals("No response", ((BAsdDevice)rig.network.get("Missing")).getFaultCause());
        }
    }

    @Test
    void pingActionPollsAtOnce() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10 aoOut1=7.5"))
        {
            // Pinging is turned off before start, so nothing fills ao2 until the ping action. The
            // value is read right after the action with no wait, so the action polls before it
            // returns.
            rig.network.getMonitor().setPingEnabled(false);
            rig.start();
            assertEquals(0.0, value(rig, "Zone2/output/ao2"));
            rig.run("invoke Drivers/AsdNetwork/Zone2 ping");
            assertEquals(7.5, value(rig, "Zone2/output/ao2"));
        }
    }

    @Test
    void resetSendsThreeFramesAndSynchClockBroadcastsTheTime() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10").start())
        {
            // Exactly one clock sync broadcast goes out at startup; synchClock adds one more on
            // the next monitor pass.
            await("first clock sync", () -> rig.count(0xFF, 0xFF, 0x01) == 1);
            rig.run("invoke Drivers/AsdNetwork/Zone2 resetDevice");
            // One reset action sends three command 0x05 frames to the Zone2 at address 10.
            await("three resets", () -> rig.count(8, 10, 0x05) == 3);
            rig.run("invoke Drivers/AsdNetwork/monitor synchClock");
            await("clock sync on the next pass", () -> rig.count(0xFF, 0xFF, 0x01) == 2);
        }
    }

    @Test
    void downDeviceIsDisabledAfterTheCountOfScans() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10", "Missing ZONE2 99 absent"))
        {
            BAsdPingMonitor monitor = (BAsdPingMonitor)rig.network.getMonitor();
            // A ping frequency of 1000 makes the scans come quickly; with disableDownDevice set,
            // Missing goes down, is then disabled, and its down count reads 0, while Zone2 stays
            // enabled.
            monitor.set(BAsdPingMonitor.pingFrequency, BRelTime.make(1000));
            monitor.setDisableDownDevice(true);
            rig.start();
            BAsdDevice missing = (BAsdDevice)rig.network.get("Missing");
            await("down", missing::isDown);
            await("disabled", () -> !missing.getEnabled());
            assertEquals(0, missing.getDownCount());
            assertTrue(((BAsdDevice)rig.network.get("Zone2")).getEnabled());
        }
    }

    @Test
    void expiredLicenceStopsTheNetworkAndNoSignatureRegisters() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10").start())
        {
            // A licence update with this signature still leaves the service's mode false.
            rig.run("invoke Services/AsdLicenseService licenseUpdate signature=MCwCFFoo,pointCount=count_100");
            BAsdLicenseService service = (BAsdLicenseService)rig.station.resolve("Services/AsdLicenseService");
            assertFalse(service.getMode());
            rig.run("invoke Services/AsdLicenseService expired");
            // On expiry the network faults with this cause and its comm is stopped.
            assertTrue(rig.network.isFault());
            assertEquals("Asd runtime license expired", rig.network.getFaultCause());
            assertFalse(rig.network.getComm().isCommStarted());
        }
    }

    @Test
    void networkAddedAfterExpirySendsNothing() throws Exception
    {
        try (AsdRig rig = new AsdRig(home).start())
        {
            rig.run("remove Drivers/AsdNetwork");
            // The licence expires while no network exists; the network added later must still take
            // the fault.
            rig.run("invoke Services/AsdLicenseService expired");
            rig.run("add Drivers AsdNetwork2 com.torvoto.asd.BAsdNetwork");
            rig.run("add Drivers/AsdNetwork2 Zone2 com.torvoto.asd.BZone2");
            rig.run("set Drivers/AsdNetwork2/Zone2 address 10");
            rig.run("set Drivers/AsdNetwork2/serialPortConfig portName 127.0.0.1:" + rig.bus.getPort());
            rig.run("invoke Drivers/AsdNetwork2/Zone2 ping");
            // The pause gives the ping time to produce frames; none may be addressed to 10 in byte
            // 1.
            Thread.sleep(1500);
            BAsdNetwork network = (BAsdNetwork)rig.station.resolve("Drivers/AsdNetwork2");
            assertEquals("Asd runtime license expired", network.getFaultCause());
            assertTrue(network.isFault());
            assertTrue(rig.bus.frames().stream().noneMatch(f -> (f[1] & 0xFF) == 10));
        }
    }
}
