/*
 * Proxy extension for points on N2 Open devices. Each poll sends one read request, and the
 * response builds the point's boolean, numeric or enum value itself. An error code of 0 on any
 * read or write marks the device as needing identification and pings it, and while that flag is
 * set write() does nothing. Writes go through the base write; doWrite then picks an override-level
 * write or a plain write (releasing any override first), depending on setpoint support and the
 * value's active level, and polls afterward so the read value reflects the device.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BN2Open;
import com.torvoto.n2v2.messages.N2OpenReadRequest;
import com.torvoto.n2v2.messages.N2OpenResponse;
import com.torvoto.n2v2.messages.N2OpenWriteLevelRequest;
import com.torvoto.n2v2.messages.N2OpenWriteReleaseRequest;
import com.torvoto.n2v2.messages.N2OpenWriteRequest;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BN2OpenProxyExt
  extends BN2ProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2OpenProxyExt.class);
   
  public Type getDeviceExtType() { return BN2OpenPointDeviceExt.TYPE; }

  @Override
  public void readSubscribed(Context cx)
    throws Exception
  {
    // When the network's registerProxyExt reports true, the base subscription is skipped.
    if (getN2Network().registerProxyExt(this)) {
      return;
    }
    super.readSubscribed(cx);
  }
  
  @Override
  public void readUnsubscribed(Context cx)
      throws Exception
  {
    // Unregistering happens before the base unsubscribe, whatever registerProxyExt returned.
    getN2Network().unregisterProxyExt(this);
    super.readUnsubscribed(cx);
  }

 
  @Override
  protected void pollForData() {
    int addr = getN2Device().getAddress();
    try {
      N2OpenReadRequest req = new N2OpenReadRequest(addr, getAddress());
      N2OpenResponse rsp = (N2OpenResponse)getN2Network().sendSync(req);
      if (rsp != null) {
        if (!rsp.isError()){
          setOutputValue(rsp);
        } else {
          // Error code 0 triggers re-identification of the device before the failure is recorded
          // under "exceptionCode.0".
          if(rsp.getErrorCode() == 0){
            getN2Device().setNeedId(true);
            getN2Device().ping();
          }
          readFail(getLexicon().get("exceptionCode." + rsp.getErrorCode()));
        }
      } else {
        readFail(getLexicon().get("proxyExt.readNoResponse"));
      } 
    } catch (Exception e) {
      // An exception here is only printed; the point's read status is not changed.
      e.printStackTrace();
    }
  }
  
  /**
   * The response converts itself using this point's settings; if that throws, nothing is reported.
   */
  private void setOutputValue(N2OpenResponse rsp) {
    try {
        
      if (isBoolean())
        readOk(rsp.getBooleanStatusValue(this));
      else if (isNumeric())
        readOk(rsp.getNumericStatusValue(this));
      else if (isEnum()) {
          readOk(rsp.getEnumStatusValue(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
   
  public boolean write(Context cx)
    throws Exception
  {
    if (getMode() != BReadWriteMode.readonly) {
        // While the device needs identification, no write is attempted and false is returned.
        if(getN2Device().isNeedId()){
          return false;
        }
      
        BStatusValue out = getWriteValue();
        // A null-status write on an overridden point first sends an override release, and a
        // successful release is followed by a poll when the point is subscribed; the base write
        // still runs afterward.
        if (out.getStatus().isNull() && isOverriden()){
            if (writeOverrideRelease(out)) {
                if (getParentPoint().isSubscribed())
                  poll();
            }
        }
    }
    return super.write(cx);
  }

  public void doWrite(BStatusValue value)
  {
    if (isUnoperational())
      return;
    // Without setpoint support, every write is an override-level write.
    if(!getAddress().isSupportSetpoint()){
      if (writeOverrideLevel(value) && getParentPoint().isSubscribed())
        poll();
    }else{
        {
          // A status without an "activeLevel" key counts as level 17. The level is compared with
          // the device's write level ordinal: with a write level of 8, level 5 takes the override
          // path, while level 10 releases any current override and then does a plain write. Only
          // the plain-write path polls afterward.
          int currLevel = value.getStatus().geti("activeLevel", 17);
          if (currLevel <= ((BN2Open)getN2Device()).getWriteLevel().getOrdinal())
          {
            writeOverrideLevel(value);
          }
          else {
            if (this.isOverriden()) {
              writeOverrideRelease(value);
            }
            if (writeValue(value) && getParentPoint().isSubscribed())
              poll();
          }
        }
    }
  }
   
  /**
   * Builds a request from this point's address, sends it synchronously and returns true only on an
   * error-free response. A checksum error, error code 0 and codes above 18 each get their own
   * handling before the failure is recorded, and exceptions are printed and recorded as write
   * failures.
   */
  private boolean writeValue(BStatusValue value) {
        int addr = getN2Device().getAddress();
        try {
          N2OpenWriteRequest req = new N2OpenWriteRequest(addr, getAddress(), value);
          N2OpenResponse rsp = (N2OpenResponse)getN2Network().sendSync(req);
          if (rsp != null) {
            if (!rsp.isError()) {
              writeOk(value);
              return true;
            }
            if(rsp.isErrorChkSum()){
              writeFail(getLexicon().get("checksumError"));
            }else if(rsp.getErrorCode() == 0 ){
              getN2Device().setNeedId(true);
              getN2Device().ping();
            }
            writeFail(rsp.getErrorCode() > 18 ? getLexicon().get("exceptionCode.x") + " - " + rsp.getErrorCode() : getLexicon().get("exceptionCode." + rsp.getErrorCode()));
          } else {
            writeFail(getLexicon().get("proxyExt.writeNoResponse"));
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          writeFail(e.toString());
        }
        return false;
      }
  
   
  /**
   * Uses the same send and result handling as writeValue, but the request carries no value; the
   * value is only passed to writeOk on success.
   */
  public boolean writeOverrideRelease(BStatusValue value)
    {
      int addr = getN2Device().getAddress();
      try
      {
        N2OpenWriteReleaseRequest req = new N2OpenWriteReleaseRequest(addr, getAddress());
        N2OpenResponse rsp = (N2OpenResponse)getN2Network().sendSync(req);
        if (rsp != null) {
          if (!rsp.isError()) {
            writeOk(value);
            return true;
          }
          if(rsp.isErrorChkSum()){
            writeFail(getLexicon().get("checksumError"));
          }else if(rsp.getErrorCode() == 0 ){
            getN2Device().setNeedId(true);
            getN2Device().ping();
          }
          writeFail(rsp.getErrorCode() > 18 ? getLexicon().get("exceptionCode.x") + " - " + rsp.getErrorCode() : getLexicon().get("exceptionCode." + rsp.getErrorCode()));
        } else {
          writeFail(getLexicon().get("proxyExt.writeNoResponse"));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        writeFail(e.toString());
      }
      return false;
    }

  /**
   * Uses the same send and result handling as writeValue, with an override-level request.
   */
  private boolean writeOverrideLevel(BStatusValue value){
        int addr = getN2Device().getAddress();
        try {
          N2OpenWriteLevelRequest req = new N2OpenWriteLevelRequest(addr, getAddress(), value);
          N2OpenResponse rsp = (N2OpenResponse)getN2Network().sendSync(req);
          if (rsp != null) {
            if (!rsp.isError()) {
              writeOk(value);
              return true;
            }
            if(rsp.isErrorChkSum()){
              writeFail(getLexicon().get("checksumError"));
            }else if(rsp.getErrorCode() == 0 ){
              getN2Device().setNeedId(true);
              getN2Device().ping();
            }
            writeFail(rsp.getErrorCode() > 18 ? getLexicon().get("exceptionCode.x") + " - " + rsp.getErrorCode() : getLexicon().get("exceptionCode." + rsp.getErrorCode()));
          } else {
            writeFail(getLexicon().get("proxyExt.writeNoResponse"));
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          writeFail(e.toString());
        }
        return false;
  }
  
  public boolean isValidConfig()
  {
    // Point types with ordinal 8 or higher are rejected, for example ordinal 8 fails while 7
    // passes.
    return (getAddress().isValidConfig()) && (getAddress().getPointType().getOrdinal() < 8); 
  }        

}
