/*
 * Exposes twenty-four numeric slots, winAv1 through winAv24, as properties of a Niagara component
 * and fills them from an AsdLimResponse. Each slot is declared twice: once in the
 * NiagaraProperties annotation, and once as a hand-written Property constant with a typed getter
 * and setter. Both declarations use the same flag value and a fresh BStatusNumeric default. The
 * setOutputValue method walks the response's avOut array by position and writes entry j into slot
 * j+1 through that slot's getter. The class keeps no instance fields; all state lives in the
 * component's own properties.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdLimResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
	// The names, type, default and flag value listed here must stay in step with the Property
	// constants declared in the class body; a slot added, removed or renamed in only one place
	// leaves the two declarations disagreeing.
	@NiagaraProperty(name = "winAv1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv2", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv3", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv4", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv5", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv6", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv7", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv8", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv9", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv10", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv11", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv12", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv13", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv14", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv15", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv16", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv17", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv18", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv19", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv20", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv21", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv22", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv23", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2),
	@NiagaraProperty(name = "winAv24", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags=2)
	
})
public class BLimWinAv extends BAsdControl{

	// Slot 1 is fed from avOut[0]; newProperty receives the same flag value 2 used in the
	// annotation, its own new BStatusNumeric default, and null for the facets argument.
	public static final Property winAv1 = newProperty(2, 
			 new BStatusNumeric(), null);

	// setOutputValue calls setValue on the object this getter returns rather than going through
	// setWinAv1.
	public BStatusNumeric getWinAv1() {
		return (BStatusNumeric) get(winAv1);
	}

	// Replaces the whole BStatusNumeric, value and status together, with the given instance and a
	// null context. setOutputValue instead changes only the value inside the stored struct.
	public void setWinAv1(BStatusNumeric v) {
		set(winAv1, v, null);
	}
	
	// Slots 2 through 24 repeat the slot 1 pattern exactly; slot N is written from avOut[N-1] by
	// setOutputValue.
	public static final Property winAv2 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv2() {
		return (BStatusNumeric) get(winAv2);
	}

	public void setWinAv2(BStatusNumeric v) {
		set(winAv2, v, null);
	}
	
	public static final Property winAv3 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv3() {
		return (BStatusNumeric) get(winAv3);
	}

	public void setWinAv3(BStatusNumeric v) {
		set(winAv3, v, null);
	}
	
	public static final Property winAv4 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv4() {
		return (BStatusNumeric) get(winAv4);
	}

	public void setWinAv4(BStatusNumeric v) {
		set(winAv4, v, null);
	}
	
	public static final Property winAv5 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv5() {
		return (BStatusNumeric) get(winAv5);
	}

	public void setWinAv5(BStatusNumeric v) {
		set(winAv5, v, null);
	}
	
	public static final Property winAv6 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv6() {
		return (BStatusNumeric) get(winAv6);
	}

	public void setWinAv6(BStatusNumeric v) {
		set(winAv6, v, null);
	}
	
	public static final Property winAv7 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv7() {
		return (BStatusNumeric) get(winAv7);
	}

	public void setWinAv7(BStatusNumeric v) {
		set(winAv7, v, null);
	}
	
	public static final Property winAv8 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv8() {
		return (BStatusNumeric) get(winAv8);
	}

	public void setWinAv8(BStatusNumeric v) {
		set(winAv8, v, null);
	}
	
	public static final Property winAv9 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv9() {
		return (BStatusNumeric) get(winAv9);
	}

	public void setWinAv9(BStatusNumeric v) {
		set(winAv9, v, null);
	}
	
	public static final Property winAv10 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv10() {
		return (BStatusNumeric) get(winAv10);
	}

	public void setWinAv10(BStatusNumeric v) {
		set(winAv10, v, null);
	}
	
	public static final Property winAv11 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv11() {
		return (BStatusNumeric) get(winAv11);
	}

	public void setWinAv11(BStatusNumeric v) {
		set(winAv11, v, null);
	}
	
	public static final Property winAv12 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv12() {
		return (BStatusNumeric) get(winAv12);
	}

	public void setWinAv12(BStatusNumeric v) {
		set(winAv12, v, null);
	}
	
	public static final Property winAv13 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv13() {
		return (BStatusNumeric) get(winAv13);
	}

	public void setWinAv13(BStatusNumeric v) {
		set(winAv13, v, null);
	}
	
	public static final Property winAv14 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv14() {
		return (BStatusNumeric) get(winAv14);
	}

	public void setWinAv14(BStatusNumeric v) {
		set(winAv14, v, null);
	}
	
	public static final Property winAv15 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv15() {
		return (BStatusNumeric) get(winAv15);
	}

	public void setWinAv15(BStatusNumeric v) {
		set(winAv15, v, null);
	}
	
	public static final Property winAv16 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv16() {
		return (BStatusNumeric) get(winAv16);
	}

	public void setWinAv16(BStatusNumeric v) {
		set(winAv16, v, null);
	}
	
	public static final Property winAv17 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv17() {
		return (BStatusNumeric) get(winAv17);
	}

	public void setWinAv17(BStatusNumeric v) {
		set(winAv17, v, null);
	}
	
	public static final Property winAv18 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv18() {
		return (BStatusNumeric) get(winAv18);
	}

	public void setWinAv18(BStatusNumeric v) {
		set(winAv18, v, null);
	}
	
	public static final Property winAv19 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv19() {
		return (BStatusNumeric) get(winAv19);
	}

	public void setWinAv19(BStatusNumeric v) {
		set(winAv19, v, null);
	}
	
	public static final Property winAv20 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv20() {
		return (BStatusNumeric) get(winAv20);
	}

	public void setWinAv20(BStatusNumeric v) {
		set(winAv20, v, null);
	}
	
	public static final Property winAv21 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv21() {
		return (BStatusNumeric) get(winAv21);
	}

	public void setWinAv21(BStatusNumeric v) {
		set(winAv21, v, null);
	}
	
	public static final Property winAv22 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv22() {
		return (BStatusNumeric) get(winAv22);
	}

	public void setWinAv22(BStatusNumeric v) {
		set(winAv22, v, null);
	}
	
	public static final Property winAv23 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv23() {
		return (BStatusNumeric) get(winAv23);
	}

	public void setWinAv23(BStatusNumeric v) {
		set(winAv23, v, null);
	}
	
	// winAv24 is the last slot and pairs with index 23, the highest index setOutputValue reads, so
	// the response's array needs at least 24 entries.
	public static final Property winAv24 = newProperty(2, 
			 new BStatusNumeric(), null);

	public BStatusNumeric getWinAv24() {
		return (BStatusNumeric) get(winAv24);
	}

	public void setWinAv24(BStatusNumeric v) {
		set(winAv24, v, null);
	}

	// Returns the static TYPE constant, so every instance reports the type loaded for this class.
	@Override
	public Type getType() {
		return TYPE;
	}
	
	// Java initializes static fields in textual order, so all 24 Property constants already exist
	// when Sys.loadType runs here.
	public static final Type TYPE = Sys.loadType(BLimWinAv.class);

	// Copies the response's 24 analog values into winAv1..winAv24
	public void setOutputValue(AsdLimResponse resp) {
		// The bound of 24 matches the slot count. resp must be non-null and resp.avOut must hold
		// at least 24 entries, or the loop throws NullPointerException or
		// ArrayIndexOutOfBoundsException. With only 10 entries, for example, slots 1 to 10 are
		// written before the exception at j = 10, leaving the rest unchanged. Entries past index
		// 23 are ignored.
		for(int j = 0; j < 24; j++) {

			// Each case maps zero-based j to a one-based slot; for example, j = 5 selects case 5
			// and writes avOut[5] into winAv6.
			switch(j) {
			case 0:
				// setValue changes only the numeric value inside the existing struct, so any
				// status already set on winAv1 is left as it was.
				getWinAv1().setValue(resp.avOut[j]); break;
			case 1:
				getWinAv2().setValue(resp.avOut[j]); break;
			case 2:
				getWinAv3().setValue(resp.avOut[j]); break;
			case 3:
				getWinAv4().setValue(resp.avOut[j]); break;
			case 4:
				getWinAv5().setValue(resp.avOut[j]); break;
			case 5:
				getWinAv6().setValue(resp.avOut[j]); break;
			case 6:
				getWinAv7().setValue(resp.avOut[j]); break;
			case 7:
				getWinAv8().setValue(resp.avOut[j]); break;
			case 8:
				getWinAv9().setValue(resp.avOut[j]); break;
			case 9:
				getWinAv10().setValue(resp.avOut[j]); break;
			case 10:
				getWinAv11().setValue(resp.avOut[j]); break;
			case 11:
				getWinAv12().setValue(resp.avOut[j]); break;
			case 12:
				getWinAv13().setValue(resp.avOut[j]); break;
			case 13:
				getWinAv14().setValue(resp.avOut[j]); break;
			case 14:
				getWinAv15().setValue(resp.avOut[j]); break;
			case 15:
				getWinAv16().setValue(resp.avOut[j]); break;
			case 16:
				getWinAv17().setValue(resp.avOut[j]); break;
			case 17:
				getWinAv18().setValue(resp.avOut[j]); break;
			case 18:
				getWinAv19().setValue(resp.avOut[j]); break;
			case 19:
				getWinAv20().setValue(resp.avOut[j]); break;
			case 20:
				getWinAv21().setValue(resp.avOut[j]); break;
			case 21:
				getWinAv22().setValue(resp.avOut[j]); break;
			case 22:
				getWinAv23().setValue(resp.avOut[j]); break;
			case 23:
				// On the final pass, j = 23 writes avOut[23], the last entry read, into winAv24.
				getWinAv24().setValue(resp.avOut[j]); break;
			default: break;
			}

		}
	}

}
