/*
 * Enforces the runtime license for the N2 driver as a Niagara service component. On start it reads
 * or creates an XML license file and finds this module's feature entry. It then checks a DSA
 * signature over the host id, module name and point limit, and either switches to registered mode
 * with that limit or starts a two-hour demo timer. The licenseUpdate action verifies a new
 * signature and rewrites the file. The expired action, fired by the demo timer, fails and stops
 * every subscribed network, while networks and proxy extensions report in through the subscribe
 * and register methods, which keep counts and apply the expiry and point limit.
 */
package com.torvoto.n2v2.license;

import com.torvoto.n2v2.BN2Network;
import com.torvoto.n2v2.point.BN2ProxyExt;
import com.tridium.sys.Nre;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BModule;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.util.BServiceContainer;
import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "hostId", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "niagaraVersion", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "vendorVersion", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "mode", type = "boolean", defaultValue = "false", flags = 1, facets = {
				@Facet("BFacets.makeBoolean(\"registered\", \"demo\")") }),
		@NiagaraProperty(name = "generated", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "pointCount", type = "BN2LicenseCount", defaultValue = "BN2LicenseCount.none", flags = 1),
		@NiagaraProperty(name = "subscribeNetworkCount", type = "int", defaultValue = "0", flags = 3),
		@NiagaraProperty(name = "subscribePointCount", type = "int", defaultValue = "0", flags = 3),
		@NiagaraProperty(name = "signature", type = "String", defaultValue = "", flags = 1, facets = {
				@Facet("BFacets.make(\"fieldWidth\", BInteger.make(80))") }) })
@NiagaraActions({ @NiagaraAction(name = "licenseUpdate", parameterType = "BN2LicenseConfig", defaultValue = "new BN2LicenseConfig()"),
		@NiagaraAction(name = "expired", flags = 68) })
