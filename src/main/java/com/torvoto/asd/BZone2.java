package com.torvoto.asd;

import com.torvoto.asd.component.BZone2EmsAv;
import com.torvoto.asd.component.BZone2EmsDv;
import com.torvoto.asd.component.BZone2Out;
import com.torvoto.asd.component.BZone2UiAv;
import com.torvoto.asd.component.BZone2UiDv;
import com.torvoto.asd.component.BZone2WinAv;
import com.torvoto.asd.component.BZone2WinDv;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdResponse;
import com.torvoto.asd.messages.AsdZone2Message;
import com.torvoto.asd.messages.AsdZone2Response;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara device component for zone 2 blocks. Each annotated property must match its newProperty
 * slot below in name, type and flags, or the declared slots and the runtime slots will differ.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "emsDv",
                type = "BZone2EmsDv",
                defaultValue = "new BZone2EmsDv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "emsAv",
                type = "BZone2EmsAv",
                defaultValue = "new BZone2EmsAv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "uiDv",
                type = "BZone2UiDv",
                defaultValue = "new BZone2UiDv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "uiAv",
                type = "BZone2UiAv",
                defaultValue = "new BZone2UiAv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "winDv",
                type = "BZone2WinDv",
                defaultValue = "new BZone2WinDv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "winAv",
                type = "BZone2WinAv",
                defaultValue = "new BZone2WinAv()",
                flags = 4
        ),
        @NiagaraProperty(
                name = "output",
                type = "BZone2Out",
                defaultValue = "new BZone2Out()",
                flags = 4
        )

})
public class BZone2 extends BAsdDevice
{

////////////////////////////////////////////////////////////////
// ems dv
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv} property.
   * @see #getEmsDv
   * @see #setEmsDv
   */
  public static final Property emsDv = newProperty(4, new BZone2EmsDv (),null);
  
  /**
   * Get the {@code emsDv} property.
   * @see #emsDv
   */
  public BZone2EmsDv getEmsDv() { return (BZone2EmsDv)get(emsDv); }
  
  /**
   * Set the {@code emsDv} property.
   * @see #emsDv
   */
  public void setEmsDv(BZone2EmsDv v) { set(emsDv, v, null); }
  
////////////////////////////////////////////////////////////////
// ems av
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsAv} property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(4, new BZone2EmsAv (),null);
  
  /**
   * Get the {@code emsAv} property.
   * @see #emsAv
   */
  public BZone2EmsAv getEmsAv() { return (BZone2EmsAv)get(emsAv); }
  
  /**
   * Set the {@code emsAv} property.
   * @see #emsAv
   */
  public void setEmsAv(BZone2EmsAv v) { set(emsAv, v, null); }

////////////////////////////////////////////////////////////////
// ui dv
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code uiDv} property.
   * @see #getUiDv
   * @see #setUiDv
   */
  public static final Property uiDv = newProperty(4, new BZone2UiDv(),null);
  
  /**
   * Get the {@code uiDv} property.
   * @see #uiDv
   */
  public BZone2UiDv getUiDv() { return (BZone2UiDv)get(uiDv); }
  
  /**
   * Set the {@code uiDv} property.
   * @see #uiDv
   */
  public void setUiDv(BZone2UiDv v) { set(uiDv, v, null); }

////////////////////////////////////////////////////////////////
// ui av
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code uiAv} property.
   * @see #getUiAv
   * @see #setUiAv
   */
  public static final Property uiAv = newProperty(4, new BZone2UiAv(),null);
  
  /**
   * Get the {@code uiAv} property.
   * @see #uiAv
   */
  public BZone2UiAv getUiAv() { return (BZone2UiAv)get(uiAv); }
  
  /**
   * Set the {@code uiAv} property.
   * @see #uiAv
   */
  public void setUiAv(BZone2UiAv v) { set(uiAv, v, null); }

////////////////////////////////////////////////////////////////
// win dv
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code winDv} property.
   * @see #getWinDv
   * @see #setWinDv
   */
  public static final Property winDv = newProperty(4, new BZone2WinDv(),null);
  
  /**
   * Get the {@code winDv} property.
   * @see #winDv
   */
  public BZone2WinDv getWinDv() { return (BZone2WinDv)get(winDv); }
  
  /**
   * Set the {@code winDv} property.
   * @see #winDv
   */
  public void setWinDv(BZone2WinDv v) { set(winDv, v, null); }

////////////////////////////////////////////////////////////////
// win av
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code winAv} property.
   * @see #getWinAv
   * @see #setWinAv
   */
  public static final Property winAv = newProperty(4, new BZone2WinAv(),null);
  
  /**
   * Get the {@code winAv} property.
   * @see #winAv
   */
  public BZone2WinAv getWinAv() { return (BZone2WinAv)get(winAv); }
  
  /**
   * Set the {@code winAv} property.
   * @see #winAv
   */
  public void setWinAv(BZone2WinAv v) { set(winAv, v, null); }

////////////////////////////////////////////////////////////////
// output
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code output} property.
   * @see #getOutput
   * @see #setOutput
   */
  public static final Property output = newProperty(4, new BZone2Out(), null);
  
  /**
   * Get the {@code output} property.
   * @see #output
   */
  public BZone2Out getOutput() { return (BZone2Out)get(output); }
  
  /**
   * Set the {@code output} property.
   * @see #output
   */
  public void setOutput(BZone2Out v) { set(output, v, null); }
  
//////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // Loaded once when the class loads. getType must return this instance for the seven slots above
  // to resolve against this type.
  public static final Type TYPE = Sys.loadType(BZone2.class);
  
////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////// 
  
  public BZone2()
  {
      // Device type code used by the base device. It must differ from other subclasses such as
      // BPem, which uses 11.
      setDeviceType(8);
  }

////////////////////////////////////////////////////////////////
// Methods
//////////////////////////////////////////////////////////////// 

    public void doPing()
    {
        // Same no-argument ping as BPem. It passes false to the base overload.
        super.doPing(false);
    }

    @Override
    protected void setValues(AsdResponse rsp)
    {
        // Relies on the base class pairing this call with the reply to the AsdZone2Message from
        // getMessageRequest. Any other response type throws ClassCastException before any
        // component is written.
        AsdZone2Response resp = (AsdZone2Response) rsp;

        // emsDv and emsAv are never written from the reply. Only the ui, win and output components
        // take values from it.
        getUiDv().setOutputValue(resp);
        
        getUiAv().setOutputValue(resp);
        getWinDv().setOutputValue(resp);
        getWinAv().setOutputValue(resp);
        // If any setOutputValue call throws, updateProxyValues is skipped. Components written
        // earlier keep their new values while later ones keep their old values.
        getOutput().setOutputValue(resp);
        
        // update proxy values only at the end
        updateProxyValues();
       
    } 
    
    @Override
    protected AsdMessage getMessageRequest()
    {
        // A new message is built on each call from this device as it is at that moment.
        return new AsdZone2Message(this);
    }
    
}
