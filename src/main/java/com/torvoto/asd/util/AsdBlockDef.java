/*
 * Holds fixed lookup tables that describe the function blocks of three device kinds. For each
 * kind, a block table gives every block's name, how many instances it has and its memory layout. A
 * flat property table lists each block's readable values, with a data type and bounds for each.
 * getBlockType, getMemOffset and getBlocks pick one of the three block tables by comparing the
 * device code with the ZONE_2, LIM and PEM constants. getBlockProperties and getBlockProperty
 * search the property table instead. That table is built the first time either of them is called,
 * through initData, and it is shared by every later lookup for the life of the class.
 */
package com.torvoto.asd.util;

import com.torvoto.asd.enums.BAsdDeviceType;
import java.util.Vector;

/**
 * The block tables and the property table are static and shared. getMemOffset and getBlocks are
 * instance methods, so callers need an object to use them, although the only data either one reads
 * is the static tables.
 */
public class AsdBlockDef {

    // data type
    public static final int DT_BOOLEAN = 1;
    /**
     * DT_BOOLEAN and DT_FLOAT are the data-type codes stored in each property row. In every row
     * below, a DT_BOOLEAN row carries 0 and 0 as its last two values, and only DT_FLOAT rows carry
     * a real range such as 0..100 or -255..255.
     */
    public static final int DT_FLOAT = 2;

    // block type
    public static final int BLK_OUTPUT = 1;

    // block definition

    private final static AsdBlockEntry ZONE2[] = {
        new AsdBlockEntry("AO", 0,4,0,true,0x01A0,0x04),
        new AsdBlockEntry("DO", 1,8,0,true,0x01B0,0x02),
        new AsdBlockEntry("EMS", 2,1,0,false,0x0074,0x42),
        new AsdBlockEntry("HOLI", 3,2,0,false,0x0060,0x08),
        new AsdBlockEntry("LOOP", 4,4,0,false,0x0170,0x06),
        new AsdBlockEntry("OSS", 5,4,0,false,0x0158,0x06),
        new AsdBlockEntry("RESET", 6,2,0,false,0x0070,0x02),
        new AsdBlockEntry("RGRP", 7,1,0,false,0x00B6,0x2A),
        new AsdBlockEntry("SCHED", 8,4,0,false,0x0040,0x08),
        new AsdBlockEntry("SEQ", 9,2,0,false,0x0188,0x0C),
        new AsdBlockEntry("UI", 10,8,0,true,0x0000,0x08),
        new AsdBlockEntry("UTIL", 11,30,0,false,0x00E0,0x04),
        new AsdBlockEntry("WINDO", 12,1,0,false,0x01C0,0x20)
    };

    /**
     * In this table, each entry's sixth value equals the previous entry's sixth value plus that
     * entry's third value times its seventh value. For example, HOLI gives 0x00C4 + 2*0x0008 =
     * 0x00D4, which is where OVI starts. ZONE2 above follows the same chaining, but not in listing
     * order. Its entries are alphabetical, while their sixth values chain as UI, SCHED, HOLI,
     * RESET, EMS, RGRP, UTIL, OSS, LOOP, SEQ, AO, DO, WINDO. For instance, UI gives 0x0000 +
     * 8*0x08 = 0x0040, which is where SCHED starts. Keep the chain intact when adding or resizing
     * a block.
     */
    private final static AsdBlockEntry LIM[] = {
        new AsdBlockEntry("EMSA",0,1,0,false,0x0000,0x0062),
        new AsdBlockEntry("EMSD",1,1,0,false,0x0062,0x0062),
        new AsdBlockEntry("HOLI",2,2,0,false,0x00C4,0x0008),
        new AsdBlockEntry("OVI",3,14,0,false,0x00D4,0x0004),
        new AsdBlockEntry("RGRP",4,1,0,false,0x010C,0x002A),
        new AsdBlockEntry("RO",5,48,0,false,0x0136,0x0008),
        new AsdBlockEntry("SCHED",6,4,0,false,0x02B6,0x0008),
        new AsdBlockEntry("UTIL",7,48,0,false,0x02D6,0x0004),
        new AsdBlockEntry("WINDA",8,1,0,false,0x0396,0x0030),
        new AsdBlockEntry("WINDD",9,1,0,false,0x03C6,0x0030),
    };

