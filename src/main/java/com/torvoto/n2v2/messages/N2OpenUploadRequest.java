/*
 * Builds an N2 Open request whose only content is command 8 and subcommand 0, each written as a
 * single hex digit.
 */
package com.torvoto.n2v2.messages;

public class N2OpenUploadRequest
    extends N2OpenMessage
{
    public N2OpenUploadRequest( int devAddr)
    {
      super(devAddr);
      this.cmd = 8;
      this.subCmd = 0;
    }

    protected void writeData(N2OutputStream out)
    {
      out.writeN2Char(this.cmd);
      out.writeN2Char(this.subCmd);
    }
}
