package com.torvoto.n2v2;

import com.torvoto.n2v2.messages.N2OpenPingRequest;
import com.torvoto.n2v2.messages.N2OpenResetRequest;
import com.torvoto.n2v2.messages.N2OpenResponse;
import com.torvoto.n2v2.point.BN2OpenPointDeviceExt;
import com.torvoto.n2v2.point.BN2PointDeviceExt;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code><pre>
 *  BN2Open
 *
 * The device type for N2 Open devices
 *</pre></code>
 */
@NiagaraType
@NiagaraProperties(
        {
                // The default write priority is level 10.
                @NiagaraProperty(name = "writeLevel", type = "BPriorityLevel", defaultValue = "BPriorityLevel.level_10"),
                @NiagaraProperty(name = "points", type = "BN2PointDeviceExt", defaultValue = "new BN2OpenPointDeviceExt()")
        }
)
@NiagaraAction(name = "reset", flags = Flags.HIDDEN)
public class BN2Open extends BN2Device {
    //region Property "writeLevel"

    /**
     * Slot for the {@code writeLevel} property.
     *
     * @see #getWriteLevel
     * @see #setWriteLevel
     */
    public static final Property writeLevel = newProperty(0, BPriorityLevel.level_10, null);

    /**
     * Get the {@code writeLevel} property.
     *
     * @see #writeLevel
     */
    public BPriorityLevel getWriteLevel() {
        return (BPriorityLevel) get(writeLevel);
    }

    /**
     * Set the {@code writeLevel} property.
     *
     * @see #writeLevel
     */
    public void setWriteLevel(BPriorityLevel v) {
        set(writeLevel, v, null);
    }

    //endregion Property "writeLevel"

    //region Property "points"

    /**
     * Slot for the {@code points} property.
     *
     * @see #getPoints
     * @see #setPoints
     */
    public static final Property points = newProperty(0, new BN2OpenPointDeviceExt(), null);

    /**
     * Get the {@code points} property.
     *
     * @see #points
     */
    @Override
    public BN2PointDeviceExt getPoints() {
        // This points slot shadows the BN2Device one, so N2 Open devices default to a
        // BN2OpenPointDeviceExt.
        return (BN2PointDeviceExt) get(points);
    }

    /**
     * Set the {@code points} property.
     *
     * @see #points
     */
    @Override
    public void setPoints(BN2PointDeviceExt v) {
        set(points, v, null);
    }

    //endregion Property "points"
    //region Action "reset"

    /**
     * Slot for the {@code reset} action.
     *
     * @see #reset()
     */
    public static final Action reset = newAction(Flags.HIDDEN, null);

    /**
     * Invoke the {@code reset} action.
     *
     * @see #reset()
     */
    public void reset() {
        invoke(reset, null, null);
    }

    //endregion Action "reset"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2Open.class);

    //endregion Type

    //region Ping

    @Override
    public void doPing() {
        // Until the device is identified, a ping only identifies it. identify reports success or
        // failure itself.
        if (this.isNeedId()) {
            this.identify();
            return;
        }
        try {
            // ack is sent with each ping. It records whether the last good response reported a
            // change of state.
            N2OpenPingRequest req = new N2OpenPingRequest(this.getAddress(), ack);
            N2OpenResponse rsp = (N2OpenResponse) getN2Network().sendSync(req);
            if (rsp != null) {
                if (!rsp.isError()) {
                    if (rsp.isChangeOfState()) {
                        ack = true;
                    } else {
                        ack = false;
                    }
                    this.pingOk();
                } else if (rsp.getErrorCode() == 0) {
                    pingFail(getLexicon().get("exceptionCode." + rsp.getErrorCode()));
                    setNeedId(true);
                }
            } else {
                pingFail(getLexicon().get("device.noResponse"));
            }
        } catch (Exception ex) {
            pingFail(ex.toString());
        }
    }

    // N2 Open devices have nothing to check when they come back from down.
    @Override
    public void validateData() {
        //do nothing
    }
    //endregion Ping

    //region Actions

    public void doReset() {
        // Sends the reset request to this device's address. The action is hidden from the slot
        // sheet.
        try {
            N2OpenResetRequest req = new N2OpenResetRequest(getAddress());
            N2OpenResponse rsp = (N2OpenResponse) getN2Network().sendSync(req);
        } catch (Exception ex) {
        }
    }

//endregion Actions

}
