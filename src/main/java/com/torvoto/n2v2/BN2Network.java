package com.torvoto.n2v2;

import com.torvoto.n2v2.comm.N2Comm;
import com.torvoto.n2v2.comm.N2CommReceiver;
import com.torvoto.n2v2.datatype.BN2LearnDeviceCfg;
import com.torvoto.n2v2.job.BN2LearnDevicesJob;
import com.torvoto.n2v2.license.BN2LicenseService;
import com.torvoto.n2v2.point.BN2ProxyExt;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.serial.BSerialNetwork;

import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserService;

/**
 * <code><pre>
 *  BN2Network
 *
 * Manages a N2 bus, supporting one NiagaraDriver framework Comm
 * object.  Presently driver only supports serial card type
 * behaviour.
 *
 *</pre></code>
 */
@NiagaraType
@NiagaraProperties(
        {
                // The delay defaults to 20 ms, is bounded from 5 ms to one second, and is shown in
                // milliseconds.
                @NiagaraProperty(
                        name = "interMessageDelay",
                        type = "BRelTime",
                        defaultValue = "BRelTime.make(20)",
                        facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(5), BFacets.MAX, BRelTime.SECOND)")
                ),
                @NiagaraProperty(name = "tuningPolicies", type = "BTuningPolicyMap", defaultValue = "new BTuningPolicyMap()"),
                @NiagaraProperty(name = "defaultLearnDeviceConfig", type = "BN2LearnDeviceCfg", defaultValue = "new BN2LearnDeviceCfg()", flags = Flags.SUMMARY)
        }
)

@NiagaraAction(name = "submitDeviceDiscoveryJob", parameterType = "BN2LearnDeviceCfg", defaultValue = "new BN2LearnDeviceCfg()", returnType = "BOrd",
                flags = Flags.SUMMARY)
public class BN2Network extends BSerialNetwork {

//region Property "interMessageDelay"

    /**
     * Slot for the {@code interMessageDelay} property.
     *
     * @see #getInterMessageDelay
     * @see #setInterMessageDelay
     */
    public static final Property interMessageDelay = newProperty(0, BRelTime.make(20),
            BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(5), "max", BRelTime.SECOND));

    /**
     * Get the {@code interMessageDelay} property.
     *
     * @see #interMessageDelay
     */
    public BRelTime getInterMessageDelay() {
        return (BRelTime) get(interMessageDelay);
    }

    /**
     * Set the {@code interMessageDelay} property.
     *
     * @see #interMessageDelay
     */
    public void setInterMessageDelay(BRelTime v) {
        set(interMessageDelay, v, null);
    }

//endregion Property "interMessageDelay"

//region Property "tuningPolicies"

    /**
     * Slot for the {@code tuningPolicies} property.
     *
     * @see #getTuningPolicies
     * @see #setTuningPolicies
     */
    public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);

    /**
     * Get the {@code tuningPolicies} property.
     *
     * @see #tuningPolicies
     */
    public BTuningPolicyMap getTuningPolicies() {
        return (BTuningPolicyMap) get(tuningPolicies);
    }

    /**
     * Set the {@code tuningPolicies} property.
     *
     * @see #tuningPolicies
     */
    public void setTuningPolicies(BTuningPolicyMap v) {
        set(tuningPolicies, v, null);
    }

//endregion Property "tuningPolicies"

//region Property "defaultLearnDeviceConfig"

    /**
     * Slot for the {@code defaultLearnDeviceConfig} property.
     *
     * @see #getDefaultLearnDeviceConfig
     * @see #setDefaultLearnDeviceConfig
     */
    public static final Property defaultLearnDeviceConfig = newProperty(Flags.SUMMARY, new BN2LearnDeviceCfg(), null);

    /**
     * Get the {@code defaultLearnDeviceConfig} property.
     *
     * @see #defaultLearnDeviceConfig
     */
    public BN2LearnDeviceCfg getDefaultLearnDeviceConfig() {
        return (BN2LearnDeviceCfg) get(defaultLearnDeviceConfig);
    }

    /**
     * Set the {@code defaultLearnDeviceConfig} property.
     *
     * @see #defaultLearnDeviceConfig
     */
    public void setDefaultLearnDeviceConfig(BN2LearnDeviceCfg v) {
        set(defaultLearnDeviceConfig, v, null);
    }

//endregion Property "defaultLearnDeviceConfig"

