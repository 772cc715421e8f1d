/*
 * Builds a clock-sync frame carrying the current time, which is read when writeData runs rather
 * than at construction.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.BAbsTime;

public class AsdSyncClockMessage extends AsdMessage
{
  public AsdSyncClockMessage()
	{
	  destType = 255;
	  destAddr = 255;
	  sourceType = 0;
	  sourceAddr = 1;
	  version = 2;
	  group = 255;
	  command = 1; // sync clock
	  origSourceType = 0;
	  origSourceAddr = 1;
	  dataLength = 8;
	}

  public Message toResponse(ReceivedMessage resp)
	{
	  AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
	  // The reply is wrapped in another sync message whose readResponse does nothing, so the
	  // returned object carries no data from the reply.
	  AsdSyncClockMessage respMessage = new AsdSyncClockMessage();

	  respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

	  respMsg = null;
	  return respMessage;
	}

  private void readResponse(byte[] bytes, int length)
	{}

  protected void writeData(AsdOutputStream out)
	{
	  BAbsTime currentTime = BAbsTime.now();

	  out.write(currentTime.getSecond());
	  out.write(currentTime.getMinute());
	  out.write(currentTime.getHour());
	  out.write(0);
	  out.write(currentTime.getDay());
	  // The month ordinal is zero-based, so January goes out as 1; the 8 bytes written here match
	  // dataLength.
	  out.write(currentTime.getMonth().getOrdinal() + 1);
	  out.writeInt(currentTime.getYear(), 2);
	}
}
