package com.torvoto.asd;

import com.torvoto.asd.component.BPemEmsAv;
import com.torvoto.asd.component.BPemEmsDv;
import com.torvoto.asd.component.BPemOut;
import com.torvoto.asd.component.BPemWin;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdPemMessage;
import com.torvoto.asd.messages.AsdPemResponse;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara device component for the PEM block. Each annotated property must match its newProperty
 * slot below in name, type and flags.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "emsDv",
                type = "BPemEmsDv",
                defaultValue = "new BPemEmsDv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "emsAv",
                type = "BPemEmsAv",
                defaultValue = "new BPemEmsAv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "win",
                type = "BPemWin",
                defaultValue = "new BPemWin()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "output",
                type = "BPemOut",
                defaultValue = "new BPemOut()",
                flags = 4
        )

})
public class BPem extends BAsdDevice
{

////////////////////////////////////////////////////////////////
// ems dv
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv} property.
   * @see #getEmsDv
   * @see #setEmsDv
   */
  public static final Property emsDv = newProperty(4, new BPemEmsDv (),null);
  
  /**
   * Get the {@code emsDv} property.
   * @see #emsDv
   */
  public BPemEmsDv getEmsDv() { return (BPemEmsDv)get(emsDv); }
  
  /**
   * Set the {@code emsDv} property.
   * @see #emsDv
   */
  public void setEmsDv(BPemEmsDv v) { set(emsDv, v, null); }

////////////////////////////////////////////////////////////////
// ems av
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsAv} property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(4, new BPemEmsAv (),null);
  
  /**
   * Get the {@code emsAv} property.
   * @see #emsAv
   */
  public BPemEmsAv getEmsAv() { return (BPemEmsAv)get(emsAv); }
  
  /**
   * Set the {@code emsAv} property.
   * @see #emsAv
   */
  public void setEmsAv(BPemEmsAv v) { set(emsAv, v, null); }

////////////////////////////////////////////////////////////////
// window
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code win} property.
   * @see #getWin
   * @see #setWin
   */
  public static final Property win = newProperty(4, new BPemWin(),null);
  
  /**
   * Get the {@code win} property.
   * @see #win
   */
  public BPemWin getWin() { return (BPemWin)get(win); }
  
  /**
   * Set the {@code win} property.
   * @see #win
   */
  public void setWin(BPemWin v) { set(win, v, null); }

////////////////////////////////////////////////////////////////
// output
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code output} property.
   * @see #getOutput
   * @see #setOutput
   */
  public static final Property output = newProperty(4, new BPemOut(), null);
  
  /**
   * Get the {@code output} property.
   * @see #output
   */
  public BPemOut getOutput() { return (BPemOut)get(output); }
  
  /**
   * Set the {@code output} property.
   * @see #output
   */
  public void setOutput(BPemOut v) { set(output, v, null); }

//////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // Loaded once when the class loads. getType must return this instance for the slots above to
  // resolve against the right type.
  public static final Type TYPE = Sys.loadType(BPem.class);

////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////// 
  
  public BPem()
  {
      // Device type code used by the base device. BZone2 uses 8, so each subclass needs its own
      // value.
      setDeviceType(11);
  }
  
////////////////////////////////////////////////////////////////
// Methods
//////////////////////////////////////////////////////////////// 
  
    public void doPing()
    {
        super.doPing(false);
    }

    @Override
    protected void setValues(AsdResponse rsp)
    {
        // Relies on the base class passing the reply to the request built by getMessageRequest.
        // Any other response type throws ClassCastException before anything is written.
        AsdPemResponse resp = (AsdPemResponse) rsp;
        // Only win and output take values from the reply; emsDv and emsAv are left as they are.
        // Both must be written before the proxy update so the proxies see the whole reply.
        getWin().setOutputValue(resp);
        getOutput().setOutputValue(resp);

        // update proxy values only at the end
        updateProxyValues();
    } 
    
    @Override
    protected AsdMessage getMessageRequest()
    {
        // A new message is built on each call from this device as it is at that moment.
        return new AsdPemMessage(this);
    }
    
}
