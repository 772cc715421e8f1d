/*
 * Runs a TCP tunnel server and relays PSI traffic between one connected tunnel session and the
 * BAsdNetwork chosen in routeNetwork. The route choice is a dynamic enum rebuilt from the
 * station's BAsdNetwork services at service start and by the updateRouteList action. When the
 * server hands over a session, a worker thread sends a bus-config frame and then heartbeats, and
 * falls back to re-establishing if no valid frame arrives for 10000 ticks. processMessage shares
 * psiStart, psiTmoTicks, busConfigSent, response and waitResponse with that thread. It uses the
 * bus-config reply to store the address and sends any other reply on to processAction, which
 * exchanges PSI messages with the network.
 */
package com.torvoto.asd.tunnel;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.messages.AsdBusConfigMessage;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdPsiMessage;
import com.torvoto.asd.messages.AsdPsiResponse;
import com.torvoto.asd.messages.AsdReceivedMessage;
import com.tridium.nre.firewall.IpProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.firewall.BServerPort;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 *
 * Asd PSI Tunnel service
 *
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
    @NiagaraProperty(name = "port", type = "BServerPort", defaultValue = "new BServerPort( 1921, IpProtocol.TCP )"),
    @NiagaraProperty(name = "routeNetwork", type = "BEnum", flags = 64, defaultValue = "BDynamicEnum.make(-1, BEnumRange.make( noneOrdinals, noRouteNetwork ) )"),
    @NiagaraProperty(name = "clientCount", type = "int", flags = 3, defaultValue = "0"),
    @NiagaraProperty(name = "waitResponse", type = "boolean", defaultValue = "false", flags = 7),
    @NiagaraProperty(name = "lastMsgRate", type = "float", defaultValue = "0.0F", flags = 7),
    @NiagaraProperty(name = "socketTimeout", type = "BRelTime", defaultValue = "BRelTime.make(30000)", facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MAX, BRelTime.make(120000))"))
})
@NiagaraAction(
        name = "updateRouteList",
        flags = 16
)
public class BAsdTunnelService extends BComponent implements BIService, Runnable {

    public static Lexicon lex = Lexicon.make("ibmsAsd");
    public static String NONE = lex.getText("psi.route.none");
    // Single-entry range, ordinal -1 tagged with the lexicon's "none" text, used as the default
    // and as the fallback whenever the network list cannot be built.
    public static int[] noneOrdinals = {-1};
    public static String[] noRouteNetwork = {NONE};

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    public static final Property enabled = newProperty(0, true, null);

    public boolean getEnabled() {
        return getBoolean(enabled);
    }

    public void setEnabled(boolean v) {
        setBoolean(enabled, v, null);
    }

    public static final Property port = newProperty(0, new BServerPort(1921, IpProtocol.TCP), null);

    public BServerPort getPort() {
        return (BServerPort) get(port);
    }

    public void setPort(BServerPort v) {
        set(port, v, null);
    }

