/*
 * Frames incoming serial bytes into N2 messages. receive blocks reading the input stream and
 * discards bytes until an 'A' or 'N' starts a frame. It then keeps every byte up to and including
 * the carriage return and returns the frame as an N2ReceivedMessage. N2Comm calls
 * resetReceiveBuffer before each transmit, so a partly read frame is dropped.
 */
package com.torvoto.n2v2.comm;

import com.torvoto.n2v2.messages.N2MessageConst;
import com.torvoto.n2v2.messages.N2ReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.nre.util.ByteBuffer;

public class N2CommReceiver
  extends CommReceiver
  implements N2MessageConst
{
  // Receive sub-states
  private final static int IDLE        = 0;
  private final static int READ_DATA   = 1;

  public void initReceiveState(Message msg)
  {
    resetReceiveBuffer();
  }

  protected ReceivedMessage receive()
    throws Exception
  {
    int charIn;
    state = IDLE;
    boolean complete = false;
    boolean bytesRead;

    while(!complete)
    {
      charIn = getInputStream().read();
      // A read of -1 means no byte arrived, and the loop simply reads again; the mask turns any
      // other value into 0 to 255 for the comparisons below.
      bytesRead = charIn != -1;
      charIn = charIn & 0x0ff;
      if(bytesRead)
      {
        switch(state)
        {
          case IDLE:
            // a message starts with 'A' or 'N'
            if(charIn == 65 || charIn == 78)
            {
              rcvBuffer.write((byte)charIn);
              state = READ_DATA;
            }
            break;

          case READ_DATA:
          {
            rcvBuffer.write((byte)charIn);
            switch(charIn)
            {
              case 13: // carriage return ends the message
                complete = true;
                break;
            }
            break;
          }
        }
      }
    }
    // The message object is created on the first frame and refilled for each later one, so every
    // call returns the same instance.
    if(msg == null)
      msg = new N2ReceivedMessage(rcvBuffer.getBytes(), rcvBuffer.getLength());
    else
    {
      msg.setBytes(rcvBuffer.getBytes());
      msg.setLength(rcvBuffer.getLength());
    }
    resetReceiveBuffer();
    return msg;
  }

  public void resetReceiveBuffer()
  {
    state = IDLE;
    rcvBuffer.reset();
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private int state = IDLE;
  private ByteBuffer rcvBuffer = new ByteBuffer(256);
  private N2ReceivedMessage msg = null;
}
