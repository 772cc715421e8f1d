/*
 * Serial network for ASD devices that locks the port's framing settings read-only, makes sure a
 * VSP service and an ASD license service exist beside the user service, and subscribes itself to
 * the license service while running. Every send can be serialized on the public lockObject, which
 * changeTrunkBaudRate also holds for its two baud rate requests. Adding or removing a device sets
 * deviceHasEvent, and BAsdPingMonitor's loop clears it and calls changeTrunkBaudRate. The discover
 * and psiConnected flags are set from outside; the monitor reads them to hold back pings, clock
 * syncs and baud broadcasts.
 */
package com.torvoto.asd;

import com.emova.vsp.BVspService;
import com.torvoto.asd.async.AsdBaudRateRequest;
import com.torvoto.asd.block.BAsdTuningPolicy;
import com.torvoto.asd.block.BAsdTuningPolicyMap;
import com.torvoto.asd.comm.AsdComm;
import com.torvoto.asd.comm.AsdCommReceiver;
import com.torvoto.asd.enums.BAsdBaudRateEnum;
import com.torvoto.asd.job.BAsdLearnDeviceConfig;
import com.torvoto.asd.job.BAsdLearnDevicesJob;
import com.torvoto.asd.license.BAsdLicenseService;
import com.torvoto.asd.point.BAsdProxyExt;
import com.torvoto.asd.tunnel.BAsdTunnel;
import com.torvoto.asd.util.AsdUtil;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialNetwork;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserService;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BAsdNetwork is the serial network of ASD devices. It registers the
 * proxyExts below it with the license service.
 */
@NiagaraType
@NiagaraProperties({
		@NiagaraProperty(name = "monitor", type = "BPingMonitor", override = true, defaultValue = "new BAsdPingMonitor()"),
		@NiagaraProperty(name = "pollScheduler", type = "BPollScheduler", override = true, defaultValue = "new BAsdPollScheduler()"),
		@NiagaraProperty(name = "responseTimeout", type = "BRelTime", override = true, defaultValue = "BRelTime.make(2000)", facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MAX, BRelTime.make(5000))")),
		@NiagaraProperty(name = "interMessageDelay", type = "BRelTime", override = true, defaultValue = "BRelTime.make(20)", facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(10), BFacets.MAX, BRelTime.SECOND)")),
		@NiagaraProperty(name = "tuningPolicies", type = "BTuningPolicyMap", override = true, defaultValue = "new BAsdTuningPolicyMap()"),
		@NiagaraProperty(name = "maxBaudRate", type = "BAsdBaudRateEnum", defaultValue = "BAsdBaudRateEnum.baud19200"),
		@NiagaraProperty(name = "defaultDiscoverConfig", type = "BAsdLearnDeviceConfig", defaultValue = "new BAsdLearnDeviceConfig()", flags = Flags.HIDDEN),
		@NiagaraProperty(name = "tunnel", type = "BAsdTunnel", defaultValue = "new BAsdTunnel()"),
		@NiagaraProperty(name = "groups", type = "BAsdGroup", defaultValue = "new BAsdGroup()"),
})

@NiagaraActions({
@NiagaraAction(name = "syncBaudRate", flags = 16),
		@NiagaraAction(name = "submitDiscoveryJob", flags = Flags.HIDDEN, parameterType = "BAsdLearnDeviceConfig", defaultValue = "new BAsdLearnDeviceConfig()"
				,returnType = "BOrd")
})
public class BAsdNetwork extends BSerialNetwork {
	// atSteadyState puts back a BAsdPingMonitor if a monitor of another type is found here.
	public static final Property monitor = newProperty(0, new BAsdPingMonitor(), null);
	
	public static final Property pollScheduler = newProperty(0, new BAsdPollScheduler(), null);
	
	// Default 2000 ms; the facets cap the editor at 5000 ms.
	public static final Property responseTimeout = newProperty(0, BRelTime.make(2000L), BFacets.make("showMilliseconds", BBoolean.TRUE, "max", BRelTime.make(5000L)));
	
