/*
 * Base for parsed replies: readResponse decodes the common 11-byte header, nine single bytes then
 * a 2-byte data length, and leaves the stream positioned at the payload for subclasses to continue
 * reading.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class AsdResponse extends ReceivedMessage implements AsdMessageConst
{
  public int getCommand()
	{
	  return command;
	}

  public void readResponse(byte[] bytes, int length)
	{
      in = new AsdInputStream(bytes, 0, length);
      destType = in.read();
      destAddr = in.read();
      sourceType = in.read();
      sourceAddr = in.read();
      version = in.read();
      group = in.read();
      command = in.read();
      origSourceType = in.read();
      origSourceAddr = in.read();
      dataLength = in.readInt(2);
    }

  public int responseCode;
  public int destType;
  public int destAddr;
  protected int sourceType;
  public int sourceAddr;
  protected int version;
  protected int group;
  public int command;
  public int origSourceType;
  public int origSourceAddr;
  public int dataLength;

  /**
   * Null until readResponse runs; subclasses read from it after calling super.readResponse.
   */
  protected AsdInputStream in = null;
}
