// Stand-in for the host framework's API (com.tridium.basicdriver.message): a frame received from the bus.
package com.tridium.basicdriver.message;

public abstract class ReceivedMessage extends Message
{
}
