/*
 * Binds a control point to one point on an N2 VMA device. Each poll sends a synchronous read
 * request built from the device address, the point type ordinal and the point address, then
 * converts the reply into the parent point's boolean, numeric or enum status value. Writes and
 * releases go out as write requests through the same network. An error code of 0 sets the device's
 * need-id flag and pings it; while that flag is set, writes are refused and the base class poll
 * pings the device instead of reading. A release action child is kept on writable parent points
 * and removed from the others.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.action.BVmaReleaseAction;
import com.torvoto.n2v2.messages.N2VmaReadRequest;
import com.torvoto.n2v2.messages.N2VmaReadResponse;
import com.torvoto.n2v2.messages.N2VmaResponse;
import com.torvoto.n2v2.messages.N2VmaWriteRequest;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BN2VmaProxyExt is the base class for various N2 VMA proxy extension types. 
 * 
 *
 */
@NiagaraType
public class BN2VmaProxyExt extends BN2ProxyExt
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2VmaProxyExt.class);

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  /**
   * This proxy can be used with a BN2VmaPointDeviceExt.
   */
  public Type getDeviceExtType() { return BN2VmaPointDeviceExt.TYPE; }
  
  public void started()
    throws Exception
  {
    // The base start-up runs first, so the parent point is in place before the release action is
    // checked.
    super.started();
    
    // Brings the release action children in line with whether the parent point is writable.
    checkReleaseCommand();
  } 

////////////////////////////////////////////////////////////////
// Subscription
////////////////////////////////////////////////////////////////
  /**
   * If the network accepts the registration, the superclass subscription is skipped.
   */
  @Override
  public void readSubscribed(Context cx)
    throws Exception
  {
    // When the network accepts the registration, it takes over subscription handling for this
    // extension.
    if (getN2Network().registerProxyExt(this))
    {
      return;
    }
    
    // CallSuper
    super.readSubscribed(cx);
  }

  @Override
  public void readUnsubscribed(Context cx)
    throws Exception
  {
    // Unregistration runs on every unsubscribe, whether or not registration was accepted.
    getN2Network().unregisterProxyExt(this);
  
    // CallSuper
    super.readUnsubscribed(cx);
  }


////////////////////////////////////////////////////////////////
// Method
////////////////////////////////////////////////////////////////
  private void checkReleaseCommand()
  {
    // The existing release actions are collected once; the list stops a second one being added and
    // gives the removal loop its targets.
    BVmaReleaseAction[] actions = (BVmaReleaseAction[]) getParentPoint().getChildren(BVmaReleaseAction.class);
    
    if (getParentPoint().isWritablePoint())
    {
      if (actions.length == 0)
      {
        // The action is added only when none exists. Its slot name comes from lexicon text,
        // escaped so it forms a legal slot name.
        getParentPoint().add(SlotPath.escape(getLexicon().getText("proxyExt.releaseAll")), new BVmaReleaseAction(), 256);
      }
    }
    else 
    {
      // Remove every BVmaReleaseAction
      for (int i = 0; i < actions.length; i++)
      {
        // A non-writable point keeps no release action, so each one found is removed.
        getParentPoint().remove(actions[i]);
      }
    }
  }
  
  /**
   * Repeats the base class handling of an address change inline and then re-checks the release
   * action.
   */
  public void changed(Property property, Context context)
  {
    if (!isRunning())
    {
      return;
    }

    if (property.equals(address))
    {
      // The current value was read from the old address, so it is marked stale. A reset is only
      // requested when the new address passes validation.
      setStale(true, null);
      if (isValidConfig())
      {
        readReset();
      }

      if (getParentPoint().isWritablePoint())
      {
        // A writable point pushes its desired value again so that the new address receives it.
        getTuning().writeDesired();
      }
      
      checkReleaseCommand();
    }
  }
  
////////////////////////////////////////////////////////////////
// Poll methods
////////////////////////////////////////////////////////////////
  @Override
  public boolean isValidConfig()
  {
    // The address must pass its own check and must not exceed 256. For example, 256 is accepted
    // and 257 is rejected, and the base poll then reports notValidConfig.
    return getAddress().isValidConfig() && getAddress().getAddress() <= 256;
  }

  protected void pollForData()
  {
    // This is the N2 device's bus address. getAddress() further down is this point's address
    // inside the device.
    int addr = getN2Device().getAddress();
    try
    {
      N2VmaReadRequest req = new N2VmaReadRequest(addr, getAddress().getPointType().getOrdinal(), getAddress().getAddress());
      // Blocks until the network returns a reply or null. The cast expects a read response for a
      // read request.
      N2VmaReadResponse res = (N2VmaReadResponse) getN2Network().sendSync(req);
      if (res != null)
      {
        if (!res.isError())
        {
          setOutputValue(res);
        }
        else
        {
          // check if this possibly a device error
          if (res.getErrorCode() == 0)
          {
            // An error code of 0 is treated as a device problem. Setting the flag makes the next
            // poll ping the device instead of reading.
            getN2Device().setNeedId(true);
            getN2Device().ping();
          }

          // Every error response is reported as a read failure with both codes, including the
          // error code 0 case.
          readFail(getLexicon().get("exceptionCode") + " -> class=" + res.getErrorCode() + ", errorCode=" + res.getVmaErrorExtCode());
        }
      }
      else
      {
        // A null reply means the device did not answer.
        readFail(getLexicon().get("proxyExt.readNoResponse"));
      }
    }
    catch (Exception e)
    {
      readFail(e.toString());
    }
  }
  
