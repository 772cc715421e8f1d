/*
 * Builds a VMA request with subcommand 0 and a fixed payload; each instance takes a fresh value
 * from the shared counter and places it at the fifth payload byte.
 */
package com.torvoto.n2v2.messages;

public class N2VmaClearRequest
    extends N2VmaMessage
{
    public N2VmaClearRequest( int devAddr)
    {
      super(devAddr, 0);
      // The payload is built raw here; escaping of reserved bytes and the hex framing happen later
      // in N2VmaMessage.getBytes.
      this.msgArray = getMsgArray(getCounter());
    }
    
    private static byte[] getMsgArray(byte id)
    {
        N2VmaOutputStream out = new N2VmaOutputStream();
        out.write(1);
        out.write(0);
        out.write(2);
        out.write(2);
        out.write(id);
        out.write(18);
        out.write(9);
        out.write(5);
        out.write(25);
        out.write(54);
        out.write(0);
        out.write(4);
        out.write(0);
        out.write(0);
        out.write(12);
        out.write(60);
        out.write(192);
        out.write(0);
        out.write(2);
        out.write(26);
        out.write(0);
        out.write(172);
        out.write(46);
        out.write(47);
        return out.toByteArray();
    }
}
