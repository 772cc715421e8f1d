/*
 * Parses a PSI reply after the common header, and the step number chooses the layout. A step-1
 * reply can carry a node-list request or a forwarded command, whose fields overwrite the header
 * ones.
 */
package com.torvoto.asd.messages;

public class AsdPsiResponse extends AsdResponse
{
  public void readResponse(byte[] bytes, int length, int sequence)
	{
	  super.readResponse(bytes, length);

	  switch (sequence)
	    {
		  case 1:
			// Command 140 leaves sidCmd and the payload fields unset.
			if (command == 140)
			  break;

			sidCmd = in.readInt(2);
			if (sidCmd != 0)
			  {
				if (sidCmd == 2)
				  {
					nodeListDevType = in.read();
					underGCM = in.read();
				  }
				else
				if (sidCmd < 255)
				  {
					command = in.read();
					gcmAddr = in.read();
					destType = in.read();
					destAddr = in.read();
					dataLength = in.readInt(2);
					respExpected = in.readInt(2);
					response = new byte[dataLength];

					for (int i = 0; i < dataLength; i++)
					  response[i] = (byte)in.read();
				  }
			  }
            break;

		  case 2:
			// Step 2 reads the header's dataLength bytes as the raw payload.
			response = new byte[dataLength];

	    	for (int i = 0; i < dataLength; i++)
	    	  response[i] = (byte)in.read();
			break;
	    }
	}

  public int respExpected = 0;
  public int sidCmd;
  public int nodeListDevType;
  public int underGCM;
  public int gcmAddr;
  public byte[] response;
}
