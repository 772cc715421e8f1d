package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.Message;

/**
 * Parent class for the message types used for writing out a message to the N2 device.
 */
public abstract class N2Message
   extends Message
   implements N2MessageConst
{
   /**
    * Constructor for N2Message
    * @param devAddr Network device address that remote device is communicating on.
    */
   public N2Message(int devAddr)
   {
      // The address is written right after the start character in every frame the subclasses
      // build.
      this.devAddr = devAddr ;
   }


   protected int devAddr = 0 ;
}
