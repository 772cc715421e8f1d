/*
 * Works out where a TC9100 controller keeps a point, from the point's type ordinal and one-based
 * address. The result is a start address to read, a bit mask for packed bits, and optional value
 * and override-state addresses with their sizes. generateTable fills these fields of the DxTable
 * base class. setOutputValue then decodes a read response with the mask chosen for the same
 * ordinal, and for ordinals 3 and 4 it takes override bits from the controller's buffer.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.BTc9100;
import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;

/**
 * This class will be used to retrieve information of DXProxyExt of TC9100 type
 *
 */
public class Tc9100Table extends DxTable {

    public Tc9100Table(BN2PointAddress address) {
        super(address);

    }

    /**
     * Fills in addresses, masks and sizes for the point type and number of a TC9100 controller
     * @param address
     */
    protected void generateTable(BN2PointAddress address) {
        // The address is made zero-based, so point 1 is addr 0 in every case below.
        int addr = address.getAddress() - 1;

        // Only these five fields are reset. startAddr, the masks, valueAddr and the sizes are
        // assigned only in the cases and ranges below, so an out-of-range addr or an ordinal with
        // no case, such as 6, leaves them as they were.
        pollGroup = false;
        offsetValue = 0;
        stateAddr = -1;
        noOfPoint = 0;
        command = DX_READ_ITEM;

        switch (address.getPointType().getOrdinal()) {
            case 1:
                // addr 0 to 7 map to 1 to 8, while addr 8 and 9 jump to 28 and 29.
                if (addr <= 9) {
                    if (addr < 8) {
                        startAddr = addr + 1;
                    } else {
                        startAddr = addr + 20;
                    }
                }
                break;
            case 2:
                if (addr <= 13) {
                    pollGroup = true;
                    // The first six points share byte 0x20 with masks 0x20, 0x40, 0x80, 0x04, 0x08
                    // and 0x10 in that order. The default branch is not reached, because addr is
                    // at most 13 here.
                    switch (addr) {
                        case 0:
                            startAddr = 0x20; valueMask = 0x20;
                            break;
                        case 1:
                            startAddr = 0x20; valueMask = 0x40;
                            break;
                        case 2:
                            startAddr = 0x20; valueMask = 0x80;
                            break;
                        case 3:
                            startAddr = 0x20; valueMask = 0x4;
                            break;
                        case 4:
                            startAddr = 0x20; valueMask = 0x8;
                            break;
                        case 5:
                            startAddr = 0x20; valueMask = 0x10;
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            startAddr = 0x26;
                            // Shifting by (addr + 2) % 8 gives addr 6 the mask 0x01 and addr 13
                            // the mask 0x80.
                            valueMask = 1 << (addr + 2) % 8;
                            break;
                        default:
                            startAddr = 0; valueMask = 0;
                    }
                }
                break;
            case 3:
                if (addr <= 17) {
                    startAddr = 0x0a + addr; // 0x0a is the start address of Analog Output
                    valueAddr = startAddr;
                    // addr 0 to 5 use bits 0 to 5 of 0x23, addr 6 to 11 use bits 0 to 5 of 0x24,
                    // and addr 12 to 17 have no override bit. For example, addr 7 gives startAddr
                    // 0x11, stateAddr 0x24 and overrideMask 0x02.
                    if (addr < 6) {
                        stateAddr = 0x23;
                        overrideMask = (1 << addr);
                    } else if (addr < 12) {
                        stateAddr = 0x24;
                        overrideMask = (1 << (addr - 6));
                    } else {
                        stateAddr = -1;
                        overrideMask = 0;
                    }
                    valueSize = 0; //ANALOG: always is 0
                    stateSize = 1; //Byte
                }
                break;
            case 4:
                if (addr <= 12) {
                    if (addr < 7) {
                        pollGroup = true;
                        startAddr = 0x1f;
                        if(addr==0 || addr==1){
                            valueMask = 1 << (addr+5); // 0x20 for DO1, 0x40 for DO2
                        }else{
                            valueMask = 1 << (addr - 2); // 0x01 for DO3 -> 0x10 for DO7
                        }
                        valueAddr = 0x22;
                        stateAddr = 0x21;
                        // The same mask serves both the value byte 0x22 and the state byte 0x21.
                        overrideMask = valueMask;
                        stateSize = 1;
                        valueSize = 1;
                    } else {
                        if (addr < 12) { // for DO8 to DO12
                            pollGroup = true;
                            startAddr = 0x25;
                            valueMask = 1 << (addr - 5); // DO8 -> 0x04, DO12 -> 0x40
                            overrideMask = 0;
                            valueAddr = 0x25;
                            stateAddr = -1;
                            stateSize = 0;
                            valueSize = 1;
                        }else {
                            // addr 12 is the only point here read from 0x87, using its top bit.
                            startAddr = 0x87;
                            valueMask = 0x80;
                            overrideMask = 0;
                            valueAddr = 0x87;
                            stateAddr = -1;
                            valueSize = 1;
                            stateSize = 0;
                        }
                    }
                } else {
                    // addr 13 uses the top bit of 0x25, next to addr 7 to 11, and stateAddr keeps
                    // the -1 set at the top.
                    if (addr == 13) {
                        pollGroup = true;
                        startAddr = 0x25;
                        valueMask = 0x80;
                        overrideMask = 0;
                        valueAddr = 0x25;
                        stateSize = 0;
                        valueSize = 1;
                    }
                }
                break;
            case 5:
            case 9:
                if (addr <= 41) {
                    // Points come in groups of seven spaced 11 addresses apart: the first of a
                    // group is at base plus 0x27 and the other six at base plus 0x2c to 0x31. For
                    // example, addr 8 gives 11 + 0x2c + 0 = 0x37, and addr 7 gives 11 + 0x27 =
                    // 0x32.
                    if (addr % 7 == 0){
                        startAddr = (addr / 7 * 11) + 0x27;
                     }else{
                        startAddr = (addr / 7 * 11) + 0x2c + addr % 7 - 1;
                     }
                    valueAddr = startAddr;  //Pulse: always =  value address
                    valueSize = 2;
                    stateSize = 0;
                }
                break;
            case 7:
                // addr 0 reads the low two bits of 0x20 with valueAddr -1. addr 1 reads the low
                // two bits of 0x25 and takes its override bit 0x20 from that same byte.
                if (addr == 0) {
                    startAddr = 0x20;
                    valueMask = 0x3;
                    overrideMask = 0;
                    valueAddr = -1;
                    valueSize = 2;
                    stateSize = 0;
                } else if (addr == 1) {
                    startAddr = 0x25;
                    valueMask = 0x3;
                    overrideMask = 0x20;
                    valueAddr = startAddr;
                    stateAddr = 0x25;
                    valueSize = 1;
                    stateSize = 1;
                }
                break;
        }
    }

