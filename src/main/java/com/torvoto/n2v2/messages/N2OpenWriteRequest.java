/*
 * Builds an N2 Open command 2 write of one point value, whose header layout depends on whether the
 * point supports setpoints; the value bytes come from N2OpenProxyUtil.writeValue, keyed by the
 * point type ordinal.
 */
package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.util.N2OpenProxyUtil;

import javax.baja.status.BStatusValue;

public class N2OpenWriteRequest
    extends N2OpenMessage
{
    public N2OpenWriteRequest( int devAddr)
    {
      super(devAddr);
    }
    
    public N2OpenWriteRequest( int devAddr, BN2PointAddress address, BStatusValue value)
    {
      super(devAddr);
      this.cmd = 2;
      // A setpoint-capable point puts its type ordinal in the subcommand, so ordinal 3 gives
      // subcommand 3; other points use subcommand 2 and send the type as its own byte.
      this.subCmd = address.isSupportSetpoint() ? address.getPointType().getOrdinal() : 2;
      this.address = address;
      this.value = value;
    }

    protected void writeData(N2OutputStream out)
    {
      out.writeN2Char(this.cmd);
      out.writeN2Char(this.subCmd);
      // Example with address 5: a setpoint point sends just 04, while other points first send two
      // hex digits of the type and then 04.
      if( this.address.isSupportSetpoint())
    	  out.writeN2Byte(this.address.getAddress() - 1);
      else
      {
          out.writeN2Byte(this.address.getPointType().getOrdinal());
          out.writeN2Byte(this.address.getAddress() - 1);
      }
      N2OpenProxyUtil.writeValue(this.address.getPointType().getOrdinal(), out, this.value);

    }
    
    BN2PointAddress address;
    BStatusValue value;
}
