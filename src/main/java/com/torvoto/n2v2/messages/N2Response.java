/*
 * Abstract base for received N2 replies that brings in the shared N2 message constants; its debug
 * text is always empty.
 */
package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class N2Response
		extends ReceivedMessage
		implements N2MessageConst
{
	public String toDebugString()
	{
		StringBuffer sb = new StringBuffer();

		return sb.toString();
	}
}
