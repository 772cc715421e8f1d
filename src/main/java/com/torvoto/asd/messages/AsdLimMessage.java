/*
 * Builds the request sent to a BLim device: the constructor fills the frame header addressed to
 * the device, and writeData adds two EMS flags, two three-byte words and 24 fixed-point analog
 * values. toResponse turns the device's reply into an AsdLimResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BLim;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdLimMessage extends AsdMessage
{
    public AsdLimMessage(BLim lim)
    {
        destType = 10;
        destAddr = lim.getAddress();
        sourceType = 0;
        sourceAddr = 1;
        version = 2;
        group = 255;
        command = 25;
        origSourceType = 0;
        origSourceAddr = 1;
        // 58 matches writeData: 1 + 1 + 3 + 3 + 24 × 2 + 2 bytes.
        dataLength = 58;
        this.lim = lim;
    }

    public Message toResponse(ReceivedMessage resp)
    {
        // The reply must be an AsdReceivedMessage, or the cast throws.
        AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
        AsdLimResponse respMessage = new AsdLimResponse();
        respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
        respMsg = null;
        return respMessage;
    }

    protected void writeData(AsdOutputStream out)
    {
        // Values are read from lim when getBytes runs, not when the message is built.
        out.write(lim.getEms() ? 1 : 0);
        out.write(lim.getEmsAnalog() ? 1 : 0);
        out.writeInt(lim.getEmsDv().getEmsDv(), 3);
        out.writeInt(lim.getEmsDv().getEmsDvState(), 3);
        for(int i = 0; i < 24; i++)
            out.writeAsdInt(lim.getEmsAv().getEmsAv(i));

        out.writeInt(0, 2);
    }

    private BLim lim;
}
