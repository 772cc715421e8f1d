/*
 * Runs a TCP listener on its own thread that accepts clients of the tunnel service into a
 * fixed-size array of session slots. start() reads the port settings from the host and launches
 * the thread. That thread retries binding until it succeeds, then accepts connections while a slot
 * is free. Each accepted session is started and mirrored as a child client component on the host.
 * Sessions leave through closeConnection from their receive threads, through stop(), or when
 * removeOldSessions shrinks the slot array.
 */
package com.torvoto.asd.tunnel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;

import javax.baja.firewall.BServerPort;

public class AsdTunnelServer implements Runnable {
	/**
	 * Captured in start() and read later by openPort on the server thread, so port changes take
	 * effect only on the next start.
	 */
	private BServerPort port;

	public AsdTunnelServer(BAsdTunnelService host) {
		this.host = host;
		// Starts with a single slot; removeOldSessions replaces the array to change the capacity.
		sessions = new AsdTunnelSession[1];
	}

	public void start() {
		host.getLogger().info("Asd tunnel start");
		host.setClientCount(0);

		// The thread reference doubles as the running flag for start/stop; stop() clears it, so a
		// second start() without a stop throws.
		if (thread != null) {
			throw new IllegalStateException("Asd tunnel is running");
		}

		// get port configuration and save
		port = host.getPort();

		isAlive = true;
		thread = new Thread(this, "AsdTunnel:Server");
		thread.start();
	}

	public void stop() {
		host.getLogger().info("Asd tunnel stop");
		host.setClientCount(0);

		if (thread == null) {
			return;
		}

		// Clearing isAlive first makes both loops exit and stops the accept loop from printing the
		// exception caused by closing the socket below, which is what unblocks a pending accept().
		isAlive = false;
		thread.interrupt();
		stopSessions();

		try {
			serverSocket.close();
		} catch (Exception e) {
		}

		thread = null;
		serverSocket = null;
	}

	public void run() {
		openPort();

		acceptSessions();
	}

	private void openPort() {
		// Retries the bind every 5 seconds until it succeeds or stop() interrupts the sleep or
		// clears isAlive.
		if (this.isAlive) {
			while (this.isAlive) {
				try {
					if (port.getBindToLoopback()) {
						serverSocket = new ServerSocket(port.getBindingPort(), 50, InetAddress.getByName(null));
					} else {
						serverSocket = new ServerSocket(port.getBindingPort(), 50);
					}
					host.getLogger().info("Asd tunnel server started on TCP port [" + port.getPublicServerPort() + "]");
					break;
				} catch (Throwable t) {
					host.getLogger().log(Level.SEVERE, "Cannot open Asd tunnel TCP port [" + port.getPublicServerPort() + "] ", t);
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	private void acceptSessions() {
		Socket socket;
		int sessionId;
		AsdTunnelSession session;

		while (this.isAlive) {
			try {
				// only accept a new connection while a session slot is free
				if (getNumberSessions() < sessions.length) {
					socket = serverSocket.accept();
					host.getLogger().fine("Asd tunnel accept session -> " + socket);

					session = new AsdTunnelSession(host, socket);
					sessionId = addSession(session, socket);
					if (sessionId < 0) {
						// no free slot; the connection is not started
					} else {
						session.setSessionAddress(sessionId);
						session.start();
						host.setClientCount(getNumberSessions());
					}
				} else {
					Thread.sleep(1000);
				}
			} catch (Throwable t) {
				if (this.isAlive) {
					t.printStackTrace();
				}
			}
		}
	}

	private void stopSessions() {

		for (int i = 0; i < sessions.length; i++) {
			if (sessions[i] != null) {
				sessions[i].stop();
				sessions[i] = null;
			}
		}
	}

	public void closeConnection(int sessionId) {
		host.getLogger().fine("connection close with session Id: " + sessionId);
		removeSession(sessionId);
		host.setClientCount(getNumberSessions());
	}

	/**
	 * Takes the first empty slot; its index becomes the session id and the child name, so slot 0
	 * yields "AsdTunnelClient_0". Returns -1 when every slot is full.
	 */
	private int addSession(AsdTunnelSession session, Socket socket) {
		host.getLogger().fine("Asd tunnel add session -> " + socket);

		int i = 0;
		while (i < sessions.length) {
			if (sessions[i] == null) {
				host.getLogger().fine("--> found slot at: " + i);
				BAsdTunnelClient client = new BAsdTunnelClient(socket.getInetAddress().getHostAddress(), socket.getPort());
				host.add("AsdTunnelClient_" + i, client, 2);
				host.addConnection(session);
				sessions[i] = session;
				return i;
			}
			i++;
		}
		return -1;
	}

	private void removeSession(int id) {
		// An id past the array or an already-cleared slot is ignored, so a repeated close, or a
		// close after stopSessions, does nothing.
		if (id >= sessions.length || sessions[id] == null) {
			return;
		}
		host.removeConnection(sessions[id]);
		host.remove("AsdTunnelClient_" + id);
		sessions[id] = null;
	}

	/**
	 * Keeps sessions whose index fits the new size and stops and removes the rest. With 3 slots
	 * filled at 0 and 2 and a maximum of 2, slot 2 is closed and slot 0 survives in a 2-slot
	 * array; a larger maximum keeps every session.
	 */
	public void removeOldSessions(int maximumConnections) {
		AsdTunnelSession[] temp = new AsdTunnelSession[maximumConnections];

		int i = 0;
		while (i < sessions.length) {
			if (sessions[i] != null) {
				if (i < temp.length) {
					temp[i] = sessions[i];
				} else {
					sessions[i].stop();
					removeSession(i);
				}
			}
			i++;
		}

		sessions = temp;
	}

	private int getNumberSessions() {
		int count = 0;

		for (int i = 0; i < sessions.length; i++) {
			if (sessions[i] != null) {
				count++;
			}
		}

		return count;
	}

	public boolean isStarted() {
		return isAlive;
	}

	/**
	 * Volatile because the caller's thread writes it while the server thread reads it.
	 */
	private volatile boolean isAlive = false;
	private Thread thread;
	private ServerSocket serverSocket;
	private AsdTunnelSession sessions[];

	private BAsdTunnelService host;

}
