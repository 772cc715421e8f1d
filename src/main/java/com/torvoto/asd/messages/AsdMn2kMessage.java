/*
 * Builds the request for a BMn2k device: the constructor sets the header, and writeData sends
 * units, an EMS flag, two two-byte EMS words and eight IEEE floats from the device's EMS analog
 * values. toResponse decodes the reply as an AsdMn2kResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMn2k;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdMn2kMessage extends AsdMessage
{
    public AsdMn2kMessage(BMn2k mn2k)
    {
        this.mn2k = null;
        destType = 12;
        destAddr = mn2k.getAddress();
        sourceType = 0;
        sourceAddr = 1;
        version = 2;
        group = 255;
        command = 25;
        origSourceType = 0;
        origSourceAddr = 1;
        // 43 matches writeData: 2 + 1 + 1 + 1 + 2 + 2 + 1 + 1 + 8 × 4 bytes, so changing count
        // means changing this too.
        dataLength = 43;
        this.mn2k = mn2k;
    }

    public Message toResponse(ReceivedMessage resp)
    {
        AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
        AsdMn2kResponse respMessage = new AsdMn2kResponse();
        respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
        respMsg = null;
        return respMessage;
    }

    protected void writeData(AsdOutputStream out)
    {
        // count is written as a byte and also bounds the float loop, so the byte and the floats
        // that follow it always agree.
        int count = 8;
        out.writeInt(0, 2);
        out.write(mn2k.getDegreeUnits().getOrdinal());
        out.write(mn2k.getEms() ? 1 : 0);
        out.write(16);
        out.writeInt(mn2k.getEmsDv().getEmsDv(), 2);
        out.writeInt(mn2k.getEmsDv().getEmsDvState(), 2);
        out.write(count);
        out.write(mn2k.getEmsAv().getEmsAvState());
        for(int i = 0; i < count; i++)
            out.writeFloat(mn2k.getEmsAv().getEmsAv(i));

    }

    private BMn2k mn2k;
}
