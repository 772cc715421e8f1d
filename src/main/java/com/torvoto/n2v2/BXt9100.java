/*
 * Adapts the DX controller behaviour to the XT9100. It has three valid ids, treats a point as
 * valid when Xt9100Table gives it a start item, runs no poll of its own, and sends every write to
 * the point's start item rather than to a separate value item. Override release does nothing, and
 * point discovery submits a BXtLearnPointsJob.
 */
package com.torvoto.n2v2;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.job.BXtLearnPointsJob;
import com.torvoto.n2v2.messages.DxWriteItemExtRequest;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.util.DxTable;
import com.torvoto.n2v2.util.DxUtil;
import com.torvoto.n2v2.util.Xt9100Table;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An XT9100 extension module. Xt9100Table reads each point from its start item, which is also the
 * item a write goes to; the module keeps no override state.
 */
@NiagaraType
public class BXt9100 extends BDxController {
    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BXt9100.class);

    //endregion Type

    //region Controller

    // The ids the device manager creates an XT9100 for.
    @Override
    protected boolean isControllerValid() {
        // Exactly ids 8, 24 and 40 are accepted.
        return getId() == 8 || getId() == 24 || getId() == 40;
    }

    @Override
    public boolean isPointValid(BN2PointAddress addr) {
        // A start item of 0 marks an address the module does not have.
        return new Xt9100Table(addr).getStartAddr() != 0;
    }

    // The points read themselves; the module has nothing more to read.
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

    @Override
    public void doWriteValue(BDxProxyExt proxyExt, BStatusValue value) {
        DxTable table = proxyExt.getTable();
        // The point type's ordinal picks the encoding when no mask applies.
        int type = table.getAddress().getPointType().getOrdinal();
        DxWriteItemExtRequest req;
        if (table.getValueMask() != 0) {
            // Masked points set or clear their bits in the start item, always as a binary item.
            req = new DxWriteItemExtRequest(getAddress(), DxUtil.getDxBoolean(value) ? DX_WRITE_BITS_MASK : DX_CLEAR_BITS_MASK,
                    table.getStartAddr(), DxWriteItemExtRequest.TYPE_BINARY, table.getValueMask());
        } else if (type == 6) {
            // Only ordinal 6 takes the enum encoding here. Ordinal 12 is sent as a float, unlike
            // on the DX9100.
            req = new DxWriteItemExtRequest(getAddress(), DX_WRITE_UNCOND, table.getStartAddr(), DxUtil.getDxEnum(value));
        } else {
            req = new DxWriteItemExtRequest(getAddress(), DX_WRITE_UNCOND, table.getStartAddr(), DxUtil.getDxFloat(value));
        }
        // Like the other DX controllers, the write ends in processWritingValue with the value the
        // proxy asked for.
        processWritingValue(proxyExt, req, value);
    }

    // Xt9100Table reads no override state, so there is nothing to release.
    @Override
    public void doClearOverride(BDxProxyExt proxyExt) {
    }

    //endregion Write

    //region Job

    @Override
    public BOrd doSubmitPointDiscoveryJob(Context cx) {
        // The job is constructed without this module, unlike BDxLearnPointsJob on the DX9100.
        return new BXtLearnPointsJob().submit(cx);
    }

    //endregion Job
}
