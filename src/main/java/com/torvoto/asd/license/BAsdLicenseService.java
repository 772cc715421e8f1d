/*
 * Enforces the runtime license of the Asd driver module. On start it reads (or first creates) a
 * shared license XML file, rebuilds the signed input from the host id and the module's point
 * limit, and checks the stored DSA signature; a match enters registered mode, anything else starts
 * a two-hour demo whose timer fires the expired action. The licenseUpdate action verifies a newly
 * supplied signed point count and writes it back to the file. Networks and proxy extensions
 * subscribe here and are counted in two int-keyed maps, so expiry can stop every network and the
 * point limit can fail excess proxies.
 */
package com.torvoto.asd.license;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.point.BAsdProxyExt;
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.util.BServiceContainer;
import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Asd access license.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "hostId", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "niagaraVersion", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "vendorVersion", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "mode", type = "boolean", defaultValue = "false", flags = 3, facets = @Facet(value = "BFacets.makeBoolean( \"registered\", \"demo\" )")),
        @NiagaraProperty(name = "generated", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "pointCount", type = "BAsdLicenseCount", defaultValue = "BAsdLicenseCount.none", flags = 1),
        @NiagaraProperty(name = "subscribeNetworkCount", type = "int", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "subscribePointCount", type = "int", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "fipsMode", type = "boolean", defaultValue = "false", flags = 1),
        @NiagaraProperty(name = "signature", type = "String", defaultValue = "", flags = 1, facets = @Facet(value = "BFacets.make( \"fieldWidth\", BInteger.make(80) )"))
})
@NiagaraActions({
        // The action parameter carries the Base64 signature, the licensed point count and the FIPS
        // flag that selects how the signature is checked.
        @NiagaraAction(name = "licenseUpdate", parameterType = "BAsdLicenseConfig", defaultValue = "new BAsdLicenseConfig()"),
        @NiagaraAction(name = "expired", flags = 68)
})
public class BAsdLicenseService extends BComponent implements BIService, AsdLicenseConst {
    public static final Property hostId = newProperty(3, "", null);

    public String getHostId() {
        return getString(hostId);
    }

    public void setHostId(String v) {
        setString(hostId, v, null);
    }

    public static final Property niagaraVersion = newProperty(3, "", null);

    public String getNiagaraVersion() {
        return getString(niagaraVersion);
    }

    public void setNiagaraVersion(String v) {
        setString(niagaraVersion, v, null);
    }

    public static final Property vendorVersion = newProperty(3, "", null);

    public String getVendorVersion() {
        return getString(vendorVersion);
    }

    public void setVendorVersion(String v) {
        setString(vendorVersion, v, null);
    }

    // True only after a signature verifies in loadLicenseFile or doLicenseUpdate; started resets
    // it to false before loading.
    public static final Property mode = newProperty(3, false, BFacets.makeBoolean("registered", "demo"));

    public boolean getMode() {
        return getBoolean(mode);
    }

    public void setMode(boolean v) {
        setBoolean(mode, v, null);
    }

    public static final Property generated = newProperty(1, "", null);

    public String getGenerated() {
        return getString(generated);
    }

    public void setGenerated(String v) {
        setString(generated, v, null);
    }

    // An ordinal of 0 is written to the file as "none" and signed with an empty limit, and
    // registerProxyExt enforces no limit for it.
    public static final Property pointCount = newProperty(1, BAsdLicenseCount.none, null);

    public BAsdLicenseCount getPointCount() {
        return (BAsdLicenseCount) get(pointCount);
    }

    public void setPointCount(BAsdLicenseCount v) {
        set(pointCount, v, null);
    }

    // Mirrors the size of networkMap after each subscribe or unsubscribe.
    public static final Property subscribeNetworkCount = newProperty(3, 0, null);

    public int getSubscribeNetworkCount() {
        return getInt(subscribeNetworkCount);
    }

    public void setSubscribeNetworkCount(int v) {
        setInt(subscribeNetworkCount, v, null);
    }

    // Mirrors the size of proxyMap after each register or unregister.
    public static final Property subscribePointCount = newProperty(3, 0, null);

    public int getSubscribePointCount() {
        return getInt(subscribePointCount);
    }

    public void setSubscribePointCount(int v) {
        setInt(subscribePointCount, v, null);
    }

    // Selects SHA256withDSA with PUB_KEY_2048 and the binary input of secureInput; otherwise plain
    // DSA with PUB_KEY_512 and the separator-joined string. started does not reset it, so
    // loadLicenseFile checks with whatever value the component already holds.
    public static final Property fipsMode = newProperty(1, false, null);

