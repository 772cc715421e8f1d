package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdLimResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Twenty-four boolean slots, winDv1 through winDv24, each mirror one bit of a response bit mask.
 * See setOutputValue for which bit goes to which slot.
 */
@SuppressWarnings("unused")
@NiagaraType
@NiagaraProperties({
        // Each entry here is repeated by a Property declaration below with the same name, flag
        // value 2 and default. Change a name, flag or default in both places, or the slot and this
        // list will disagree.
        @NiagaraProperty(name = "winDv1", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv2", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv3", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv4", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv5", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv6", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv7", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv8", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv9", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv10", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv11", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv12", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv13", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv14", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv15", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv16", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv17", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv18", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv19", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv20", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv21", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv22", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv23", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "winDv24", type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()", flags = 2),
})
public class BLimWinDv extends BAsdControl {
	
	//region Property "winDv1"
	
	/**
	 * Slot for the {@code winDv1} property.
	 * @see #getWinDv1
	 * @see #setWinDv1
	 */
	public static final Property winDv1 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv1} property.
	 * @see #winDv1
	 */
	public BStatusBoolean getWinDv1() { return (BStatusBoolean)get(winDv1); }
	
	/**
	 * Set the {@code winDv1} property.
	 * @see #winDv1
	 */
	public void setWinDv1(BStatusBoolean v) { set(winDv1, v, null); }
	
	//endregion Property "winDv1"
	
	//region Property "winDv2"
	
	/**
	 * Slot for the {@code winDv2} property.
	 * @see #getWinDv2
	 * @see #setWinDv2
	 */
	public static final Property winDv2 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv2} property.
	 * @see #winDv2
	 */
	public BStatusBoolean getWinDv2() { return (BStatusBoolean)get(winDv2); }
	
	/**
	 * Set the {@code winDv2} property.
	 * @see #winDv2
	 */
	public void setWinDv2(BStatusBoolean v) { set(winDv2, v, null); }
	
	//endregion Property "winDv2"
	
	//region Property "winDv3"
	
	/**
	 * Slot for the {@code winDv3} property.
	 * @see #getWinDv3
	 * @see #setWinDv3
	 */
	public static final Property winDv3 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv3} property.
	 * @see #winDv3
	 */
	public BStatusBoolean getWinDv3() { return (BStatusBoolean)get(winDv3); }
	
	/**
	 * Set the {@code winDv3} property.
	 * @see #winDv3
	 */
	public void setWinDv3(BStatusBoolean v) { set(winDv3, v, null); }
	
	//endregion Property "winDv3"
	
	//region Property "winDv4"
	
	/**
	 * Slot for the {@code winDv4} property.
	 * @see #getWinDv4
	 * @see #setWinDv4
	 */
	public static final Property winDv4 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv4} property.
	 * @see #winDv4
	 */
	public BStatusBoolean getWinDv4() { return (BStatusBoolean)get(winDv4); }
	
	/**
	 * Set the {@code winDv4} property.
	 * @see #winDv4
	 */
	public void setWinDv4(BStatusBoolean v) { set(winDv4, v, null); }
	
	//endregion Property "winDv4"
	
	//region Property "winDv5"
	
	/**
	 * Slot for the {@code winDv5} property.
	 * @see #getWinDv5
	 * @see #setWinDv5
	 */
	public static final Property winDv5 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv5} property.
	 * @see #winDv5
	 */
	public BStatusBoolean getWinDv5() { return (BStatusBoolean)get(winDv5); }
	
	/**
	 * Set the {@code winDv5} property.
	 * @see #winDv5
	 */
	public void setWinDv5(BStatusBoolean v) { set(winDv5, v, null); }
	
	//endregion Property "winDv5"
	
	//region Property "winDv6"
	
	/**
	 * Slot for the {@code winDv6} property.
	 * @see #getWinDv6
	 * @see #setWinDv6
	 */
	public static final Property winDv6 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv6} property.
	 * @see #winDv6
	 */
	public BStatusBoolean getWinDv6() { return (BStatusBoolean)get(winDv6); }
	
	/**
	 * Set the {@code winDv6} property.
	 * @see #winDv6
	 */
	public void setWinDv6(BStatusBoolean v) { set(winDv6, v, null); }
	
	//endregion Property "winDv6"
	
	//region Property "winDv7"
	
	/**
	 * Slot for the {@code winDv7} property.
	 * @see #getWinDv7
	 * @see #setWinDv7
	 */
	public static final Property winDv7 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv7} property.
	 * @see #winDv7
	 */
	public BStatusBoolean getWinDv7() { return (BStatusBoolean)get(winDv7); }
	
	/**
	 * Set the {@code winDv7} property.
	 * @see #winDv7
	 */
	public void setWinDv7(BStatusBoolean v) { set(winDv7, v, null); }
	
	//endregion Property "winDv7"
	
	//region Property "winDv8"
	
	/**
	 * Slot for the {@code winDv8} property.
	 * @see #getWinDv8
	 * @see #setWinDv8
	 */
	public static final Property winDv8 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv8} property.
	 * @see #winDv8
	 */
	public BStatusBoolean getWinDv8() { return (BStatusBoolean)get(winDv8); }
	
	/**
	 * Set the {@code winDv8} property.
	 * @see #winDv8
	 */
	public void setWinDv8(BStatusBoolean v) { set(winDv8, v, null); }
	
	//endregion Property "winDv8"
	
	//region Property "winDv9"
	
	/**
	 * Slot for the {@code winDv9} property.
	 * @see #getWinDv9
	 * @see #setWinDv9
	 */
	public static final Property winDv9 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv9} property.
	 * @see #winDv9
	 */
	public BStatusBoolean getWinDv9() { return (BStatusBoolean)get(winDv9); }
	
	/**
	 * Set the {@code winDv9} property.
	 * @see #winDv9
	 */
	public void setWinDv9(BStatusBoolean v) { set(winDv9, v, null); }
	
	//endregion Property "winDv9"
	
	//region Property "winDv10"
	
	/**
	 * Slot for the {@code winDv10} property.
	 * @see #getWinDv10
	 * @see #setWinDv10
	 */
	public static final Property winDv10 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv10} property.
	 * @see #winDv10
	 */
	public BStatusBoolean getWinDv10() { return (BStatusBoolean)get(winDv10); }
	
	/**
	 * Set the {@code winDv10} property.
	 * @see #winDv10
	 */
	public void setWinDv10(BStatusBoolean v) { set(winDv10, v, null); }
	
	//endregion Property "winDv10"
	
	//region Property "winDv11"
	
	/**
	 * Slot for the {@code winDv11} property.
	 * @see #getWinDv11
	 * @see #setWinDv11
	 */
	public static final Property winDv11 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv11} property.
	 * @see #winDv11
	 */
	public BStatusBoolean getWinDv11() { return (BStatusBoolean)get(winDv11); }
	
	/**
	 * Set the {@code winDv11} property.
	 * @see #winDv11
	 */
	public void setWinDv11(BStatusBoolean v) { set(winDv11, v, null); }
	
	//endregion Property "winDv11"
	
	//region Property "winDv12"
	
	/**
	 * Slot for the {@code winDv12} property.
	 * @see #getWinDv12
	 * @see #setWinDv12
	 */
	public static final Property winDv12 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv12} property.
	 * @see #winDv12
	 */
	public BStatusBoolean getWinDv12() { return (BStatusBoolean)get(winDv12); }
	
	/**
	 * Set the {@code winDv12} property.
	 * @see #winDv12
	 */
	public void setWinDv12(BStatusBoolean v) { set(winDv12, v, null); }
	
	//endregion Property "winDv12"
	
	//region Property "winDv13"
	
	/**
	 * Slot for the {@code winDv13} property.
	 * @see #getWinDv13
	 * @see #setWinDv13
	 */
	public static final Property winDv13 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv13} property.
	 * @see #winDv13
	 */
	public BStatusBoolean getWinDv13() { return (BStatusBoolean)get(winDv13); }
	
	/**
	 * Set the {@code winDv13} property.
	 * @see #winDv13
	 */
	public void setWinDv13(BStatusBoolean v) { set(winDv13, v, null); }
	
	//endregion Property "winDv13"
	
	//region Property "winDv14"
	
	/**
	 * Slot for the {@code winDv14} property.
	 * @see #getWinDv14
	 * @see #setWinDv14
	 */
	public static final Property winDv14 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv14} property.
	 * @see #winDv14
	 */
	public BStatusBoolean getWinDv14() { return (BStatusBoolean)get(winDv14); }
	
	/**
	 * Set the {@code winDv14} property.
	 * @see #winDv14
	 */
	public void setWinDv14(BStatusBoolean v) { set(winDv14, v, null); }
	
	//endregion Property "winDv14"
	
	//region Property "winDv15"
	
	/**
	 * Slot for the {@code winDv15} property.
	 * @see #getWinDv15
	 * @see #setWinDv15
	 */
	public static final Property winDv15 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv15} property.
	 * @see #winDv15
	 */
	public BStatusBoolean getWinDv15() { return (BStatusBoolean)get(winDv15); }
	
	/**
	 * Set the {@code winDv15} property.
	 * @see #winDv15
	 */
	public void setWinDv15(BStatusBoolean v) { set(winDv15, v, null); }
	
	//endregion Property "winDv15"
	
	//region Property "winDv16"
	
	/**
	 * Slot for the {@code winDv16} property.
	 * @see #getWinDv16
	 * @see #setWinDv16
	 */
	public static final Property winDv16 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv16} property.
	 * @see #winDv16
	 */
	public BStatusBoolean getWinDv16() { return (BStatusBoolean)get(winDv16); }
	
	/**
	 * Set the {@code winDv16} property.
	 * @see #winDv16
	 */
	public void setWinDv16(BStatusBoolean v) { set(winDv16, v, null); }
	
	//endregion Property "winDv16"
	
	//region Property "winDv17"
	
	/**
	 * Slot for the {@code winDv17} property.
	 * @see #getWinDv17
	 * @see #setWinDv17
	 */
	public static final Property winDv17 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv17} property.
	 * @see #winDv17
	 */
	public BStatusBoolean getWinDv17() { return (BStatusBoolean)get(winDv17); }
	
	/**
	 * Set the {@code winDv17} property.
	 * @see #winDv17
	 */
	public void setWinDv17(BStatusBoolean v) { set(winDv17, v, null); }
	
	//endregion Property "winDv17"
	
	//region Property "winDv18"
	
	/**
	 * Slot for the {@code winDv18} property.
	 * @see #getWinDv18
	 * @see #setWinDv18
	 */
	public static final Property winDv18 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv18} property.
	 * @see #winDv18
	 */
	public BStatusBoolean getWinDv18() { return (BStatusBoolean)get(winDv18); }
	
	/**
	 * Set the {@code winDv18} property.
	 * @see #winDv18
	 */
	public void setWinDv18(BStatusBoolean v) { set(winDv18, v, null); }
	
	//endregion Property "winDv18"
	
	//region Property "winDv19"
	
	/**
	 * Slot for the {@code winDv19} property.
	 * @see #getWinDv19
	 * @see #setWinDv19
	 */
	public static final Property winDv19 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv19} property.
	 * @see #winDv19
	 */
	public BStatusBoolean getWinDv19() { return (BStatusBoolean)get(winDv19); }
	
	/**
	 * Set the {@code winDv19} property.
	 * @see #winDv19
	 */
	public void setWinDv19(BStatusBoolean v) { set(winDv19, v, null); }
	
	//endregion Property "winDv19"
	
	//region Property "winDv20"
	
	/**
	 * Slot for the {@code winDv20} property.
	 * @see #getWinDv20
	 * @see #setWinDv20
	 */
	public static final Property winDv20 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv20} property.
	 * @see #winDv20
	 */
	public BStatusBoolean getWinDv20() { return (BStatusBoolean)get(winDv20); }
	
	/**
	 * Set the {@code winDv20} property.
	 * @see #winDv20
	 */
	public void setWinDv20(BStatusBoolean v) { set(winDv20, v, null); }
	
	//endregion Property "winDv20"
	
	//region Property "winDv21"
	
	/**
	 * Slot for the {@code winDv21} property.
	 * @see #getWinDv21
	 * @see #setWinDv21
	 */
	public static final Property winDv21 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv21} property.
	 * @see #winDv21
	 */
	public BStatusBoolean getWinDv21() { return (BStatusBoolean)get(winDv21); }
	
	/**
	 * Set the {@code winDv21} property.
	 * @see #winDv21
	 */
	public void setWinDv21(BStatusBoolean v) { set(winDv21, v, null); }
	
	//endregion Property "winDv21"
	
	//region Property "winDv22"
	
	/**
	 * Slot for the {@code winDv22} property.
	 * @see #getWinDv22
	 * @see #setWinDv22
	 */
	public static final Property winDv22 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv22} property.
	 * @see #winDv22
	 */
	public BStatusBoolean getWinDv22() { return (BStatusBoolean)get(winDv22); }
	
	/**
	 * Set the {@code winDv22} property.
	 * @see #winDv22
	 */
	public void setWinDv22(BStatusBoolean v) { set(winDv22, v, null); }
	
	//endregion Property "winDv22"
	
	//region Property "winDv23"
	
	/**
	 * Slot for the {@code winDv23} property.
	 * @see #getWinDv23
	 * @see #setWinDv23
	 */
	public static final Property winDv23 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv23} property.
	 * @see #winDv23
	 */
	public BStatusBoolean getWinDv23() { return (BStatusBoolean)get(winDv23); }
	
	/**
	 * Set the {@code winDv23} property.
	 * @see #winDv23
	 */
	public void setWinDv23(BStatusBoolean v) { set(winDv23, v, null); }
	
	//endregion Property "winDv23"
	
	//region Property "winDv24"
	
	/**
	 * Slot for the {@code winDv24} property.
	 * @see #getWinDv24
	 * @see #setWinDv24
	 */
	public static final Property winDv24 = newProperty(2, new BStatusBoolean(), null);
	
	/**
	 * Get the {@code winDv24} property.
	 * @see #winDv24
	 */
	public BStatusBoolean getWinDv24() { return (BStatusBoolean)get(winDv24); }
	
	/**
	 * Set the {@code winDv24} property.
	 * @see #winDv24
	 */
	public void setWinDv24(BStatusBoolean v) { set(winDv24, v, null); }
	
	//endregion Property "winDv24"

	//region Type
	
	@Override
	public Type getType() { return TYPE; }
	// TYPE is declared after every Property field, so Java static initialization creates all the
	// slots before the type is loaded.
	public static final Type TYPE = Sys.loadType(BLimWinDv.class);
	
	//endregion Type
	
	
	public void setOutputValue(AsdLimResponse resp) {
		
			// Copies bits 0..23 of resp.winDvBit into winDv1..winDv24, with bit i going to
			// winDv(i+1). Every slot is written on each call, so a cleared bit turns its slot
			// false rather than leaving the old value in place. For example, winDvBit 0x000005
			// sets winDv1 and winDv3 true and the other 22 false. Bits from 24 upward are never
			// read. A null resp throws NullPointerException on the first read, before any slot is
			// written. wDv is the one-bit mask for bit i and starts at bit 0.
			int wDv = 1;
			
			// The bound 24 must match both the number of winDv slots and the number of switch
			// cases. The highest mask read is 1 << 23, so it never reaches the sign bit.
			for (int i=0; i<24; i++) {
				
				// Only the bit selected by wDv is tested, so other set bits in the mask have no
				// effect on this slot.
				boolean winDv = (resp.winDvBit & wDv) != 0;
				
				// Index i is zero-based while the slot names are one-based, so case i writes
				// winDv(i+1). No default branch is needed because i stays within 0..23.
				switch (i) {
					// The value is written into the BStatusBoolean returned by the getter rather
					// than through setWinDv1, so no new object is installed in the slot.
					case 0: getWinDv1().setValue(winDv); break;
					case 1: getWinDv2().setValue(winDv); break;
					case 2: getWinDv3().setValue(winDv); break;
					case 3: getWinDv4().setValue(winDv); break;
					case 4: getWinDv5().setValue(winDv); break;
					case 5: getWinDv6().setValue(winDv); break;
					case 6: getWinDv7().setValue(winDv); break;
					case 7: getWinDv8().setValue(winDv); break;
					case 8: getWinDv9().setValue(winDv); break;
					case 9: getWinDv10().setValue(winDv); break;
					case 10: getWinDv11().setValue(winDv); break;
					case 11: getWinDv12().setValue(winDv); break;
					case 12: getWinDv13().setValue(winDv); break;
					case 13: getWinDv14().setValue(winDv); break;
					case 14: getWinDv15().setValue(winDv); break;
					case 15: getWinDv16().setValue(winDv); break;
					case 16: getWinDv17().setValue(winDv); break;
					case 17: getWinDv18().setValue(winDv); break;
					case 18: getWinDv19().setValue(winDv); break;
					case 19: getWinDv20().setValue(winDv); break;
					case 20: getWinDv21().setValue(winDv); break;
					case 21: getWinDv22().setValue(winDv); break;
					case 22: getWinDv23().setValue(winDv); break;
					case 23: getWinDv24().setValue(winDv); break;
				}
				
				// Advances the mask to the next bit in step with i. After the last pass it equals
				// 1 << 24, which is never used.
				wDv = wDv << 1;
			}
			
			
	
	}

}
