/*
 * Builds the request for a BMnHpfc device: the constructor sets the header, and writeData sends
 * units, an EMS flag, two two-byte EMS words and four IEEE floats from the device's EMS analog
 * values. toResponse decodes the reply as an AsdMnhpfcResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMnHpfc;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdMnhpfcMessage extends AsdMessage
{
    public AsdMnhpfcMessage(BMnHpfc mnHpfc)
    {
        this.mnHpfc = null;
        destType = 14;
        destAddr = mnHpfc.getAddress();
        sourceType = 0;
        sourceAddr = 1;
        version = 2;
        group = 255;
        command = 25;
        origSourceType = 0;
        origSourceAddr = 1;
        // 27 matches writeData: 2 + 1 + 1 + 1 + 2 + 2 + 1 + 1 + 4 × 4 bytes, so changing count
        // means changing this too.
        dataLength = 27;
        this.mnHpfc = mnHpfc;
    }

    public Message toResponse(ReceivedMessage resp)
    {
        AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
        AsdMnhpfcResponse respMessage = new AsdMnhpfcResponse();
        respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
        respMsg = null;
        return respMessage;
    }

    protected void writeData(AsdOutputStream out)
    {
        // count is written as a byte and also bounds the float loop, so the byte and the floats
        // that follow it always agree.
        int count = 4;
        out.writeInt(0, 2);
        out.write(mnHpfc.getDegreeUnits().getOrdinal());
        out.write(mnHpfc.getEms() ? 1 : 0);
        out.write(8);
        out.writeInt(mnHpfc.getEmsDv().getEmsDv(), 2);
        out.writeInt(mnHpfc.getEmsDv().getEmsDvState(), 2);
        out.write(count);
        out.write(mnHpfc.getEmsAv().getEmsAvState());
        for(int i = 0; i < count; i++)
            out.writeFloat(mnHpfc.getEmsAv().getEmsAv(i));

    }

    private BMnHpfc mnHpfc;
}