    /**
     * Like LIM, the entries here are chained in listing order. Each sixth value is the previous
     * sixth value plus the previous entry's third value times its seventh value. For example, EMS
     * starts at 0x28 and has a single instance of size 0x52, so LOOP starts at 0x28 + 0x52 = 0x7A.
     * The second values run from 0 to 12 in table order, as they do in the other two tables.
     */
    private final static AsdBlockEntry PEM_BLOCK[] = {
        new AsdBlockEntry("AO",0,2,0,true,0x00,0x04),
        new AsdBlockEntry("AS",1,1,0,true,0x08,0x06),
        new AsdBlockEntry("AT",2,2,0,true,0x0E,0x06),
        new AsdBlockEntry("AV",3,1,0,true,0x1A,0x02),
        new AsdBlockEntry("DI",4,2,0,true,0x1C,0x02),
        new AsdBlockEntry("DO",5,4,0,true,0x20,0x02),
        new AsdBlockEntry("EMS",6,1,0,false,0x28,0x52),
        new AsdBlockEntry("LOOP",7,2,0,false,0x7A,0x06),
        new AsdBlockEntry("RESET",8,1,0,false,0x86,0x02),
        new AsdBlockEntry("RGRP",9,1,0,false,0x88,0x2A),
        new AsdBlockEntry("SEQ",10,1,0,false,0xB2,0x0C),
        new AsdBlockEntry("UTIL",11,14,0,false,0xBE,0x04),
        new AsdBlockEntry("WINDO",12,1,0,false,0xF6,0x0C)
    };

    /**
     * Holds 43 display labels, with "NONE" at index 0 and the rest in alphabetical order. No label
     * is longer than eight characters. Because this array is public, code outside this class
     * indexes it directly, so inserting a label in the middle shifts the index of every label
     * after it.
     */
    public static final String PEM_BLOCK_NAME[] = { "NONE","Alarm","C Stage1",
        "C Stage2","C Stage3","Changovr","Cl Valve","Current","Damper","Dis Temp","Dr Close",
        "Dr Open","Enable","Fan","FB Dmper","Flow","Freeze","H Stage1","H Stage2","H Stage3",
        "High","Ht Valve","Low","MA Dmper","MA Temp","OA Dmper","OA Temp","OALoTemp",
        "Override","Rel Hum","Relay","RH SP","Sat Pt","Setpoint","Smoke","Status","Steam V",
        "Temp","Time Clk","Valve","Voltage","Zone SP","ZoneTemp"
    };

    /**
     * Stays null until initBlockProperties fills it. After that it is never replaced, so every
     * property lookup reads the same array.
     */
    private static AsdBlockPropertyEntry blockProp[] = null;

    /**
     * Builds the table first and only then raises the flag. A caller that sees init as true can
     * therefore rely on blockProp being filled.
     */
    private final static void initData() {
        initBlockProperties();
        init = true;
    }

