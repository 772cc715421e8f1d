package com.torvoto.n2v2;

import com.torvoto.n2v2.job.BN2LearnFilesJob;
import com.torvoto.n2v2.job.BN2OpenLearnPointsJob;
import com.torvoto.n2v2.messages.N2MessageConst;
import com.torvoto.n2v2.messages.N2OpenCmdRequest;
import com.torvoto.n2v2.messages.N2OpenResponse;
import com.torvoto.n2v2.point.BN2PointDeviceExt;
import com.torvoto.n2v2.util.N2Util;
import com.tridium.basicdriver.BBasicDevice;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.IFuture;

@NiagaraType
@NiagaraProperties(
        {
                // The address is limited to 1..255 and defaults to 1. The id is read-only, set
                // from device responses and limited to 0x00..0xff.
                @NiagaraProperty(name = "address", type = "int", defaultValue = "1",
                        facets = @Facet("BFacets.makeInt(1, 255)")),

                @NiagaraProperty(name = "model", type = "String", defaultValue = "", flags = Flags.READONLY),
                @NiagaraProperty(name = "id", type = "int", defaultValue = "0", flags = Flags.READONLY,
                        facets = @Facet("BFacets.makeInt(BUnit.DEFAULT, 0x00, 0xff, 16)")),
                @NiagaraProperty(name = "overrideFlag", type = "boolean", defaultValue = "false"),

                @NiagaraProperty(name = "defaultFileOrd", type = "BOrd", defaultValue = "BOrd.make(\"file:^\")", flags = Flags.SUMMARY),
                @NiagaraProperty(name = "points", type = "BN2PointDeviceExt", defaultValue = "new BN2PointDeviceExt()")
        }
)

@NiagaraActions(
        {
                // Both actions return the ord of the job they submit.
                @NiagaraAction(name = "submitReadFileJob", parameterType = "BOrd", defaultValue = "BOrd.DEFAULT", returnType = "BOrd",
                        flags = Flags.SUMMARY),
                @NiagaraAction(name = "submitPointDiscoveryJob", returnType = "BOrd", flags = Flags.SUMMARY)
        }
)
public abstract class BN2Device extends BBasicDevice implements N2MessageConst {

    //region Property "address"

    /**
     * Slot for the {@code address} property.
     *
     * @see #getAddress
     * @see #setAddress
     */
    public static final Property address = newProperty(0, 1, BFacets.makeInt(1, 255));

    /**
     * Get the {@code address} property.
     *
     * @see #address
     */
    public int getAddress() {
        return getInt(address);
    }

    /**
     * Set the {@code address} property.
     *
     * @see #address
     */
    public void setAddress(int v) {
        setInt(address, v, null);
    }

    //endregion Property "address"

    //region Property "model"

    /**
     * Slot for the {@code model} property.
     *
     * @see #getModel
     * @see #setModel
     */
    public static final Property model = newProperty(Flags.READONLY, "", null);

    /**
     * Get the {@code model} property.
     *
     * @see #model
     */
    public String getModel() {
        return getString(model);
    }

    /**
     * Set the {@code model} property.
     *
     * @see #model
     */
    public void setModel(String v) {
        setString(model, v, null);
    }

    //endregion Property "model"

    //region Property "id"

    /**
     * Slot for the {@code id} property.
     *
     * @see #getId
     * @see #setId
     */
    public static final Property id = newProperty(Flags.READONLY, 0, BFacets.makeInt(BUnit.DEFAULT, 0, 255, 16));

    /**
     * Get the {@code id} property.
     *
     * @see #id
     */
    public int getId() {
        return getInt(id);
    }

    /**
     * Set the {@code id} property.
     *
     * @see #id
     */
    public void setId(int v) {
        setInt(id, v, null);
    }

    //endregion Property "id"

    //region Property "overrideFlag"

    /**
     * Slot for the {@code overrideFlag} property.
     *
     * @see #getOverrideFlag
     * @see #setOverrideFlag
     */
    public static final Property overrideFlag = newProperty(0, false, null);

    /**
     * Get the {@code overrideFlag} property.
     *
     * @see #overrideFlag
     */
    public boolean getOverrideFlag() {
        return getBoolean(overrideFlag);
    }

    /**
     * Set the {@code overrideFlag} property.
     *
     * @see #overrideFlag
     */
    public void setOverrideFlag(boolean v) {
        setBoolean(overrideFlag, v, null);
    }

    //endregion Property "overrideFlag"

    //region Property "defaultFileOrd"

    /**
     * Slot for the {@code defaultFileOrd} property.
     *
     * @see #getDefaultFileOrd
     * @see #setDefaultFileOrd
     */
    public static final Property defaultFileOrd = newProperty(Flags.SUMMARY, BOrd.make("file:^"), null);

    /**
     * Get the {@code defaultFileOrd} property.
     *
     * @see #defaultFileOrd
     */
    public BOrd getDefaultFileOrd() {
        return (BOrd) get(defaultFileOrd);
    }

    /**
     * Set the {@code defaultFileOrd} property.
     *
     * @see #defaultFileOrd
     */
    public void setDefaultFileOrd(BOrd v) {
        set(defaultFileOrd, v, null);
    }

    //endregion Property "defaultFileOrd"

    //region Property "points"

    /**
     * Slot for the {@code points} property.
     *
     * @see #getPoints
     * @see #setPoints
     */
    public static final Property points = newProperty(0, new BN2PointDeviceExt(), null);

