/*
 * Builds a VMA read request for one point: a fixed payload with a fresh counter id at byte index
 * 4, the point type at index 24 and the zero-based point address at index 26; replies are parsed
 * as N2VmaReadResponse.
 */
package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class N2VmaReadRequest
    extends N2VmaMessage
{
    public N2VmaReadRequest( int devAddr, int pointType, int pointAddr)
    {
      super(devAddr, 0);
      this.pointType = (byte)pointType;
      // Callers pass a one-based address and the payload carries it zero-based, so 1 becomes 0;
      // the byte cast keeps the low eight bits, which write sends unchanged.
      this.pointAddr = (byte)(pointAddr - 1);
      this.msgArray = getMsgArray(getCounter(), this.pointType, this.pointAddr);
    }
    
    private static byte[] getMsgArray(byte id, byte pointType, byte pointAddr)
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
        out.write(168);
        out.write(46);
        out.write(33);
        out.write(pointType);
        out.write(33);
        out.write(pointAddr);
        out.write(47);
        return out.toByteArray();
    }
    
    /**
     * Parses with the read subclass, which steps past the reply's leading items and records
     * dataOk.
     */
    public Message toResponse(ReceivedMessage resp)
    {
      N2ReceivedMessage respMsg = (N2ReceivedMessage) resp;
      N2VmaReadResponse respMessage = new N2VmaReadResponse();
      respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
      respMsg = null;
      return respMessage;
    }
    private byte pointType = 0;
    private byte pointAddr = 0;
}
