package com.torvoto.asd.tunnel;

import com.emova.vsp.client.BVspConnection;
import com.emova.vsp.client.BVspTunnel;
import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.messages.AsdBusConfigMessage;
import com.torvoto.asd.messages.AsdPsiMessage;
import com.torvoto.asd.messages.AsdPsiResponse;

import java.io.ByteArrayOutputStream;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Asd tunnel component (child of BAsdNetwork)
 */

@NiagaraType
@NiagaraProperty(name = "tunnelId", type = "String", defaultValue = "XPSI")
public class BAsdTunnel extends BVspTunnel implements Runnable {

    public static final Property tunnelId = newProperty(0, "XPSI", null);;

    /** Identifier of this tunnel type. */
    public String getTunnelId() {
        return getString(tunnelId);
    }

    public void setTunnelId(String v) {
        setString(tunnelId, v, null);
    }

    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdTunnel.class);

    // frame start byte
    private static final int AIS_STX = 126;

    // receive state machine states
    private static final int AIS_CHECK_STX = 1;
    /**
     * States of the receive machine in receivedClientData, in the order a frame's bytes arrive.
     */
    private static final int AIS_CHECK_HEADER = 2;
    private static final int AIS_CHECK_DATA = 3;
    private static final int AIS_CHECK_CHECKSUM1 = 4;
    private static final int AIS_CHECK_CHECKSUM2 = 5;
    private static final int AIS_CHECK_CHECKSUM3 = 6;

    /**
     * Accessor.
     */
    BAsdNetwork getAsdNetwork() {
        return (BAsdNetwork) getParent();
    }

    public boolean isSupportClientTimeout() {
        return false;
    }

    /**
     * Starts the connection
     */
    protected void startConnection(BVspConnection connection) {
        // stopConnection nulls thread, so after a stop each start creates a new thread.
        try {
            this.connection = connection;
            state = AIS_CHECK_STX;
            active = true;
            if (thread == null)
                thread = new Thread(this, "AsdTunnel:" + getAsdNetwork().getName());
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the connection
     */
    protected void stopConnection() {
        // Clearing active ends the run loop after its current iteration. The interrupt cuts the
        // sleep short.
        active = false;
        if (thread != null)
            thread.interrupt();
        thread = null;
        connection = null;
        // the PSI no longer holds the bus
        getAsdNetwork().setPsiConnected(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {

        // Waits 1 s, sends bus config, and then polls about once a second while no exchange is
        // pending.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException iex) {
        }
        establishConnection();
        while (active) {
            try {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException iex) {
                }

                if (!waitResponse) {
                    // waitTicks stays 0 in this class, so this check passes whenever waitResponse
                    // is false.
                    if (System.currentTimeMillis() - waitTicks > 1000) {
                        sendCommandRequest();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Requests for the PSI bus address
     */
    private void establishConnection() {
        // busConfigSent makes the next complete frame be parsed as the bus config reply. The first
        // poll follows 1 s later.
        try {
            // send AsdBusConfigMessage to determine PSI bus address
            waitResponse = false;
            AsdBusConfigMessage req = new AsdBusConfigMessage(2, 255);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(AIS_STX);
            out.write(req.getBytes());

            byte[] bytes = out.toByteArray();

            sendToClient(bytes, bytes.length);
            busConfigSent = true;
            try {
            	Thread.sleep(1000);
            } catch (InterruptedException iex) {
            }
            sendCommandRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Sends command request to the PSI
     */
    private void sendCommandRequest() {
        try {
            // Periodic polls always use sequence 1. determinePSIAction uses 2 to 6 for follow-up
            // steps.
            int sequence = 1;
            AsdPsiMessage pollReq = new AsdPsiMessage(getAsdNetwork(), this, sequence);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(AIS_STX);
            out.write(pollReq.getBytes());

            byte[] bytes = out.toByteArray();

            sendToClient(bytes, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPsiAddress() {
        return psiAddress;
    }

    /**
     * Called when data is received from the client
     * 
     * @param bytes
     * @param size
     */
    public void receivedClientData(byte[] bytes, int size) {
        // State persists across calls, so a frame split across two calls is completed. Bytes before
        // the next STX are skipped.
        for (int i = 0; i < size; i++) {
            // turn into unsigned
            int newByte = bytes[i] & 0xff;

            // parse binary data based on finite state machine
            switch (state) {
            case AIS_CHECK_STX:
                // wait for the STX
                if (newByte == AIS_STX) {
                    state = AIS_CHECK_HEADER;
                    rcvBuffer.reset();
                    rcvCount = 0;
                }
                break;

            case AIS_CHECK_HEADER:
                // something has been received
                // append byte to rcv buffer
                rcvBuffer.write((byte) newByte);

                // Header bytes 9 and 10 hold the data length, low byte first. For example, 0x05
                // and 0x01 give 261. The STX itself is not buffered.
                if (rcvCount == 9) {
                    // low byte of nof data bytes
                    dataLength = newByte;
                }
                if (rcvCount == 10) {
                    // high byte of nof data bytes
                    dataLength |= (newByte << 8);
                    // A zero length skips straight to the three checksum bytes.
                    if (dataLength == 0) {
                        // no data
                        state = AIS_CHECK_CHECKSUM1;
                    } else {
                        state = AIS_CHECK_DATA;
                    }
                }
                rcvCount++;
                break;

            case AIS_CHECK_DATA:
                // something has been received
                // append byte to rcv buffer
                rcvBuffer.write((byte) newByte);

                dataLength--;
                if (dataLength == 0) {
                    state = AIS_CHECK_CHECKSUM1;
                }
                break;

            case AIS_CHECK_CHECKSUM1:
                // something has been received
                // append byte to rcv buffer
                rcvBuffer.write((byte) newByte);

                state = AIS_CHECK_CHECKSUM2;
                break;

            case AIS_CHECK_CHECKSUM2:
                // something has been received
                // append byte to rcv buffer
                rcvBuffer.write((byte) newByte);

                state = AIS_CHECK_CHECKSUM3;
                break;

            case AIS_CHECK_CHECKSUM3:
                // something has been received
                // append byte to rcv buffer
                rcvBuffer.write((byte) newByte);

                // The buffer holds the 11 header bytes, the data and 3 checksum bytes. No checksum
                // check is done here.
                processTunnelMessage(rcvBuffer);
                state = AIS_CHECK_STX;
                break;

            }
        }
    }

    /**
     * Sends a packet of data to the connected client.
     */
    private void sendToClient(byte[] abyte, int length) {
        try {
            if ((connection != null) && (connection.isActive())) {
                connection.sendToClient(abyte, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Process the incoming tunnel messages - PSI commissioning and Polling door events
     */
    private void processTunnelMessage(ByteBuffer rcvBuffer) {
        // Only the first frame after a bus config request sets psiAddress. All later frames are
        // read as PSI responses.
        if (busConfigSent) {
            AsdBusConfigMessage res = new AsdBusConfigMessage();
            res.readResponse(rcvBuffer.toByteArray(), rcvBuffer.getLength());
            psiAddress = res.sourceAddr;
            busConfigSent = false;
            // the PSI answered: it holds the bus now
            getAsdNetwork().setPsiConnected(true);
        } else {
            response.readResponse(rcvBuffer.toByteArray(), rcvBuffer.getLength(), 1);
            // Command 140 clears waitResponse so polling resumes. Command 128 is ignored, and
            // every other command goes to determinePSIAction.
            if (response.getCommand() != 140
                    && response.getCommand() != 128) {
                determinePSIAction();
            } else if (response.getCommand() == 140) {
                waitResponse = false;
            }
        }
    }

    /*
     * Determines the subsequent action to be performed by the PSI
     */
    private void determinePSIAction() {
        // Only sidCmd 1 and 2 trigger an action. Other values do nothing.
        switch (response.sidCmd) {
        case 1:
            try {
                AsdPsiMessage pollReq = new AsdPsiMessage(getAsdNetwork(), this, 2);
                boolean validResponse = true;

                // Forwards a sequence-2 message and waits for the device reply. A reply from the
                // frame's destination replaces response and is acknowledged with sequence 3. A
                // reply from another address, or no reply, sends sequence 5.
                if (response.respExpected == 1) {
                    waitResponse = true;
                    AsdPsiResponse pollResp = (AsdPsiResponse) getAsdNetwork().sendAsdSync(pollReq);
                    if (pollResp != null) {
                        if (response.destAddr == pollResp.sourceAddr) {
                            response = pollResp;
                            pollReq = new AsdPsiMessage(getAsdNetwork(), this, 3);

                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            out.write(AIS_STX);
                            out.write(pollReq.getBytes());

                            byte[] ba = out.toByteArray();

                            sendToClient(ba, ba.length);
                        } else {
                            validResponse = false;
                        }
                    } else {
                        validResponse = false;
                    }
                    if (!validResponse) {
                        pollReq = new AsdPsiMessage(getAsdNetwork(), this, 5);

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        out.write(AIS_STX);
                        out.write(pollReq.getBytes());

                        waitResponse = true;

                        byte[] ba = out.toByteArray();
                        sendToClient(ba, ba.length);
                    }
                } else {
                    // Sent without waiting for a reply. Commands 47 and 46 additionally get
                    // sequence 6 and hold polling.
                    pollReq.setResponseExpected(false);
                    getAsdNetwork().sendSync(pollReq);

                    if (response.getCommand() == 47
                            || response.getCommand() == 46) {
                        pollReq = new AsdPsiMessage(getAsdNetwork(), this, 6);

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        out.write(AIS_STX);
                        out.write(pollReq.getBytes());

                        waitResponse = true;

                        byte[] ba = out.toByteArray();
                        sendToClient(ba, ba.length);
                    }
                }
            } catch (Exception ex) {
                // force retry mechanism
                waitResponse = false;
            }
            break;

        // Answered with sequence 4. Polling stays held until a command-140 frame arrives.
        case 2:
        	try {
                AsdPsiMessage pollReq = new AsdPsiMessage(getAsdNetwork(), this, 4);

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(AIS_STX);
                out.write(pollReq.getBytes());

                waitResponse = true;

                byte[] ba = out.toByteArray();
                sendToClient(ba, ba.length);
            } catch (Exception ex) {
                ex.printStackTrace();
                waitResponse = false;
            }
            break;
        }

    }

    public AsdPsiResponse getResponse() {
        return response;
    }

	private int psiAddress = 0;
    private BVspConnection connection = null;
    private ByteBuffer rcvBuffer = new ByteBuffer();
    private AsdPsiResponse response = new AsdPsiResponse();
    private int rcvCount = 0;
    private int dataLength = 0;
    private boolean busConfigSent = false;
    private int state = AIS_CHECK_STX;
    private boolean active;
    private long waitTicks = 0L;
    /**
     * True while an exchange is pending. run skips polls until a command-140 frame or an error in
     * case 1 or 2 clears it.
     */
    private boolean waitResponse = false;
    private Thread thread;

    }
