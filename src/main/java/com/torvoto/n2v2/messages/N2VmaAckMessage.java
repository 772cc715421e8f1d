/*
 * Builds a VMA acknowledgement frame with subcommand 1 whose fixed payload echoes the given id at
 * its fourth byte.
 */
package com.torvoto.n2v2.messages;

public class N2VmaAckMessage
    extends N2VmaMessage
{
    public N2VmaAckMessage( int devAddr, int id)
    {
      super(devAddr, 1);
      // The id goes out through write(int), so only its low eight bits are sent.
      this.msgArray = getMsgArray(id);
    }
    
    private static byte[] getMsgArray(int id)
    {
        N2VmaOutputStream out = new N2VmaOutputStream();
        out.write(1);
        out.write(0);
        out.write(32);
        out.write(id);
        out.write(18);
        out.write(9);
        out.write(5);
        out.write(25);
        out.write(42);
        out.write(0);
        out.write(128);
        return out.toByteArray();
    }
}
