/*
 * Builds a header-only command 5 frame for one device address and type, sent without waiting for a
 * reply, so toResponse returns null.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdResetMessage extends AsdMessage
{
  public AsdResetMessage(int address, int devType)
	{
	  setResponseExpected(false);

	  destType = devType;
	  destAddr = address;
	  sourceType = 0;
	  sourceAddr = 1;
	  version = 2;
	  group = 255;
	  command = 5; // reset
	  origSourceType = 0;
	  origSourceAddr = 1;
	  dataLength = 0;
	}

  public Message toResponse(ReceivedMessage resp)
	{
	  return null;
	}
}
