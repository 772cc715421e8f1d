/*
 * Builds a one-way group frame for a send group, and the group's device type chooses both the
 * command and the payload layout. writeData repeats the same FLOW_2 test on destType, which keeps
 * the constructor's dataLength and the bytes written in step.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.enums.BAsdGroupDeviceType;
import com.torvoto.asd.group.BSendGroup;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdSendGroupMessage extends AsdMessage
{
  public AsdSendGroupMessage(BSendGroup sendGroup)
    {
      int cmd = 23;
      int dataLn = 8;
      
      setResponseExpected(false);
      
      destType = sendGroup.getSendGroupDeviceType().getOrdinal();
      if (destType == BAsdGroupDeviceType.FLOW_2)
        {
          cmd = 47;
          // Four bytes: two fixed bytes then a 2-byte value.
          dataLn = 4;
        }

      destAddr = 255;
      sourceType = 0;
      sourceAddr = 1;
      version = 2;
      group = sendGroup.getGroupNumber();
      command = cmd;
      origSourceType = 0;
      origSourceAddr = 1;
      dataLength = dataLn;
      this.sendGroup = sendGroup;
    }

  public Message toResponse(ReceivedMessage resp)
    {
      return null;
    }

  protected void writeData(AsdOutputStream out)
    {
      if (destType == BAsdGroupDeviceType.FLOW_2)
        {
          out.write(0);
          out.write(2);
          out.writeInt(sendGroup.getFlow2Dv(), 2);
        }
      else
        {
          // This branch declares eight bytes: four single bytes, then two values from the group's
          // EMS analog inputs.
          out.write(sendGroup.getMbxInput().getValue() ? 1 : 0);
          out.write(sendGroup.getEmsDv());
          out.write(sendGroup.getEmsDvState());
          out.write(0);

          for (int i = 0; i < 2; i++)
            out.writeAsdInt(sendGroup.getEmsAv(i));
        }
    }

  private BSendGroup sendGroup = null;
}
