/*
 * Runs DX-family controllers (DX9100, TC9100, XT9100) against the simulated N2 bus in `N2Rig`.
 * Each test starts a rig from controller description strings, adds devices and DX proxy points,
 * and waits with `await` until the points' output text or the simulated controller memory reaches
 * the expected state. The tests cover the model check done by pings, reads from each point table,
 * writes and override release, batching of a table's points into one poll group, point discovery
 * from the controller and from DDL/PRN files, and moving a point between tables. Each rig is
 * closed by try-with-resources, so each test gets a fresh bus and station under the temporary
 * `home`.
 */
package com.torvoto.n2v2;

import static com.torvoto.n2v2.N2Rig.await;
import static com.torvoto.n2v2.N2Rig.out;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.group.BDxPollGroup;
import com.torvoto.n2v2.job.BDxLearnPointsJob;
import com.torvoto.n2v2.job.BN2LearnFilesJob;
import com.torvoto.n2v2.job.BN2LearnPointEntry;
import com.torvoto.n2v2.job.BXtLearnPointsJob;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DxControllerTest
{
    @TempDir
    Path home;

    /**
     * The token after the model must equal the address given to `rig.device`, and each
     * item=kind:value entry preloads controller memory. For example, item 1223 is what AI1 reads
     * as 21.5, and items 1350 and 1351 are the AO1 value and its override flag.
     */
    static final String DX = "DX 5 id=21 1223=f:21.5 6=b:0x05 1350=f:40 1351=b:1 1=w:0x40 34=f:18.5 0x4c1=f:100 0x4c2=f:0 0x560=b:1";
    /**
     * Item 0x20 starts the TC state buffer that the subscribed device polls; it and item 0x23 are
     * checked against buffer bytes 0 and 3.
     */
    static final String TC = "DX 6 id=22 1=f:19.5 0x0a=f:30 0x23=b:1 0x20=b:0x20";
    static final String XT = "DX 7 id=8 12=f:5.5 9=b:1 32=l:1234";

    /**
     * Every point here uses `BDxProxyExt`, so the point type and address choose the controller
     * table and item it reads.
     */
    static BControlPoint dx(N2Rig rig, BN2Device d, String name, BControlPoint p, BN2PointType type, int address)
    {
        return rig.point(d, name, p, new BDxProxyExt(), type, address);
    }

    /**
     * Resolves the job ord printed by an invoke command and blocks until the job is no longer
     * alive; callers then inspect its results or its state.
     */
    static BJob job(String ord) throws InterruptedException
    {
        BJob job = (BJob)BOrd.make(ord).resolve().get();
        await("job end", () -> !job.isAlive());
        return job;
    }

    @Test
    void pingsCheckTheModelAndSubscribeTheController() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, DX, TC).start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            // A TC9100 placed at address 5, where the bus holds a DX, so its ping must fail the
            // model check and mark it down.
            BTc9100 wrong = rig.device("Wrong", new BTc9100(), 5);
            BTc9100 tc = rig.device("Tc", new BTc9100(), 6);
            await("pings", () -> wrong.isDown() && rig.network.getPollScheduler().isSubscribed(tc));
            assertEquals("Controller model does not match this device type", wrong.getFaultCause());
            assertEquals("DX9100 v2", dx.getModel());
            assertTrue(rig.network.getPollScheduler().isSubscribed(dx));
            // Bytes 0 and 3 of the polled buffer mirror items 0x20 and 0x23 of the TC description.
            await("TC state buffer", () -> tc.getBuf()[0] == 0x20 && tc.getBuf()[3] == 1);
        }
    }

    @Test
    void pointsOfEachTableReadTheControllerMemory() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, DX, TC, XT).start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            // With the override flag on, an output whose override item is set shows {overridden};
            // AO1 reads 40 with item 1351 set to 1.
            dx.setOverrideFlag(true);
            BControlPoint ai = dx(rig, dx, "AI1", new BNumericPoint(), BN2PointType.analogInput, 1);
            BControlPoint bi1 = dx(rig, dx, "BI1", new BBooleanPoint(), BN2PointType.binaryInput, 1);
            BControlPoint bi2 = dx(rig, dx, "BI2", new BBooleanPoint(), BN2PointType.binaryInput, 2);
            BControlPoint ao = dx(rig, dx, "AO1", new BNumericWritable(), BN2PointType.analogOutput, 1);
            BControlPoint bo = dx(rig, dx, "BO1", new BBooleanWritable(), BN2PointType.binaryOutput, 1);
            BControlPoint adf = dx(rig, dx, "ADF1", new BNumericWritable(), BN2PointType.analogDataFloat, 1);
            BTc9100 tc = rig.device("Tc", new BTc9100(), 6);
            tc.setOverrideFlag(true);
            BControlPoint tcAo = dx(rig, tc, "AO1", new BNumericWritable(), BN2PointType.analogOutput, 1);
            BControlPoint tcBi = dx(rig, tc, "BI1", new BBooleanPoint(), BN2PointType.binaryInput, 1);
            BXt9100 xt = rig.device("Xt", new BXt9100(), 7);
            BControlPoint xtAi = dx(rig, xt, "AI1", new BNumericPoint(), BN2PointType.analogInput, 1);
            BControlPoint xtAdi = dx(rig, xt, "ADI1", new BNumericPoint(), BN2PointType.analogDataInteger, 1);
            // BI1 and BI2 both come from item 6 = 0x05: bit 0 is set and bit 1 is clear, so BI1 is
            // true and BI2 is false.
            await("reads", () -> out(ai).equals("21.5 {ok}") && out(bi1).equals("true {ok}") && out(bi2).equals("false {ok}")
                && out(ao).equals("40.0 {overridden}") && out(bo).equals("true {ok}") && out(adf).equals("18.5 {ok}")
                && out(tcAo).equals("30.0 {overridden}") && out(tcBi).equals("true {ok}")
                && out(xtAi).equals("5.5 {ok}") && out(xtAdi).equals("1234.0 {ok}"));
            // Poll groups are keyed by item, so the binary inputs share group 6 instead of being
            // polled one by one.
            assertTrue(dx.pollGroups.get(6) != null);                              // BI1 and BI2 read together
            // A grouped input is not subscribed on its own, while an output such as AO1 is polled
            // singly.
            assertTrue(!rig.network.getPollScheduler().isSubscribed((BDxProxyExt)bi1.getProxyExt())
                && rig.network.getPollScheduler().isSubscribed((BDxProxyExt)ao.getProxyExt()));
        }
    }

    @Test
    void writesGoToTheValueItemAndNullClearsTheOverride() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, DX, TC).start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            dx.setOverrideFlag(true);
            BControlPoint ao = dx(rig, dx, "AO1", new BNumericWritable(), BN2PointType.analogOutput, 1);
            BTc9100 tc = rig.device("Tc", new BTc9100(), 6);
            BControlPoint bo = dx(rig, tc, "BO8", new BBooleanWritable(), BN2PointType.binaryOutput, 8);
            await("read", () -> out(ao).equals("40.0 {overridden}"));

            rig.run("invoke Drivers/N2Network/Dx/points/AO1 override 33");
            await("written", () -> out(ao).equals("33.0 {overridden}"));
            // The written item holds an exponent in its bits from 12 up and an 11-bit mantissa;
            // the check below decodes it with that formula and must land on exactly 33.
            long item = rig.bus.device(5).itemValue(1350);                      // DX float: 2^e * m / 2048
            assertEquals(33.0, (1 << (item >> 12)) * (item & 0x7FF) / 2048.0);
            rig.run("invoke Drivers/N2Network/Dx/points/AO1 auto");
            // Auto on an overridden point clears the override item 1351 to 0, and the point stays
            // at the last written value, now with status ok.
            await("override cleared", () -> out(ao).equals("33.0 {ok}") && rig.bus.device(5).itemValue(1351) == 0);

            rig.run("invoke Drivers/N2Network/Tc/points/BO8 override true");     // bit 2 of item 0x25
            await("bit set", () -> rig.bus.device(6).itemValue(0x25) == 0x04 && out(bo).equals("true {ok}"));
        }
    }

    @Test
    void overridesOfTwoPointsQueuedTogetherAreBothCleared() throws Exception
    {
        // Items 1366 and 1367 are AO2's value and override flag, matching AO1's pair at 1350 and
        // 1351.
        try (N2Rig rig = new N2Rig(home, DX + " 1366=f:20 1367=b:1").start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            dx.setOverrideFlag(true);
            BControlPoint ao1 = dx(rig, dx, "AO1", new BNumericWritable(), BN2PointType.analogOutput, 1);
            BControlPoint ao2 = dx(rig, dx, "AO2", new BNumericWritable(), BN2PointType.analogOutput, 2);
            rig.run("invoke Drivers/N2Network/Dx/points/AO1 override 33");
            rig.run("invoke Drivers/N2Network/Dx/points/AO2 override 34");
            await("written", () -> out(ao1).equals("33.0 {overridden}") && out(ao2).equals("34.0 {overridden}"));
            // Keeps the write worker busy for 500 ms, so both auto actions are queued behind it
            // together; both override items must still end up cleared.
            rig.network.postWrite(() -> { try { Thread.sleep(500); } catch (InterruptedException e) {} });   // the write worker is busy
            rig.run("invoke Drivers/N2Network/Dx/points/AO1 auto");
            rig.run("invoke Drivers/N2Network/Dx/points/AO2 auto");
            await("both cleared", () -> rig.bus.device(5).itemValue(1351) == 0 && rig.bus.device(5).itemValue(1367) == 0);
        }
    }

    @Test
    void pointDiscoveryFromTheController() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, DX, XT).start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            rig.device("Xt", new BXt9100(), 7);
            await("up", () -> rig.network.getPollScheduler().isSubscribed(dx));
            BComponent learned = ((BDxLearnPointsJob)job(rig.run("invoke Drivers/N2Network/Dx submitPointDiscoveryJob"))).getLearnedPoints();
            // Only the present items become entries, which is why the count stops at AI1 and BO3
            // rather than covering whole tables.
            assertEquals(18, learned.getChildComponents().length);                 // AI1, BI1-8, AO1-8, BO3
            assertTrue(learned.get("analogInput1") != null && learned.get("analogInput2") == null);
            assertTrue(learned.get("binaryOutput3") != null && learned.get("binaryOutput4") == null);
            BComponent xt = ((BXtLearnPointsJob)job(rig.run("invoke Drivers/N2Network/Xt submitPointDiscoveryJob"))).getLearnedPoints();
            assertEquals(48, xt.getChildComponents().length);
            // Discovery on the XT names the entry XT2_DI1 but maps it to binaryInput at address 9.
            assertEquals(BN2PointType.binaryInput, ((BN2LearnPointEntry)xt.get("XT2_DI1")).getAddress().getPointType());
            assertEquals(9, ((BN2LearnPointEntry)xt.get("XT2_DI1")).getAddress().getAddress());
        }
    }

    @Test
    void pointDiscoveryFromAFile() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, TC).start())
        {
            rig.device("Tc", new BTc9100(), 6);
            // The DDL is read through the TC device; the `^` ord resolves inside the station home.
            String ddl = rig.run("invoke Drivers/N2Network/Tc submitReadFileJob file:^stubs/n2-files/AHU1.DDL");
            BComponent learned = ((BN2LearnFilesJob)job(ddl)).getLearnedPoints();
            assertEquals(4, learned.getChildComponents().length);
            BN2LearnPointEntry damper = (BN2LearnPointEntry)learned.get("DAMPER");
            assertEquals("analogOutput:1", damper.getAddress().toString(null));
            assertEquals("MODULE ZONE", damper.getDescription());

            // A .txt file is not a supported point file, and a missing .PRN cannot be read; both
            // jobs must end failed rather than hang.
            Files.writeString(home.resolve("x.txt"), "AI1\n");
            BJob wrongKind = job(rig.run("invoke Drivers/N2Network/Tc submitReadFileJob file:" + home.resolve("x.txt")));
            assertEquals(BJobState.failed, wrongKind.getJobState());
            BJob missing = job(rig.run("invoke Drivers/N2Network/Tc submitReadFileJob file:" + home.resolve("none.PRN")));
            assertEquals(BJobState.failed, missing.getJobState());
        }
    }

    @Test
    void tc9100ActionLearnsItsDefaultFile() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, TC).start())
        {
            rig.device("Tc", new BTc9100(), 6);
            // With `defaultFileOrd` set, the TC's plain discovery action reads that file instead
            // of the controller, so it learns the same four points as the explicit file read.
            rig.run("set Drivers/N2Network/Tc defaultFileOrd file:^stubs/n2-files/AHU1.DDL");
            BJob learn = job(rig.run("invoke Drivers/N2Network/Tc submitPointDiscoveryJob"));
            assertEquals(4, ((BN2LearnFilesJob)learn).getLearnedPoints().getChildComponents().length);
        }
    }

    @Test
    void reAddressedPointIsReadFromItsNewTable() throws Exception
    {
        try (N2Rig rig = new N2Rig(home, DX).start())
        {
            BDx9100 dx = rig.device("Dx", new BDx9100(), 5);
            // binaryInput 4 joins the group for item 6, like BI1 and BI2 above.
            BControlPoint p = dx(rig, dx, "P", new BNumericPoint(), BN2PointType.binaryInput, 4);
            BPollScheduler scheduler = rig.network.getPollScheduler();
            await("read in its group", () -> dx.pollGroups.get(6) != null && scheduler.isSubscribed((BDxPollGroup)dx.pollGroups.get(6)));
            // Moving the point to analogInput 1 takes it out of the group; it is then polled
            // singly and reads 21.5, and the group, now empty, is unsubscribed.
            rig.run("set Drivers/N2Network/Dx/points/P/proxyExt address pointType=analogInput,address=1");
            await("read singly", () -> out(p).equals("21.5 {ok}") && !scheduler.isSubscribed((BDxPollGroup)dx.pollGroups.get(6)));
            // Moving it back must undo both changes: the point is no longer subscribed alone and
            // group 6 is subscribed again.
            rig.run("set Drivers/N2Network/Dx/points/P/proxyExt address pointType=binaryInput,address=4");
            await("back in its group", () -> !scheduler.isSubscribed((BDxProxyExt)p.getProxyExt())
                && scheduler.isSubscribed((BDxPollGroup)dx.pollGroups.get(6)));
        }
    }
}
