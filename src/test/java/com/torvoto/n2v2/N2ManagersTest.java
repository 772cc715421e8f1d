/*
 * Drives the N2 device and point managers: through the rig's text commands for viewing,
 * discovering, listing learned rows, adding and making new items, and directly through their learn
 * objects. Command tests answer each prompt in order with the strings passed to `rig.run`; an
 * empty string accepts the default or confirms. They check the components created under the
 * network through `at`, which also checks their exact class. Direct tests load a
 * `BN2DeviceManager` on a fresh network, or use a `BN2PointManager`, and ask its learn object
 * which types a learned entry maps to.
 */
package com.torvoto.n2v2;

import static com.torvoto.n2v2.N2Rig.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.job.BN2LearnDeviceEntry;
import com.torvoto.n2v2.job.BN2LearnPointEntry;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.point.BN2OpenProxyExt;
import com.torvoto.n2v2.point.BN2ProxyExt;
import com.torvoto.n2v2.point.BN2VmaProxyExt;
import com.torvoto.n2v2.ui.BN2DeviceManager;
import com.torvoto.n2v2.ui.BN2PointManager;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class N2ManagersTest
{
    @TempDir
    Path home;

    static final String OPEN = "OPEN 3 id=0x10 AI1=21.5 AO1=40";

    /** Waits for the learn job a discover command started. */
    static void discovered(N2Rig rig, String out) throws Exception
    {
        // The job ord is the text after the last "learn job: " (11 characters) up to the end of
        // that line.
        BJob job = (BJob)rig.station.resolve(out.substring(out.lastIndexOf("learn job: ") + 11).split("\n")[0]);
        await("learn job end", () -> job.getJobState().isComplete());
    }

    /** The number of the learn table's row of that name, and whether it is marked existing. */
    static String row(String learned, String name)
    {
        // Matches a learned-table line such as "   2 existing name=VND_3 ": the row number, an
        // optional existing mark, then the exact quoted name followed by a space.
        Matcher m = Pattern.compile("(?m)^ +(\\d+)( existing)? +name=" + Pattern.quote(name) + " ").matcher(learned);
        assertTrue(m.find(), name + " in " + learned);
        // The row number, plus " existing" when marked, so callers can compare it whole or pass
        // just the number to add.
        return m.group(1) + (m.group(2) == null ? "" : " existing");
    }

    static <T> T at(N2Rig rig, String path, Class<T> kind)
    {
        // `assertEquals` on the class rejects subclasses, so a device made as the wrong subtype
        // fails here instead of at the cast.
        BComponent c = (BComponent)rig.station.resolve("Drivers/N2Network/" + path);
        assertEquals(kind, c.getClass());
        return kind.cast(c);
    }

    @Test
    void deviceManagerListsFoundDevicesAndAddsEachAsTheTypeOfItsId() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN, "VMA 4 id=119", "DX 5 id=21", "DX 6 id=22", "DX 7 id=8"))
        {
            rig.device("Open", new BN2Open(), 3);
            rig.start().run("view Drivers/N2Network com.torvoto.n2v2.ui.BN2DeviceManager");
            // The answers give start address 3 and end address 7, then confirm.
            discovered(rig, rig.run("discover", "3", "7", ""));
            String learned = rig.run("learned");
            // The Open device already at address 3 makes its learned row existing.
            assertEquals("1 existing", row(learned, "VND_3"));
            // Each row becomes the type matching its ID: 119 a VMA, ID 21 a DX9100, ID 22 a TC9100
            // and ID 8 an XT9100. "$20" in a name is an escaped space.
            rig.run("add 2 3 4 5", "");
            assertEquals(119, at(rig, "VMA_4", BN2Vma.class).getId());
            assertEquals(5, at(rig, "DX9100$20v2_5", BDx9100.class).getAddress());
            assertEquals("TC9100", at(rig, "TC9100_6", BTc9100.class).getModel());
            assertEquals(7, at(rig, "XT9100_7", BXt9100.class).getAddress());
        }
    }

    @Test
    void discoverAsksAgainUntilTheRangeIsWithin1To255AndInOrder() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            rig.run("view Drivers/N2Network com.torvoto.n2v2.ui.BN2DeviceManager");
            // Pairs 0–5, 1–256 and 9–3 are each rejected with their own message and asked again;
            // 3–3 is accepted, so an equal start and end is allowed.
            String out = rig.run("discover", "0", "5", "", "1", "256", "", "9", "3", "", "3", "3", "");
            assertTrue(out.contains("Error: Values Must Be Above 1") && out.contains("Error: Values Must Be Below 255")
                && out.contains("Error: Starting Address Must be Below the Ending Address"), out);
            discovered(rig, out);
            // The accepted end address is kept in the network's default learn config.
            assertEquals(3, rig.network.getDefaultLearnDeviceConfig().getEndAddress());
            assertTrue(row(rig.run("learned"), "VND_3").startsWith("1"));
        }
    }

    @Test
    void eachLearnedIdMakesItsDeviceTypeAndAnyOtherTheNetworksType() throws Exception
    {
        BN2Network network = new BN2Network();
        BN2DeviceManager view = new BN2DeviceManager();
        view.doLoadValue(network, null);
        // Each case is ID, DX flag and expected class. ID 5 gives a DX9100 only when the flag is
        // set and N2 Open otherwise, so the flag decides between the two.
        Object[][] cases = { { 1, false, BTc9100.class }, { 18, false, BDc9100.class }, { 5, true, BDx9100.class }, { 5, false, BN2Open.class },
            { 193, false, BN2Open.class }, { 119, false, BN2Vma.class }, { 40, false, BXt9100.class }, { 128, false, BDx9100.class } };
        for (Object[] c : cases)
            assertEquals(c[2], view.getLearn().toTypes(new BN2LearnDeviceEntry(1, (Integer)c[0], (Boolean)c[1]))[0].newInstance().getClass(), "id " + c[0]);
        // An unknown ID such as 99 falls back to the network's device type.
        assertEquals(network.getDeviceType().getDisplayName(null), view.getLearn().toTypes(new BN2LearnDeviceEntry(1, 99, false))[0].getDisplayName());
    }

    @Test
    void aLearnedDeviceExistsWhereTheAddressMatchesWhateverItsId()
    {
        BN2DeviceManager view = new BN2DeviceManager();
        view.doLoadValue(new BN2Network(), null);
        BN2Open open = new BN2Open();
        open.setAddress(3);
        // Existence is decided by address alone: a VMA ID at address 3 still matches the Open
        // device there.
        assertTrue(view.getLearn().isExisting(new BN2LearnDeviceEntry(3, 119, false), open));
        assertFalse(view.getLearn().isExisting(new BN2LearnDeviceEntry(4, 16, false), open));
    }

    @Test
    void newMakesTheCountOfDevicesAtAddressesFromTheStartWrappingAfter255() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN).start())
        {
            rig.run("view Drivers/N2Network com.torvoto.n2v2.ui.BN2DeviceManager");
            // A count of 256 is rejected; the later answers make four devices starting at 254, and
            // the addresses wrap from 255 to 1.
            String out = rig.run("new", "2", "256", "254", "", "", "4", "", "", "");
            assertTrue(out.contains("Error: Count must be 255 or less"), out);
            int[] addresses = { 254, 255, 1, 2 };
            // New devices are named "N2Open" followed by their address.
            for (int a : addresses) assertEquals(a, at(rig, "N2Open" + a, BN2Open.class).getAddress());
            assertEquals(4, rig.network.getChildren(BN2Device.class).length);
        }
    }

    @Test
    void pointManagerReadsTheControllerOrTheFileAndAddsThePointsWithTheDevicesProxy() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, OPEN, "DX 6 id=22 1=f:19.5"))
        {
            rig.device("Open", new BN2Open(), 3);
            rig.device("Tc", new BTc9100(), 6);
            rig.start().run("view Drivers/N2Network/Open/points com.torvoto.n2v2.ui.BN2PointManager");
            discovered(rig, rig.run("discover", "", "", ""));
            // "$3a" is an escaped colon, so the row is analogOutput:1.
            rig.run("add " + row(rig.run("learned"), "analogOutput$3a1"), "");
            BN2OpenProxyExt ao = (BN2OpenProxyExt)at(rig, "Open/points/analogOutput$3a1", BNumericWritable.class).getProxyExt();
            assertEquals(BN2PointType.analogOutput, ao.getAddress().getPointType());
            assertEquals(1, ao.getAddress().getAddress());

            rig.run("view Drivers/N2Network/Tc/points com.torvoto.n2v2.ui.BN2PointManager");
            // For the TC the point manager asks for a file ord and reads the DDL instead of the
            // controller.
            discovered(rig, rig.run("discover", "file:^stubs/n2-files/AHU1.DDL", ""));
            rig.run("add " + row(rig.run("learned"), "ZONE_TEMP"), "");
            BControlPoint zone = (BControlPoint)rig.station.resolve("Drivers/N2Network/Tc/points/ZONE_TEMP");
            // A point learned under a TC gets the DX proxy, and the DDL description is copied into
            // it.
            assertTrue(zone.getProxyExt() instanceof BDxProxyExt);
            assertEquals("MODULE ZONE", ((BN2ProxyExt)zone.getProxyExt()).getDesc());
        }
    }

    @Test
    void pointTypesFollowThePointTypeAndAccess() throws Exception
    {
        MgrLearn learn = new BN2PointManager().getLearn();
        // Each case is point type, access, name, expected class, and how many types are offered.
        // Access 0 gives a read-only point, and for module constants the name decides: "DCO" gives
        // a boolean point and "AO" a numeric writable.
        Object[][] cases = { { BN2PointType.ANALOG_INPUT, 0, "", BNumericPoint.class, 2 }, { BN2PointType.ANALOG_OUTPUT, 1, "", BNumericWritable.class, 4 },
            { BN2PointType.BINARY_OUTPUT, 1, "", BBooleanWritable.class, 2 }, { BN2PointType.LOGIC_RESULT, 1, "", BBooleanPoint.class, 1 },
            { BN2PointType.MODULE_CONSTANT, 0, "DCO 1", BBooleanPoint.class, 2 }, { BN2PointType.MODULE_CONSTANT, 1, "AO 1", BNumericWritable.class, 4 } };
        for (Object[] c : cases)
        {
            MgrTypeInfo[] types = learn.toTypes(new BN2LearnPointEntry((Integer)c[0], 1, (Integer)c[1], (String)c[2]));
            assertEquals(c[3], types[0].newInstance().getClass(), "type " + c[0] + " access " + c[1]);
            assertEquals(c[4], types.length);
        }
        // A RAW entry maps to no type at all, so it cannot be added.
        assertNull(learn.toTypes(new BN2LearnPointEntry(BN2PointType.RAW, 1, 1, "")));
    }

    @Test
    void newMakesTheCountOfPointsFromTheStartAddressWithTheDevicesProxy() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, "VMA 4 id=119"))
        {
            rig.device("Vma", new BN2Vma(), 4);
            rig.start().run("view Drivers/N2Network/Vma/points com.torvoto.n2v2.ui.BN2PointManager");
            // These answers create three points starting at address 10; each is named after its
            // type and address and gets the VMA proxy.
            rig.run("new", "4", "3", "analogOutput", "10", "", "");
            for (int a = 10; a <= 12; a++)
            {
                BN2VmaProxyExt p = (BN2VmaProxyExt)at(rig, "Vma/points/NumericWritable" + a, BNumericWritable.class).getProxyExt();
                assertEquals(BN2PointType.analogOutput, p.getAddress().getPointType());
                assertEquals(a, p.getAddress().getAddress());
            }
        }
    }

    @Test
    void aFailedFileReadShowsTheErrorAndACancelledChoiceSubmitsNothing() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, "VMA 4 id=119"))
        {
            rig.device("Vma", new BN2Vma(), 4);
            rig.start().run("view Drivers/N2Network/Vma/points com.torvoto.n2v2.ui.BN2PointManager");
            // Cancelling the choice submits no job, and the command reports "none" in place of a
            // job ord.
            assertTrue(rig.run("discover", "", "", "cancel").endsWith("learn job: none"));
            // These answers choose a file read and give a .PRN that does not exist; the read error
            // shows up once the job has ended.
            String out = rig.run("discover", "", "true", "", "file:" + home.resolve("none.PRN"), "");
            discovered(rig, out);
            out += rig.run("learned");
            assertTrue(out.contains("Error: Reading the point file failed: File type not support"), out);
        }
    }
}