    public boolean getFipsMode() {
        return getBoolean(fipsMode);
    }

    public void setFipsMode(boolean v) {
        setBoolean(fipsMode, v, null);
    }

    // Holds the Base64 signature text once registered, or "none" while in demo.
    public static final Property signature = newProperty(1, "", BFacets.make("fieldWidth", BInteger.make(80)));

    public String getSignature() {
        return getString(signature);
    }

    public void setSignature(String v) {
        setString(signature, v, null);
    }

    public static final Action licenseUpdate = newAction(0, new BAsdLicenseConfig(), null);

    public void licenseUpdate(BAsdLicenseConfig parameter) {
        invoke(licenseUpdate, parameter, null);
    }

    public static final Action expired = newAction(68, null);

    public void expired() {
        invoke(expired, null, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdLicenseService.class);

    // Lowercased to build the license file name in LICENSE_FILE.
    private static final String VENDOR_NAME = "IBMS";
    private static final String MODULE_NAME = "ibmsAsd";
    private static final String MODULE_DESC = "Asd";

    @Override
    public Type[] getServiceTypes() {
        return new Type[]{getType()};
    }

    @Override
    public boolean isParentLegal(BComponent parent) {
        return parent instanceof BServiceContainer;
    }

    // Caches a logger named after this component's slot name.
    @Override
    public void serviceStarted() throws Exception {
        // lazy entry
        if (logger == null) {
            logger = getLogger();
        }

        synchronized (logger) {
            // get logger
            logger = getLogger();
        }
    }

    @Override
    public void serviceStopped() throws Exception {
        // Cancels any pending demo expiry so the expired action cannot fire after the service
        // stops.
        if (ticket != null) {
            ticket.cancel();
        }
    }

    @Override
    public void started() throws Exception {
        // Clears the expired state and the registered mode before loading, so only a signature
        // that verifies can enter registered mode again.
        timeEnding = false;
        setNiagaraVersion(Sys.getBajaVersion().toString());
        setVendorVersion(Sys.getModuleForClass(BAsdLicenseService.class).getModuleName() + "-" + MODULE_VERSION.toString());
        // The host id must be set before loadLicenseFile, because both signature inputs begin with
        // it.
        setHostId(Nre.getHostId());
        setMode(false);
        loadLicenseFile();
    }

    // Handles three cases: there is no file, so a demo entry is written; the file has a module
    // entry, which is verified or turned into a demo; or the file has no module entry, so a demo
    // entry is added.
    private final void loadLicenseFile() throws Exception {
        File file = new File(LICENSE_FILE);
        if (!file.exists()) {
            getLogger().info("Create license file " + LICENSE_FILE);
            XElem elem = createLicenseFile(file);
            // createLicenseModule also starts the demo; the element tree is written to disk only
            // after the signature placeholder is appended.
            createLicenseModule(elem);
            createPublicSignature(elem);

            // write to file
            elem.write(file);
        } else {
            getLogger().info("Load license file " + LICENSE_FILE);
            XElem elem = XParser.make(file).parse();
            boolean foundKey = false;
            // Only direct children are searched, and the first feature whose name is MODULE_NAME
            // wins.
            for (int i = 0, size = elem.elems().length; i < size; i++) {
                XElem childElem = elem.elem(i);
                if (childElem.name().equals("feature") && childElem.get("name").equals(MODULE_NAME)) {
                    if (!childElem.get("signature").equals("none")) {
                        // The MIME decoder tolerates line breaks inside the stored Base64 text.
                        byte[] signBytes = Base64.getMimeDecoder().decode(childElem.get("signature"));

                        // verify sign and set point count
                        byte[] input;
                        // The input must match the bytes that were signed. In FIPS mode "none"
                        // becomes point 0; otherwise it becomes an empty limit. For example, host
                        // H with limit 500 gives H, the separator, the module name, the separator,
                        // then "500".
                        if (getFipsMode()) {
                            input = secureInput(getHostId(),
                                    childElem.get("point.limit").equals("none") ? 0 : childElem.geti("point.limit"));
                        } else {
                            String limit = childElem.get("point.limit").equals("none") ? "" : childElem.get("point.limit");
                            // getBytes uses the platform default charset, so the signed bytes
                            // match only for characters that charset encodes the same way.
                            input = (getHostId() + "~!@#$%^&*" + MODULE_NAME + "~!@#$%^&*" + limit).getBytes();
                        }
                        // A mismatch falls into startDemo, which also resets this file entry to
                        // demo values.
                        if (verify(getFipsMode(), input, signBytes)) {
                            // A "none" limit maps to the DEFAULT count; otherwise the numeric
                            // attribute becomes the count.
                            setPointCount(childElem.get("point.limit").equals("none") ? BAsdLicenseCount.DEFAULT : BAsdLicenseCount.make(childElem.geti("point.limit")));
                            setGenerated(childElem.get("generated"));
                            setSignature(childElem.get("signature"));
                            setMode(true);
                            timeEnding = false;
                            getLogger().info("License is registered");
                        } else {
                            startDemo();
                        }
                    } else {
                        startDemo();
                    }

                    foundKey = true;
                    break;
                }
            }

            // A demo entry is inserted at position 0 and the whole parsed tree is written back,
            // which keeps any other content.
            if (!foundKey) {
                createLicenseModule(elem);
                elem.write(file);
            }
        }
    }

    /**
     * Starts the 2 hour demo runtime license.
     */
    private final void startDemo() {
        // demo
        fixedLicense();
        // fixedLicense has already reset the file entry; these lines put the component's
        // properties into the same demo state.
        setPointCount(BAsdLicenseCount.DEFAULT);
        setGenerated(BAbsTime.now().getDate().toString());
        setSignature("none");
        setMode(false);

        // ticket
        if (ticket != null) {
            ticket.cancel();
        }
        getLogger().info("2 hour demo runtime license");
        // Any earlier ticket is cancelled first, so a repeated call restarts the two hours instead
        // of stacking timers; when the timer fires, the expired action runs once.
        ticket = Clock.schedule(this, DEMO_LIMIT, expired, null);
    }

    private final XElem createLicenseFile(File file) throws Exception {
        // Creates an empty file on disk; the returned element exists only in memory until the
        // caller writes it.
        file.createNewFile();
        XElem rootElem = new XElem("license");

        // attributes
        rootElem.addAttr("vendor", "IBMS");
        rootElem.addAttr("expiration", "never");
        rootElem.addAttr("hostId", Nre.getHostId());
        rootElem.addAttr("version", Sys.getBajaVersion().toString());
        rootElem.addAttr("generated", BAbsTime.now().getDate().toString());

        return rootElem;
    }

    private void createLicenseModule(XElem rootElem) {
        // Builds an unsigned demo entry with "none" for both limit and signature, and the loader
        // treats that as demo.
        XElem elem = new XElem("feature");
        elem.addAttr("name", MODULE_NAME);
        elem.addAttr("version", MODULE_VERSION.toString());
        elem.addAttr("point.limit", "none");
        elem.addAttr("generated", BAbsTime.now().getDate().toString());
        elem.addAttr("signature", "none");

        // Starting the demo is a side effect of every call, including the one from loadLicenseFile
        // when no module entry is found.
        startDemo();

        rootElem.addContent(0, elem);
    }

    private final void createPublicSignature(XElem rootElem) throws Exception {
        // Appended after the feature entries, with "none" as a placeholder text.
        XElem sigElem = new XElem("signature");
        sigElem.addText("none");
        rootElem.addContent(sigElem);
    }

    public void doLicenseUpdate(BAsdLicenseConfig config) {
        // The generated date changes even when verification fails below.
        setGenerated(BAbsTime.now().getDate().toString());

        try {
            // The basic decoder rejects line breaks; the resulting exception is caught below and
            // leaves the license unchanged.
            byte[] signBytes = Base64.getDecoder().decode(config.getSignature());

            // verify sign and set point count
            byte[] input = null;
            if (config.getFipsMode()) {
                input = secureInput(getHostId(), config.getPointCount().getOrdinal());
            } else {
                // Same format as loadLicenseFile: ordinal 0 gives an empty limit, which matches
                // the "none" written to the file, so a restart rebuilds identical bytes.
                String limit = config.getPointCount().getOrdinal() == 0 ? "" : Integer.toString(config.getPointCount().getOrdinal());
                input = (getHostId() + "~!@#$%^&*" + MODULE_NAME + "~!@#$%^&*" + limit).getBytes();
            }
            // A signature that fails to verify returns before any property or file change.
            if (!verify(config.getFipsMode(), input, signBytes)) {
                return;
            }

            setPointCount(config.getPointCount());
            setSignature(config.getSignature());
            setMode(true);
            // Stored so that a later loadLicenseFile rebuilds the input and picks the key the same
            // way.
            setFipsMode(config.getFipsMode());
            timeEnding = false;

            // ticket
            if (ticket != null) {
                // Cancelling the demo ticket keeps the registered license from expiring; networks
                // that were already stopped are not restarted here.
                ticket.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // write file
        try {
            File file = new File(LICENSE_FILE);
            if (!file.exists()) {
                XElem rootElem = createLicenseFile(file);
                XElem elem = new XElem("feature");
                elem.addAttr("name", MODULE_NAME);
                elem.addAttr("version", MODULE_VERSION.toString());
                // Ordinal 0 is written as "none" so the load path maps it back to the DEFAULT
                // count.
                elem.addAttr("point.limit", config.getPointCount().getOrdinal() == 0 ? "none" : Integer.toString(config.getPointCount().getOrdinal()));
                elem.addAttr("generated", BAbsTime.now().getDate().toString());
                elem.addAttr("signature", config.getSignature());
                rootElem.addContent(0, elem);
                rootElem.write(file);
            } else {
                XElem rootElem = XParser.make(file).parse();
                // Only the first matching entry is updated; if none matches, the file is rewritten
                // without the new values.
                for (int i = 0, size = rootElem.elems().length; i < size; i++) {
                    XElem elem = rootElem.elem(i);
                    if (elem.name().equals("feature") && elem.get("name").equals(MODULE_NAME)) {
                        if (getMode()) {
                            elem.setAttr("point.limit", config.getPointCount().getOrdinal() == 0 ? "none" : Integer.toString(config.getPointCount().getOrdinal()));
                            elem.setAttr("generated", BAbsTime.now().getDate().toString());
                            elem.setAttr("signature", config.getSignature());
                        }
                        break;
                    }
                }

                // update
                rootElem.write(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doExpired() {
        try {
            if (ticket != null) {
                ticket.cancel();
            }

            // stop subscribed networks; one subscribing later is stopped by subscribeNetwork
            timeEnding = true;
            if (networkMap.size() > 0) {
                // The subscribed networks are copied into an array and then each one is marked
                // fatal, and stopped if its comm is running.
                BAsdNetwork[] anetwork = new BAsdNetwork[networkMap.size()];
                networkMap.toArray(anetwork);
                for (int i = 0; i < anetwork.length; i++) {
                    anetwork[i].configFatal("Asd runtime license expired");
                    if (anetwork[i].getComm().isCommStarted()) {
                        anetwork[i].stopped();
                    }
                }

                // The warning is logged only when networks were subscribed, but the notification
                // below is raised either way.
                getLogger().warning("2 hour runtime license expired");
            }

            // notify
            BNotification notify = new BNotification();
            notify.add("title", BString.make("Asd License"));
            notify.add("message", BString.make("Asd runtime license expired"));
            notify.raise(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] secureInput(String hostId, int point) throws IOException {
        // DataOutputStream writes each string as a two-byte length followed by modified UTF-8, and
        // each int as four big-endian bytes; the order and the literals must match the signer's
        // exactly, or every FIPS signature fails.
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeUTF("Sample Systems Co");
        dout.writeUTF("hostId");
        dout.writeUTF(hostId);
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

    /**
     * Builds a DSA public key from its X.509 encoding.
     */
    private static final PublicKey getPublicKey(byte[] pubCode) throws Exception {
        X509EncodedKeySpec x509encodedkeyspec = new X509EncodedKeySpec(pubCode);
        // Parses the X.509 SubjectPublicKeyInfo bytes as a DSA key; bytes in another format throw.
        KeyFactory keyfactory = KeyFactory.getInstance("DSA");
        return keyfactory.generatePublic(x509encodedkeyspec);
    }

    /**
     * Verifies the signature of the input.
     */
    private final boolean verify(boolean fipMode, byte[] input, byte[] signKey) throws Exception {
        // The JCA name "DSA" means SHA1withDSA; the algorithm and the key size both follow
        // fipMode.
        Signature verSign = Signature.getInstance(fipMode ? "SHA256withDSA" : "DSA");

        // public key
        byte[] pubCode = fipMode ? PUB_KEY_2048 : PUB_KEY_512;
        PublicKey pubKey = getPublicKey(pubCode);

        // init verify
        verSign.initVerify(pubKey);
        verSign.update(input);
        // A mismatch returns false, while a signature that is not a valid DSA encoding throws;
        // that propagates out of started, but doLicenseUpdate catches it.
        return verSign.verify(signKey);
    }

    /**
     * Resets the module entry of the license file to demo values.
     */
    private final void fixedLicense() {
        // Any exception is ignored, so startDemo still sets the demo properties and the timer when
        // the file cannot be read or written.
        try {
            File file = new File(LICENSE_FILE);
            if (!file.exists()) {
                XElem rootElem = createLicenseFile(file);
                XElem elem = new XElem("feature");
                elem.addAttr("name", MODULE_NAME);
                elem.addAttr("version", MODULE_VERSION.toString());
                elem.addAttr("point.limit", "none");
                elem.addAttr("generated", BAbsTime.now().getDate().toString());
                elem.addAttr("signature", "none");
                rootElem.addContent(0, elem);
                rootElem.write(file);
            } else {
                XElem rootElem = XParser.make(file).parse();
                for (int i = 0, size = rootElem.elems().length; i < size; i++) {
                    XElem elem = rootElem.elem(i);
                    if (elem.name().equals("feature") && elem.get("name").equals(MODULE_NAME)) {
                        elem.setAttr("point.limit", "none");
                        elem.setAttr("generated", BAbsTime.now().getDate().toString());
                        // Setting the signature to "none" makes the next load go straight to demo
                        // without verifying.
                        if (!elem.get("signature").equals("none")) {
                            elem.setAttr("signature", "none");
                        }
                        break;
                    }
                }

                // update
                rootElem.write(file);
            }
        } catch (Exception e) {
        }
    }

    public final void subscribeNetwork(BAsdNetwork network) {
        // Starts the demo on the first subscription while unregistered. cancel never resets ticket
        // to null, so once a demo has run this does not restart it after expiry.
        if (ticket == null && !getMode()) {
            startDemo();
        }

        synchronized (networkMap) {
            // Keyed by hashCode, so subscribing the same network again does not raise the count.
            if (!networkMap.containsKey(network.hashCode())) {
                networkMap.put(network.hashCode(), network);
                setSubscribeNetworkCount(networkMap.size());
            }

            // After expiry, a network that subscribes late is failed and stopped at once.
            if (timeEnding) {
                network.configFatal("Asd runtime license expired");
                if (network.getComm().isCommStarted()) {
                    try {
                        network.stopped();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void unsubscribeNetwork(BAsdNetwork network) {
        synchronized (networkMap) {
            if (networkMap.containsKey(network.hashCode())) {
                networkMap.remove(network.hashCode());
                setSubscribeNetworkCount(networkMap.size());
            }
        }
    }

    // Returns true only in registered mode with a nonzero limit that the count exceeds. With limit
    // 100, the 101st registration calls readFail and returns true, while demo mode or limit 0
    // returns false.
    public final boolean registerProxyExt(BAsdProxyExt proxyExt) {
        synchronized (proxyMap) {
            if (!proxyMap.containsKey(proxyExt.hashCode())) {
                proxyMap.put(proxyExt.hashCode(), proxyExt);
                setSubscribePointCount(proxyMap.size());
            }

            // The count is compared on every call, so an extension that registers again while the
            // map is over the limit is failed again.
            if (getMode()) {
                if (getPointCount().getOrdinal() == 0) {
                    return false;
                } else if (proxyMap.size() > getPointCount().getOrdinal()) {
                    proxyExt.readFail("License point count exceeded limit");
                }
                return proxyMap.size() > getPointCount().getOrdinal();
            }
        }
        return false;
    }

    public final void unregisterProxyExt(BAsdProxyExt proxyExt) {
        synchronized (proxyMap) {
            if (proxyMap.containsKey(proxyExt.hashCode())) {
                // Frees a slot for later registrations; extensions already failed are not checked
                // again here.
                proxyMap.remove(proxyExt.hashCode());
                setSubscribePointCount(proxyMap.size());
            }
        }
    }

    public Logger getLogger() {
        String str = getName();
        // Names that are not valid slot names are escaped, so the logger name follows SlotPath
        // rules.
        if (!SlotPath.isValidName(str)) {
            str = SlotPath.escape(str);
        }
        return Logger.getLogger(str);
    }

    @Override
    public BIcon getIcon() {
        return icon;
    }

    private static final Version MODULE_VERSION = BModule.getClassVersion(BAsdLicenseService.class);
    // Built from the Niagara shared user home, the lowercased vendor name and ".xml".
    private String LICENSE_FILE = Sys.getNiagaraSharedUserHome() + File.separator + BAsdLicenseService.VENDOR_NAME.toLowerCase() + ".xml";
    private Clock.Ticket ticket = null;
    // Length of the demo; the expired action fires this long after startDemo runs.
    private static BRelTime DEMO_LIMIT = BRelTime.makeHours(2);
    private static final BIcon icon = BIcon.std("wizard.png");
    protected Logger logger = null;
    // True from demo expiry until a successful license update or a restart through started.
    private boolean timeEnding = false;
    // Both maps are keyed by hashCode and guarded by synchronizing on themselves.
    private IntHashMap proxyMap = new IntHashMap(1);
    private IntHashMap networkMap = new IntHashMap(1);
}