	// Default 20 ms, editable between 10 ms and one second.
	public static final Property interMessageDelay = newProperty(0, BRelTime.make(20L), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(10L), "max", BRelTime.SECOND));
	
	public static final Property tuningPolicies = newProperty(0, new BAsdTuningPolicyMap(), null);
	
	public static final Property maxBaudRate = newProperty(0, BAsdBaudRateEnum.baud19200, null);
	
	public BAsdBaudRateEnum getMaxBaudRate()
	{
		return (BAsdBaudRateEnum)get(maxBaudRate);
	}
	
	public void setMaxBaudRate(BAsdBaudRateEnum v)
	{
		set(maxBaudRate, v, null);
	}
	
	// Hidden default discover config.
	public static final Property defaultDiscoverConfig = newProperty(Flags.HIDDEN, new BAsdLearnDeviceConfig(), null);
	
	public BAsdLearnDeviceConfig getDefaultDiscoverConfig()
	{
		return (BAsdLearnDeviceConfig)get(defaultDiscoverConfig);
	}
	
	public void setDefaultDiscoverConfig(BAsdLearnDeviceConfig v)
	{
		set(defaultDiscoverConfig, v, null);
	}
	
	public static final Property tunnel = newProperty(0, new BAsdTunnel(), null);
	
	public BAsdTunnel getTunnel()
	{
		return (BAsdTunnel)get(tunnel);
	}
	
	public void setTunnel(BAsdTunnel v)
	{
		set(tunnel, v, null);
	}
	
	public static final Property groups = newProperty(0, new BAsdGroup(), null);
	
	public BAsdGroup getGroups()
	{
		return (BAsdGroup)get(groups);
	}
	
	public void setGroups(BAsdGroup v)
	{
		set(groups, v, null);
	}
	
	// Invoking this goes through post, which runs doSyncBaudRate asynchronously.
	public static final Action syncBaudRate = newAction(16, null);
	
	public void syncBaudRate()
	{
		invoke(syncBaudRate, null, null);
	}
	
	public static final Action submitDiscoveryJob = newAction(Flags.HIDDEN, new BAsdLearnDeviceConfig(), null);
	
	// Returns the ord that doSubmitDiscoveryJob gets from the submitted learn job.
	public BOrd submitDiscoveryJob(BAsdLearnDeviceConfig parameter)
	{
		return (BOrd)invoke(submitDiscoveryJob, parameter, null);
	}
	
	//region /TYPES/
	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	public static final Type TYPE = Sys.loadType(BAsdNetwork.class);
	//endregion
	
	/**
	 * CONSTRUCTOR
	 */
	public BAsdNetwork()
	{
		//HIDE THE FOLLOWING FROM UPLOAD/DOWNLOAD MENU
		setFlags(upload, Flags.HIDDEN);
		setFlags(download, Flags.HIDDEN);
		
		// set flags on certain serial properties so they cannot be changed/edited
		BSerialHelper serialHelper = getSerialPortConfig();
		// The port's baud rate, data bits, stop bits, parity and flow control cannot be edited
		// from the serial helper.
		serialHelper.setFlags(BSerialHelper.baudRate, Flags.READONLY);
		serialHelper.setFlags(BSerialHelper.dataBits, Flags.READONLY);
		serialHelper.setFlags(BSerialHelper.stopBits, Flags.READONLY);
		serialHelper.setFlags(BSerialHelper.parity, Flags.READONLY);
		serialHelper.setFlags(BSerialHelper.flowControlMode, Flags.READONLY);
	}
	
	/////////////////////////////////////////////////////////////////
	// Network type and discovery overrides
	/////////////////////////////////////////////////////////////////
	
	//region /NETWORK_TYPE/.
	public Type getDeviceType()
	{
		return BAsdDevice.TYPE;
	}
	
	public Type getDeviceFolderType()
	{
		return BAsdDeviceFolder.TYPE;
	}

	public BAsdLicenseService getAsdService()
	{
		return (BAsdLicenseService) Sys.getService(BAsdLicenseService.TYPE);
	}

	public void started() throws Exception
	{
		super.started();
		// super.started may leave the network not running, and then nothing below runs.
		if (!isRunning())
			return;


		pingOk();

		// replace a tuning policy map of another type
		if (!(getTuningPolicies() instanceof BAsdTuningPolicyMap))
			setTuningPolicies(new BAsdTuningPolicyMap());
		// Subscribes this network with the license service, which the network also uses to
		// register proxy extensions.
		if (getAsdService() != null)
			getAsdService().subscribeNetwork(this);
	}
	
	public void stopped() throws Exception
	{
		super.stopped();
	}
	
	/**
	 * Adds the VspService and the AsdLicenseService next to the user service
	 * if they are missing.
	 */
	@Override
	public void serviceStarted() throws Exception
	{
		// The user service's parent is the container where any missing service is added.
		BComponent userService = (BComponent)Sys.getService(BUserService.TYPE);
		try
		{
			// Only the ServiceNotFoundException matters here: it leads to a BVspService being
			// added under the name VspService.
			BComponent vspService = (BComponent)Sys.getService(BVspService.TYPE);
		}
		catch (ServiceNotFoundException e)
		{
			BComponent services = (BComponent)userService.getParent();
			services.add("VspService", new BVspService());
		}
		
		try {
			BAsdLicenseService asdService = (BAsdLicenseService)Sys.getService(BAsdLicenseService.TYPE);
		} catch (ServiceNotFoundException e) {
			BComponent services = (BComponent) userService.getParent();
			services.add("AsdLicenseService", new BAsdLicenseService());
		}
		
		// Runs after the lookups above, so a missing service has already been added when the base
		// class starts.
		super.serviceStarted();
	}
	
	@Override
	public void serviceStopped() throws Exception
	{
		try {
			// Errors from unsubscribing are swallowed so super.serviceStopped still runs.
			if (getAsdService() != null)
				getAsdService().unsubscribeNetwork(this);
		} catch(Exception ex) {}

		super.serviceStopped();
	}
	
	@Override
	public void atSteadyState() throws Exception
	{
		super.atSteadyState();
		
		try
		{
			// Restores the ASD monitor and poll scheduler when a station holds other types in
			// these slots.
			if (!(getMonitor() instanceof BAsdPingMonitor))
				setMonitor(new BAsdPingMonitor());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (!(getPollScheduler() instanceof BAsdPollScheduler))
				setPollScheduler(new BAsdPollScheduler());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// Removes any tunnel slot and a tunnelService beside the user service; errors such as
			// a missing slot are ignored.
			remove("tunnel");
		} catch(Exception ex) {}

		try
		{
			BComponent userService = (BComponent)Sys.getService(BUserService.TYPE);
			BComponent parent = (BComponent)userService.getParent();
			parent.remove("tunnelService");
		} catch (Exception ex) {}
	}
	
	public void changed(Property prop, Context cx)
	{
		super.changed(prop, cx);
		if (!isRunning())
			return;
	}
	
	/**
	 * Return the Comm instance for this network.
	 */
	protected Comm makeComm()
	{
		// All traffic goes through an AsdComm paired with an AsdCommReceiver.
		return new AsdComm(this, new AsdCommReceiver());
	}
	
	public void added(Property property, Context context)
	{
		super.added(property, context);
		if (!isRunning())
			return;
		
		Object object = get(property);
		
		// Flags the change so the ping monitor rebroadcasts the baud rate on its next pass.
		if (object instanceof BAsdDevice)
			setDeviceHasEvent(true);
	}
	
	public void removed(Property property, BValue oldValue, Context context)
	{
		super.removed(property, oldValue, context);
		if (!isRunning())
			return;
		
		// oldValue is checked because the slot is already gone from the network.
		if (oldValue instanceof BAsdDevice)
			setDeviceHasEvent(true);
	}
	//endregion
	
	public void changeTrunkBaudRate()
	{
		synchronized(lockObject)
		{
			// Ordinal of the rate chosen by AsdUtil.checkBaudRate for this network.
			int baudEnum = AsdUtil.checkBaudRate(this).getOrdinal(); //new ordinal value
			
			// if baud rate has CHANGED, do a broadcast to notify devices
			AsdBaudRateRequest req = new AsdBaudRateRequest(this, 0, false, timeout, baudEnum != currentBaudRate);
			// The last argument is true only when the ordinal differs from the last one sent.
			req.run();
			// then set the network to the current baud rate
			req = new AsdBaudRateRequest(this,baudEnum,false,timeout,true);
			// The second request always passes true and carries the new ordinal.
			req.run();
			
			// Recorded so a later call with the same ordinal passes false in the first request;
			// doSyncBaudRate resets this to -1 first.
			currentBaudRate = baudEnum;
		}
	}
	/**
	 * Synchronizes all driver calls on lockObject.
	 */
	public Message sendAsdSync(Message msg)
	{
		// Yields before contending for lockObject with other driver threads.
		Thread.yield();
		Message responseMsg = null;
		synchronized(lockObject)
		{
			responseMsg = sendSync(msg);
		}
		return responseMsg;
	}

	/**
	 * Synchronizes all driver calls on lockObject.
	 */
	public Message sendAsdSync(Message msg, BRelTime timeout, int noOfRetries)
	{
		// Always takes lockObject.
		return sendSync(msg, timeout, noOfRetries, true);
	}
	
	
	// With lockReq false nothing is locked; Java monitors are reentrant, so a thread already
	// holding lockObject may still pass true.
	public Message sendSync(Message msg, BRelTime timeout, int noOfRetries, boolean lockReq)
	{
		if (lockReq)
		{
			Thread.yield();
			Message message = null;
			synchronized(lockObject)
			{
				message = super.sendSync(msg, timeout, noOfRetries);
			}
			return message;
		}
		else
		{
			return super.sendSync(msg, timeout, noOfRetries);
		}
	}
	
	
	public IFuture post(Action action, BValue arg, Context cx)
	{
		// syncBaudRate is queued through postAsync with a null argument; every other action goes
		// to the base class.
		if (action.equals(syncBaudRate))
		{
			return postAsync(new Invocation(this, action, null, null));
		}
		else
			return super.post(action, arg, cx);
	}
	
	public void doSyncBaudRate()
	{
		// An ordinal can never be -1, so the next changeTrunkBaudRate passes true in its first
		// request even when the rate is unchanged.
		currentBaudRate = -1;
		changeTrunkBaudRate();
	}
	
	public void setDiscover(boolean b)
	{
		discover = b;
	}
	
	public boolean isDiscover()
	{
		return discover;
	}
	
	public boolean isDeviceHasEvent()
	{
		return deviceHasEvent;
	}
	
	public void setDeviceHasEvent(boolean b)
	{
		deviceHasEvent = b;
	}
	
	public boolean isPsiConnected()
	{
		return psiConnected;
	}
	
	public void setPsiConnected(boolean foundPSI)
	{
		psiConnected = foundPSI;
	}
	
	////////////////////////////////////////////////////////////////
	// Discover and Copy
	////////////////////////////////////////////////////////////////
	
	public BOrd doSubmitDiscoveryJob(BAsdLearnDeviceConfig cfg, Context cx)
	{
		return new BAsdLearnDevicesJob(this, cfg).submit(cx);
	}

	///////////////////////////////////////////////////////////////
	// Navigation
	///////////////////////////////////////////////////////////////
	
	//region /NAV/
	public void policyChanged(BAsdTuningPolicy policy, Context context)
	{
		// Tells each ASD device about the tuning policy change; devices of other types are
		// skipped.
		BDevice[] devices = getDevices();
		for (int i = 0; i < devices.length; i++)
		{
			if (devices[i] instanceof BAsdDevice)
				((BAsdDevice) devices[i]).policyChanged(policy, context);
		}
	}

	/**
	 * Nav children are the visible nav child components that are not frozen,
	 * plus frozen ASD devices.
	 */
	@Override
	public BINavNode[] getNavChildren()
	{
		// Slots must be loaded before they are counted and walked.
		loadSlots();
		
		// The slot count bounds the number of children; the array is trimmed to i entries below.
		BComponent[] collect = new BComponent[getSlotCount()];
		SlotCursor<?> c = getProperties();
		int i = 0;
		while (c.nextComponent())
		{
			BComponent comp = (BComponent) c.get();
			// Frozen slots are left out unless they hold an ASD device. For example, the frozen
			// tunnel and groups slots are excluded, while a dynamically added device that is not
			// hidden and is a nav child is listed.
			if (!Flags.isHidden(this, c.property()) && comp.isNavChild() && !(comp.getPropertyInParent().isFrozen() && !(comp instanceof BAsdDevice)))
			{
				collect[i++] = comp;
				comp = null;
			}
		}
		BComponent[] children = new BComponent[i];
		System.arraycopy(collect, 0, children, 0, i);
		collect = null;
		c = null;
		return (BINavNode[]) children;
	}
	
	//endregion
	
	/**
	 * Register {@link BAsdProxyExt} with the license service. It is the responsibility of the caller to
	 * subscribe and unsubscribe the {@link BAsdProxyExt} as necessary.
	 * 
	 * @param asdProxyExt BAsdProxyExt that needs to be registered
	 * @return the license service's result, or true if the license service is missing.
	 */
	public final boolean registerProxyExt(BAsdProxyExt asdProxyExt)
	{
		try
		{
			// Returns the license service's answer for this proxy extension.
			return getAsdService().registerProxyExt(asdProxyExt);
		}
		catch (ServiceNotFoundException e)
		{
			// Without a license service the network gets a config fault, the proxy extension fails
			// its read, and the network is stopped if comm has started; the method then returns
			// true.
			configFatal("Missing License service");
			asdProxyExt.readFail("Missing License service");
			try
			{
				if (getComm().isCommStarted())
					stopped();
			}
			catch (Exception ex)
			{
			}
			return true;
		}
	}
	
	/**
	 * Unregister {@link BAsdProxyExt} from the license service. It is the responsibility of the caller to unsubscribe the {@link BAsdProxyExt}.
	 * 
	 * @param asdProxyExt the {@link BAsdProxyExt} to remove
	 */
	public final void unregisterProxyExt(BAsdProxyExt asdProxyExt)
	{
		try
		{
			// A missing license service is ignored.
			getAsdService().unregisterProxyExt(asdProxyExt);
		}
		catch (ServiceNotFoundException e)
		{
			// no license service, nothing to unregister
		}
	}
	
	// Set by added and removed while running, and cleared by the ping monitor before it
	// rebroadcasts.
	private boolean deviceHasEvent = false;
	// Shared lock for sendAsdSync, locked sendSync calls and baud rate changes.
	public Object lockObject = new Object();
	// Ordinal last applied by changeTrunkBaudRate; starts at 0, and -1 forces the changed flag.
	private int currentBaudRate = 0;
	
	// While true, the ping monitor skips device pings, clock syncs and baud broadcasts.
	private boolean discover = false;
	
	// While true, the ping monitor skips clock syncs and baud broadcasts but still pings devices.
	private boolean psiConnected = false;
	
	
	/*
	 * BAUD RATE CONNECTION TIMEOUT VALUES. DIFFERENT FROM PING TIMEOUT
	 */
	private static BRelTime timeout = BRelTime.make(200L);
	
}
