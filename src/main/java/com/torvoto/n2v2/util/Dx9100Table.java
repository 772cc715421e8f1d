/*
 * Turns a point's type ordinal and 1-based number into the read parameters for the DX9100, then
 * decodes the reply into a status value. The DxTable constructor calls generateTable once. It
 * fills the inherited fields: the read command, the start address, the block length, the value and
 * state offsets, and the bit masks. setOutputValue later reads those same offsets and masks from a
 * DxResponse and pushes a BStatusNumeric or BStatusBoolean to the proxy. When pollGroup is set,
 * several points share one startAddr, so one read serves them all and each point picks its own
 * offset or bit from it.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;

public class Dx9100Table extends DxTable
{
 
    public Dx9100Table(BN2PointAddress address)
    {
        super(address);
    }
 
    // Maps the point type and number to the DX9100 memory layout used for polling.
    protected void generateTable(BN2PointAddress adddress)
    {
        // addr is zero-based. addr0 is the group-of-eight index minus one, so points 9–16 land in
        // group 0, and addr1 is the position inside the group. For example, address 11 gives addr
        // 10, addr0 0, addr1 2 and addr2 1.
        int addr = adddress.getAddress() - 1;
        int addr0 = addr / 8 - 1;
        int addr1 = addr % 8;
        int addr2 = addr / 8;
        // Defaults for fields the cases may leave alone: a stateAddr of -1 means no state word,
        // and a noOfPoint of 0 goes with item reads.
        pollGroup = false;
        offsetValue = 0;
        stateAddr = -1;
        noOfPoint = 0;
        // An ordinal without a case, or an addr above a case's limit, leaves command and startAddr
        // at their initial 0, since this runs once from the constructor.
        switch(adddress.getPointType().getOrdinal())
        {
        case 1:
            if(addr > 71)
                break;
            if(addr < 8)
            {
                // The first eight points are read as a block of 4 starting 7 past a 16-wide slot.
                // For example, addr 3 gives 1216 + 48 + 7 = 1271.
                command = DX_READ_BLOCK_EXT;
                startAddr = 1216 + addr * 16 + 7;
                noOfPoint = 4;
                break;
            }
            command = DX_READ_ITEM_EXT;
            // Every later group of eight shifts the address by 80. For example, address 11 gives
            // 1472 + 0 + 45 + 2 = 1519.
            startAddr = 1472 + addr0 * 80 + 45 + addr1;
            break;
 
        case 2:
            // The command is set before the range check, so an out-of-range point still has an
            // item read but startAddr stays 0.
            command = DX_READ_ITEM_EXT;
            if(addr > 71)
                break;
            // The bit in the shared word picks the point. For example, addr 3 reads word 6 with
            // mask 8, and addr 10 reads 1472 + 71 = 1543 with mask 1 << 2 = 4.
            pollGroup = true;
            if(addr < 8)
            {
                startAddr = 6;
                valueMask = 1 << addr;
                break;
            }
            startAddr = 1472 + addr0 * 80 + 71;
            valueMask = 1 << addr % 8;
            break;
 
        case 3:
            if(addr > 71)
                break;
            // Addresses 0–1 use the slots from 1344, and addresses 2–7 use the slots from 2304
            // counted from addr - 2. For example, addr 3 gives a start of 2326 and a state of
            // 2327. The state is two offsets past the value in the reply.
            if(addr < 2)
            {
                command = DX_READ_BLOCK_EXT;
                startAddr = 1344 + addr * 16 + 6;
                noOfPoint = 2;
                stateAddr = 1344 + addr * 16 + 7;
                valueAddr = 1344 + addr * 16 + 6;
                overrideMask = 1;
                offsetState = 2;
            } else
            if(addr < 8)
            {
                command = DX_READ_BLOCK_EXT;
                startAddr = 2304 + (addr - 2) * 16 + 6;
                noOfPoint = 2;
                stateAddr = 2304 + (addr - 2) * 16 + 7;
                valueAddr = 2304 + (addr - 2) * 16 + 6;
                overrideMask = 1;
                offsetState = 2;
            } else
            {
                // Past the first eight, a block of 17 holds all eight values, two offsets apart,
                // and a state word at offset 48 carries one override bit per point. For example,
                // address 11 gives start 1525, offsetValue 4, mask 4 and stateAddr 1541.
                pollGroup = true;
                command = DX_READ_BLOCK_EXT;
                startAddr = 1472 + addr0 * 80 + 53;
                noOfPoint = 17;
                offsetValue = (addr % 8) * 2;
                overrideMask = 1 << addr % 8;
                stateAddr = 1472 + addr0 * 80 + 69;
                valueAddr = 1472 + addr0 * 80 + 53 + addr % 8;
                offsetState = 48;
            }
            // Applies to all three branches of this case.
            stateSize = 1;
            break;
 
        case 4:
            if(addr > 71)
                break;
            if(addr < 2)
            {
                // Bits 6 and 7 of word 1. An overrideMask of 0 makes the override test in
                // setOutputValue come out false.
                command = DX_READ_ITEM_EXT;
                startAddr = 1;
                valueMask = 1 << addr + 6;
                valueAddr = 1;
                offsetState = -1;
                overrideMask = stateSize = 0;
                valueSize = 2;
                break;
            }
            if(addr < 8)
            {
                // A block of 5 from word 1. The value bits 0–5 sit at offset 6, and the override
                // bits 8–13 sit at offset 1. For example, address 5 gives valueMask 4 and
                // overrideMask 1024, which setOutputValue scales down by 256.
                pollGroup = true;
                command = DX_READ_BLOCK_EXT;
                startAddr = 1;
                noOfPoint = 5;
                offsetValue = 6;
                valueMask = 1 << addr - 2;
                offsetState = 1;
                valueAddr = 1;
                stateAddr = 1;
                overrideMask = 1 << addr + 6;
                stateSize = 2;
                valueSize = 2;
                break;
            }
            // A block of 2: the state word at offset 0, the value word at offset 1, with the same
            // bit in both. For example, address 11 gives start 1541 and masks of 4.
            pollGroup = true;
            command = DX_READ_BLOCK_EXT;
            startAddr = 1472 + addr0 * 80 + 69;
            noOfPoint = 2;
            offsetValue = 1;
            valueMask = 1 << addr % 8;
            offsetState = 0;
            overrideMask = 1 << addr % 8;
            valueAddr = 1472 + addr0 * 80 + 70;
            stateAddr = 1472 + addr0 * 80 + 69;
            valueSize = stateSize = 1;
            break;
 
        case 9:
            if(addr > 239)
                break;
            command = DX_READ_ITEM_EXT;
            // addr2 is reassigned here so that 20 points share each 96-wide group. For example,
            // addr 25 gives 64 + 96 + 26 + 5 = 191.
            addr2 = addr / 20;
            int l = addr % 20;
            startAddr = 64 + addr2 * 96 + 26 + l;
            valueAddr = startAddr;
            break;
 
        case 6:
            if(addr > 71)
                break;
            command = DX_READ_ITEM_EXT;
            // The first eight points are consecutive words from 13. The later ones use the 80-wide
            // groups at offset 61.
            if(addr < 8)
                startAddr = 13 + addr;
            else
                startAddr = 1472 + addr0 * 80 + 61 + addr1;
            valueAddr = startAddr;
            break;
 
        case 5:
            // Only eight points are accepted.
            if(addr > 7)
                break;
            command = DX_READ_ITEM_EXT;
            startAddr = 34 + addr;
            valueAddr = startAddr;
            break;
 
        case 7:
            if(addr > 31)
                break;
            pollGroup = true;
            command = DX_READ_ITEM_EXT;
            // Words 10 and 11 each cover 16 points. offsetValue picks the lower or upper eight,
            // while valueMask keeps bits 0–15. For example, address 12 gives word 10, offsetValue
            // 1 and mask 2048.
            if(addr < 16)
            {
                startAddr = 10;
                if(addr < 8)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            } else
            {
                startAddr = 11;
                if(addr < 24)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            }
            valueMask = 1 << addr % 16;
            valueAddr = startAddr;
            valueSize = 2;
            break;
 
        case 8:
            if(addr > 63)
                break;
            pollGroup = true;
            command = DX_READ_ITEM_EXT;
            // 64 points spread over words 8, 9, 44 and 45, 16 per word, with offsetValue choosing
            // the half. For example, addr 42 gives word 44, offsetValue 1 and mask 4.
            if(addr < 16)
            {
                startAddr = 8;
                if(addr < 8)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            } else
            if(addr < 32)
            {
                startAddr = 9;
                if(addr < 24)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            } else
            if(addr < 48)
            {
                startAddr = 44;
                if(addr < 40)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            } else
            {
                startAddr = 45;
                if(addr < 56)
                    offsetValue = 0;
                else
                    offsetValue = 1;
            }
            valueMask = 1 << addr % 8;
            valueAddr = startAddr;
            valueSize = 2;
            break;
 
        case 10:
            if(addr > 95)
                break;
            pollGroup = true;
            command = DX_READ_BLOCK_EXT;
            // addr2 is addr / 8 here. A block of 11 holds eight values two offsets apart plus a
            // state word at offset 20. For example, addr 10 gives start 220, offsetValue 4,
            // valueAddr 222 and stateAddr 230.
            startAddr = 64 + addr2 * 96 + 60;
            noOfPoint = 11;
            offsetValue = (addr % 8) * 2;
            offsetState = 20;
            overrideMask = 1 << addr % 8;
 
            valueAddr = 64 + addr2 * 96 + 60 + addr % 8;
            stateAddr = 64 + addr2 * 96 + 70;
            stateSize = 1;
            break;
 
        case 11:
            if(addr > 95)
                break;
            pollGroup = true;
            command = DX_READ_BLOCK_EXT;
            // Laid out like the upper points of ordinal 4, at 70 and 71 of the 96-wide group. For
            // example, addr 10 gives start 230.
            startAddr = 64 + addr2 * 96 + 70;
            noOfPoint = 2;
            offsetValue = 1;
            valueMask = 1 << addr % 8;
            offsetState = 0;
            overrideMask = 1 << addr % 8;
            valueAddr = 64 + addr2 * 96 + 71;
            stateAddr = 64 + addr2 * 96 + 70;
            valueSize = stateSize = 1;
            break;
 
        case 12:
            if(addr > 95)
                break;
            command = DX_READ_ITEM_EXT;
            startAddr = 64 + addr2 * 96 + 73 + addr1;
            valueAddr = startAddr;
            break;
 
        case 13:
            command = DX_READ_ITEM_EXT;
            // No upper bound is checked: address 1 reads 1200, and each further point adds one.
            startAddr = 1200 + addr;
            valueAddr = startAddr;
            break;
        }
    }
 
    /**
     * rsp must be the reply to the read built from this table's command and startAddr, because
     * every offset below is relative to that start. Numeric types use readDxNumeric, ordinals 6
     * and 12 use readDxEnum, and the others mask a readDxBoolean word.
     */
    public void setOutputValue(BDxProxyExt proxyExt, DxResponse rsp)
    {
        int pntType = address.getPointType().getOrdinal();
        switch(pntType)
        {
        case 1:
            BStatusNumeric floatValAI = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            proxyExt.setOutputValue(floatValAI);
            break;
 
        case 2:
            BStatusBoolean boolVal = new BStatusBoolean((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);
            proxyExt.setOutputValue(boolVal);
            break;
 
        case 3:
            BStatusNumeric floatValAO = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            // The override flag comes from the state word and the per-point bit set in
            // generateTable.
            floatValAO.setStatusOverridden((rsp.readDxBoolean(getOffsetState()) & getOverrideMask()) != 0);
            proxyExt.setOutputValue(floatValAO);
            break;
 
        case 4:
            BStatusBoolean boolValBO = new BStatusBoolean((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);
            // For addresses 3–8, overrideMask holds bits 8–13, so dividing by 256 brings it down
            // to bits 0–5. For example, address 5 gives 1024 / 256 = 4.
            if(proxyExt.getAddress().getPointType().getOrdinal() == 4 && proxyExt.getAddress().getAddress() > 2 && proxyExt.getAddress().getAddress() < 9)
                boolValBO.setStatusOverridden((rsp.readDxBoolean(getOffsetState()) & getOverrideMask() / 256) != 0);
            else
                boolValBO.setStatusOverridden((rsp.readDxBoolean(getOffsetState()) & getOverrideMask()) != 0);
            proxyExt.setOutputValue(boolValBO);
            break;
 
        case 9:
            BStatusNumeric floatValPMC = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            proxyExt.setOutputValue(floatValPMC);
            break;
 
        case 5:
            BStatusNumeric floatValADF = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            proxyExt.setOutputValue(floatValADF);
            break;
 
        case 6:
            BStatusNumeric floatValADI = new BStatusNumeric(rsp.readDxEnum(getOffsetValue()));
            proxyExt.setOutputValue(floatValADI);
            break;
 
        case 13:
            BStatusNumeric floatValN2 = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            proxyExt.setOutputValue(floatValN2);
            break;
 
        case 7:
            // The mask is rebuilt from the proxy's address mod 8 rather than valueMask. For
            // example, address 12 gives 8.
            int mask = 1 << (proxyExt.getAddress().getAddress() - 1) % 8;
            BStatusBoolean boolValBD = new BStatusBoolean((rsp.readDxBoolean(getOffsetValue()) & mask) != 0);
            proxyExt.setOutputValue(boolValBD);
            break;
 
        case 12:
            BStatusNumeric floatValPMA = new BStatusNumeric(rsp.readDxEnum(getOffsetValue()));
            proxyExt.setOutputValue(floatValPMA);
            break;
 
        case 10:
            BStatusNumeric floatValPMO = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
            floatValPMO.setStatusOverridden((rsp.readDxBoolean(getOffsetState()) & getOverrideMask()) != 0);
            proxyExt.setOutputValue(floatValPMO);
            break;
 
        case 11:
            BStatusBoolean boolValPML = new BStatusBoolean((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);
            boolValPML.setStatusOverridden((rsp.readDxBoolean(getOffsetState()) & getOverrideMask()) != 0);
            proxyExt.setOutputValue(boolValPML);
            break;
 
        case 8:
            BStatusBoolean boolValLRS = new BStatusBoolean((rsp.readDxBoolean(getOffsetValue()) & getValueMask()) != 0);
            proxyExt.setOutputValue(boolValLRS);
            break;
 
        // The proxy's output is left unchanged.
        default:
            System.out.println("not define.........");
            break;
        }
    }
 
}
