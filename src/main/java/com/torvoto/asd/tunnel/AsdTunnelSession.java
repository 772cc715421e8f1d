/*
 * Handles one accepted client connection: a receive thread reads bytes and assembles framed
 * messages, and write() sends replies back on the same socket. The server must call
 * setSessionAddress before start() so that closeConnection can report the right slot. When the
 * peer closes the connection, a read fails, or the socket timeout expires, the receive thread
 * closes the socket and asks the server to free the slot. stop() ends the session from outside.
 */
package com.torvoto.asd.tunnel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.ByteBuffer;

public class AsdTunnelSession {


	public AsdTunnelSession(BAsdTunnelService host, Socket socket)
	{
		this.host = host;
		this.socket = socket;
	}

	public void setSessionAddress(int id) {
		sessionId = id;
	}
	
	/**
	 * The socket timeout makes an idle client's read throw SocketTimeoutException, which ends the
	 * session through the receive thread's error path. A failure while getting the streams is
	 * logged and rethrown, and no thread is started.
	 */
	public boolean start() {
		try {
			socket.setSoTimeout((int)host.getSocketTimeout().getMillis()); 
			inStream = socket.getInputStream();
			outStream = socket.getOutputStream();
			done = false;
		} catch (Exception e) {
			done = true;
			String errMsg =  "Asd tunnel unable to get socket input or output stream to client";
			host.getLogger().log(Level.SEVERE, errMsg, e);
			throw new RuntimeException(errMsg);
		}
		
		rcvDriver = new ReceiveDriver( this );
		rcvThread = new Thread( rcvDriver, "AsdTunnel:RcvDriver" );
		rcvThread.start();
		rcvThread.setPriority( Thread.NORM_PRIORITY );
		
		return true;
	}
	
	/**
	 * Closing the socket unblocks a pending read, which then throws. The catch path calls
	 * closeConnection, and that call finds the slot already cleared when the server initiated the
	 * stop.
	 */
	public synchronized void stop() {
		try {
			done = true;
			if ( rcvDriver != null )
				rcvThread.interrupt();
			rcvDriver = null;
		} catch ( Exception e2 ) { 
			host.getLogger().log(Level.SEVERE, "Asd tunnel stop rcvThread.interrupt() caught exception", e2);
		}
		
		if ( this.socket != null ) {
			try {
				socket.close();
			} catch ( Exception e ) {}
		}
		
		inStream = null;
		outStream = null;
	}
	
	/**
	 * Writes are serialized on the output stream so messages from different threads do not
	 * interleave. Write errors are swallowed, and a broken connection is noticed only by the
	 * receive thread.
	 */
	public void write( byte[] bytes, int length )
	{
		if (host.getLogger().isLoggable(Level.FINE))
		{
			host.getLogger().fine( "**** Sending Message : " );
			ByteArrayUtil.hexDump( bytes, 0, length );
		}
		
		synchronized( outStream )
		{
			try {
				outStream.write( bytes, 0, length );
			}catch( Exception e ) {
			}
		}
	}

	
	class ReceiveDriver 
		implements Runnable
	{
		public ReceiveDriver( AsdTunnelSession session ) 
		{
			tcpSession = session;
		}
	   
		public void
		run()
		{   
			int newByte = 0;

			// Reads at most 1000 bytes per call. A frame is assembled across reads because the
			// parse state lives in fields rather than in the local buffer.
			while( !done )
			{   // Place the newly received data in 'ibuf'
				byte[] ibuf = new byte[1024];
	         
				int rxSize;
				try {
				    rxSize = inStream.read( ibuf, 0, 1000 );
				} 
				catch ( Exception e )
				{
					if (host.getLogger().isLoggable(Level.FINE))
					{
					}
					
					done = true;
					try {
						socket.close();
					} catch ( Exception e2 ) {
						e2.printStackTrace();
					} 
					
					host.getTcpServer().closeConnection(sessionId);
					return;
				}
	         
				// Zero or -1, which means end of stream, is treated as the client disconnecting.
				if ( rxSize > 0 )
				{
					for ( int i = 0; i < rxSize; ++i )
					{
						newByte = ((int)ibuf[i]) & 0xFF;
						switch ( rcvState )
						{
						// The 0x7e start byte is not stored, and each new start byte resets the
						// buffer.
						case 0:  // looking for start
							if ( newByte == 0x7e ) {
								rcvState = 1;
								rcvBuffer.reset();
								rcvCount = 0;
							}
							break;
						case 1: 
							rcvBuffer.write( (byte)newByte );
							// The bytes at indexes 9 and 10 after the start byte form a
							// little-endian data length. For example, 0x03 then 0x00 gives 3 data
							// bytes, and a length of 0 skips straight to the trailer.
							if ( rcvCount == 9 )
								dataLength = newByte;
							if ( rcvCount == 10 ) 
							{
								dataLength |= ( newByte << (8*1) );
								if ( dataLength == 0 )
									rcvState = 3;
								else
									rcvState = 2;
							}
							rcvCount++;
							break;
						case 2:  //Read Data Bytes
						         rcvBuffer.write( (byte)newByte );
						         dataLength--;
						         if ( dataLength == 0 )
						           rcvState = 3;
						         break;
						case 3:	// Read Checksum 1
							rcvBuffer.write( (byte)newByte );
							rcvState = 4;
							break;
						case 4:  //Read Checksum 2
							rcvBuffer.write( (byte)newByte );
							rcvState = 5;
							break;

						// After the 11 header bytes, the data and 3 trailing bytes, the buffer
						// holds 11+3+3=17 bytes for a length of 3. The same buffer instance is
						// passed on and is reset only at the next start byte.
						case 5: // last byte; message complete
							rcvBuffer.write( (byte)newByte );
							host.processMessage( tcpSession, rcvBuffer );
							rcvState = 0;
					    }
					}
				}
				else
				{
					try {
						socket.close();
						done = true;
						host.getTcpServer().closeConnection(sessionId);
					} catch (Exception e) {
						host.getLogger().log(Level.SEVERE, "negative exception ", e);
						done = true;
					}
				}
			}
		}

		
		private int rcvState = 0;
		private ByteBuffer rcvBuffer = new ByteBuffer();
		private int rcvCount = 0;
		private int dataLength = 0;
		
		private AsdTunnelSession tcpSession = null;
	}
	
	private boolean done = true;

	public Socket socket;		
	
	private InputStream inStream;
	private OutputStream outStream;

	private ReceiveDriver rcvDriver;
	private Thread rcvThread; 
	private int sessionId = -1;

	private BAsdTunnelService host;
}
