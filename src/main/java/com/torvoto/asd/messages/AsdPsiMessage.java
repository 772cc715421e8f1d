/*
 * Builds the outgoing frames of a numbered exchange with a tunnel's PSI address. The sequence
 * number chosen at construction fixes both the header fields and the payload that writeData emits.
 * Steps 2, 3, 4 and 6 read the tunnel's stored response, in the constructor or in writeData, so
 * that response must already hold the matching data when they are built or written. toResponse
 * parses each reply with the same sequence number, which keeps every request paired with the
 * layout used to decode its reply.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.BFlow2;
import com.torvoto.asd.BLim;
import com.torvoto.asd.BMn2k;
import com.torvoto.asd.BMnFlow;
import com.torvoto.asd.BMnHpfc;
import com.torvoto.asd.BPem;
import com.torvoto.asd.BZone2;
import com.torvoto.asd.tunnel.BAsdTunnel;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.util.Vector;

import javax.baja.driver.BDevice;

public class AsdPsiMessage extends AsdMessage
{
  public AsdPsiMessage(BAsdNetwork net, BAsdTunnel psi, int seqNo)
    {
      this.net = net;
      this.seqNo = seqNo;
      setResponseExpected(true);

      switch (seqNo)
        {
                  // Step 1 carries no payload (dataLength 0), and writeData has no branch for it,
                  // so the frame is header only.
                  case 1:
                          destType = 2;
                          destAddr = psi.getPsiAddress();
                          command = 11;
                          origSourceType = 0;
                          origSourceAddr = 1;
                          dataLength = 0;
                  break;

                  // Step 2 forwards the payload held in the stored response and reuses its
                  // destination, command and length. When AsdPsiResponse parsed step 1 with a
                  // subcommand below 255 other than 2, these fields came from the payload rather
                  // than the frame header, and dataLength equals the length of its response array.
                  case 2:
                          destType = psi.getResponse().destType;
                          destAddr = (psi).getResponse().destAddr;
                          command = (psi).getResponse().getCommand();
                          dataLength = (psi).getResponse().dataLength;
                          origSourceType = 2;
                          origSourceAddr = psi.getPsiAddress();
                  break;

                  // The stored length plus 9, because writeData step 3 emits nine fixed bytes
                  // (four leading bytes, command, two source bytes, a 2-byte length) before the
                  // echoed payload; e.g. a 5-byte payload gives 14.
                  case 3:
                          destType = 2;
                          destAddr = psi.getPsiAddress();
                          command = 12;
                          dataLength = (psi).getResponse().dataLength + 9;
                          origSourceType = (psi).getResponse().origSourceType;
                          origSourceAddr = (psi).getResponse().origSourceAddr;
                  break;

                  // 34 matches writeData step 4: two leading bytes plus sixteen 2-byte bitmap
                  // words.
                  case 4:
                          destType = 2;
                          destAddr = psi.getPsiAddress();
                          command = 12;
                          dataLength = 34;
                          origSourceType = 0;
                          origSourceAddr = 1;
                  break;

                  // Steps 5 and 6 land here, and each writes exactly 11 bytes (4 + 7 for step 5, 4
                  // + 1 + 6 for step 6).
                  default:
                          destType = 2;
                          destAddr = psi.getPsiAddress();
                          command = 12;
                          dataLength = 11;
                          origSourceType = 0;
                          origSourceAddr = 1;
                  break;
        }

      // Set after the switch so every step shares these values, whichever branch ran.
      sourceType = 0;
      sourceAddr = 1;
      version = 2;
      group = 255;

      this.psi = psi;
    }

  /**
   * Parsing depends on seqNo, so the reply is decoded as the reply to this same step.
   */
  public Message toResponse(ReceivedMessage resp)
    {
      AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
      AsdPsiResponse respMessage = new AsdPsiResponse();

      respMessage.readResponse(respMsg.getBytes(), respMsg.getLength(), seqNo);

      respMsg = null;
      return respMessage;
    }

  protected void writeData(AsdOutputStream out)
    {
      switch (seqNo)
        {
            case 2:
                    out.write(((psi).getResponse()).response);
            break;

            case 3:
                    out.write(129);
                    out.write(0);
                    out.write(0);
                    out.write(0);
                    out.write((psi).getResponse().command);
                    out.write((psi).getResponse().origSourceType);
                    out.write((psi).getResponse().origSourceAddr);
                    out.writeInt((psi).getResponse().dataLength, 2);

                    if ((psi).getResponse().dataLength > 0)
                      out.write((psi).getResponse().response);
            break;

            // Builds a bitmap of device addresses, using the stored response's nodeListDevType to
            // pick which devices count; without a network the bitmap is all zeros but the length
            // is unchanged.
            case 4:
                    if (net != null)
                      {
                        BDevice[] devices = net.getDevices();
                        Vector <Integer> v = new Vector <Integer> (devices.length);
                        
                        // Types 8 to 13 select only devices of a matching class that are not down;
                        // type 12 accepts two classes.
                        switch ((psi).getResponse().nodeListDevType)
                          {
                                  case 8:
                                         for (int i = 0; i < devices.length; i++)
                                            if ((devices[i] instanceof BZone2) && !devices[i].isDown())
                                              v.addElement(
                                                new Integer(
                                                  ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  case 9:
                                        for (int i = 0; i < devices.length; i++)
                                           if ((devices[i] instanceof BFlow2) && !devices[i].isDown())
                                             v.addElement(
                                               new Integer(
                                                 ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  case 10:
                                         for (int i = 0; i < devices.length; i++)
                                           if ((devices[i] instanceof BLim) && !devices[i].isDown())
                                             v.addElement(
                                               new Integer(
                                                 ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  case 11:
                                         for (int i = 0; i < devices.length; i++)
                                           if ((devices[i] instanceof BPem) && !devices[i].isDown())
                                             v.addElement(
                                               new Integer(
                                                 ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  case 12:
                                         for (int i = 0; i < devices.length; i++)
                                           if (((devices[i] instanceof BMn2k) || (devices[i] instanceof BMnHpfc)) && !devices[i].isDown())
                                             v.addElement(
                                               new Integer(
                                                 ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  case 13:
                                         for (int i = 0; i < devices.length; i++)
                                           if ((devices[i] instanceof BMnFlow) && !devices[i].isDown())
                                             v.addElement(
                                               new Integer(
                                                 ((BAsdDevice)devices[i]).getAddress()));
                                  break;

                                  // Any other type includes every device on the network, down or
                                  // not.
                                  default:
                                         for (int i = 0; i < devices.length; i++)
                                           v.addElement(new Integer(((BAsdDevice)devices[i]).getAddress()));
                          }

                      out.write(130);
                      out.write(0);

                      // i runs 1, 17, ..., 241, giving 16 words that cover addresses 1 to 256, 32
                      // bytes in all.
                      for (int i = 1; i < 254; i += 16)
                        {
                          int digitals = 0;

                          // Counting j down while shifting left puts address i+j at bit j: for i =
                          // 1, address 1 becomes bit 0 and address 16 bit 15, so addresses 1 and 3
                          // alone give 0x0005.
                          for (int j = (16 - 1); j >= 0; j--)
                            {
                              digitals <<= 1;
                              if (v.contains(new Integer((i + j))))
                                digitals |= 1;
                            }

                          out.writeInt(digitals, 2);
                        }
                    }
                    else
                      {
                        // Same 34-byte layout as the network branch, with every bit clear.
                        out.write(130);
                        out.write(0);

                        for (int i = 0; i < 32; i++)
                          out.write(0);
                      }
            break;

            case 5:
                    out.write(129);
                    out.write(0);
                    out.write(255);
                    out.write(255);

                    for (int i = 0; i < 7; i++)
                      out.write(0);
            break;

            case 6:
                    out.write(129);
                    out.write(0);
                    out.write(0);
                    out.write(0);

                    if ((psi).getResponse().command == 46)
                      out.write(174);
                    else
                      out.write(175);

                    for (int i = 0; i < 6; i++)
                      out.write(0);
            break;
        }
    }

  /**
   * May be null; step 4 then writes an empty bitmap.
   */
  private BAsdNetwork net;
  /**
   * Supplies the PSI address and the stored response read by steps 2 to 4 and 6.
   */
  private BAsdTunnel psi;
  private int seqNo;
}