    /**
     * Set diffrent value of address follow diffrent type for TC9100 controller
     * @param proxyExt
     */
    public void setOutputValue(BDxProxyExt proxyExt, DxResponse rsp) {
        // The ordinal comes from the table's own address, while the override lookups below use the
        // proxy's address. Ordinals with no case set no output value.
        int pntType = address.getPointType().getOrdinal();
        
        switch (pntType) {
            case 1:
                BStatusNumeric floatValAI = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
                proxyExt.setOutputValue(floatValAI);
                break;
            case 2:
                // The response byte at the table's offset is masked, so the point is true when its
                // bit is set; for example, 0x26 with mask 0x04 gives true.
                BStatusBoolean boolVal = new BStatusBoolean(((rsp.readDxBoolean(getOffsetValue()) & getValueMask())!=0));
                proxyExt.setOutputValue(boolVal);
                break;
            case 3:
                BStatusNumeric floatValAO = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
                int stateAO;
                // The proxy's device must be a BTc9100 or the cast throws. Buffer byte 3 is masked
                // for addr 0 to 5 and byte 4 for addr 6 to 11; later points get state 0 and never
                // show as overridden.
                if (proxyExt.getAddress().getAddress() - 1 < 6) {
                    stateAO = ((BTc9100) proxyExt.getN2Device()).getBuf()[3];
                } else if (proxyExt.getAddress().getAddress() - 1 < 12) {
                    stateAO = ((BTc9100) proxyExt.getN2Device()).getBuf()[4];
                } else {
                    stateAO = 0;
                }
                floatValAO.setStatusOverridden((stateAO & getOverrideMask()) != 0);
                proxyExt.setOutputValue(floatValAO);
                break;
            case 4:
                BStatusBoolean boolValBO = new BStatusBoolean(((rsp.readDxBoolean(getOffsetValue()) & getValueMask())!=0));
                int stateBO;
                // Only addr 0 to 6 take state from buffer byte 1; the other points also have
                // overrideMask 0.
                if (proxyExt.getAddress().getAddress() - 1 < 7) {
                    stateBO = ((BTc9100) proxyExt.getN2Device()).getBuf()[1];
                } else {
                    stateBO = 0;
                }
                boolValBO.setStatusOverridden((stateBO & getOverrideMask()) != 0);
                proxyExt.setOutputValue(boolValBO);
                break;
            case 5:
            case 9:
                BStatusNumeric floatValPMC = new BStatusNumeric(rsp.readDxNumeric(getOffsetValue()));
                proxyExt.setOutputValue(floatValPMC);
                break;
                case 7:
                // The result is a number rather than a boolean: with mask 0x3 the result ranges
                // from 0 to 3, so a response byte 0x26 gives 2.
                BStatusNumeric boolValBD = new BStatusNumeric(rsp.readDxBoolean(getOffsetValue()) & getValueMask());
                proxyExt.setOutputValue(boolValBD);
                break;
         
        }
    }

}
