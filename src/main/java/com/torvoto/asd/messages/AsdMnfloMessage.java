/*
 * Builds the request for a BMnFlow device: the constructor sets the header, and writeData sends
 * units, an EMS flag, two two-byte EMS words and seven IEEE floats from the device's EMS analog
 * values. toResponse decodes the reply as an AsdMnfloResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMnFlow;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdMnfloMessage extends AsdMessage
{
    public AsdMnfloMessage(BMnFlow mnFlow)
    {
        this.mnFlow = null;
        destType = 13;
        destAddr = mnFlow.getAddress();
        sourceType = 0;
        sourceAddr = 1;
        version = 2;
        group = 255;
        command = 25;
        origSourceType = 0;
        origSourceAddr = 1;
        // 39 matches writeData: 2 + 1 + 1 + 1 + 2 + 2 + 1 + 1 + 7 × 4 bytes, so changing count
        // means changing this too.
        dataLength = 39;
        this.mnFlow = mnFlow;
    }

    public Message toResponse(ReceivedMessage resp)
    {
        AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
        AsdMnfloResponse respMessage = new AsdMnfloResponse();
        respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
        respMsg = null;
        return respMessage;
    }

    protected void writeData(AsdOutputStream out)
    {
        // count is written as a byte and also bounds the float loop, so the byte and the floats
        // that follow it always agree.
        int count = 7;
        out.writeInt(0, 2);
        out.write(mnFlow.getDegreeUnits().getOrdinal());
        out.write(mnFlow.getEms() ? 1 : 0);
        out.write(12);
        out.writeInt(mnFlow.getEmsDv().getEmsDv(), 2);
        out.writeInt(mnFlow.getEmsDv().getEmsDvState(), 2);
        out.write(count);
        out.write(mnFlow.getEmsAv().getEmsAvState());
        for(int i = 0; i < count; i++)
            out.writeFloat(mnFlow.getEmsAv().getEmsAv(i));

    }

    BMnFlow mnFlow;
}
