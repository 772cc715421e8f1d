// Stand-in for the host framework's API (com.tridium.basicdriver.message): a frame sent on the
// bus. It expects a reply unless told otherwise; toResponse turns the received frame into the reply.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message
{
  public void write(OutputStream out) throws Exception {}

  public Message toResponse(ReceivedMessage resp) { return resp; }

  public boolean getResponseExpected() { return responseExpected; }

  public void setResponseExpected(boolean expected) { this.responseExpected = expected; }

  public String toDebugString() { return toString(); }

  private boolean responseExpected = true;
}
