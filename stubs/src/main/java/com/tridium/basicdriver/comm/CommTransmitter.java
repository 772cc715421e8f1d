// Stand-in for the host framework's API (com.tridium.basicdriver.comm): writes one request to the line.
package com.tridium.basicdriver.comm;

import java.io.OutputStream;

import com.tridium.basicdriver.message.Message;

public class CommTransmitter
{
  /** Called before the message's bytes; a protocol writes its start-of-frame here. */
  public void writeBytesStart(OutputStream out) throws Exception {}

  public void transmit(Message msg, OutputStream out) throws Exception
  {
    writeBytesStart(out);
    msg.write(out);
    out.flush();
  }
}