public class BN2LicenseService extends BComponent implements BIService, N2LicenseConst {
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "hostId"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code hostId} property.
	 * @see #getHostId
	 * @see #setHostId
	 */
	public static final Property hostId = newProperty(1, "", null);
	
	/**
	 * Get the {@code hostId} property.
	 * @see #hostId
	 */
	public String getHostId() { return getString(hostId); }
	
	/**
	 * Set the {@code hostId} property.
	 * @see #hostId
	 */
	public void setHostId(String v) { setString(hostId, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "niagaraVersion"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code niagaraVersion} property.
	 * @see #getNiagaraVersion
	 * @see #setNiagaraVersion
	 */
	public static final Property niagaraVersion = newProperty(1, "", null);
	
	/**
	 * Get the {@code niagaraVersion} property.
	 * @see #niagaraVersion
	 */
	public String getNiagaraVersion() { return getString(niagaraVersion); }
	
	/**
	 * Set the {@code niagaraVersion} property.
	 * @see #niagaraVersion
	 */
	public void setNiagaraVersion(String v) { setString(niagaraVersion, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "vendorVersion"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code vendorVersion} property.
	 * @see #getVendorVersion
	 * @see #setVendorVersion
	 */
	public static final Property vendorVersion = newProperty(1, "", null);
	
	/**
	 * Get the {@code vendorVersion} property.
	 * @see #vendorVersion
	 */
	public String getVendorVersion() { return getString(vendorVersion); }
	
	/**
	 * Set the {@code vendorVersion} property.
	 * @see #vendorVersion
	 */
	public void setVendorVersion(String v) { setString(vendorVersion, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "mode"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code mode} property.
	 * @see #getMode
	 * @see #setMode
	 */
	public static final Property mode = newProperty(1, false, BFacets.makeBoolean("registered", "demo"));
	
	/**
	 * Get the {@code mode} property.
	 * @see #mode
	 */
	public boolean getMode() { return getBoolean(mode); }
	
	/**
	 * Set the {@code mode} property.
	 * @see #mode
	 */
	public void setMode(boolean v) { setBoolean(mode, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "generated"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code generated} property.
	 * @see #getGenerated
	 * @see #setGenerated
	 */
	public static final Property generated = newProperty(1, "", null);
	
	/**
	 * Get the {@code generated} property.
	 * @see #generated
	 */
	public String getGenerated() { return getString(generated); }
	
	/**
	 * Set the {@code generated} property.
	 * @see #generated
	 */
	public void setGenerated(String v) { setString(generated, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "pointCount"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code pointCount} property.
	 * @see #getPointCount
	 * @see #setPointCount
	 */
	public static final Property pointCount = newProperty(1, BN2LicenseCount.none, null);
	
	/**
	 * Get the {@code pointCount} property.
	 * @see #pointCount
	 */
	public BN2LicenseCount getPointCount() { return (BN2LicenseCount)get(pointCount); }
	
	/**
	 * Set the {@code pointCount} property.
	 * @see #pointCount
	 */
	public void setPointCount(BN2LicenseCount v) { set(pointCount, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "subscribeNetworkCount"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code subscribeNetworkCount} property.
	 * @see #getSubscribeNetworkCount
	 * @see #setSubscribeNetworkCount
	 */
	public static final Property subscribeNetworkCount = newProperty(3, 0, null);
	
	/**
	 * Get the {@code subscribeNetworkCount} property.
	 * @see #subscribeNetworkCount
	 */
	public int getSubscribeNetworkCount() { return getInt(subscribeNetworkCount); }
	
	/**
	 * Set the {@code subscribeNetworkCount} property.
	 * @see #subscribeNetworkCount
	 */
	public void setSubscribeNetworkCount(int v) { setInt(subscribeNetworkCount, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "subscribePointCount"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code subscribePointCount} property.
	 * @see #getSubscribePointCount
	 * @see #setSubscribePointCount
	 */
	public static final Property subscribePointCount = newProperty(3, 0, null);
	
	/**
	 * Get the {@code subscribePointCount} property.
	 * @see #subscribePointCount
	 */
	public int getSubscribePointCount() { return getInt(subscribePointCount); }
	
	/**
	 * Set the {@code subscribePointCount} property.
	 * @see #subscribePointCount
	 */
	public void setSubscribePointCount(int v) { setInt(subscribePointCount, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "signature"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code signature} property.
	 * @see #getSignature
	 * @see #setSignature
	 */
	public static final Property signature = newProperty(1, "", BFacets.make("fieldWidth", BInteger.make(80)));
	
	/**
	 * Get the {@code signature} property.
	 * @see #signature
	 */
	public String getSignature() { return getString(signature); }
	
	/**
	 * Set the {@code signature} property.
	 * @see #signature
	 */
	public void setSignature(String v) { setString(signature, v, null); }

	////////////////////////////////////////////////////////////////
	// Action "licenseUpdate"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code licenseUpdate} action.
	 * @see #licenseUpdate(BN2LicenseConfig parameter)
	 */
	public static final Action licenseUpdate = newAction(0, new BN2LicenseConfig(),  null);
	
	/**
	 * Invoke the {@code licenseUpdate} action.
	 * @see #licenseUpdate
	 */
	public void licenseUpdate(BN2LicenseConfig parameter) { invoke(licenseUpdate, parameter, null); }

	////////////////////////////////////////////////////////////////
	// Action "expired"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code expired} action.
	 * @see #expired()
	 */
	public static final Action expired = newAction(68,  null);
	
	/**
	 * Invoke the {@code expired} action.
	 * @see #expired
	 */
	public void expired() { invoke(expired, null, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BN2LicenseService.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	private static final String VENDOR_NAME = "Acme";
	private static final String MODULE_NAME = "ibmsN2";
	private static final String MODULE_DESC = "N2";

	@Override
	public Type[] getServiceTypes()
	{
	  return new Type[] { getType() };
	}

	@Override
	public boolean isParentLegal(BComponent parent)
	{
	  // Only legal inside a service container, so the service cannot be dropped elsewhere in the
	  // station.
	  return parent instanceof BServiceContainer;
	}

	@Override
	public void serviceStarted()
			throws Exception
	{
	    if(logger == null) {
	        logger = getLogger();
	    }

	    synchronized(logger) {
	        logger = getLogger();
	    }
	}

	@Override
	public void serviceStopped()
			throws Exception
	{
	    // Cancels a pending demo expiry so the expired action cannot fire after the service has
	    // stopped; ticket is null when no demo was ever scheduled.
	    if(ticket != null) {
		ticket.cancel();
	    }
	}

	@Override
	public void started()
			throws Exception
	{
		// Clears expiry state left from an earlier run before the license is read again.
		timeEnding = false;
    	this.setNiagaraVersion(Sys.getBajaVersion().toString());
    	BModule module = Sys.getModuleForClass(BN2LicenseService.class);
    	
    	// vendorVersion is the module name and this class's module version joined by a hyphen.
    	this.setVendorVersion(module.getModuleName()+"-"+MODULE_VERSION.toString());
    	// hostId must be set before loadLicenseFile runs, because signature checks build the
    	// signed bytes from getHostId().
    	this.setHostId(Nre.getHostId());
    	// Starts unregistered; only a verified signature in loadLicenseFile sets mode to
    	// registered.
    	this.setMode(false);
    	
    	loadLicenseFile();
	}

	@Override
	public void stopped()
			throws Exception
	{
		super.stopped();
	}

	@Override
	public void changed(final Property property, final Context context)
	{
		super.changed(property, context);
		
		if(!isRunning()) return;
		
	}
	
	private final void loadLicenseFile() throws Exception
	{
		File file = new File(LICENSE_FILE);
		// A missing file gets a fresh unsigned feature entry, and building that entry also starts
		// the demo timer through createLicenseModule.
		if(!file.exists())
		{
			this.getLogger().info("Create license file "+LICENSE_FILE);
			XElem rootElem = createLicenseFile(file);
			createLicenseModule(rootElem);
			createPublicSignature(rootElem);
			// Written only after the feature and signature elements are attached;
			// createLicenseFile itself leaves the new file empty.
			rootElem.write(file);
		}
		else
		{
			this.getLogger().info("Load license file "+LICENSE_FILE);
			XParser xParser = XParser.make(file);
			XElem rootElem = xParser.parse();

			// Records whether this module's feature entry exists; if it does not, one is added
			// after the loop.
			boolean found = false;
			int length = rootElem.elems().length;
			for(int i = 0; i < length; i++)
			{
				XElem elem = rootElem.elem(i);
				// Only the first feature element named after this module is used; the break below
				// ends the scan there.
				if(elem.name().equals("feature"))
				{
					if(elem.get("name").equals(MODULE_NAME))
					{
						// A stored signature of "none" marks an unlicensed entry and goes straight
						// to demo mode.
						if(!elem.get("signature").equals("none"))
						{
	        				// The MIME decoder tolerates line breaks inside the stored Base64
	        				// text.
	        				byte[] signKey = Base64.getMimeDecoder().decode(elem.get("signature"));
	        				// A limit of "none" adds an empty string to the signed text, so
	        				// unlimited licenses are signed without a number.
	        				String point = elem.get("point.limit").equals("none") ? "" : elem.get("point.limit");

							// The signed text is host id, module name and point text joined by a
							// fixed separator string; doLicenseUpdate builds the same bytes, so
							// both must change together. For host "H1" and point.limit "50", the
							// parts are H1, ibmsN2 and 50.
							byte[] license = (this.getHostId()+"~!@#$%^&*"+MODULE_NAME+"~!@#$%^&*"+point).getBytes();
	                        // Passing false selects plain DSA with the PUB_KEY_512 key; errors
	                        // while decoding or verifying propagate out of started().
	                        boolean success = verify(false, license, signKey);
	                        // On failure startDemo runs, and its fixedLicense call resets this
	                        // entry in the file to an unsigned one, so a rejected signature is not
	                        // kept.
	                        if(success)
	                        {
	    						// "none" maps to BN2LicenseCount.DEFAULT; any other value is read
	    						// as an integer limit.
	    						this.setPointCount(elem.get("point.limit").equals("none") ? BN2LicenseCount.DEFAULT : BN2LicenseCount.make(elem.geti("point.limit")));
	            	        	this.setGenerated(elem.get("generated"));
	            	        	this.setSignature(elem.get("signature"));
	            	        	this.setMode(true);
	            	    		timeEnding = false;
	            	    		this.getLogger().info("License is registered");
	                        }
	                        else startDemo();
						}
						else startDemo();							
						found = true;
						break;
					}
				}
			}

			// createLicenseModule inserts the entry as the first child and starts demo mode before
			// the file is rewritten.
			if(!found) 
			{
				createLicenseModule(rootElem);
				rootElem.write(file);
			}
		}
	}
	
	private final void startDemo()
	{
    	// The file's feature entry is reset to unsigned before the in-memory properties are.
    	fixedLicense();
    	this.setPointCount(BN2LicenseCount.DEFAULT);
    	this.setGenerated(BAbsTime.now().getDate().toString());
    	this.setSignature("none");
    	this.setMode(false);
    	
		// Cancelling any earlier ticket keeps at most one expiry pending, so a repeated demo start
		// restarts the full period instead of stacking timers.
		if(ticket != null) ticket.cancel();
		getLogger().info("2 hour runtime license");
		
		// Invokes the expired action on this component after DEMO_LIMIT; the ticket is kept so an
		// update, a stop or a new demo can cancel it.
		ticket = Clock.schedule(BN2LicenseService.this, DEMO_LIMIT, expired, null);
	}

   	private final XElem createLicenseFile(File file) throws Exception
   	{
   		// Only creates the empty file on disk; the returned root stays in memory until the caller
   		// writes it.
   		file.createNewFile();
        XElem rootElem = new XElem("license");
        rootElem.addAttr("vendor", VENDOR_NAME);
        rootElem.addAttr("expiration", "never");
        rootElem.addAttr("hostId", Nre.getHostId());
        rootElem.addAttr("version", Sys.getBajaVersion().toString());
        rootElem.addAttr("generated", BAbsTime.now().getDate().toString());
        
        return rootElem;
   	}
   	
    private void createLicenseModule(XElem rootElem)
    {
    	// Builds an unsigned, unlimited feature entry and, as a side effect, starts demo mode; it
    	// is inserted at index 0 so it comes before other children.
    	XElem elem = new XElem("feature");
        elem.addAttr("name", MODULE_NAME);
        elem.addAttr("version", MODULE_VERSION.toString());
        elem.addAttr("point.limit", "none");
        elem.addAttr("generated", BAbsTime.now().getDate().toString());
        elem.addAttr("signature", "none");
        
        startDemo();
        
        rootElem.addContent(0, elem);
    }
    
    private final void createPublicSignature(XElem rootElem) throws Exception
    {
        // Appends a signature element with text "none" after the feature entries; nothing in this
        // class reads it back.
        XElem elem = new XElem("signature");
        elem.addText("none");
        
        rootElem.addContent(elem);
    }

    public void doLicenseUpdate(BN2LicenseConfig config)
    {
		// generated is stamped before verification, so it changes even when the update is
		// rejected.
		this.setGenerated(BAbsTime.now().getDate().toString());
	
		try 
		{
			// Uses the basic Base64 decoder, which rejects line breaks that the file path accepts;
			// malformed text throws and is caught below, ending the update.
			byte[] signKey = Base64.getDecoder().decode(config.getSignature());
			byte[] license = null;
	        	// Ordinal 0 means no limit and signs an empty point string, matching
	        	// loadLicenseFile's handling of "none"; ordinal 100 signs "100".
	        	String point = config.getPointLimit().getOrdinal() == 0 ? "" : Integer.toString(config.getPointLimit().getOrdinal());
	        	license = (this.getHostId()+"~!@#$%^&*"+MODULE_NAME+"~!@#$%^&*"+point).getBytes();			
	                            
	        boolean success = verify(false, license, signKey);
	        // A rejected signature returns quietly, leaving mode, point count, the file and any
	        // demo timer unchanged.
	        if(success)
	        {
	        	this.setPointCount(config.getPointLimit());
	        	this.setSignature(config.getSignature());
	        	this.setMode(true);
	    		// Clearing timeEnding lets later subscribeNetwork calls pass, but networks already
	    		// stopped by doExpired are not restarted here.
	    		timeEnding = false;

	    		// Registration ends any pending demo expiry.
	    		if(ticket != null) ticket.cancel();
			}
			else return;	
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		// Persisting runs only after a successful verification, because every other path has
		// already returned.
		try {
			File file = new File(LICENSE_FILE);
        	// If the file is gone, a new one is written holding only the signed feature entry.
        	if(!file.exists())
        	{
        		XElem rootElem = createLicenseFile(file);
				XElem elem = new XElem("feature");
		        elem.addAttr("name", MODULE_NAME);
		        elem.addAttr("version", MODULE_VERSION.toString());
	        	// The file stores "none" for ordinal 0 and the number otherwise, the inverse of
	        	// the parsing in loadLicenseFile.
	        	String point = config.getPointLimit().getOrdinal() == 0 ? "none" : Integer.toString(config.getPointLimit().getOrdinal());
		        elem.addAttr("point.limit", point);
		        elem.addAttr("generated", BAbsTime.now().getDate().toString());
		        elem.addAttr("signature", config.getSignature());
		        
		        rootElem.addContent(0, elem);
		        rootElem.write(file);
        			        
		        return;
        	}
        	
        	XParser xParser = XParser.make(file);
        	XElem rootElem = xParser.parse();
        	int length = rootElem.elems().length;
			for(int i = 0; i < length; i++)
			{
				XElem elem = rootElem.elem(i);
				if(elem.name().equals("feature"))
				{
					if(elem.get("name").equals(MODULE_NAME))
					{
						// mode was just set true by the successful verify, so the entry's limit,
						// date and signature are replaced.
						if(this.getMode())
						{								        
				        	String point = config.getPointLimit().getOrdinal() == 0 ? "none" : Integer.toString(config.getPointLimit().getOrdinal());
							elem.setAttr("point.limit", point);
							elem.setAttr("generated", BAbsTime.now().getDate().toString());
							elem.setAttr("signature", config.getSignature());
						}
							
						break;
					}
				}
			}
        	// The file is rewritten even when no feature entry for this module exists, in which
        	// case its content is unchanged.
        	rootElem.write(file);
        } catch(Exception e) { 
        	e.printStackTrace(); 
        }
    }

    protected byte[] secureInput(String uuid, int point) throws IOException
    {
            ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            DataOutputStream dout = new DataOutputStream(out);
            
            dout.writeUTF("Acme Controls Company");
            dout.writeUTF("hostId"); 
            dout.writeUTF(uuid);
            dout.writeInt(2020);

            dout.writeUTF("module");
            dout.writeUTF(MODULE_NAME);
            dout.writeInt(2021);
            
            dout.writeUTF("point.limit");
            dout.writeInt(point);
            dout.writeInt(2022);

            dout.writeUTF("NiagaraN4");
              
            dout.flush();
            return out.toByteArray();
    }

    
    public void doExpired()
    {
    	try {
    		if(ticket != null) ticket.cancel();
    		// From here on subscribeNetwork fails any network that subscribes, until started() or
    		// a successful update clears the flag.
    		timeEnding = true;
    		if(networkMap.size() > 0) {
	    		BN2Network[] networks = null;
	    		// Networks are copied into an array first, then each is failed and stopped from
	    		// that snapshot.
	    		networks = new BN2Network[networkMap.size()];
	    		networkMap.toArray(networks);
	    		for(int i = 0; i < networks.length; i++)
	    		{
	    			// Each network gets a fatal configuration fault and is stopped only if its
	    			// communication is running.
	    			networks[i].configFatal("N2 runtime license expired");
	    			if(networks[i].getComm().isCommStarted()) networks[i].stopped();
	    		}
	    		getLogger().warning("2 hour runtime license expired");
    		}

     		// The notification is raised whether or not any network was subscribed.
     		BNotification notify = new BNotification();
     		notify.add("title", BString.make("N2 License"));
     		notify.add("message", BString.make("N2 runtime license expired"));
     		notify.raise(true);
    	} catch (Exception e) { e.printStackTrace(); }
    }
    
    // Turns X.509 SubjectPublicKeyInfo bytes into a DSA public key.
    private static final PublicKey getPublicKey(final byte[] pubCode) throws Exception
	{
		X509EncodedKeySpec x509encodedkeyspec = new X509EncodedKeySpec(pubCode);
		KeyFactory keyfactory = KeyFactory.getInstance("DSA");
		return keyfactory.generatePublic(x509encodedkeyspec);
	}

	// fipMode picks SHA256withDSA with PUB_KEY_2048, otherwise plain DSA with PUB_KEY_512; every
	// call in this class passes false.
	private final boolean verify(boolean fipMode, byte[] license, byte[] sign) throws Exception
	{
		Signature sg = Signature.getInstance( fipMode ? "SHA256withDSA":"DSA" );
		byte[]  keyBytes = fipMode ? PUB_KEY_2048:PUB_KEY_512;

		PublicKey pk = getPublicKey(keyBytes);

		sg.initVerify(pk);

		sg.update(license);
		// Returns false for a signature that does not match; wrongly encoded signature bytes throw
		// a SignatureException to the caller.
		return sg.verify(sign);
	}
    
    // Resets this module's entry to unsigned and unlimited, creating the file if needed; any I/O
    // or parse error is ignored, so demo mode still starts.
    private final void fixedLicense()
    {
    	try {
        	File file = new File(LICENSE_FILE);
        	if(!file.exists())
        	{
        		XElem rootElem = createLicenseFile(file);
				XElem elem = new XElem("feature");
		        elem.addAttr("name", MODULE_NAME);
		        elem.addAttr("version", MODULE_VERSION.toString());
		        elem.addAttr("point.limit", "none");
		        elem.addAttr("generated", BAbsTime.now().getDate().toString());
		        elem.addAttr("signature", "none");
		        
		        rootElem.addContent(0, elem);
		        rootElem.write(file);
		        
		        return;
        	}
        	
			XParser xParser = XParser.make(file);
        	XElem rootElem = xParser.parse();
        	int length = rootElem.elems().length;
			for(int i = 0; i < length; i++)
			{
				XElem elem = rootElem.elem(i);
				if(elem.name().equals("feature"))
				{
					if(elem.get("name").equals(MODULE_NAME))
					{							
						elem.setAttr("point.limit", "none");
						elem.setAttr("generated", BAbsTime.now().getDate().toString());
						if(!elem.get("signature").equals("none")) elem.setAttr("signature", "none");
						
						break;
					}
				}
			}
        	rootElem.write(file);
    	} catch(Exception e) { }
    }
    
	public final void subscribeNetwork(BN2Network n2Network)
	{
		// While unregistered, the first subscriber starts the demo timer if none has been
		// scheduled yet.
		if(ticket == null && this.getMode() == false) startDemo();
		synchronized(networkMap) {
			// Networks are keyed by hashCode; a network whose hash is already present is not added
			// again, and the count stays the same.
			if(!networkMap.containsKey(n2Network.hashCode())) {
				networkMap.put(n2Network.hashCode(), n2Network);
				this.setSubscribeNetworkCount(networkMap.size());
			}
			// After expiry a subscribing network is failed and stopped at once, even if it was
			// already in the map.
			if(timeEnding) {
				n2Network.configFatal("N2 runtime license expired");
				if(n2Network.getComm().isCommStarted()) {
					try {
						n2Network.stopped();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void unsubscribeNetwork(BN2Network n2Network)
	{
		synchronized(networkMap) {
			// The count changes only when an entry was actually removed.
			if(networkMap.containsKey(n2Network.hashCode())) {
				networkMap.remove(n2Network.hashCode());
				this.setSubscribeNetworkCount(networkMap.size());
			}
		}
	}

	public final boolean registerProxyExt(BN2ProxyExt proxyExt)
	{
		synchronized(proxyMap) {
			// Proxies are keyed by hashCode, so re-registering the same proxy does not raise the
			// count.
			if(!proxyMap.containsKey(proxyExt.hashCode())) {
				proxyMap.put(proxyExt.hashCode(), proxyExt);
				this.setSubscribePointCount(proxyMap.size());
			}
			
	    	// Returns true only when registered with a nonzero limit that the map size exceeds. In
	    	// demo mode, or with ordinal 0, it always returns false.
	    	if(this.getMode())
	    	{
	    		if(this.getPointCount().getOrdinal() == 0) return false;
	    		else {
		    		// Each proxy registered beyond the limit is failed; with limit 50 the 51st
		    		// gets readFail and a true result, and earlier proxies are untouched.
		    		if(proxyMap.size() > this.getPointCount().getOrdinal()) proxyExt.readFail("License point count exceeded limit");
		    		return proxyMap.size() > this.getPointCount().getOrdinal() ? true : false;
	    		}
	    	}
	    	else return false;
    	}
	}

	public final void unregisterProxyExt(BN2ProxyExt proxyExt)
	{
		synchronized(proxyMap) {
			// Removing a proxy lowers the count but does not clear readFail on proxies failed
			// earlier.
			if(proxyMap.containsKey(proxyExt.hashCode())) {
				proxyMap.remove(proxyExt.hashCode());
				this.setSubscribePointCount(proxyMap.size());
			}
		}
	}

	//////////////////////////////////////////////////////////////////
	// Access
	//////////////////////////////////////////////////////////////////

	public Logger getLogger()
	{
		// The logger is named after the component, escaped when the name is not a valid slot name.
		String loggerName = getName();
		if(!SlotPath.isValidName(loggerName)) loggerName = SlotPath.escape(loggerName);
		return Logger.getLogger(loggerName);
	}
	
	public BIcon getIcon() { return icon; }
	// The module version of this class, written into new feature entries and into vendorVersion.
	private static final Version MODULE_VERSION = BModule.getClassVersion(BN2LicenseService.class);
	
	// The license file sits in the Niagara shared user home, named from the lowercased vendor name
	// plus ".xml".
	private String           LICENSE_FILE = Sys.getNiagaraSharedUserHome() + File.separator + VENDOR_NAME.toLowerCase() + ".xml";
	
	// Pending demo expiry; null until startDemo first runs, and cancelling it never sets it back
	// to null.
	private Clock.Ticket ticket = null;
	// Length of the demo period before the expired action fires.
	private static BRelTime DEMO_LIMIT = BRelTime.makeHours(2);
	
	private static final BIcon icon = BIcon.std("wizard.png");
	private Logger logger = null;
	// True from demo expiry until started() or a successful license update resets it.
	private boolean timeEnding = false;
	// Registered proxy extensions keyed by hashCode; the map size is the subscribed point count
	// checked against the limit, and access is synchronized on the map.
	private IntHashMap proxyMap = new IntHashMap(1);
	// Subscribed networks keyed by hashCode; doExpired walks them to fail and stop each one.
	private IntHashMap networkMap = new IntHashMap(1);
}
