package com.torvoto.n2v2;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxMessage;
import com.torvoto.n2v2.messages.DxReadItemRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.point.BDxPointDeviceExt;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.point.BN2PointDeviceExt;
import com.tridium.basicdriver.util.BBasicWorker;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * The base DX controller
 *
 */
@NiagaraType
@NiagaraProperties(
        {
                // Besides pollFrequency and the worker, this class redeclares points, so a DX
                // controller gets its own point extension type.
                @NiagaraProperty(name = "pollFrequency", type = "BPollFrequency", defaultValue = "BPollFrequency.normal"),
                @NiagaraProperty(name = "points", type = "BN2PointDeviceExt", defaultValue = "new BDxPointDeviceExt()"),
                @NiagaraProperty(name = "subsGroupWorker", type = "BBasicWorker", defaultValue = "new BBasicWorker()")
        }
)
public abstract class BDxController extends BN2Device implements BIBasicPollable {

    //region Property "pollFrequency"

    /**
     * Slot for the {@code pollFrequency} property.
     *
     * @see #getPollFrequency
     * @see #setPollFrequency
     */
    public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

    /**
     * Get the {@code pollFrequency} property.
     *
     * @see #pollFrequency
     */
    public BPollFrequency getPollFrequency() {
        return (BPollFrequency) get(pollFrequency);
    }

    /**
     * Set the {@code pollFrequency} property.
     *
     * @see #pollFrequency
     */
    public void setPollFrequency(BPollFrequency v) {
        set(pollFrequency, v, null);
    }

    //endregion Property "pollFrequency"

    //region Property "points"

    /**
     * Slot for the {@code points} property.
     *
     * @see #getPoints
     * @see #setPoints
     */
    public static final Property points = newProperty(0, new BDxPointDeviceExt(), null);

    /**
     * Get the {@code points} property.
     *
     * @see #points
     */
    @Override
    public BN2PointDeviceExt getPoints() {
        // This points slot shadows the one in BN2Device, so DX controllers default to a
        // BDxPointDeviceExt.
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

    //region Property "subsGroupWorker"

    /**
     * Slot for the {@code subsGroupWorker} property.
     *
     * @see #getSubsGroupWorker
     * @see #setSubsGroupWorker
     */
    public static final Property subsGroupWorker = newProperty(0, new BBasicWorker(), null);

    /**
     * Get the {@code subsGroupWorker} property.
     *
     * @see #subsGroupWorker
     */
    public BBasicWorker getSubsGroupWorker() {
        return (BBasicWorker) get(subsGroupWorker);
    }

    /**
     * Set the {@code subsGroupWorker} property.
     *
     * @see #subsGroupWorker
     */
    public void setSubsGroupWorker(BBasicWorker v) {
        set(subsGroupWorker, v, null);
    }

    //endregion Property "subsGroupWorker"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDxController.class);

    //endregion Type

    //region Lifecycle

    @Override
    public void started() throws Exception {
        super.started();
    }

    // The flag is cleared along with the unsubscribe so the first successful ping after a restart
    // subscribes the controller to the poll scheduler again.
    @Override
    public void stopped() throws Exception {
        super.stopped();
        getN2Network().getPollScheduler().unsubscribe(this);
        subcribe = false;
    }

    //endregion Lifecycle

    //region Abstracts

    /**
     * @return true if controller is valid
     * to using with current driver
     */
    protected abstract boolean isControllerValid();
    //endregion Abstracts

    //region Ping

    @Override
    public void doPing() {
        try {
            // The id comes from the DX byte of this read. A ping therefore also refreshes id and,
            // through BN2Device.changed, the model name.
            DxReadItemRequest req = new DxReadItemRequest(getAddress(), 0);
            DxResponse rsp = (DxResponse) getN2Network().sendSync(req);
            if (rsp != null) {
                if (!rsp.isError()) {
                    // The id is set before isControllerValid runs so the check sees the value just
                    // read.
                    setId(rsp.getDxByte());
                    if (isControllerValid()) {
                        pingOk();
                    } else {
                        pingFail(getLexicon().get("device.controllerNotValid"));
                    }
                } else {
                    // Error responses map to a lexicon entry keyed by their exception code.
                    pingFail(getLexicon().get("exceptionCode." + rsp.getExceptionCode()));
                }
            } else {
                pingFail(getLexicon().get("device.noResponse"));
            }
        } catch (Exception ex) {
            // Any exception during the exchange, including a failed cast of the response, becomes
            // a ping failure carrying the exception text.
            pingFail(ex.toString());
        }
    }

    // DX controllers identify through the regular ping instead of the N2 Open identify command.
    // This override also widens the method to public.
    @Override
    public void identify() {
        ping();
    }
    //endregion Ping

    //region Poll

    public final boolean isUnoperational() { return isDown() || isDisabled() || isFatalFault(); }

    public abstract boolean isPointValid(BN2PointAddress addr);
    //endregion Poll

    //region Write

    public abstract void doWriteValue(BDxProxyExt proxyExt, BStatusValue value);

    public abstract void doClearOverride(BDxProxyExt proxyExt);

    // Returns false, with no poll, when the proxy rejects the write. On success a subscribed point
    // is polled at once so it shows the controller's value after the write. An unsubscribed point
    // is not polled.
    protected boolean processWritingValue(BDxProxyExt proxyExt, DxMessage req, BStatusValue value) {
        if (proxyExt.doWriteValue(req, value)) {
            if (proxyExt.getParentPoint().isSubscribed()) {
                proxyExt.poll();
            }
            return true;
        }
        return false;
    }
    //endregion Write

    //region Pinger
    @Override
    public void pingOk() {
        // Base handling runs first. The controller is added to the poll scheduler only on the
        // change from not subscribed, so repeated successful pings never register it twice.
        super.pingOk();
        if (!subcribe) {
            subcribe = true;
            getN2Network().getPollScheduler().subscribe(this);
        }
    }

    // Mirrors pingOk: the first failure after a success removes the controller from polling, and
    // later failures change nothing more.
    @Override
    public void pingFail(String failCause) {
        super.pingFail(failCause);
        if (subcribe) {
            subcribe = false;
            getN2Network().getPollScheduler().unsubscribe(this);
        }
    }
    //endregion Pinger

    //region Subs Worker

    public final IFuture postSubsGroup(Runnable r) {
        // Subscription group work runs on this controller's own subsGroupWorker, and the returned
        // future comes from that worker.
        return getSubsGroupWorker().post(r);
    }
    //endregion Subs Worker

    //region Data Fields

    public IntHashMap pollGroups = new IntHashMap();
    protected boolean subcribe = false;
    //endregion Data Fields

}
