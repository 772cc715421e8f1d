/*
 * Holds one block's description as public fields set once by the constructor: name, type code,
 * instance limit, override count, physical I/O flag and RAM placement.
 */
package com.torvoto.asd.util;

public class AsdBlockEntry
{
    public AsdBlockEntry(String name, int blockType, int maxInstance, int noOfOverride, boolean phyIo, int ramOffset, int ramSize)
    {
        this.name = name;
        this.blockType = blockType;
        this.maxInstance = maxInstance;
        this.noOfOverride = noOfOverride;
        this.phyIo = phyIo;
        this.ramOffset = ramOffset;
        this.ramSize = ramSize;
    }

    public String name;
    public int blockType;
    public int maxInstance;
    public int noOfOverride;
    public boolean phyIo;
    /**
     * Offset and size are stored as passed, with no range check.
     */
    public int ramOffset;
    public int ramSize;
}
