/*
 * Tests the Workbench device, point and block managers, both through rig.run commands (view,
 * discover, learned, add, edit) and through direct calls on their MgrLearn. discovered takes the
 * job ord from the "learn job: " line that a discover command prints and waits for the job to end;
 * row finds a named row in the text of the "learned" table and returns its number, with "
 * existing" if the row is flagged. Tests then add learned rows and check the components that were
 * created, their links and the existing marks.
 */
package com.torvoto.asd;

import static com.torvoto.asd.AsdRig.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.job.BAsdLearnDeviceEntry;
import com.torvoto.asd.job.BAsdLearnPointEntry;
import com.torvoto.asd.point.BAsdControlProxyExt;
import com.torvoto.asd.ui.BAsdDeviceManager;
import com.torvoto.asd.ui.BAsdPointManager;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.job.BJob;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsdManagersTest
{
    @TempDir
    Path home;

    /** Waits for the learn job a discover command started. */
    static void discovered(AsdRig rig, String out) throws Exception
    {
        // The ord is the text after the last "learn job: " label (11 characters), up to the end of
        // that line.
        BJob job = (BJob)rig.station.resolve(out.substring(out.lastIndexOf("learn job: ") + 11).split("\n")[0]);
        await("learn job end", () -> job.getJobState().isComplete());
    }

    /** The number of the learn table's row of that name, and whether it is marked existing. */
    static String row(String learned, String name)
    {
        // The pattern is multiline and matches a line of leading spaces, the row number, an
        // optional " existing", spaces, then "name=" with the name and a space. The trailing space
        // keeps winDv_winDv1 from matching a longer name. The name goes into the regex as is. For
        // example "  2 existing  name=zone2_10 ..." returns "2 existing".
        Matcher m = Pattern.compile("(?m)^ +(\\d+)( existing)? +name=" + name + " ").matcher(learned);
        assertTrue(m.find(), name + " in " + learned);
        return m.group(1) + (m.group(2) == null ? "" : " existing");
    }

    @Test
    void deviceManagerListsFoundDevicesMarksThePresentOneAndAddsTheOther() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "z ZONE2 10", "f FLOW2 11"))
        {
            // "f" stays on the bus but is removed from the network, so discovery finds it as new,
            // while "z" is already present.
            rig.network.remove("f");
            rig.network.setResponseTimeout(BRelTime.make(100));
            rig.start().run("view Drivers/AsdNetwork com.torvoto.asd.ui.BAsdDeviceManager");
            // The seventh and eighth answers give the address range 10 to 11; the empty answers
            // keep the dialog's other fields as they are.
            discovered(rig, rig.run("discover", "", "", "", "", "", "10", "11", ""));
            String learned = rig.run("learned");
            assertEquals("2 existing", row(learned, "zone2_10"));
            assertEquals("1", row(learned, "flow2_11"));
            assertTrue(learned.contains("address=11"), learned);
            // After the add, flow2_11 is a network child with address 11, and its learn row is now
            // flagged as existing.
            assertTrue(rig.run("add 1", "").contains("added flow2_11"));
            assertEquals(11, ((BFlow2)rig.network.get("flow2_11")).getAddress());
            assertEquals("1 existing", row(rig.run("learned"), "flow2_11"));
        }
    }

    @Test
    void discoverWithANonNumberAddressShowsTheErrorAndSubmitsNothing() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "z ZONE2 10").start())
        {
            rig.run("view Drivers/AsdNetwork com.torvoto.asd.ui.BAsdDeviceManager");
            // "ten" is not an integer, so the dialog reports the error and no job is submitted.
            // The default discover config keeps lim false and starting 1, even though "true" and
            // "5" were entered.
            String out = rig.run("discover", "", "true", "", "", "", "5", "ten", "");
            assertTrue(out.contains("Error: Values is not integer") && out.endsWith("learn job: none"), out);
            assertFalse(rig.network.getDefaultDiscoverConfig().getLim());
            assertEquals(1, rig.network.getDefaultDiscoverConfig().getStarting());
        }
    }

    @Test
    void eachLearnedDeviceCodeMakesItsDeviceTypeAndAnyOtherTheNetworksType() throws Exception
    {
        BAsdNetwork network = new BAsdNetwork();
        BAsdDeviceManager view = new BAsdDeviceManager();
        view.doLoadValue(network, null);
        Class<?>[] kinds = { BZone2.class, BFlow2.class, BLim.class, BPem.class, BMn2k.class, BMnFlow.class, BMnHpfc.class };
        // Device codes 8 to 14 map in order onto the kinds array, so kinds[code - 8] is the
        // expected class; code 10, for example, makes a BLim.
        for (int code = 8; code <= 14; code++)
            assertEquals(kinds[code - 8], view.getLearn().toTypes(new BAsdLearnDeviceEntry(1, code))[0].newInstance().getClass());
        // Code 3 is outside 8 to 14 and falls back to the network's own device type.
        assertEquals(network.getDeviceType().getDisplayName(null), view.getLearn().toTypes(new BAsdLearnDeviceEntry(1, 3))[0].getDisplayName());
    }

    @Test
    void aLearnedDeviceExistsOnlyWhereAddressAndTypeBothMatch()
    {
        BAsdDeviceManager view = new BAsdDeviceManager();
        view.doLoadValue(new BAsdNetwork(), null);
        BZone2 zone2 = new BZone2();
        zone2.setAddress(10);
        MgrLearn learn = view.getLearn();
        // Both must match: address 10 with code 8 is existing, while code 9 or address 11 alone is
        // not.
        assertTrue(learn.isExisting(new BAsdLearnDeviceEntry(10, 8), zone2));
        assertFalse(learn.isExisting(new BAsdLearnDeviceEntry(10, 9), zone2));
        assertFalse(learn.isExisting(new BAsdLearnDeviceEntry(11, 8), zone2));
    }

    @Test
    void editChangesTheSelectedDevicesButLeavesTheGroupsOut() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "z ZONE2 10").start())
        {
            String rows = rig.run("view Drivers/AsdNetwork com.torvoto.asd.ui.BAsdDeviceManager");
            // The groups component is row 1 and "z" row 2. The edit selects both, but only z
            // changes, and the address of groups stays 0.
            assertTrue(rows.contains("1  name=groups") && rows.contains("2  name=z"), rows);
            assertTrue(rig.run("edit 1,2 address=12").contains("changed z"));
            assertEquals(12, ((BZone2)rig.network.get("z")).getAddress());
            assertEquals(0, rig.network.getGroups().getAddress());
        }
    }

    @Test
    void pointManagerAddsTheLearnedPointOnItsLinkAndMarksItExisting() throws Exception
    {
        try (AsdRig rig = new AsdRig(home, "z ZONE2 10").start())
        {
            rig.run("view Drivers/AsdNetwork/z/points com.torvoto.asd.ui.BAsdPointManager");
            discovered(rig, rig.run("discover"));
            String learned = rig.run("learned");
            // Both rows are added in one command; winDv becomes a BBooleanPoint and emsAv a
            // BNumericWritable, each linked by its ord.
            String winDv = row(learned, "winDv_winDv2"), ems = row(learned, "emsAv_emsAv1");
            assertTrue(rig.run("add " + winDv + " " + ems, "").contains("added emsAv_emsAv1"));
            BControlPoint point = (BControlPoint)((BComponent)rig.network.get("z")).getComponent("points/winDv_winDv2");
            assertEquals(BBooleanPoint.class, point.getClass());
            assertEquals("winDv:winDv2", ((BAsdControlProxyExt)point.getProxyExt()).getOrd().toString());
            assertTrue(((BComponent)rig.network.get("z")).getComponent("points/emsAv_emsAv1") instanceof BNumericWritable);
            learned = rig.run("learned");
            assertEquals(winDv + " existing", row(learned, "winDv_winDv2"));
            // Only the added row is flagged as existing; its sibling winDv_winDv1 is not.
            assertFalse(row(learned, "winDv_winDv1").endsWith("existing"));
        }
    }

    @Test
    void evenPointCodesOfferTheWritableFirstOddOnlyThePointUnknownNothing() throws Exception
    {
        MgrLearn learn = new BAsdPointManager().getLearn();
        // Even point code 0 offers two types, the writable first and then the read-only point; odd
        // code 1 offers only the point; code 8 gives null.
        MgrTypeInfo[] even = learn.toTypes(new BAsdLearnPointEntry("a", new BStatusBoolean(), "s", "a", 0, BFacets.NULL));
        assertEquals(BBooleanWritable.class, even[0].newInstance().getClass());
        assertEquals(BBooleanPoint.class, even[1].newInstance().getClass());
        MgrTypeInfo[] odd = learn.toTypes(new BAsdLearnPointEntry("a", new BStatusBoolean(), "s", "a", 1, BFacets.NULL));
        assertEquals(1, odd.length);
        assertEquals(BBooleanPoint.class, odd[0].newInstance().getClass());
        assertNull(learn.toTypes(new BAsdLearnPointEntry("a", new BStatusBoolean(), "s", "a", 8, BFacets.NULL)));
    }

    @Test
    void blockManagerAddsPropertyRowsAsBlockPointsAndSkipsBlockRows() throws Exception
    {
        // The device fields name block AO1 "Heat" with value 40 and a block UI3 "Room".
        try (AsdRig rig = new AsdRig(home, "z ZONE2 10 AO1=Heat AO1.0=40 UI3=Room").start())
        {
            rig.run("view Drivers/AsdNetwork/z/blocks com.torvoto.asd.ui.BAsdBlockManager");
            discovered(rig, rig.run("discover"));
            String learned = rig.run("learned");
            // Row 1 is the block itself, with type, instance, name and value; row 2 is its OUT
            // property row, with type and name left blank.
            assertTrue(learned.contains("  1  blockType=AO  instance=1  blockName=Heat  attribute=  value=40.0"), learned);
            assertTrue(learned.contains("  2    blockType=  instance=1  blockName=  attribute=OUT "), learned);
            String out = rig.run("add 1 2", "");
            // Only the property row becomes a point, named from block type, instance, block name
            // and attribute.
            assertTrue(out.contains("added AO1_Heat_OUT") && !out.contains("  2 new"), out);
            BControlPoint heat = (BControlPoint)((BComponent)rig.network.get("z")).getComponent("blocks/AO1_Heat_OUT");
            // The proxy address joins block type, instance and attribute as "AO:1:OUT".
            assertEquals("AO:1:OUT", ((BAsdBlockProxyExt)heat.getProxyExt()).getAddress().toString());
        }
    }
}
