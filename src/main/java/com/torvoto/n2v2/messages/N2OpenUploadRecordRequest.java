package com.torvoto.n2v2.messages;

public class N2OpenUploadRecordRequest
   extends N2OpenMessage
{
   public N2OpenUploadRecordRequest(int devAddr, int indexRecord)
   {
      super(devAddr) ;
      cmd = OPEN_CMD_UPLOAD ;
      subCmd = OPEN_SUB_UPLOAD_RECORD ;
      this.indexRecord = indexRecord ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(N2OutputStream out)
   {
      out.writeN2Char(cmd) ;
      out.writeN2Char(subCmd) ;
      // The record index goes last, after OPEN_CMD_UPLOAD and OPEN_SUB_UPLOAD_RECORD.
      out.writeN2Int(indexRecord) ;
   }
   int indexRecord = 0 ;
}