//region Action "submitDeviceDiscoveryJob"

    /**
     * Slot for the {@code submitDeviceDiscoveryJob} action.
     *
     * @see #submitDeviceDiscoveryJob(BN2LearnDeviceCfg parameter)
     */
    public static final Action submitDeviceDiscoveryJob = newAction(Flags.SUMMARY, new BN2LearnDeviceCfg(), null);

    /**
     * Invoke the {@code submitDeviceDiscoveryJob} action.
     *
     * @see #submitDeviceDiscoveryJob
     */
    public BOrd submitDeviceDiscoveryJob(BN2LearnDeviceCfg parameter) {
        return (BOrd) invoke(submitDeviceDiscoveryJob, parameter, null);
    }

//endregion Action "submitDeviceDiscoveryJob"

//region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2Network.class);

//endregion Type


//region Constructor

    public BN2Network() {
        // Change the flags for slots `upload` and `download` to SUMMARY
        setFlags(upload, Flags.SUMMARY);
        setFlags(download, Flags.SUMMARY);
    }
//endregion Constructor


//region Lifecycle
    @Override
    public void atSteadyState() throws Exception {
        super.atSteadyState();
        // Runs after the base steady-state handling. The write worker's queue limit is raised only
        // when it is under 1000: a limit of 500 becomes 2000, while 1500 is left as it is.
        if (getWriteWorker().getMaxQueueSize() < 1000) {
            getWriteWorker().setMaxQueueSize(2000);
        }

    }

    @Override
    public Type getDeviceType() {
        // BN2Device is abstract, so concrete devices under this network are subclasses such as
        // BN2Open and BDxController.
        return BN2Device.TYPE;
    }

    @Override
    public Type getDeviceFolderType() {
        return BN2DeviceFolder.TYPE;
    }

    @Override
    public void changed(Property prop, Context cx) {
        super.changed(prop, cx);

        if (!isRunning()) return;

    }

    @Override
    protected Comm makeComm() {
        // Each call builds a new N2Comm with its own receiver.
        return new N2Comm(this, new N2CommReceiver());
    }


//endregion Lifecycle


//region Actions

    public BOrd doSubmitDeviceDiscoveryJob(BN2LearnDeviceCfg cfg, Context cx) {
        return new BN2LearnDevicesJob(this, cfg).submit(cx);
    }

//endregion Actions

//region License

    public BN2LicenseService getN2LicenseService() {
        // Sys.getService throws ServiceNotFoundException when the service is absent, and the
        // handlers below catch that exception.
        return (BN2LicenseService) Sys.getService(BN2LicenseService.TYPE);
    }

    @Override
    public void started() throws Exception {
        super.started();
        // Registers this network with the license service on every start.
        if (getN2LicenseService() != null) {
            getN2LicenseService().subscribeNetwork(this);
        }
    }

    @Override
    public void stopped() throws Exception {
        super.stopped();
    }

    // After the services start, a missing license service is created and added under the same
    // parent as the user service, named "N2LicenseService".
    @Override
    public void serviceStarted() throws Exception {
        super.serviceStarted();
        try {
            Sys.getService(BN2LicenseService.TYPE);
        } catch (ServiceNotFoundException ex) {
            // install the license service next to the user service
            BUserService us = (BUserService) Sys.getService(BUserService.TYPE);
            ((BComponent) us.getParent()).add("N2LicenseService", new BN2LicenseService());
        }
    }

    @Override
    public void serviceStopped() throws Exception {
        // Exceptions while unsubscribing from the license service are caught here so the base
        // serviceStopped always runs.
        try {
            if (getN2LicenseService() != null) {
                getN2LicenseService().unsubscribeNetwork(this);
            }
        } catch (Exception ex) {
        }
        super.serviceStopped();
    }

    // Returns what the license service decides for this proxy. If the service is missing, the
    // network goes config-fatal and the proxy reports a read failure. The network is also stopped
    // when its comm is running, and true is returned.
    public final boolean registerProxyExt(BN2ProxyExt proxyExt) {
        try {
            return getN2LicenseService().registerProxyExt(proxyExt);
        } catch (ServiceNotFoundException ex) {
            configFatal("Missing License service");
            proxyExt.readFail("Missing License service");
            try {
                if (getComm().isCommStarted()) {
                    stopped();
                }
            } catch (Exception ex2) {
            }
            return true;
        }
    }

    // A missing license service is ignored here.
    public final void unregisterProxyExt(BN2ProxyExt proxyExt) {
        try {
            getN2LicenseService().unregisterProxyExt(proxyExt);
        } catch (ServiceNotFoundException ex) {
        }
    }
//endregion License
}
