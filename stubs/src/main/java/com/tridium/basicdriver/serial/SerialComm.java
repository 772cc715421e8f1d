// Stand-in for the host framework's API (com.tridium.basicdriver.serial): the serial line of a
// network. The port name "host:port" names a bus stand-in listening on TCP; reads wait at most 100 ms
// and answer -1 when nothing came, as a serial port's read timeout does.
package com.tridium.basicdriver.serial;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransmitter;

public class SerialComm extends Comm
{
  public SerialComm(BSerialNetwork network, CommReceiver receiver)
  {
    this(network, receiver, new CommTransmitter());
  }

  public SerialComm(BSerialNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    super(network, receiver, transmitter);
    this.serialNetwork = network;
  }

  protected void openPort() throws Exception
  {
    String name = serialNetwork.getSerialPortConfig().getPortName();
    int colon = name.lastIndexOf(':');
    if (colon < 0) throw new IOException("Port name is not host:port: " + name);
    socket = new Socket(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1)));
    socket.setSoTimeout(100);
    socket.setTcpNoDelay(true);
    in = new FilterInputStream(socket.getInputStream())
    {
      public int read() throws IOException
      {
        try
        {
          int b = super.read();
          if (b < 0) throw new IOException("Port closed");
          return b;
        }
        catch (SocketTimeoutException e) { return -1; }
      }
    };
    out = socket.getOutputStream();
  }

  protected void closePort()
  {
    try { if (socket != null) socket.close(); }
    catch (IOException e) {}
  }

  public InputStream getInputStream() { return in; }

  public OutputStream getOutputStream() { return out; }

  private final BSerialNetwork serialNetwork;
  private Socket socket;
  private InputStream in;
  private OutputStream out;
}
