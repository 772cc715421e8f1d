/*
 * Builds an N2 Open command 7, subcommand 2 request that carries a point's type, its zero-based
 * address and a value that N2OpenProxyUtil.writeLevelValue encodes according to the point type.
 */
package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.util.N2OpenProxyUtil;

import javax.baja.status.BStatusValue;

public class N2OpenWriteLevelRequest
    extends N2OpenMessage
{
    /**
     * Leaves address and value unset, so writeData works only on instances made with the
     * three-argument constructor.
     */
    public N2OpenWriteLevelRequest( int devAddr)
    {
      super(devAddr);
    }
    
    public N2OpenWriteLevelRequest( int devAddr, BN2PointAddress address, BStatusValue value)
    {
      super(devAddr);
      this.cmd = 7;
      this.subCmd = 2;
      this.address = address;
      this.value = value;
    }

    protected void writeData(N2OutputStream out)
    {
      out.writeN2Char(this.cmd);
      out.writeN2Char(this.subCmd);
      out.writeN2Byte(this.address.getPointType().getOrdinal());
      // Point addresses are one-based but go out zero-based, so address 1 is sent as 00.
      out.writeN2Byte(this.address.getAddress() - 1);
      N2OpenProxyUtil.writeLevelValue(this.address.getPointType().getOrdinal(), out, this.value);
    }
    
    BN2PointAddress address;
    BStatusValue value;
}
