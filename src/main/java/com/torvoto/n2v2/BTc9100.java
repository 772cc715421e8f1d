/*
 * Adapts the DX controller behaviour to the TC9100. It has its own valid ids and points, a poll
 * that caches five state bytes, and writes and override releases that are built and sent at once
 * as DxWriteItemExtRequest messages. The buffer holds five zeros until the first successful poll.
 * Each later successful poll swaps in a freshly filled array.
 */
package com.torvoto.n2v2;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxReadBlockRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.messages.DxWriteItemExtRequest;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.util.DxTable;
import com.torvoto.n2v2.util.DxUtil;
import com.torvoto.n2v2.util.Tc9100Table;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A TC9100 controller. Its poll keeps the state items from 0x20 in a buffer, from which
 * Tc9100Table reads the override bits of the BO (0x21) and AO (0x23, 0x24) points.
 */
@NiagaraType
public class BTc9100 extends BDxController {
    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BTc9100.class);

    //endregion Type

    //region Controller

    // The ids the device manager creates a TC9100 for.
    @Override
    protected boolean isControllerValid() {
        // Ids are matched exactly, and any other value falls through to false.
        switch (getId()) {
            case 1:
            case 6:
            case 17:
            case 22:
            case 118:
                return true;
        }
        return false;
    }

    @Override
    public boolean isPointValid(BN2PointAddress addr) {
        // As on the other DX controllers, a start item of 0 means the address has no item on this
        // model.
        return new Tc9100Table(addr).getStartAddr() != 0;
    }

    // Reads the state items 0x20 to 0x24, one byte each, into the buffer.
    @Override
    public void poll() {
        // A controller that is not operational is not polled and keeps its last buffer.
        if (isUnoperational()) {
            return;
        }
        try {
            // One block read starting at item 0x20 for buf.length items, which is 5, so it covers
            // 0x20 to 0x24.
            DxResponse rsp = (DxResponse) getN2Network().sendSync(new DxReadBlockRequest(getAddress(), 0x20, buf.length));
            // On no reply or an error reply, the old buffer is kept, so the tables keep reading
            // the last good state.
            if (rsp != null && !rsp.isError()) {
                int[] b = new int[buf.length];
                for (int i = 0; i < b.length; i++) {
                    // The array is filled by successive getDxByte calls, one per item.
                    b[i] = rsp.getDxByte();
                }
                // A new array is filled first and then swapped in, so an array a caller already
                // got from getBuf is never changed afterwards.
                buf = b;
            }
        } catch (Exception ex) {
            // Failures are only logged at fine level. The poll itself never marks the device down.
            getN2Network().getLogger().fine("TC9100 poll: " + ex);
        }
    }

    // The state items from 0x20 as the last poll read them.
    public int[] getBuf() {
        // Returns the live array, not a copy. A caller that writes into it changes the cached
        // state that the tables read.
        return buf;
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
        DxWriteItemExtRequest req;
        if (table.getValueMask() != 0) {
            // Unlike the DX9100, a masked point always uses a binary item whatever its size, and
            // no point type takes the long encoding.
            req = new DxWriteItemExtRequest(getAddress(), DxUtil.getDxBoolean(value) ? DX_WRITE_BITS_MASK : DX_CLEAR_BITS_MASK,
                    table.getValueAddr(), DxWriteItemExtRequest.TYPE_BINARY, table.getValueMask());
        } else {
            req = new DxWriteItemExtRequest(getAddress(), DX_WRITE_UNCOND, table.getValueAddr(), DxUtil.getDxFloat(value));
        }
        processWritingValue(proxyExt, req, value);
    }

    // Clears the point's override bits in its state item; this already runs on the write worker.
    @Override
    public void doClearOverride(BDxProxyExt proxyExt) {
        DxTable table = proxyExt.getTable();
        // Same shape as the DX9100 release, but the state item is always binary and the request is
        // sent here rather than queued.
        DxWriteItemExtRequest req = new DxWriteItemExtRequest(getAddress(), DX_CLEAR_BITS_MASK, table.getStateAddr(),
                DxWriteItemExtRequest.TYPE_BINARY, table.getOverrideMask());
        // The proxy's current write value goes along as the value to report, since clearing bits
        // carries no value of its own.
        processWritingValue(proxyExt, req, proxyExt.getWriteValue());
    }

    //endregion Write

    //region Job

    // A TC9100's points come from its file: the job reads the device's defaultFileOrd.
    @Override
    public BOrd doSubmitPointDiscoveryJob(Context cx) {
        // Discovery here does not use a learn-points job as the other two DX controllers do. It
        // submits a read of the file named by defaultFileOrd, and returns that job's ord.
        return doSubmitReadFileJob(getDefaultFileOrd(), cx);
    }

    //endregion Job

    private int[] buf = new int[5];
}
