/*
 * Represents a VMA on the N2 bus with its own points extension and a ping that also serves as its
 * poll. Each ping either identifies the device, or sends a ping request carrying the ack flag. It
 * then judges the reply by its length and error code to mark the device up, failed, or in need of
 * identification. When the reply carries a device request, an acknowledge message is sent. The ack
 * flag, declared outside this class, is what carries from one ping to the next.
 */
package com.torvoto.n2v2;

import com.torvoto.n2v2.messages.N2VmaAckMessage;
import com.torvoto.n2v2.messages.N2VmaPingRequest;
import com.torvoto.n2v2.messages.N2VmaPingResponse;
import com.torvoto.n2v2.point.BN2PointDeviceExt;
import com.torvoto.n2v2.point.BN2VmaPointDeviceExt;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A VMA controller on the N2 bus. It is identified like an N2 Open device and then polled with the
 * N2 Open poll, whose reply may carry a request of the device that is acknowledged.
 */
@NiagaraType
@NiagaraProperty(name = "points", type = "BN2PointDeviceExt", defaultValue = "new BN2VmaPointDeviceExt()")
public class BN2Vma extends BN2Device {
    //region Property "points"

    /**
     * Slot for the {@code points} property.
     *
     * @see #getPoints
     * @see #setPoints
     */
    public static final Property points = newProperty(0, new BN2VmaPointDeviceExt(), null);

    @Override
    public BN2PointDeviceExt getPoints() {
        // This points slot shadows the BN2Device one, so VMA devices default to a
        // BN2VmaPointDeviceExt.
        return (BN2PointDeviceExt) get(points);
    }

    @Override
    public void setPoints(BN2PointDeviceExt v) {
        set(points, v, null);
    }

    //endregion Property "points"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2Vma.class);

    //endregion Type

    //region Ping

    @Override
    public void doPing() {
        // Until the device is identified, a ping only identifies it.
        if (this.isNeedId()) {
            this.identify();
            return;
        }
        try {
            // ack is set true after a reply that was acknowledged and false after a bare reply.
            // Every other outcome leaves it as it was.
            N2VmaPingRequest req = new N2VmaPingRequest(this.getAddress(), ack);
            N2VmaPingResponse rsp = (N2VmaPingResponse) getN2Network().sendSync(req);
            // A null reply counts as no response.
            if (rsp == null) {
                pingFail(getLexicon().get("device.noResponse"));
            } else if (rsp.getResponseCount() <= 2) {
                // A bare "A": nothing to report.
                ack = false;
                // A reply of two characters or fewer carries no data, so there is nothing to
                // acknowledge and ack is reset.
                this.pingOk();
            } else if (rsp.isError() && rsp.getErrorCode() == 0) {
                // Error code 0: the device wants to be identified again.
                pingFail(getLexicon().get("exceptionCode.0"));
                // The ping fails first and then needId is set, so the next doPing identifies the
                // device instead of sending a ping request.
                setNeedId(true);
            } else {
                // The reply carries a request of the device: it is acknowledged by its id.
                ack = true;
                // The acknowledge reuses the id from the reply, and its own reply is ignored. The
                // ping counts as OK unless sending the acknowledge throws.
                getN2Network().sendSync(new N2VmaAckMessage(this.getAddress(), rsp.getId()));
                this.pingOk();
            }
        } catch (Exception ex) {
            // Any exception fails the ping with the exception text, including a ClassCastException
            // from a reply of another type.
            pingFail(ex.toString());
        }
    }

    // VMA devices have nothing to check when they come back from down.
    @Override
    public void validateData() {
        //do nothing
    }
    //endregion Ping
}
