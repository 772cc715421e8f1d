/*
 * Maps an N2 point address to where its value sits in a DX read and turns the response into the
 * point's output. generateTable converts the one-based address to a zero-based index. By point
 * type, it then sets the start address in fields inherited from DxTable, and for bit-packed types
 * also a bit mask and the poll-group flag. setOutputValue reads the response and pushes a status
 * boolean or numeric to the proxy extension. Both methods switch on the same point-type ordinals,
 * so a type handled in one needs a matching case in the other.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.messages.N2MessageConst;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;

public class Xt9100Table extends DxTable implements N2MessageConst
{
  public Xt9100Table(BN2PointAddress address)
  {
    super(address);
  }

  @Override
  public void generateTable(BN2PointAddress address)
  {
    // Addresses are one-based, so point 1 becomes index 0.
    int pntAddr = address.getAddress() - 1;
    command = DX_READ_ITEM;
    pollGroup = false;
    offsetValue = 0;

    // Grouped points are packed eight per byte; valueMask selects the point's bit
    switch (address.getPointType().getOrdinal())
    {
      case 1:
        if (pntAddr <= 7)
          startAddr = 12 + pntAddr;
        break;
        
      case 2:
        if (pntAddr <= 16)
        {
          pollGroup = true;
          // Example: address 11 gives pntAddr 10, so startAddr is 9 + 10/8 = 10 and valueMask is 1
          // << 2 = 4.
          startAddr = 9 + pntAddr / 8;
          valueMask = 1 << pntAddr % 8;
        }
        break;
        
      case 3:
        if (pntAddr <= 7)
          startAddr = 20 + pntAddr;
        break;
        
      case 4:
        if (pntAddr <= 15)
        {
          pollGroup = true;
          startAddr = 7 + pntAddr / 8;
          valueMask = 1 << pntAddr % 8;
        }
        break;

      case 6:
        if (pntAddr <= 7)
          startAddr = 32 + pntAddr;
        break;
        
      case 7:
        if (pntAddr <= 23)
        {
          pollGroup = true;
          startAddr = 4 + pntAddr / 8;
          valueMask = 1 << pntAddr % 8;
        }
        break;
        
      // Unlisted types, and addresses beyond a case's limit, set no start address or mask here.
      default:
        break;      
    }    
  }

  public static void main(String[] args)
  {
  }

  @Override
  public void setOutputValue(BDxProxyExt proxyExt, DxResponse rsp)
  {
    rsp.reset(); 
    
    int pntType = this.address.getPointType().getOrdinal();
          
    switch (pntType)
    {
      case 1:
        BStatusNumeric floatValAO = new BStatusNumeric();
        floatValAO.setValue(rsp.readDxNumeric(getOffsetValue()));
        proxyExt.setOutputValue(floatValAO);
        break;
        
      case 2:
        BStatusBoolean boolVal = new BStatusBoolean();
        // The read returns a whole packed byte, and only the bit chosen by valueMask in
        // generateTable decides the state.
        boolVal.setValue((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);      
        proxyExt.setOutputValue(boolVal);      
        break;
        
      case 3:
        BStatusNumeric floatValMO = new BStatusNumeric();
        floatValMO.setValue(rsp.readDxNumeric(getOffsetValue()));
        proxyExt.setOutputValue(floatValMO);
          
        break;
        
      case 4:
        BStatusBoolean boolValBO = new BStatusBoolean();
        boolValBO.setValue((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);      
        proxyExt.setOutputValue(boolValBO);      
        break;
        
      case 6:
        BStatusNumeric floatValADI = new BStatusNumeric();
        // Type 6 reads an enum-coded value but publishes it as a numeric.
        floatValADI.setValue(rsp.readDxEnum(getOffsetValue()));
        proxyExt.setOutputValue(floatValADI);      
        break;
        
      case 7:
        BStatusBoolean boolValBD = new BStatusBoolean();
        boolValBD.setValue((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);      
        proxyExt.setOutputValue(boolValBD);      
        break;
        
      default:
        break;      
    }//end switch
  }

}
