/*
 * Serial communication for the N2 network that clears the receiver's buffered bytes before each
 * transmit, so each reply is parsed from fresh input.
 */
package com.torvoto.n2v2.comm;

import com.torvoto.n2v2.BN2Network;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.SerialComm;

import javax.baja.sys.BRelTime;

public class N2Comm
  extends SerialComm
{
  public N2Comm(BN2Network nw, N2CommReceiver rcvr)
  {
    super(nw, rcvr);
    commReceiver = rcvr;
  }
  
  @Override
  public Message transmit(Message msg, BRelTime timeout, int tries)
  {
    commReceiver.resetReceiveBuffer();
    return super.transmit(msg, timeout, tries);
  }

  private N2CommReceiver commReceiver = null;
}