    /**
     * Returns every property row for one device code and block name, in the order the rows were
     * added. For example, device code 8 with "LOOP" yields the AV, REVAV and ECAV rows. A fresh
     * array is built on each call, and it has length zero when nothing matches.
     */
    public static AsdBlockPropertyEntry[] getBlockProperties(int devCode, String blockType) {
        // This is the lazy first-use build that every property lookup goes through. The
        // block-table methods below skip it because their arrays exist as soon as the class loads.
        if ( !init )
            initData();
        AsdBlockPropertyEntry b[];
        boolean found = false;
        // Gathers matches in table order before they are copied into a typed array of exactly the
        // right size.
        Vector v = new Vector();
        // properties of one block are stored contiguously; stop after the run ends
        for ( int i = 0; i< blockProp.length; ++i ) {
            // Both the device code and the block name must match. The name comparison uses equals,
            // so it is case-sensitive, and a null blockType simply never matches.
            if ( devCode == blockProp[i].devType &&
                blockProp[i].blockType.equals(blockType) ) {
                found = true;
                v.addElement(blockProp[i]);
            }
            else if ( found ) {
                // This break depends on initBlockProperties adding each device/block pair as one
                // unbroken run. If a row for the same pair were added further down, past a
                // different block, this method would never return it, although getBlockProperty
                // would still find it.
                break;
            }
        }
        // When nothing matched, v is empty and the caller gets a zero-length array, not null.
        b = new AsdBlockPropertyEntry[v.size()];
        v.copyInto(b);
        return b;
    }

    /**
     * Finds the single row with this device code, block name and property name. It scans the whole
     * table and returns the first match. It returns null when no row matches, for example when the
     * property name belongs to a different block.
     */
    public static AsdBlockPropertyEntry getBlockProperty(int devType, String blockType, String propName) {
        if ( !init )
            initData();

        // Unlike getBlockProperties, this scan does not rely on rows being grouped together,
        // because it checks every row until it finds a hit.
        for ( int i = 0; i< blockProp.length; ++i ) {
            if ( devType == blockProp[i].devType &&
                blockProp[i].blockType.equals(blockType) &&
                blockProp[i].propertyName.equals(propName)) {
                return blockProp[i];
            }
        }

        // Callers must handle null here. An unknown device code, block name or property name all
        // end up at this point.
        return null;
    }

    /**
     * Maps a block name to the blockType of the first same-named entry in the device's block
     * table. It returns 0 both for a device code that matches none of the three constants and for
     * a name that is not in the chosen table.
     */
    public static int getBlockType(int devCode, String name) {
        int btype = 0;
        AsdBlockEntry b[];

        // Only ZONE_2, LIM and PEM have tables. Any other code returns 0 at once, before a name is
        // looked at.
        if ( devCode == BAsdDeviceType.ZONE_2 )
            b = ZONE2;
        else if ( devCode == BAsdDeviceType.LIM )
            b = LIM;
        else if ( devCode == BAsdDeviceType.PEM )
            b = PEM_BLOCK;
        else
            return 0;
        // This is a linear scan with exact, case-sensitive matching. For example, "loop" does not
        // find the "LOOP" entry. A null name compares false against every entry and leaves btype
        // at 0.
        for ( int i = 0; i<b.length; ++i ) {
            if ( b[i].name.equals(name) ) {
                btype = b[i].blockType;
                break;
            }
        }

        // Is still 0 when the loop found no match.
        return btype;
    }

    /**
     * Computes where one instance of a named block sits in device memory. It starts from the
     * entry's ramOffset and steps forward by ramSize for each instance before this one. The
     * instance number counts from 1. It returns 0 for an unknown device code or block name.
     */
    public int getMemOffset(int devCode, String name, int instance) {
        int offset = 0;
        AsdBlockEntry b[];

        // Chooses the block table in the same way as getBlockType. Any other device code leaves
        // offset at its starting value of 0.
        if ( devCode == BAsdDeviceType.ZONE_2 )
            b = ZONE2;
        else if ( devCode == BAsdDeviceType.LIM )
            b = LIM;
        else if ( devCode == BAsdDeviceType.PEM )
            b = PEM_BLOCK;
        else
            return offset;
        for ( int i = 0; i<b.length; ++i ) {
            if ( b[i].name.equals(name) ) {
                // Instance 1 lands exactly on ramOffset. For example, an entry with ramOffset 0x60
                // and ramSize 8 gives instance 1 at 0x60, instance 2 at 0x60 + 1*8 = 0x68, and
                // instance 0 at 0x58. The result is not compared against the entry's instance
                // count.
                offset = b[i].ramOffset + (instance-1)*b[i].ramSize;
                break;
            }
        }

        return offset;
    }


