/*
 * Proxy extension for points on DX-family controllers (XT, DX and TC kinds). From the point
 * address and the controller kind it builds a DxTable, which supplies the read command, start
 * address, point count, value mask and state address, and decides whether the point is read
 * through a controller subscription group or the network poll scheduler. A poll sends one of three
 * read requests synchronously and passes the response to the table, which calls
 * setOutputValue(BStatusValue) to convert the value to the point's boolean, numeric or enum kind.
 * Writes are queued on the network; doWrite passes the value, or an override clear, to the
 * controller, and doWriteValue sends a prepared request and records the result.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BDx9100;
import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.BTc9100;
import com.torvoto.n2v2.BXt9100;
import com.torvoto.n2v2.messages.DxMessage;
import com.torvoto.n2v2.messages.DxReadBlockExtRequest;
import com.torvoto.n2v2.messages.DxReadItemExtRequest;
import com.torvoto.n2v2.messages.DxReadItemRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.util.Dx9100Table;
import com.torvoto.n2v2.util.DxSubsGroupThread;
import com.torvoto.n2v2.util.DxTable;
import com.torvoto.n2v2.util.Tc9100Table;
import com.torvoto.n2v2.util.Xt9100Table;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.util.BasicWriteAsyncRequest;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BDxProxyExt
  extends BN2ProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDxProxyExt.class);

  public Type getDeviceExtType() { return BDxPointDeviceExt.TYPE; }
   
  /**
   * The table is built before the base start runs, because readSubscribed, readUnsubscribed and
   * pollForData all read it and it is null until first built.
   */
  @Override
  public void started()
      throws Exception
  {
    generateDxTable();
    super.started();
  }

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    // While stopped, the table is not rebuilt here, since started() builds it from the current
    // address anyway.
    if (!isRunning()) {
      return;
    }
    if (property.equals(address)) {
      // A read-subscribed point leaves the group or the poll scheduler of the old table before it
      // is rebuilt, then joins the one the new table names.
      try {
        boolean read = getParentPoint().isSubscribed();
        if (read) readUnsubscribed(context);

        generateDxTable();

        if (read) readSubscribed(context);
        // After the rebuild the old value is marked stale; a valid configuration resets reading,
        // and a writable point re-sends its desired value to the new address.
        this.setStale(true, null);
        if (isValidConfig()) {
          readReset();
        }
        if (getParentPoint().isWritablePoint()) {
          getTuning().writeDesired();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void readSubscribed(Context cx)
    throws Exception
  {
    // When the network's registerProxyExt reports true, the point joins neither a subscription
    // group nor the poll scheduler.
    if (getN2Network().registerProxyExt(this)) {
      return;
    }
    if (table.isPollGroup()) {
      ((BDxController) getN2Device()).postSubsGroup(new DxSubsGroupThread(
          this, true));
    } else {
      getN2Network().getPollScheduler().subscribe(this);
    }
  }

  @Override
  public void readUnsubscribed(Context cx)
    throws Exception
  {
    // Unregistering is always done first, whichever way the point was subscribed.
    getN2Network().unregisterProxyExt(this);
    if (table.isPollGroup()) {
      ((BDxController) getN2Device()).postSubsGroup(new DxSubsGroupThread(
          this, false));
    } else {
      getN2Network().getPollScheduler().unsubscribe(this);
    }
  }

  /**
   * The controller kind picks the table class; for any other device kind the table keeps its
   * previous value.
   */
  private void generateDxTable() {
    if (getN2Device() instanceof BXt9100) {
      table = new Xt9100Table(getAddress());
    } else if (getN2Device() instanceof BDx9100) {
      table = new Dx9100Table(getAddress());
    } else if (getN2Device() instanceof BTc9100) {
      table = new Tc9100Table(getAddress());
    }
  }
  
  @Override
  public boolean isValidConfig() {
    // Both the address's own check and the controller's isPointValid must accept the address.
    return getAddress().isValidConfig()
        && ((BDxController) getN2Device()).isPointValid(getAddress());
  }
  
  @Override
  protected void pollForData(){
    int devAddr = getN2Device().getAddress();
    try {
      DxResponse rsp = null;
      DxMessage req = null;
      // command codes: read item, read item extended, read block extended
      if(table.getCommand() == DX_READ_ITEM){
        req = new DxReadItemRequest(devAddr, table.getStartAddr());
      }
      else if (table.getCommand() == DX_READ_ITEM_EXT) {
        req = new DxReadItemExtRequest(devAddr, table.getStartAddr());
      }
      else if (table.getCommand() == DX_READ_BLOCK_EXT) {
        req =  new DxReadBlockExtRequest(devAddr, table.getStartAddr(), table.getNoOfPoint());
      }
      
      rsp = (DxResponse)getN2Network().sendSync(req);
      if (rsp != null) {
        if (!rsp.isError()){
          setOutputValue(rsp);
        } else {
          // Exception codes above 18 share one generic lexicon text with the number appended, such
          // as code 25 giving that text plus " - 25"; code 3 looks up the key "exceptionCode.3".
          readFail(rsp.getExceptionCode() > 18 ? getLexicon().get("exceptionCode.x") + " - " + rsp.getExceptionCode() : getLexicon().get("exceptionCode." + rsp.getExceptionCode()));
        }
      } else {
        readFail(getLexicon().get("proxyExt.readNoResponse"));
      } 
    } catch (Exception e) {
      // Any exception during the request or conversion becomes a read failure carrying the
      // exception's text.
      readFail(e.toString());
    }
  }
    
  /**
   * The table decodes the response and reports back through setOutputValue(BStatusValue).
   */
  public void setOutputValue(DxResponse rsp) {
    table.setOutputValue(this, rsp);
  }
  
  /**
   * The incoming value is converted to the point's own kind. The current read value is copied so
   * its type and facets are kept, then only the value is replaced. The device's override state is
   * always recorded with setOverriden, but the result is marked overridden only when
   * isOverrideFlag is set. Incoming values of any other kind are ignored, with no readOk.
   */
  public void setOutputValue(BStatusValue value) {
    if (isBoolean()) {
      if (value instanceof BStatusBoolean) {
        BStatusBoolean updateValue = (BStatusBoolean) value;
        BStatusBoolean newVal = (BStatusBoolean) getReadValue().newCopy();
        newVal.setValue(updateValue.getBoolean());
        setOverriden(updateValue.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateValue.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      } else if (value instanceof BStatusNumeric) {
        BStatusNumeric updateValue = (BStatusNumeric) value;
        BStatusBoolean newVal = (BStatusBoolean) getReadValue().newCopy();
        // A numeric becomes true when it is not zero, for example 2.5 gives true and 0 gives
        // false.
        newVal.setValue(!BDouble.equals(0, updateValue.getValue()));
        setOverriden(updateValue.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateValue.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      }
    } else if (isNumeric()) {
      if (value instanceof BStatusNumeric) {
        BStatusNumeric updateValue = (BStatusNumeric) value;
        BStatusNumeric newVal = (BStatusNumeric) getReadValue().newCopy();
        newVal.setValue(updateValue.getValue());
        setOverriden(updateValue.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateValue.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      } else if (value instanceof BStatusBoolean) {
        BStatusBoolean updateValue = (BStatusBoolean) value;
        BStatusNumeric newVal = (BStatusNumeric) getReadValue().newCopy();
        newVal.setValue(updateValue.getValue() ? 1 : 0);
        setOverriden(updateValue.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateValue.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      }
    } else if (isEnum()) {
      BStatusEnum newVal = (BStatusEnum) getReadValue().newCopy();
      BDynamicEnum dynamicVal = (BDynamicEnum) newVal.getValue();
      if (value instanceof BStatusNumeric) {
        BStatusNumeric updateVal = (BStatusNumeric) value;
        // The numeric is truncated to an index into the enum range, so 2.7 selects the range entry
        // at 2.
        newVal.setValue(dynamicVal.getRange().get((int) updateVal.getValue()));
        setOverriden(updateVal.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateVal.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      } else if (value instanceof BStatusBoolean) {
        BStatusBoolean updateVal = (BStatusBoolean) value;
        // A boolean selects range entry 1 for true and 0 for false.
        newVal.setValue(dynamicVal.getRange().get(updateVal.getValue() ? 1 : 0));
        setOverriden(updateVal.getStatus().isOverridden());
        newVal.setStatusOverridden(isOverrideFlag() ? updateVal.getStatus()
            .isOverridden() : false);
        readOk(newVal);
      }
    }
  }

  /**
   * The raw group value is masked with the table's mask, and for point types with ordinal 2, 4, 7
   * or 8 any remaining set bit gives true. For example, value 0x0C with mask 0x04 gives true,
   * while with mask 0x01 it gives false. Other point types are left unchanged.
   */
  public void setPollGroupValue(int value) {
        switch (this.table.getAddress().getPointType().getOrdinal()) {
          case 2:
          case 4:
          case 7:
          case 8:
            BStatusBoolean newVal = new BStatusBoolean((value & table.getValueMask()) != 0);
            setOutputValue(newVal);
            break;
          default:
        }
  }
  
  

  /**
   * This always returns false. A value with null status is dropped unless the point is overridden,
   * in which case it is still queued so that doWrite can clear the override.
   */
  public boolean write(Context cx)
    throws Exception
  {
    if (getMode() != BReadWriteMode.readonly) {
      BStatusValue out = getWriteValue();
      if ((out.getStatus().isNull()) && (!isOverriden())) {
        return false;
      }
      BBasicNetwork network = (BBasicNetwork)getNetwork();

      if (network.getLog().isTraceOn()) {
        network.getLog().trace("Write <" + this + "> " + out);
      }
      try
      {
        network.postWrite(new BasicWriteAsyncRequest(this, out));
      }
      catch (Exception e)
      {
      }
     
    }
    return false;
  }
  
  public void doWrite(BStatusValue value)
  {
    if (isUnoperational()) {
      return;
    }
    // A value with non-null status is written; a null-status value instead asks the controller to
    // clear an override, but only when the point is overridden and the table has a state address,
    // meaning the state address is not -1.
    if ((value != null) && (!value.getStatus().isNull())) {
      ((BDxController) getN2Device()).doWriteValue(this, value);
    } else {
      boolean flag = table.getStateAddr() != -1;
      if ((isOverriden()) && (flag)) {
        ((BDxController) getN2Device()).doClearOverride(this);
      }
    }
  }

  /**
   * Sends a prepared request and returns true only on an error-free response. An exception is
   * printed and recorded as a writeFail.
   */
  public boolean doWriteValue(DxMessage req, BStatusValue value)
  {
    try
    {
      DxResponse rsp = (DxResponse)getN2Network().sendSync(req);
      if (rsp != null) {
        if (!rsp.isError()) {
          writeOk(value);
          return true;
        }
       
        // Exception codes map to lexicon text the same way as for reads, with codes above 18 using
        // the generic text.
        writeFail(rsp.getExceptionCode() > 18 ? getLexicon().get("exceptionCode.x") + " - " + rsp.getExceptionCode() : getLexicon().get("exceptionCode." + rsp.getExceptionCode()));
      }
      else {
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
   * @return the table
   */
  public DxTable getTable() {
    return table;
  }


  /**
   * @return the dxOverride
   */
  public boolean isDxOverride() {
    return DxOverride;
  }


  /**
   * @param dxOverride the dxOverride to set
   */
  public void setDxOverride(boolean dxOverride) {
    DxOverride = dxOverride;
  }


  /**
   * Rebuilt from the address on start and on each address change.
   */
  private DxTable table = null;
  private boolean DxOverride = false;
}
