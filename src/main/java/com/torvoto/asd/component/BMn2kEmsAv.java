package com.torvoto.asd.component;

import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Nine numeric slots, emsAv1..emsAv9, read by index through getEmsAi. The value 32766 serves as a
 * marker that getEmsAvState checks for.
 */
@SuppressWarnings("unused")
@NiagaraType
@NiagaraProperties({
		// Each entry is repeated by a newProperty call below with flag value 64 and a default of 0
		// with null status. Keep both in step when changing either.
		@NiagaraProperty(name = "emsAv1", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv2", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv3", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv4", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv5", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv6", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv7", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv8", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
		@NiagaraProperty(name = "emsAv9", type = "BStatusNumeric",
				defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
})
public class BMn2kEmsAv extends BAsdControl {

	//region Property "emsAv1"

	/**
	 * Slot for the {@code emsAv1} property.
	 * @see #getEmsAv1
	 * @see #setEmsAv1
	 */
	public static final Property emsAv1 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv1} property.
	 * @see #emsAv1
	 */
	public BStatusNumeric getEmsAv1() { return (BStatusNumeric)get(emsAv1); }

	/**
	 * Set the {@code emsAv1} property.
	 * @see #emsAv1
	 */
	public void setEmsAv1(BStatusNumeric v) { set(emsAv1, v, null); }

	//endregion Property "emsAv1"

	//region Property "emsAv2"

	/**
	 * Slot for the {@code emsAv2} property.
	 * @see #getEmsAv2
	 * @see #setEmsAv2
	 */
	public static final Property emsAv2 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv2} property.
	 * @see #emsAv2
	 */
	public BStatusNumeric getEmsAv2() { return (BStatusNumeric)get(emsAv2); }

	/**
	 * Set the {@code emsAv2} property.
	 * @see #emsAv2
	 */
	public void setEmsAv2(BStatusNumeric v) { set(emsAv2, v, null); }

	//endregion Property "emsAv2"

	//region Property "emsAv3"

	/**
	 * Slot for the {@code emsAv3} property.
	 * @see #getEmsAv3
	 * @see #setEmsAv3
	 */
	public static final Property emsAv3 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv3} property.
	 * @see #emsAv3
	 */
	public BStatusNumeric getEmsAv3() { return (BStatusNumeric)get(emsAv3); }

	/**
	 * Set the {@code emsAv3} property.
	 * @see #emsAv3
	 */
	public void setEmsAv3(BStatusNumeric v) { set(emsAv3, v, null); }

	//endregion Property "emsAv3"

	//region Property "emsAv4"

	/**
	 * Slot for the {@code emsAv4} property.
	 * @see #getEmsAv4
	 * @see #setEmsAv4
	 */
	public static final Property emsAv4 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv4} property.
	 * @see #emsAv4
	 */
	public BStatusNumeric getEmsAv4() { return (BStatusNumeric)get(emsAv4); }

	/**
	 * Set the {@code emsAv4} property.
	 * @see #emsAv4
	 */
	public void setEmsAv4(BStatusNumeric v) { set(emsAv4, v, null); }

	//endregion Property "emsAv4"

	//region Property "emsAv5"

	/**
	 * Slot for the {@code emsAv5} property.
	 * @see #getEmsAv5
	 * @see #setEmsAv5
	 */
	public static final Property emsAv5 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv5} property.
	 * @see #emsAv5
	 */
	public BStatusNumeric getEmsAv5() { return (BStatusNumeric)get(emsAv5); }

	/**
	 * Set the {@code emsAv5} property.
	 * @see #emsAv5
	 */
	public void setEmsAv5(BStatusNumeric v) { set(emsAv5, v, null); }

	//endregion Property "emsAv5"

	//region Property "emsAv6"

	/**
	 * Slot for the {@code emsAv6} property.
	 * @see #getEmsAv6
	 * @see #setEmsAv6
	 */
	public static final Property emsAv6 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv6} property.
	 * @see #emsAv6
	 */
	public BStatusNumeric getEmsAv6() { return (BStatusNumeric)get(emsAv6); }

	/**
	 * Set the {@code emsAv6} property.
	 * @see #emsAv6
	 */
	public void setEmsAv6(BStatusNumeric v) { set(emsAv6, v, null); }

	//endregion Property "emsAv6"

	//region Property "emsAv7"

	/**
	 * Slot for the {@code emsAv7} property.
	 * @see #getEmsAv7
	 * @see #setEmsAv7
	 */
	public static final Property emsAv7 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv7} property.
	 * @see #emsAv7
	 */
	public BStatusNumeric getEmsAv7() { return (BStatusNumeric)get(emsAv7); }

	/**
	 * Set the {@code emsAv7} property.
	 * @see #emsAv7
	 */
	public void setEmsAv7(BStatusNumeric v) { set(emsAv7, v, null); }

	//endregion Property "emsAv7"

	//region Property "emsAv8"

	/**
	 * Slot for the {@code emsAv8} property.
	 * @see #getEmsAv8
	 * @see #setEmsAv8
	 */
	public static final Property emsAv8 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv8} property.
	 * @see #emsAv8
	 */
	public BStatusNumeric getEmsAv8() { return (BStatusNumeric)get(emsAv8); }

	/**
	 * Set the {@code emsAv8} property.
	 * @see #emsAv8
	 */
	public void setEmsAv8(BStatusNumeric v) { set(emsAv8, v, null); }

	//endregion Property "emsAv8"

	//region Property "emsAv9"

	/**
	 * Slot for the {@code emsAv9} property.
	 * @see #getEmsAv9
	 * @see #setEmsAv9
	 */
	public static final Property emsAv9 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the {@code emsAv9} property.
	 * @see #emsAv9
	 */
	public BStatusNumeric getEmsAv9() { return (BStatusNumeric)get(emsAv9); }

	/**
	 * Set the {@code emsAv9} property.
	 * @see #emsAv9
	 */
	public void setEmsAv9(BStatusNumeric v) { set(emsAv9, v, null); }

	//endregion Property "emsAv9"


	//region Type

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BMn2kEmsAv.class);

	//endregion Type


	/**
	 * 获取ems数据点初始化
	 */
	public float getEmsAi(int index) {

		// 32766 is both the fallback for an index the switch does not map and the marker that
		// getEmsAvState counts. An unmapped index therefore reads the same as a point holding
		// 32766.
		float emsAv = 32766.0F;

		// Only indexes 0..7 are mapped, to emsAv1..emsAv8. Any other index, negative ones
		// included, returns the 32766 fallback.
		switch (index) {
			case 0: emsAv = AsdUtil.getFloatValue(this, emsAv1); break;
			case 1: emsAv = AsdUtil.getFloatValue(this, emsAv2); break;
			case 2: emsAv = AsdUtil.getFloatValue(this, emsAv3); break;
			case 3: emsAv = AsdUtil.getFloatValue(this, emsAv4); break;
			case 4: emsAv = AsdUtil.getFloatValue(this, emsAv5); break;
			case 5: emsAv = AsdUtil.getFloatValue(this, emsAv6); break;
			case 6: emsAv = AsdUtil.getFloatValue(this, emsAv7); break;
			case 7: emsAv = AsdUtil.getFloatValue(this, emsAv8); break;
		}

		return emsAv;
	}


	/**
	 * 获取ems状态
	 */
	public int getEmsAvState() {


		// Builds a mask with bit i set when point i reads exactly 32766. For example, emsAv1 and
		// emsAv3 at 32766 with the rest at other values give 0b101 = 5. The result always lies in
		// 0..255.
		int emsAvBit = 0;
		int size = 8;

		// size is capped at 8 because getEmsAi maps only indexes 0..7. A larger bound would read
		// the fallback for the extra indexes and set those bits on every call.
		if (size > 8) {
			size = 8;
		}
		for (int i=0; i<size; i++) {

			float emsAv = getEmsAi(i);
			// 32766 is exactly representable as a float, so exact equality matches a stored 32766.
			// A nearby value such as 32765.9 does not set the bit.
			if (emsAv == 32766.0F) {

				emsAvBit = emsAvBit | (1 << i);
			}
		}

		return emsAvBit;
	}


	public float getEmsAv(int index) {

		return getEmsAi(index);
	}

}