    /**
     * Returns the block table itself for the device code, or null for any code other than ZONE_2,
     * LIM or PEM. The same array object is handed out on every call, so anything written into it
     * is seen by every later lookup in this class.
     */
    public AsdBlockEntry[] getBlocks(int devCode) {
        if ( devCode == BAsdDeviceType.ZONE_2 )
            return ZONE2;
        else if ( devCode == BAsdDeviceType.LIM )
            return LIM;
        else if ( devCode == BAsdDeviceType.PEM )
              return PEM_BLOCK;
        else
            return null;

    }
    /**
     * Fills blockProp with one row per readable value. Each row holds the device code, block name,
     * BLK_OUTPUT, property name, a position within the block, a data type and two bounds. Rows are
     * added as one unbroken run per device and block, which getBlockProperties depends on. Within
     * each block, the positions step by 2 starting at 0. In every block, the last position plus 2
     * equals the seventh value of the same-named entry in ZONE2, LIM or PEM_BLOCK.
     */
    private static final void initBlockProperties() {
        // The rows below number 374, so they fit within the initial capacity of 375 without the
        // Vector having to grow.
        Vector v = new Vector(375);
        // ZN2
        // AO
        v.addElement(new AsdBlockPropertyEntry(8,"AO",BLK_OUTPUT,"OUT",0,DT_FLOAT,0,100));
        // The two AO values have different float ranges: OUT runs 0..100 and OUTMA runs 0..20.
        // PEM's AO rows further down use the same two ranges.
        v.addElement(new AsdBlockPropertyEntry(8,"AO",BLK_OUTPUT,"OUTMA",2,DT_FLOAT,0,20));
        // DO has a single row at position 0. 0 + 2 = 2 matches the 0x02 size of DO in ZONE2.
        v.addElement(new AsdBlockPropertyEntry(8,"DO",BLK_OUTPUT,"DV",0,DT_BOOLEAN,0,0));
        // EMS
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"EMS",0,DT_BOOLEAN,0,0));
		// After the EMS row at position 0, eight DV/DS pairs follow and then eight AV/AS pairs,
		// with AV rows being floats in -255..255. The last row sits at 64, and 64 + 2 = 66 = 0x42,
		// which is the EMS size in ZONE2.
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV5",18,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS5",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV6",22,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS6",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV7",26,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS7",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DV8",30,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"DS8",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV1",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS1",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV2",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS2",40,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV3",42,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS3",44,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV4",46,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS4",48,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV5",50,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS5",52,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV6",54,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS6",56,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV7",58,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS7",60,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AV8",62,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"EMS",BLK_OUTPUT,"AS8",64,DT_BOOLEAN,0,0));
        // HOLI
        v.addElement(new AsdBlockPropertyEntry(8,"HOLI",BLK_OUTPUT,"OUT1",0,DT_BOOLEAN,0,0));
        // The four HOLI outputs fill positions 0..6, and 6 + 2 = 8 matches HOLI's 0x08 size in
        // ZONE2.
        v.addElement(new AsdBlockPropertyEntry(8,"HOLI",BLK_OUTPUT,"OUT2",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"HOLI",BLK_OUTPUT,"OUT3",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"HOLI",BLK_OUTPUT,"OUT4",6,DT_BOOLEAN,0,0));
        // LOOP
        v.addElement(new AsdBlockPropertyEntry(8,"LOOP",BLK_OUTPUT,"AV",0,DT_FLOAT,0,100));
        // All three LOOP values are floats bounded 0..100. The last one sits at 4, and 4 + 2
        // matches LOOP's size of 6.
        v.addElement(new AsdBlockPropertyEntry(8,"LOOP",BLK_OUTPUT,"REVAV",2,DT_FLOAT,0,100));
        v.addElement(new AsdBlockPropertyEntry(8,"LOOP",BLK_OUTPUT,"ECAV",4,DT_FLOAT,0,100));
        // OSS
        v.addElement(new AsdBlockPropertyEntry(8,"OSS",BLK_OUTPUT,"DAMPR",0,DT_BOOLEAN,0,0));
        // OSS has three boolean values at 0, 2 and 4, filling its 6-unit block.
        v.addElement(new AsdBlockPropertyEntry(8,"OSS",BLK_OUTPUT,"HENAB",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"OSS",BLK_OUTPUT,"CENAB",4,DT_BOOLEAN,0,0));
        // RESET
        v.addElement(new AsdBlockPropertyEntry(8,"RESET",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        // RGRP
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"RMOTE",0,DT_BOOLEAN,0,0));
		// RGRP starts with RMOTE and then takes eight DV/DS pairs and two AV/AS pairs. The last
		// row sits at 40, and 40 + 2 = 42 = 0x2A, which is RGRP's size in ZONE2. LIM and PEM below
		// repeat this exact row layout.
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV5",18,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS5",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV6",22,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS6",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV7",26,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS7",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DV8",30,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"DS8",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"AV1",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"AS1",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"AV2",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"RGRP",BLK_OUTPUT,"AS2",40,DT_BOOLEAN,0,0));
        // SCHED
		v.addElement(new AsdBlockPropertyEntry(8,"SCHED",BLK_OUTPUT,"OUT1",0,DT_FLOAT,-255,255));
		// SCHED's four outputs are floats rather than booleans, which is unlike HOLI's four
		// outputs. They end at 6, and 6 + 2 fits SCHED's size of 8.
		v.addElement(new AsdBlockPropertyEntry(8,"SCHED",BLK_OUTPUT,"OUT2",2,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"SCHED",BLK_OUTPUT,"OUT3",4,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"SCHED",BLK_OUTPUT,"OUT4",6,DT_FLOAT,-255,255));
        // SEQ
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG1",0,DT_BOOLEAN,0,0));
        // SEQ has six boolean stages at positions 0..10, and 10 + 2 = 12 = 0x0C matches the SEQ
        // entry in ZONE2.
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG2",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG3",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG4",6,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG5",8,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"SEQ",BLK_OUTPUT,"STAG6",10,DT_BOOLEAN,0,0));
        // UI
        v.addElement(new AsdBlockPropertyEntry(8,"UI",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        // TIMER and COUNT are floats bounded 0..255, while DIAGN is boolean. COUNT at 6 closes the
        // 8-unit UI block.
        v.addElement(new AsdBlockPropertyEntry(8,"UI",BLK_OUTPUT,"TIMER",2,DT_FLOAT,0,255));
        v.addElement(new AsdBlockPropertyEntry(8,"UI",BLK_OUTPUT,"DIAGN",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(8,"UI",BLK_OUTPUT,"COUNT",6,DT_FLOAT,0,255));
        // UTIL
        v.addElement(new AsdBlockPropertyEntry(8,"UTIL",BLK_OUTPUT,"OUT1",0,DT_FLOAT,-255,255));
        // UTIL has two float outputs at 0 and 2, filling its size of 4.
        v.addElement(new AsdBlockPropertyEntry(8,"UTIL",BLK_OUTPUT,"OUT2",2,DT_FLOAT,-255,255));
		// The WINDO rows have no heading of their own but still form one unbroken run: eight
		// booleans, then eight floats. The last row sits at 30, and 30 + 2 = 32 = 0x20, which is
		// WINDO's size in ZONE2.
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV1",0,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV2",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV3",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV4",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV5",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV6",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV7",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"DV8",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV1",16,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV2",18,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV3",20,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV4",22,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV5",24,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV6",26,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV7",28,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(8,"WINDO",BLK_OUTPUT,"AV8",30,DT_FLOAT,-255,255));

        // LIM
		// EMSA
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"EMS",0,DT_BOOLEAN,0,0));
		// EMSA alternates float AV and boolean AS for 24 pairs after the EMS row. AS24 at 96 gives
		// 96 + 2 = 98 = 0x62, which is EMSA's size in LIM.
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV1",2,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV2",6,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV3",10,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV4",14,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV5",18,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS5",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV6",22,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS6",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV7",26,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS7",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV8",30,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS8",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV9",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS9",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV10",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS10",40,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV11",42,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS11",44,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV12",46,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS12",48,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV13",50,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS13",52,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV14",54,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS14",56,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV15",58,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS15",60,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV16",62,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS16",64,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV17",66,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS17",68,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV18",70,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS18",72,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV19",74,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS19",76,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV20",78,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS20",80,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV21",82,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS21",84,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV22",86,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS22",88,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV23",90,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS23",92,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AV24",94,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"EMSA",BLK_OUTPUT,"AS24",96,DT_BOOLEAN,0,0));

		// EMSD
		v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"EMS",0,DT_BOOLEAN,0,0));
        // EMSD repeats EMSA's layout but with boolean DV/DS pairs, again 24 of them. It ends at
        // 96, which matches the same 0x62 size.
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV5",18,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS5",20,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV6",22,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS6",24,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV7",26,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS7",28,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV8",30,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS8",32,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV9",34,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS9",36,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV10",38,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS10",40,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV11",42,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS11",44,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV12",46,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS12",48,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV13",50,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS13",52,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV14",54,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS14",56,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV15",58,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS15",60,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV16",62,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS16",64,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV17",66,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS17",68,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV18",70,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS18",72,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV19",74,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS19",76,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV20",78,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS20",80,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV21",82,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS21",84,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV22",86,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS22",88,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV23",90,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS23",92,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DV24",94,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"EMSD",BLK_OUTPUT,"DS24",96,DT_BOOLEAN,0,0));

        // HOLI
        v.addElement(new AsdBlockPropertyEntry(10,"HOLI",BLK_OUTPUT,"OUT1",0,DT_BOOLEAN,0,0));
        // LIM's HOLI rows are the same as ZONE2's apart from the device code, because
        // getBlockProperty tells them apart only by that code.
        v.addElement(new AsdBlockPropertyEntry(10,"HOLI",BLK_OUTPUT,"OUT2",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"HOLI",BLK_OUTPUT,"OUT3",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"HOLI",BLK_OUTPUT,"OUT4",6,DT_BOOLEAN,0,0));
        // OVI
        v.addElement(new AsdBlockPropertyEntry(10,"OVI",BLK_OUTPUT,"FON",0,DT_BOOLEAN,0,0));
        // OVI has only two boolean values. FOFF at 2 gives 2 + 2 = 4, which is OVI's size in LIM.
        v.addElement(new AsdBlockPropertyEntry(10,"OVI",BLK_OUTPUT,"FOFF",2,DT_BOOLEAN,0,0));
        // RGRP
        v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"RMOTE",0,DT_BOOLEAN,0,0));

		// This is the same RGRP layout as under ZN2, ending at 40 to fit the 0x2A block.
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV5",18,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS5",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV6",22,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS6",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV7",26,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS7",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DV8",30,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"DS8",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"AV1",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"AS1",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"AV2",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"RGRP",BLK_OUTPUT,"AS2",40,DT_BOOLEAN,0,0));
        // RO
        v.addElement(new AsdBlockPropertyEntry(10,"RO",BLK_OUTPUT,"OUT",0,DT_BOOLEAN,0,0));
        // RO mixes three booleans with ONTIM, a float in 0..255. ONTIM at 6 closes the 8-unit RO
        // block.
        v.addElement(new AsdBlockPropertyEntry(10,"RO",BLK_OUTPUT,"RELAY",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"RO",BLK_OUTPUT,"LOVST",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(10,"RO",BLK_OUTPUT,"ONTIM",6,DT_FLOAT,0,255));
        // SCHED
        v.addElement(new AsdBlockPropertyEntry(10,"SCHED",BLK_OUTPUT,"OUT1",0,DT_FLOAT,-255,255));
        // These are float outputs in -255..255, as in ZN2's SCHED, and they fill a block of size
        // 8.
        v.addElement(new AsdBlockPropertyEntry(10,"SCHED",BLK_OUTPUT,"OUT2",2,DT_FLOAT,-255,255));
        v.addElement(new AsdBlockPropertyEntry(10,"SCHED",BLK_OUTPUT,"OUT3",4,DT_FLOAT,-255,255));
        v.addElement(new AsdBlockPropertyEntry(10,"SCHED",BLK_OUTPUT,"OUT4",6,DT_FLOAT,-255,255));
        // UTIL
        v.addElement(new AsdBlockPropertyEntry(10,"UTIL",BLK_OUTPUT,"OUT1",0,DT_FLOAT,-255,255));
        // UTIL has two outputs, matching the size of 4 in LIM.
        v.addElement(new AsdBlockPropertyEntry(10,"UTIL",BLK_OUTPUT,"OUT2",2,DT_FLOAT,-255,255));
		// WINDA holds 24 floats with no heading comment. AV24 at 46 gives 46 + 2 = 48 = 0x30,
		// which is WINDA's size in LIM.
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV1",0,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV2",2,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV3",4,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV4",6,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV5",8,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV6",10,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV7",12,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV8",14,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV9",16,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV10",18,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV11",20,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV12",22,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV13",24,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV14",26,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV15",28,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV16",30,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV17",32,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV18",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV19",36,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV20",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV21",40,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV22",42,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV23",44,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDA",BLK_OUTPUT,"AV24",46,DT_FLOAT,-255,255));

		// WINDD is the boolean counterpart of WINDA. Its 24 DV rows also end at 46, fitting the
		// same 0x30 size.
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV1",0,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV2",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV3",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV4",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV5",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV6",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV7",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV8",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV9",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV10",18,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV11",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV12",22,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV13",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV14",26,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV15",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV16",30,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV17",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV18",34,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV19",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV20",38,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV21",40,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV22",42,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV23",44,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(10,"WINDD",BLK_OUTPUT,"DV24",46,DT_BOOLEAN,0,0));

        // PEM
        // AO
        v.addElement(new AsdBlockPropertyEntry(11,"AO",BLK_OUTPUT,"OUT",0,DT_FLOAT,0,100));
        // PEM's AO rows match ZONE2's AO rows except for the device code.
        v.addElement(new AsdBlockPropertyEntry(11,"AO",BLK_OUTPUT,"OUTMA",2,DT_FLOAT,0,20));
        // AS
        v.addElement(new AsdBlockPropertyEntry(11,"AS",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        // AS and AT share one layout: a float OUT, a float TIMER in 0..255 and a boolean DIAGN.
        // DIAGN at 4 closes their 6-unit blocks.
        v.addElement(new AsdBlockPropertyEntry(11,"AS",BLK_OUTPUT,"TIMER",2,DT_FLOAT,0,255));
        v.addElement(new AsdBlockPropertyEntry(11,"AS",BLK_OUTPUT,"DIAGN",4,DT_BOOLEAN,0,0));
        // AT
        v.addElement(new AsdBlockPropertyEntry(11,"AT",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        v.addElement(new AsdBlockPropertyEntry(11,"AT",BLK_OUTPUT,"TIMER",2,DT_FLOAT,0,255));
        v.addElement(new AsdBlockPropertyEntry(11,"AT",BLK_OUTPUT,"DIAGN",4,DT_BOOLEAN,0,0));
        // AV
        v.addElement(new AsdBlockPropertyEntry(11,"AV",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        // DI
        v.addElement(new AsdBlockPropertyEntry(11,"DI",BLK_OUTPUT,"DV",0,DT_BOOLEAN,0,0));
        // DO
		v.addElement(new AsdBlockPropertyEntry(11,"DO",BLK_OUTPUT,"DV",0,DT_BOOLEAN,0,0));
        // EMS
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"EMS",0,DT_BOOLEAN,0,0));

		// PEM's EMS is shorter in its DV/DS part, with four pairs, and longer in its AV/AS part,
		// with sixteen pairs, compared with ZONE2's EMS. AS16 at 80 gives 80 + 2 = 82 = 0x52,
		// which is EMS's size in PEM_BLOCK.
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV1",18,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS1",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV2",22,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS2",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV3",26,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS3",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV4",30,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS4",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV5",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS5",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV6",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS6",40,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV7",42,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS7",44,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV8",46,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS8",48,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV9",50,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS9",52,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV10",54,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS10",56,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV11",58,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS11",60,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV12",62,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS12",64,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV13",66,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS13",68,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV14",70,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS14",72,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV15",74,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS15",76,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AV16",78,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"EMS",BLK_OUTPUT,"AS16",80,DT_BOOLEAN,0,0));

        // LOOP
        v.addElement(new AsdBlockPropertyEntry(11,"LOOP",BLK_OUTPUT,"AV",0,DT_FLOAT,0,100));
        // These LOOP rows are the same as under ZN2 and fill PEM's 6-unit LOOP block.
        v.addElement(new AsdBlockPropertyEntry(11,"LOOP",BLK_OUTPUT,"REVAV",2,DT_FLOAT,0,100));
        v.addElement(new AsdBlockPropertyEntry(11,"LOOP",BLK_OUTPUT,"ECAV",4,DT_FLOAT,0,100));
        // RESET
        v.addElement(new AsdBlockPropertyEntry(11,"RESET",BLK_OUTPUT,"OUT",0,DT_FLOAT,-255,255));
        // RGRP
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"RMOTE",0,DT_BOOLEAN,0,0));
		// This is the same RGRP layout again, ending at 40 to fit the 0x2A size in PEM_BLOCK.
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV1",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS1",4,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV2",6,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS2",8,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV3",10,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS3",12,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV4",14,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS4",16,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV5",18,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS5",20,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV6",22,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS6",24,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV7",26,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS7",28,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DV8",30,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"DS8",32,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"AV1",34,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"AS1",36,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"AV2",38,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"RGRP",BLK_OUTPUT,"AS2",40,DT_BOOLEAN,0,0));
        // SEQ
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG1",0,DT_BOOLEAN,0,0));
        // SEQ keeps its six stages here, ending at 10 to fit 0x0C.
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG2",2,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG3",4,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG4",6,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG5",8,DT_BOOLEAN,0,0));
        v.addElement(new AsdBlockPropertyEntry(11,"SEQ",BLK_OUTPUT,"STAG6",10,DT_BOOLEAN,0,0));
        // UTIL
        v.addElement(new AsdBlockPropertyEntry(11,"UTIL",BLK_OUTPUT,"OUT1",0,DT_FLOAT,-255,255));
        // UTIL keeps its two outputs, matching the size of 4 in PEM_BLOCK.
        v.addElement(new AsdBlockPropertyEntry(11,"UTIL",BLK_OUTPUT,"OUT2",2,DT_FLOAT,-255,255));

		// PEM's WINDO is smaller than ZONE2's: two booleans, then four floats. AV4 at 10 gives 10
		// + 2 = 12 = 0x0C, which is WINDO's size in PEM_BLOCK.
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"DV1",0,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"DV2",2,DT_BOOLEAN,0,0));
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"AV1",4,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"AV2",6,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"AV3",8,DT_FLOAT,-255,255));
		v.addElement(new AsdBlockPropertyEntry(11,"WINDO",BLK_OUTPUT,"AV4",10,DT_FLOAT,-255,255));

        // blockProp is assigned only after every row has been added, so the lookups never see a
        // partly built table once init is true.
        blockProp = new AsdBlockPropertyEntry[v.size()];
        v.copyInto(blockProp);
    }

    /**
     * Turns true after the first property lookup builds blockProp, and it is never reset. It is
     * not final, so initData can set it.
     */
    static boolean init = false;
}
