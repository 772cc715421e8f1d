/*
 * Builds an N2 Open command 7, subcommand 3 request that names a point by type and zero-based
 * address and, unlike the subcommand 2 level write, carries no value.
 */
package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.datatype.BN2PointAddress;

import javax.baja.status.BStatusValue;

public class N2OpenWriteReleaseRequest
    extends N2OpenMessage
{
    /**
     * Sets only the device address; writeData needs the address that the two-argument constructor
     * supplies.
     */
    public N2OpenWriteReleaseRequest( int devAddr)
    {
      super(devAddr);
    }
    
    public N2OpenWriteReleaseRequest( int devAddr, BN2PointAddress address)
    {
      super(devAddr);
      this.cmd = 7;
      this.subCmd = 3;
      this.address = address;
      
    }

    protected void writeData(N2OutputStream out)
    {
      out.writeN2Char(this.cmd);
      out.writeN2Char(this.subCmd);
      out.writeN2Byte(this.address.getPointType().getOrdinal());
      out.writeN2Byte(this.address.getAddress() - 1);
    }
    
    BN2PointAddress address;
    BStatusValue value;
}
