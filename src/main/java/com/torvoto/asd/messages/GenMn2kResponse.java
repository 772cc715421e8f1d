/*
 * Decodes a reply into a response code and a device type.
 */
package com.torvoto.asd.messages;

public class GenMn2kResponse extends AsdResponse {
	 
	 public void readResponse(byte[] bytes, int bytesRead) {
		 super.readResponse(bytes, bytesRead);
		 responseCode = in.readInt(2);
		 // The code is kept both here and in the inherited field, so readers of either see the
		 // same value.
		 super.responseCode = responseCode;
		 // Two bytes between the code and the device type are not kept.
		 in.skip(2);
		 deviceType = in.readInt(2);
	}
	 
	public int getResponseCode() {
		return responseCode;
	}
	
	public int getDeviceType() {
		return deviceType;
	}
	
	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	 private int responseCode;
	 private int deviceType;
}