////////////////////////////////////////////////////////////////
// Pollers
////////////////////////////////////////////////////////////////
  private void setOutputValue(N2VmaReadResponse res)
  {
    try
    {
      // The parent point's status type chooses the target value, and the point type ordinal
      // chooses the reader. Ordinals 1, 3 and 5 read a double, 2, 4 and 6 read an enum, and 7
      // reads a boolean.
      if (isBoolean())
      {
        // A copy of the current read value is changed and passed to readOk, so the live value is
        // never edited in place.
        BStatusBoolean newVal = (BStatusBoolean)getReadValue().newCopy();
  
        switch (getAddress().getPointType().getOrdinal())
        {
          case 1:
          case 3:
          case 5:
            // Any nonzero double counts as true. For example, 0.5 gives true and 0.0 gives false.
            newVal.setValue(!BDouble.equals(0.0, res.readDouble()));
            break;
          case 2:
          case 4:
            newVal.setValue(res.readEnum() != 0);
            break;
          case 6:
            newVal.setValue(res.readEnum() != 0);
            break;
          case 7:
            newVal.setValue(res.readBoolean());
            break;
          default:
            throw new RuntimeException("Unknown point type");
        }
  
        readOk(newVal);
      } 
      else if (isNumeric())
      {
        BStatusNumeric newVal = (BStatusNumeric)getReadValue().newCopy();
        // Only numeric points take the response's data-ok flag as a fault status.
        newVal.setStatusFault(!res.isDataOk());
        switch (getAddress().getPointType().getOrdinal())
        {
          case 1:
          case 3:
          case 5:
            newVal.setValue(res.readDouble());
            break;
          case 2:
          case 4:
            newVal.setValue(res.readEnum());
            break;
          case 6:
            newVal.setValue(res.readEnum());
            break;
          case 7:
            // Booleans map to 1.0 or 0.0.
            newVal.setValue(res.readBoolean() ? 1.0 : 0.0);
            break;
          default:
            throw new RuntimeException("Unknown point type");
        }
  
        readOk(newVal);
      }
      else if (isEnum())
      {
        BStatusEnum newVal = (BStatusEnum)getReadValue().newCopy();
        BDynamicEnum enums = newVal.getValue();
        switch (getAddress().getPointType().getOrdinal())
        {
          case 1:
          case 3:
          case 5:
            // The double is cast down to an int and used to look up a tag in the point's existing
            // range. For example, 2.7 looks up ordinal 2.
            newVal.setValue(enums.getRange().get((int) res.readDouble()));
            break;
          case 2:
          case 4:
            newVal.setValue(enums.getRange().get(res.readEnum()));
            break;
          case 6:
            newVal.setValue(enums.getRange().get(res.readEnum()));
            break;
          case 7:
            newVal.setValue(enums.getRange().get(res.readBoolean() ? 1 : 0));
            break;
          default:
            throw new RuntimeException("Unknown point type");
        }
  
        readOk(newVal);
      }
    }
    catch (Exception e)
    {
      // Any exception, including the unknown point type thrown above, becomes a read failure.
      readFail(e.toString());
    }
  }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////
  @Override
  public BValue getActionParameterDefault(Action action)
  {
    return super.getActionParameterDefault(action);
  }

  public boolean write(Context cx)
    throws Exception
  {
    // While the device needs identification, the write is refused before the base write logic
    // runs.
    if (getN2Device().isNeedId())
    {
      return false;
    }

    return super.write(cx);
  }
  public void doWrite(BStatusValue value)
  {
    if (isUnoperational())
    {
      return;
    }

    // The request is built from the device address, the point type ordinal and the point address,
    // as in a read.
    int devAddr = getN2Device().getAddress();
    int pntType = getAddress().getPointType().getOrdinal();
    int pntAddr = getAddress().getAddress();
    try
    {
      N2VmaWriteRequest req = null;
      boolean higherLevel = false;
      if (getAddress().isSupportSetpoint())
      {
        // Setpoint-capable addresses get only the raw value, with the level flag false. Other
        // addresses get the full status value.
        req = new N2VmaWriteRequest(devAddr, pntType, pntAddr, false, value.getValueValue());
      }
      else
      {
        req = new N2VmaWriteRequest(devAddr, pntType, pntAddr, higherLevel, value);
      }
      
      N2VmaResponse res = (N2VmaResponse) getN2Network().sendSync(req);

      if (res == null)
      {
        writeFail(getLexicon().get("proxyExt.readNoResponse"));
        return;
      }

      if (!res.isError())
      {
        // After a clean write, a subscribed point is polled at once so that the value read back
        // from the device replaces the written one.
        writeOk(value);
        // if subscribed, we can do a poll to get a real readback value
        if (getParentPoint().isSubscribed())
        {
          poll();
        }
        return;
      }
      
      // a checksum error is still treated as a successful write
      if (!res.isErrorChkSum())
      {
        // check if this is possibly a device error
        if (res.getErrorCode() == 0)
        {
          // As in reading, an error code of 0 flags the device for identification and pings it.
          getN2Device().setNeedId(true);
          getN2Device().ping();
        }

        // The lexicon key is built from the code. For example, error code 3 looks up
        // "exceptionCode.3".
        writeFail(getLexicon().get("exceptionCode." + res.getErrorCode()));
        return;
      }

      // Reached only on a checksum error. It is reported as written, but no read-back poll
      // follows.
      writeOk(value);
    }
    catch (Exception e)
    {
      // Exceptions are printed and recorded as a writeFail.
      e.printStackTrace();
      writeFail(e.toString());
    }
  }


  /**
   * Clears the emergency and auto levels on the writable parent point. The device-side auto
   * request is sent only when in10 is null, after any non-null fallback status has been nulled.
   */
  public void doReleasePoint()
  {
    // Release the point simply by doing emergencyAuto and auto
    if (isBoolean())
    {
      BBooleanWritable booleanWritable = (BBooleanWritable)getParentPoint();
      booleanWritable.emergencyAuto();
      booleanWritable.auto();
      if (booleanWritable.getIn10().getStatus().isNull())
      {
        if (!booleanWritable.getFallback().getStatus().isNull())
        {
            booleanWritable.getFallback().setStatus(BStatus.nullStatus);
        }
        // We need to run auto
        runAutoMode();
      }
    }
    else if (isNumeric())
    {
      BNumericWritable numericWritable = (BNumericWritable)getParentPoint();
      numericWritable.emergencyAuto();
      numericWritable.auto();
      if (numericWritable.getIn10().getStatus().isNull())
      {
        if (!numericWritable.getFallback().getStatus().isNull())
        {
            numericWritable.getFallback().setStatus(BStatus.nullStatus);
        }
        // We need to run auto
        runAutoMode();
      }
    }
    else if (isEnum())
    {
      BEnumWritable enumWritable = (BEnumWritable)getParentPoint();
      enumWritable.emergencyAuto();
      enumWritable.auto();
      if (enumWritable.getIn10().getStatus().isNull())
      {
        if (!enumWritable.getFallback().getStatus().isNull())
        {
            enumWritable.getFallback().setStatus(BStatus.nullStatus);
        }
        // We need to run auto
        runAutoMode();
      }
    }
  }

  /**
   * Sends the short write request form, which carries no value, to return the device point to
   * automatic control.
   */
  void runAutoMode()
  {
    if (isUnoperational())
    {
      return;
    }

    int devAddr = getN2Device().getAddress();
    int pntType = getAddress().getPointType().getOrdinal();
    int pntAddr = getAddress().getAddress();
    try
    {
      N2VmaWriteRequest req = new N2VmaWriteRequest(devAddr, pntType, pntAddr);
      N2VmaResponse res = (N2VmaResponse) getN2Network().sendSync(req);
      if (res != null)
      {
        if (!res.isError())
        {
          // if subscribed, we can do a poll to get a real readback value
          if (getParentPoint().isSubscribed())
          {
            // On success a subscribed point is polled so that its value reflects the device after
            // release.
            poll();
          }
        }
        else
        {
      		// Check if this is a checksum error...
          if (res.isErrorChkSum())
          { 
          	// On a checksum error this failure is reported first. The exceptionCode failure below
          	// is still reported for every error.
          	writeFail(getLexicon().get("checksumError"));
          }
        	// otherwise check if this possibly a device error
          else if (res.getErrorCode() == 0)
          {
            // An error code of 0 flags the device for identification and pings it, as in reads and
            // writes.
            getN2Device().setNeedId(true);
            getN2Device().ping();
          }
  				writeFail(getLexicon().get("exceptionCode." + res.getErrorCode()));
        }
      }
      else
      {
        // A null reply is reported as no response.
        writeFail(getLexicon().get("proxyExt.readNoResponse"));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The exception is printed and also recorded as the write failure text.
      writeFail(e.toString());
    }
  }
}