    /**
     * Get the {@code points} property.
     *
     * @see #points
     */
    public BN2PointDeviceExt getPoints() {
        return (BN2PointDeviceExt) get(points);
    }

    /**
     * Set the {@code points} property.
     *
     * @see #points
     */
    public void setPoints(BN2PointDeviceExt v) {
        set(points, v, null);
    }

    //endregion Property "points"

    //region Action "submitReadFileJob"

    /**
     * Slot for the {@code submitReadFileJob} action.
     *
     * @see #submitReadFileJob(BOrd parameter)
     */
    public static final Action submitReadFileJob = newAction(Flags.SUMMARY, BOrd.DEFAULT, null);

    /**
     * Invoke the {@code submitReadFileJob} action.
     *
     * @see #submitReadFileJob
     */
    public BOrd submitReadFileJob(BOrd parameter) {
        return (BOrd) invoke(submitReadFileJob, parameter, null);
    }

    //endregion Action "submitReadFileJob"

    //region Action "submitPointDiscoveryJob"

    /**
     * Slot for the {@code submitPointDiscoveryJob} action.
     *
     * @see #submitPointDiscoveryJob()
     */
    public static final Action submitPointDiscoveryJob = newAction(Flags.SUMMARY, null);

    /**
     * Invoke the {@code submitPointDiscoveryJob} action.
     *
     * @see #submitPointDiscoveryJob
     */
    public BOrd submitPointDiscoveryJob() {
        return (BOrd) invoke(submitPointDiscoveryJob, null, null);
    }

    //endregion Action "submitPointDiscoveryJob"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2Device.class);

    //endregion Type

    //region Constructor

    public BN2Device() {
        // Change the flags for slots `upload` and `download` to SUMMARY
        setFlags(upload, Flags.SUMMARY);
        setFlags(download, Flags.SUMMARY);

    }
    //endregion Constructor

    //region Network And Device Folder

    public final BN2Network getN2Network() {
        // The cast expects the device to sit under a BN2Network, which is the type getNetworkType
        // declares.
        return (BN2Network) getNetwork();
    }

    @Override
    public Type getNetworkType() {
        return BN2Network.TYPE;
    }

    //endregion Network And Device Folder

    //region Lifecycle

    @Override
    public void started() throws Exception {
        // This is set before super.started(). A device that waits on needId, as BN2Open does, then
        // identifies itself on its first ping after a start.
        needId = true;
        super.started();
    }

    @Override
    public void stopped() throws Exception {
        super.stopped();
    }
    //endregion Lifecycle

    //region Common

    @Override
    public String toString(Context cx) {
        return super.toString(cx) + ":" + getAddress();
    }

    // Changes made while the component is not running are ignored here.
    @Override
    public void changed(Property prop, Context cx) {
        super.changed(prop, cx);

        if (!isRunning()) return;
        // A changed address may reach a different device, so its id must be read again. A changed
        // id recomputes the model name, passing true only for id 0x5 on a DX controller. setModel
        // changes model, not id, so this does not recurse.
        if (prop == address) {
            needId = true;
        } else if (prop == id) {
            //noinspection Duplicates
            setModel(N2Util.getModelName(getId(), getId() == 0x5 && getType().is(BDxController.TYPE)));
        }
    }

    public final boolean isNeedId() {
        return needId;
    }

    public final void setNeedId(boolean needId) {
        this.needId = needId;
    }

    //endregion Common

    //region Ping
    public IFuture postPing() {
        // The ping runs on the calling thread, and no future is returned.
        doPing();
        return null;
    }

    public abstract void doPing();

    // Sends the N2 Open identify command (command 15). On success needId is cleared before setId,
    // so changed() recomputes the model, and pingOk follows. An error, a missing response or an
    // exception fails the ping, and pingFail sets needId again.
    protected void identify() {
        try {
            // device identify command
            N2OpenCmdRequest req = new N2OpenCmdRequest(getAddress(), 15);
            N2OpenResponse rsp = (N2OpenResponse) getN2Network().sendSync(req);
            if (rsp != null) {
                if (!rsp.isError()) {
                    setNeedId(false);
                    setId(rsp.getN2Byte());
                    pingOk();
                } else
                    pingFail(getLexicon().get("device.identifyError"));
            } else
                pingFail(getLexicon().get("device.noResponse"));

        } catch (Exception ex) {
            pingFail(ex.toString());
        }

    }

    @Override
    public void pingOk() {
        // validateData runs only while the device is still marked down, that is, on the ping that
        // brings it back and before the base class records the success.
        if (isDown()) {
            validateData();
        }
        super.pingOk();
    }

    @Override
    public void pingFail(String failCause) {
        // Any failure forces identification on the next ping.
        super.pingFail(failCause);
        setNeedId(true);
    }

    // Called from pingOk on recovery from down. Implementations may do nothing.
    public abstract void validateData();
    //endregion Ping

    //region Job

    public BOrd doSubmitReadFileJob(BOrd arg, Context cx) {
        // The file ord argument goes straight to the job, and the job's ord is returned.
        return new BN2LearnFilesJob(this, arg).submit(cx);
    }

    public BOrd doSubmitPointDiscoveryJob(Context cx) {
        return new BN2OpenLearnPointsJob(this).submit(cx);
    }
    //endregion Job

    //region Private
    private boolean needId = true;
    //endregion Private

    protected boolean ack = false;
    protected boolean firstTime = false;
}
