/*
 * Builds the request for a BPem device: the constructor sets the header, and writeData sends an
 * EMS flag, two single-byte EMS words, a zero byte, 16 fixed-point analog values and two zero
 * bytes. toResponse decodes the reply as an AsdPemResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BPem;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdPemMessage extends AsdMessage
{
    public AsdPemMessage(BPem pem)
    {
        this.pem = null;
        destType = 11;
        destAddr = pem.getAddress();
        sourceType = 0;
        sourceAddr = 1;
        version = 2;
        group = 255;
        command = 25;
        origSourceType = 0;
        origSourceAddr = 1;
        // 38 matches writeData: 1 + 1 + 1 + 1 + 16 × 2 + 2 bytes.
        dataLength = 38;
        this.pem = pem;
    }

    public Message toResponse(ReceivedMessage resp)
    {
        AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
        AsdPemResponse respMessage = new AsdPemResponse();
        respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
        respMsg = null;
        return respMessage;
    }

    protected void writeData(AsdOutputStream out)
    {
        out.write(pem.getEms() ? 1 : 0);
        // write(int) keeps only the low eight bits of each EMS word.
        out.write(pem.getEmsDv().getEmsDv());
        out.write(pem.getEmsDv().getEmsDvState());
        out.write(0);
        for(int i = 0; i < 16; i++)
            out.writeAsdInt(pem.getEmsAv().getEmsAv(i));

        out.writeInt(0, 2);
    }

    private BPem pem;
}