    // Starts with only the none entry; getAsdNetworkList replaces it with a range listing every
    // BAsdNetwork service.
    public static final Property routeNetwork = newProperty(64, BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noRouteNetwork)), null);

    public BEnum getRouteNetwork() {
        return (BEnum) get(routeNetwork);
    }

    public void setRouteNetwork(BEnum v) {
        set(routeNetwork, v, null);
    }

    public static final Property clientCount = newProperty(3, 0, null);

    public int getClientCount() {
        return getInt(clientCount);
    }

    public void setClientCount(int v) {
        setInt(clientCount, v, null);
    }

    // True while a reply to the tunnel peer is pending. Setting it false lets the worker thread
    // send heartbeats again once 1000 ticks have passed since waitTicks.
    public static final Property waitResponse = newProperty(7, false, null);

    public boolean getWaitResponse() {
        return getBoolean(waitResponse);
    }

    public void setWaitResponse(boolean v) {
        setBoolean(waitResponse, v, null);
    }

    public static final Property lastMsgRate = newProperty(7, 0.0F, null);

    public float getLastMsgRate() {
        return getFloat(lastMsgRate);
    }

    public void setLastMsgRate(float v) {
        setFloat(lastMsgRate, v, null);
    }

    // Default 30000 ms; the max facet caps edits at 2*60*1000 = 120000 ms.
    public static final Property socketTimeout = newProperty(0, BRelTime.make(30000L),
            BFacets.make("showMilliseconds", BBoolean.TRUE, "max", BRelTime.make( 2*60*1000L ) ) );

    public BRelTime getSocketTimeout() {
        return (BRelTime) get(socketTimeout);
    }

    public void setSocketTimeout(BRelTime v) {
        set(socketTimeout, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Action
    //////////////////////////////////////////////////////////////////

    public static final Action updateRouteList = newAction(16, null);

    public void updateRouteList() {
        invoke(updateRouteList, null, null);
    }

    //.............................................

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BAsdTunnelService.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public Type[] getServiceTypes() {
        // Registered only under its own type, so Sys.getService lookups for this class find it.
        return new Type[]{getType()};
    }

    @Override
    public void serviceStarted() throws Exception {
        // The route list is built before buildComm creates tcpServer, which started() and
        // stopped() then use.
        this.getAsdNetworkList();
        this.buildComm();

        if (logger == null) {
            logger = this.getLogger();
        }

        synchronized (logger) {
            logger = this.getLogger();
        }
    }

    @Override
    public void serviceStopped() throws Exception {
    }

    private void buildComm() {
        try {
            // The server gets this service as its owner. On failure the exception is logged and
            // tcpServer stays null.
            this.tcpServer = new AsdTunnelServer(this);
        } catch (Exception e) {
            this.getLogger().log(Level.SEVERE, "exception generated in buildComm: ", e);
        }

    }

    /**
     * starts the server
     */
    @Override
    public void started() throws Exception {
        super.started();
        // The server starts only when enabled; later toggles of enabled are handled in changed().
        if (this.getEnabled()) {
            this.tcpServer.start();
        }
    }

    /**
     * stops the server
     */
    @Override
    public void stopped() throws Exception {
        if (this.tcpServer.isStarted()) {
            this.tcpServer.stop();
        }

        super.stopped();
    }

    // Handler for the updateRouteList action; it rebuilds the routeNetwork range so newly added or
    // renamed networks appear.
    public void doUpdateRouteList() {
        this.getAsdNetworkList();
    }

    /**
     * get the list Asd Network
     */
    private void getAsdNetworkList() {
        // The tag selected before the rebuild, compared below with each network's escaped name to
        // decide whether that selection survives.
        String selectedTag = getRouteNetwork().getTag();
        
        Array<Integer> arrayOrd = new Array<>(Integer.class);
        // Ordinal -1 with the NONE name always occupies the first slot, so network ordinals start
        // at 0.
        arrayOrd.add(new Integer(-1));

        Array<String> arrayName = new Array<>(String.class);
        arrayName.add(NONE);

        boolean flag = false;
        BAsdNetwork asdNet;
        String netName;
        String existingName;

        int j = 0;
        try {
            BComponent[] comp = Sys.getServices(BAsdNetwork.TYPE);

            if (comp != null) {
                for (int loop = 0; loop < comp.length; loop++) {
                    asdNet = (BAsdNetwork) comp[loop];
                    netName = SlotPath.escape(asdNet.getName());

                    // The selection match uses the escaped name before any duplicate suffix is
                    // added.
                    if (selectedTag.equals(netName)) {
                        flag = true;
                    }
                    // Duplicates are made unique by appending "$20" once for each matching earlier
                    // name, in order. Three networks named Asd become Asd, Asd$20 and Asd$20$20:
                    // the third is first changed at Asd, and then again at Asd$20.
                    for (int k = 0; k < arrayName.size(); k++) {
                        existingName = arrayName.get(k);
                        if (existingName.equals(netName)) {
                            netName += "$20";
                        }
                    }
                    
                    arrayOrd.add(new Integer(j++));
                    arrayName.add(netName);
                }

                Integer[] ordinalObjects = arrayOrd.trim();
                String[] names = arrayName.trim();
                
                int[] ordinals = new int[ordinalObjects.length];
                for (int index = 0; index < ordinalObjects.length; index++) {
                    ordinals[index] = ordinalObjects[index];
                }
                
                BDynamicEnum enumName;
                // The selection is kept if its tag still exists. Otherwise, with exactly one
                // network (ordinals {-1,0}) that network at ordinal 0 is picked, and with zero or
                // several networks NONE (-1) is picked.
                if( flag )
                {
                	// A tag that still exists takes the ordinal of that tag's current position.
                	BEnumRange range = BEnumRange.make( ordinals, names );
                	enumName = BDynamicEnum.make(range.tagToOrdinal(selectedTag), range);
                }else
                {
                	if( ordinals.length == 2 )
                	{
                		enumName = BDynamicEnum.make(ordinals[1], BEnumRange.make( ordinals, names ));
                	}else
                	{
                		enumName = BDynamicEnum.make(ordinals[0], BEnumRange.make( ordinals, names ));
                	}
                }

                setRouteNetwork(enumName);
            }
        } catch (Exception e) {
            // Any failure while building the range leaves only the none entry. A null service
            // array instead leaves routeNetwork unchanged.
            BDynamicEnum enumName = BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noRouteNetwork));
            setRouteNetwork(enumName);
        }
    }

    private BAsdNetwork getSelectedNetwork( )
    {
        // The tag is unescaped and compared with each network's raw name. The first match is
        // returned, and null comes back for NONE or when nothing matches.
        String s = SlotPath.unescape(this.getRouteNetwork().getTag());
        BAsdNetwork asdNet = null;
        BComponent[] comp = Sys.getServices(BAsdNetwork.TYPE);

        if (comp != null) {
            for (int loop = 0; loop < comp.length; loop++) {
                asdNet = (BAsdNetwork) comp[loop];
                if ( s.equals(asdNet.getName())) {
                    return asdNet;
                }
            }
        }
        
        return null;
    }
    
    // Public entry point used by the PSI exchange. A lookup exception is logged and reported as
    // null, so callers only need a null check.
    public BAsdNetwork getAsdNetwork() {
        BAsdNetwork network = null;
        try {
            network = this.getSelectedNetwork();
        } catch (Exception e) {
            this.getLogger().severe("Asd network is not availabled in the driver container");
        }
        return network;
    }


    @Override
    public void changed(Property prop, Context cx) {
        super.changed(prop, cx);

        // Edits made before the component is running only update the property; the server is left
        // alone.
        if (!isRunning()) {
            return;
        }

        if (prop.equals(enabled)) {
            try {
                if (this.getEnabled()) {
                    if (!tcpServer.isStarted()) {
                        tcpServer.start();
                    }
                } else if (tcpServer.isStarted()) {
                    tcpServer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prop.equals(port)) {
            // A port change always stops a running server and restarts it only when enabled, so
            // the new port takes effect.
            if (tcpServer.isStarted()) {
                tcpServer.stop();
            }
            if (this.getEnabled()) {
                tcpServer.start();
            }
        } else if( prop.equals(waitResponse) )
        {
        	// Clearing waitResponse stamps waitTicks. The run loop then holds off heartbeats for
        	// at least 1000 ticks after the last reply or exchange.
        	if( !this.getWaitResponse() )
        	{
        		waitTicks = Clock.ticks();
        	}
        }
    }

    // The logger is named after the service slot name, escaped when it is not a valid slot name.
    // Logging for every instance of this service therefore follows its component name.
    public Logger getLogger() {
        String serviceName = this.getName();
        if (!SlotPath.isValidName(serviceName)) {
            serviceName = SlotPath.escape(serviceName);
        }
        return Logger.getLogger(serviceName);
    }

	@Override
	public void run() 
	{
		try 
		{
			// Worker loop started by addConnection. It waits one second, sends the initial
			// bus-config frame, then polls about once per second until removeConnection clears
			// alive.
			Thread.sleep(1000);
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	
		this.establishConnection(session);
		while(alive)
		{
			try
			{
				try
				{
					Thread.sleep(1000);
				}catch(Exception e)
				{
					
				}
				// In establish mode the bus-config/heartbeat pair is resent at most once per 1000
				// ticks, and the heartbeat and timeout checks below are skipped.
				if( !psiStart )
				{
					if( Clock.ticks() > psiSleepTicks )
					{
						psiSleepTicks = Clock.ticks() + 1000;
						this.establishConnection(session);
					}
					continue;
				}
				
				if( !this.getWaitResponse() )
				{
					// waitTicks is not updated by sendCR, so once 1000 ticks have passed a
					// heartbeat goes out on every pass. With waitTicks = 5000, heartbeats leave at
					// about 6100, 7100 and so on until a reply is pending again.
					if( Clock.ticks() - waitTicks > 1000 )
					{
						this.sendCR(session);
					}
				}
				
				// psiTmoTicks is moved 10000 ticks ahead by each valid received frame. Ten seconds
				// with no valid frame puts the loop back into establish mode.
				if( Clock.ticks() > psiTmoTicks )
				{
					if( getLogger().isLoggable(Level.FINE))
					{
						this.getLogger().fine( "switching to establish mode");
					}
					psiStart = false;
				}
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void sendCR(AsdTunnelSession session )
	{
		// A heartbeat is sent only when a session exists and the selected network reports active
		// communication; otherwise it is skipped without error.
		if( session == null )
		{
			return;
		}
		
		BAsdNetwork network = this.getAsdNetwork();
		if( network == null || !network.isCommActive() )
		{
			return;
		}
		
		if( this.getLogger().isLoggable(Level.FINE))
		{
			this.getLogger().fine( "PSI send heartbeat");
		}

		AsdPsiMessage pollReq;
		try {
			// Each frame to the session is a leading 0x7E byte followed by the message bytes;
			// every write path in this class builds frames this way.
			pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 1 );
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(0x7E);
			out.write(pollReq.getBytes());
			
			byte[] ba = out.toByteArray();			
			session.write( ba, ba.length );

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void establishConnection(AsdTunnelSession session )
	{
		// Clearing waitResponse first lets heartbeats start again after the handshake.
		this.setWaitResponse(false);
        try
        {
        	if( this.getLogger().isLoggable(Level.FINE))
    		{
    			this.getLogger().fine( "PSI establish connection");
    		}
        	AsdBusConfigMessage req = new AsdBusConfigMessage( 2 , 0xFF );
        	ByteArrayOutputStream out = new ByteArrayOutputStream();
        	out.write(0x7E);
        	out.write( req.getBytes() );

        	byte[] ba = out.toByteArray();
        	session.write( ba, ba.length );
        	// Set only after a successful write, so the next CRC-valid frame is parsed as the
        	// bus-config reply in processMessage.
        	busConfigSent = true;
        }catch(IOException e)
        {
        	e.printStackTrace();
        }
        
        try 
        {
			Thread.sleep(1000);
		} catch (Exception e) {
		}

        // The heartbeat follows one second after the bus-config frame, on the same session.
        this.sendCR(session);
	}
	
	

	/**
	 * @param session
	 */
	protected void addConnection( AsdTunnelSession session )
	{
		// Resets the PSI state for the new session and gives it 10000 ticks before the first
		// timeout and 1000 ticks before the first establish retry. Only one session is held; the
		// field is overwritten.
		this.alive = true;
		this.psiStart  = false;
		this.psiTmoTicks = Clock.ticks()+10000;
		this.psiSleepTicks = Clock.ticks()+1000;
		this.session = session;
		if( asdThread == null )
		{
			// A new thread is created only when none exists. removeConnection nulls the field so
			// the next session gets a fresh thread.
			asdThread = new Thread( this, "AsdTunnel:"+this.getName() );
		}
		if( this.getLogger().isLoggable(Level.FINE))
		{
			this.getLogger().fine( "PSI handler start");
		}
		asdThread.start();
	}
	
	
	protected void removeConnection( AsdTunnelSession session )
	{
		// alive=false ends the run loop after its current pass; the interrupt cuts short a sleep
		// that is in progress.
		this.alive = false;
		this.psiStart = false;
		if( this.asdThread != null )
		{
			asdThread.interrupt();
		}
		asdThread = null;
		if( this.getLogger().isLoggable(Level.FINE))
		{
			this.getLogger().fine( "PSI handler stop");
		}
	}

	/**
	 * @param session
	 * @param rcvBuffer
	 */
	public void processMessage(AsdTunnelSession session, ByteBuffer rcvBuffer)
	{
		// Frames that fail the CRC check are dropped without extending the timeout, so a stream of
		// only bad frames still drops the worker back to establish mode.
		if (!AsdMessage.verifyCRC(rcvBuffer.getBytes(), rcvBuffer.getLength()))
		{
			if( this.getLogger().isLoggable(Level.FINE))
			{
				this.getLogger().fine( "PSI received invalid CRC response");
			}
            return;
        }
		
		psiTmoTicks = Clock.ticks()+10000;
		if( !psiStart )
		{
			psiStart = true;
		}
        
        // A single received-message object is created on first use; later frames overwrite its
        // bytes and length.
        if (msg == null) 
        {
        	msg = new AsdReceivedMessage( rcvBuffer.getBytes(), rcvBuffer.getLength());
        }else
        {
        	msg.setBytes( rcvBuffer.getBytes() );
        	msg.setLength( rcvBuffer.getLength() );
        }

        if( this.getLogger().isLoggable(Level.FINE))
		{
	        System.out.println( "\n");
			this.getLogger().fine( "**** Received message: " + msg.toDebugString() );
		}
        
        // The first valid frame after a bus-config send is read as its reply, and its source
        // address is stored for getAddress. The flag is then cleared, so later frames take the PSI
        // path.
        if( busConfigSent )
        {
        	AsdBusConfigMessage resp = new AsdBusConfigMessage();
        	resp.readResponse(msg.getBytes(), msg.getLength() );
        	address = resp.sourceAddr;
        	busConfigSent = false;
        }else
        {
        	// Commands 140 and 128 end handling here and are not forwarded; only 140 also clears
        	// waitResponse.
        	response.readResponse(msg.getBytes(), msg.getLength(), 1 );
        	if ((response.getCommand() == 140)||( response.getCommand() == 128))
        	{
        		if( response.getCommand() == 140 )
        		{
        	    	this.setWaitResponse(false);
        		}
        		return;
			}

        	this.processAction( session );
        }
        
    }
    

    private void processAction( AsdTunnelSession session )
    {
    	BAsdNetwork asdNet = this.getAsdNetwork();
		// Nothing is sent to the network or back to the session unless the selected network exists
		// and its communication is active.
		if(( asdNet == null )||( !asdNet.isCommActive() ))
		{
			return;
		}
		
        switch (response.sidCmd) 
        {
            case 1:
                try {
                	AsdPsiMessage pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 2 );
                	boolean validResponse = true;
                	// When the peer expects a reply, the request is sent synchronously and
                	// waitResponse is held true. A reply is accepted only if its source address
                	// equals the received destination address; a null or mismatched reply leads to
                	// the type-5 frame below.
                	if( response.respExpected == 1 )
                	{
                		this.setWaitResponse(true);
                		AsdPsiResponse pollResp = (AsdPsiResponse) this.getAsdNetwork().sendAsdSync( pollReq );
                		if( pollResp != null )
                		{
                			if( response.destAddr == pollResp.sourceAddr )
                			{
	                			// From here the response field refers to the network's reply
	                			// object, which the next processMessage call re-reads in place.
	                			response = pollResp;
		                    	pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 3 );
	
		                    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		                    	out.write(0x7E);
		                    	out.write( pollReq.getBytes() );
		                    	
		                    	byte[] ba = out.toByteArray();
		                    	session.write( ba, ba.length );
                			}else
                			{
                				validResponse = false;
                			}
                    		
                    	}else
                    	{
                    		validResponse = false;
                    	}
                	}else
                	{
                		// With no reply expected the request is sent one way; commands 47 and 46
                		// still produce a type-6 frame back to the session.
                		pollReq.setResponseExpected( false );
                		this.getAsdNetwork().sendSync(pollReq);
                    	if( ( response.getCommand() == 47)||( response.getCommand() == 46) )
                    	{
                    		pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 6 );
                        	ByteArrayOutputStream out = new ByteArrayOutputStream();
                        	out.write(0x7E);
                        	out.write( pollReq.getBytes() );
                        	this.setWaitResponse(true);
                        	byte[] ba = out.toByteArray();
                        	session.write( ba, ba.length );
                    	}
                	}
                	
                	if( !validResponse )
                	{
                		pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 5 );
	                	ByteArrayOutputStream out = new ByteArrayOutputStream();
	                	out.write(0x7E);
	                	out.write( pollReq.getBytes() );
	                	this.setWaitResponse(true);
	                	byte[] ba = out.toByteArray();
	                	session.write( ba, ba.length );
                	}
                } catch (Exception e) 
                {
                	// Any failure clears waitResponse, so heartbeats can start again after 1000
                	// ticks.
                	this.setWaitResponse(false);
                }
                break;
            case 2:
                try {
                    // sidCmd 2 is answered directly with a type-4 frame without contacting the
                    // network; other sidCmd values are ignored.
                    AsdPsiMessage pollReq = new AsdPsiMessage( this.getAsdNetwork(), this, 4 );
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(0x7E);
                    out.write( pollReq.getBytes() );
                    this.setWaitResponse(true);
                    byte[] ba = out.toByteArray();
                    session.write( ba, ba.length );
                } catch (Exception e) 
                {
                    e.printStackTrace();
                    this.setWaitResponse(false);
                }
                break;

            default:
                break;
        }
        
    }

    // Source address from the last bus-config reply; it stays 0 until one has been read.
    public int getAddress( )
    {
    	return address;
    }
    
    public AsdPsiResponse getResponse()
    {
    	return response;
    }
	public AsdTunnelServer getTcpServer() {
        return tcpServer;
    }
	
	@Override
	public BIcon getIcon()
	{
		return icon;
	}
    ////////////////////////////////////////////////////////////////////////////////
    private AsdTunnelServer tcpServer = null;
    private static final BIcon icon = BIcon.std("cloud.png");
    private Logger logger = null;
    // Tick stamp of the last waitResponse clear, used by the run loop's 1000-tick heartbeat delay.
    private long waitTicks = 0;
	
    private AsdTunnelSession session = null;
    private boolean alive = false;
    private boolean busConfigSent = false;
    private Thread asdThread = null;
    private AsdPsiResponse response = new AsdPsiResponse();
    private AsdReceivedMessage msg = null;
    private int address = 0;
    // False means establish mode. It turns true on any CRC-valid frame and false again on timeout
    // or session change.
    private boolean psiStart = false;
    // Tick deadline for receiving a valid frame, pushed 10000 ticks ahead by addConnection and by
    // each valid frame.
    private long psiTmoTicks = Clock.ticks()+10000;
    private long psiSleepTicks = 0;

}
