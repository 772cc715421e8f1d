/*
 * Adapts the shared DX controller behaviour to the DX9100. It accepts only certain controller ids
 * and treats a point as valid when Dx9100Table maps it to a nonzero start item. Writes and
 * override releases become DxWriteItemExtRequest messages built from the table's item addresses,
 * sizes and masks, and both end in processWritingValue. A value write is built and sent directly.
 * An override release is queued on the network as a DxWriteAsyncRequest, and writeOverrideRelease
 * holds the release request itself.
 */
package com.torvoto.n2v2;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.job.BDxLearnPointsJob;
import com.torvoto.n2v2.messages.DxWriteItemExtRequest;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.util.Dx9100Table;
import com.torvoto.n2v2.util.DxTable;
import com.torvoto.n2v2.util.DxUtil;
import com.torvoto.n2v2.util.DxWriteAsyncRequest;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A DX9100 controller. Its points are read through Dx9100Table; writes and override releases go to
 * the value and state items the table names.
 */
@NiagaraType
public class BDx9100 extends BDxController {
    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDx9100.class);

    //endregion Type

    //region Controller

    // The ids the device manager creates a DX9100 for.
    @Override
    protected boolean isControllerValid() {
        // Ids are matched exactly, and any other value falls through to false.
        switch (getId()) {
            case 5:
            case 15:
            case 21:
            case 117:
            case 128:
            case 133:
                return true;
        }
        return false;
    }

    // The table maps only the points this model has to a start item.
    @Override
    public boolean isPointValid(BN2PointAddress addr) {
        // A start item of 0 marks an address that has no item on this model.
        return new Dx9100Table(addr).getStartAddr() != 0;
    }

    // The points read themselves, alone or in their poll groups; the controller has nothing more to
    // read.
    @Override
    public void poll() {
    }

    // Nothing to check when the controller comes back from down.
    @Override
    public void validateData() {
        //do nothing
    }

    //endregion Controller

    //region Write

    // Masked points set or clear their bits of the value item; ADI and accumulator items take a
    // long, the others a DX float.
    @Override
    public void doWriteValue(BDxProxyExt proxyExt, BStatusValue value) {
        DxTable table = proxyExt.getTable();
        // When no mask applies, the point type's ordinal picks the value encoding.
        int type = table.getAddress().getPointType().getOrdinal();
        DxWriteItemExtRequest req;
        // A nonzero value mask means the point is a group of bits inside a larger item: true sets
        // the masked bits and false clears them. The item width follows the value size: 2 bytes is
        // sent as a word, any other size as binary.
        if (table.getValueMask() != 0) {
            req = new DxWriteItemExtRequest(getAddress(), DxUtil.getDxBoolean(value) ? DX_WRITE_BITS_MASK : DX_CLEAR_BITS_MASK,
                    table.getValueAddr(), table.getValueSize() == 2 ? DxWriteItemExtRequest.TYPE_WORD : DxWriteItemExtRequest.TYPE_BINARY,
                    table.getValueMask());
        } else if (type == 6 || type == 12) {
            // Ordinals 6 and 12 are encoded through getDxEnum rather than as a float.
            req = new DxWriteItemExtRequest(getAddress(), DX_WRITE_UNCOND, table.getValueAddr(), DxUtil.getDxEnum(value));
        } else {
            // Every other unmasked point is sent as a DX float to its value item.
            req = new DxWriteItemExtRequest(getAddress(), DX_WRITE_UNCOND, table.getValueAddr(), DxUtil.getDxFloat(value));
        }
        // All three DX controllers here finish a write in processWritingValue, passing the request
        // together with the value the proxy asked for.
        processWritingValue(proxyExt, req, value);
    }

    // The release runs on the network's write worker.
    @Override
    public void doClearOverride(BDxProxyExt proxyExt) {
        // Unlike BTc9100, which sends its release directly, the DX9100 hands the release to the
        // network as a queued write.
        getN2Network().postWrite(new DxWriteAsyncRequest(this, proxyExt));
    }

    // Clears the point's override bits in its state item.
    public void writeOverrideRelease(BDxProxyExt proxyExt) {
        DxTable table = proxyExt.getTable();
        // Targets the state item rather than the value item, and uses the override mask rather
        // than the value mask. The item width again follows the size: 2 bytes as a word, otherwise
        // binary.
        DxWriteItemExtRequest req = new DxWriteItemExtRequest(getAddress(), DX_CLEAR_BITS_MASK, table.getStateAddr(),
                table.getStateSize() == 2 ? DxWriteItemExtRequest.TYPE_WORD : DxWriteItemExtRequest.TYPE_BINARY, table.getOverrideMask());
        // The request carries no new value, so the proxy's current write value is passed as the
        // value to report.
        processWritingValue(proxyExt, req, proxyExt.getWriteValue());
    }

    //endregion Write

    //region Job

    @Override
    public BOrd doSubmitPointDiscoveryJob(Context cx) {
        // The learn job is bound to this controller, and the returned ord names the submitted job.
        return new BDxLearnPointsJob(this).submit(cx);
    }

    //endregion Job
}
