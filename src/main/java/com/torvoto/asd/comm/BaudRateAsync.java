/*
 * Changes the bus speed off the caller's thread. run lowers the requested rate ordinal to the
 * network's maximum and, if asked, sends a bus-speed message at the current port rate. It then
 * sets the local serial port to the matching rate, pausing 800 ms after each step. Exceptions are
 * printed rather than propagated.
 */
package com.torvoto.asd.comm;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.messages.AsdBusSpeedMessage;

import javax.baja.serial.BSerialBaudRate;
import javax.baja.sys.BRelTime;

public class BaudRateAsync implements java.lang.Runnable {
	
	/**
	 * With notify false, no message is sent and only the local port is reconfigured; noRetry and
	 * timeout matter only when notify is true.
	 */
	public BaudRateAsync(BAsdNetwork net, int baudRate, boolean noRetry, BRelTime timeout, boolean notify) {
		this.noRetry = noRetry;
		this.timeout = timeout;
		this.baudRate = baudRate;
		this.net = net;
		this.notifyMsg = notify;
	}

	public void run() {
		try	{
			BAsdNetwork network = net;
			int retries;
			long delay;
			int maxRate = network.getMaxBaudRate().getOrdinal();
			
			retries = 1;
			delay = 800;

			// baudRate is an ordinal, not bits per second. A request of 4 with a maximum ordinal
			// of 3 becomes 3, which maps to 9600 below. The field is overwritten in place.
			if (baudRate > maxRate)
				baudRate = maxRate;
				
			if (notifyMsg) {
				AsdBusSpeedMessage msg = new AsdBusSpeedMessage(baudRate);
				if (noRetry) retries = 0;
	
				// A zero timeout falls back to the network's response timeout, and that value is
				// then stored in the field.
				if ((timeout.getMillis() == 0))
					timeout = network.getResponseTimeout();

				// The message goes out before the port changes, so it travels at the rate devices
				// are still using.
				network.sendSync(msg, timeout, retries, false);
				
				try { Thread.sleep(delay); }
				catch(Exception ex){}
			}

			// any other ordinal keeps the 19200 default
			BSerialBaudRate serialBaudRate = BSerialBaudRate.baud19200;

			switch(baudRate) {
			case 1:
				serialBaudRate = BSerialBaudRate.baud2400;
				break;
			case 2:
				serialBaudRate = BSerialBaudRate.baud4800;
				break;
			case 3:
				serialBaudRate = BSerialBaudRate.baud9600;
				break;
			case 0:
				serialBaudRate = BSerialBaudRate.baud1200;
				break;
			}

			// Only now does the local port switch, after the devices have been told.
			network.getSerialPortConfig().setBaudRate(serialBaudRate);
			
			try { Thread.sleep(delay); }
			catch(Exception ex){}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean noRetry;

	BRelTime timeout = BRelTime.make(0);	
	BAsdNetwork net;
	int baudRate;

	boolean notifyMsg = false;
}
