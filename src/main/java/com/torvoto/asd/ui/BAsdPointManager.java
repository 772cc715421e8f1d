/*
 * Workbench manager for the control points under an ASD point folder or point device extension,
 * with a discovery pane filled by a learn-points job on the owning device. Discover in the
 * Controller submits that job, and updateLearnData copies the job's learned entries into the
 * discovery table when a value loads and when the job completes. Learn turns each
 * BAsdLearnPointEntry into candidate point types, a row, an icon and a match test against existing
 * points. Model builds the chosen point with a BAsdControlProxyExt, so the ord column edits the
 * ASD proxy. State keeps the learn job across navigation so earlier discovery results reappear.
 */
package com.torvoto.asd.ui;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.job.BAsdLearnPointEntry;
import com.torvoto.asd.job.BAsdLearnPointsJob;
import com.torvoto.asd.point.BAsdControlProxyExt;
import com.torvoto.asd.point.BAsdPointDeviceExt;
import com.torvoto.asd.point.BAsdPointFolder;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * ASD Point Manager.
 */
@NiagaraType
  (
    agent = @AgentOn
    (
      types={ "ibmsAsd:AsdPointDeviceExt", "ibmsAsd:AsdPointFolder" }
    )
  )
public class BAsdPointManager
  extends BPointManager
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAsdPointManager.class);

////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////

  public BAsdPointDeviceExt getDeviceExt() { 
    // The device extension is resolved on the first call only and then cached in deviceExt. The
    // current value must be a BIPointFolder whose device extension is a BAsdPointDeviceExt, or the
    // casts throw.
    if (deviceExt == null)
    {
      deviceExt = (BAsdPointDeviceExt) ((BIPointFolder) getCurrentValue()).getDeviceExt();
    }
    return deviceExt; 
  }

  public BAsdDevice getDevice() 
  { 
    // Both agent targets can reach the device: a folder through its own getAsdDevice, a device
    // extension directly. Any other current value yields null.
    BObject owner = getCurrentValue();
    if (owner instanceof BAsdPointFolder)
    {
      return ((BAsdPointFolder) owner).getAsdDevice();
    }
    else if (owner instanceof BAsdPointDeviceExt)
    {
      return ((BAsdPointDeviceExt) owner).getAsdDevice(); 
    }
    return null;
  }
  
  void updateLearnData()
  {
    // When no learn job is set this does nothing. Otherwise the discovery roots are replaced with
    // the BAsdLearnPointEntry children of the job's learned-points component.
    BAsdLearnPointsJob learnJob = (BAsdLearnPointsJob)getLearn().getJob();
    if (learnJob != null)
    {
      getLearn().updateRoots(learnJob.getLearnedPoints().getChildren(BAsdLearnPointEntry.class));
    }
  }
  
  @Override
  public void doLoadValue(BObject obj, Context cx)
  {
    super.doLoadValue(obj, cx);
    // This runs after the base load so the discovery table is refilled from whatever job is
    // attached, including one that State has just restored.
    updateLearnData();
  }

////////////////////////////////////////////////////////////////
// Implemented methods
////////////////////////////////////////////////////////////////

  @Override
protected MgrModel makeModel()           { return new Model(this); }

  @Override
protected MgrController makeController() { return new Controller(this); }

  @Override
protected MgrLearn makeLearn()           { return new Learn(this); }

  @Override
protected MgrState makeState()           { return new State(); }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////
  
  class State extends MgrState
  {
    @Override
    protected void saveForOrd(BAbstractManager mgr)
    {
      super.saveForOrd(mgr);

      // The learn job is kept with the saved state so a discovery started here is still shown
      // after the user navigates away and back.
      BAsdPointManager manager = (BAsdPointManager) mgr;
      
      // save discover job
      this.lastJob = manager.getLearn().getJob();
    }
  
    @Override
    protected void restoreForOrd(BAbstractManager mgr)
    {
      super.restoreForOrd(mgr);

      BAsdPointManager manager = (BAsdPointManager) mgr;
      
      // restore discover job
      if(this.lastJob != null && this.lastJob.isMounted())
        manager.getLearn().setJob(this.lastJob);
    }
    
    BJob lastJob;
  }
  

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////
  
  class Model
    extends PointModel
  {
    Model(BPointManager manager) { super(manager); }

    @Override
    protected MgrColumn[] makeColumns() { return cols; }
    
    @Override
    public BComponent newInstance(MgrTypeInfo type)
      throws Exception
    {
      // Every type offered by Learn.toTypes is a control point, so the cast holds for learned
      // rows. The fresh BAsdControlProxyExt gives the proxy-extension columns, colOrd among them,
      // a target on the new point.
      BControlPoint cp = (BControlPoint) type.newInstance();
      cp.setProxyExt(new BAsdControlProxyExt());
      return cp;
    }

  }
  
  class Controller extends PointController
  {
    Controller(BPointManager mgr) { super(mgr); }
    
    @Override
    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      super.doDiscover(cx);
      // getDevice must find a device here, so the manager has to be open on an ASD folder or
      // device extension. The submitted job then becomes the learn job whose completion fills the
      // discovery table.
      getLearn().setJob(getDevice().submitLearnPointsJob());
      // No undoable artifact is returned for a discovery.
      return null;
    }
  }

////////////////////////////////////////////////////////////////
// Discover
////////////////////////////////////////////////////////////////

  class Learn extends MgrLearn
  {
    public Learn(BAsdPointManager manager) { super(manager); }

    @Override
    protected MgrColumn[] makeColumns()
    {
      // Discovery rows show the entry's name with its ord and value properties.
      return new MgrColumn[] 
        {
          new MgrColumn.Name(), 
          new MgrColumn.Prop(BAsdLearnPointEntry.ord),
          new MgrColumn.Prop(BAsdLearnPointEntry.value)
        };
    }

    @Override
    public MgrTypeInfo[] toTypes(Object discovery)
      throws Exception
    {
      // Each even code offers a writable type first and its read-only type second, so code 2 lists
      // BNumericWritable before BNumericPoint. Codes above 7 or below 0 fall through to null and
      // offer no type.
      BAsdLearnPointEntry learnEntry = (BAsdLearnPointEntry)discovery;
      
      // even codes offer a writable point, odd codes a read-only point
      switch (learnEntry.getPointType())
      {
        case 0:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BBooleanWritable.TYPE), MgrTypeInfo.make(BBooleanPoint.TYPE) };
          
        case 1:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BBooleanPoint.TYPE) };

        case 2:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BNumericWritable.TYPE), MgrTypeInfo.make(BNumericPoint.TYPE) };
          
        case 3:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BNumericPoint.TYPE) };     
          
        case 4:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BEnumWritable.TYPE), MgrTypeInfo.make(BEnumPoint.TYPE) }; 
          
        case 5:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BEnumPoint.TYPE) };  
          
        case 6:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BStringWritable.TYPE), MgrTypeInfo.make(BStringPoint.TYPE) }; 
          
        case 7:
          return new MgrTypeInfo[] { MgrTypeInfo.make(BStringPoint.TYPE) };
      }
      
      return null;
    }

    @Override
    public void toRow(Object discovery, MgrEditRow row)
      throws Exception
    {
      BAsdLearnPointEntry learnEntry = (BAsdLearnPointEntry)discovery;
      // The name, ord and facets of the learned entry seed the new point. colOrd writes the ord
      // into the proxy extension and colFacets writes the point's facets.
      row.setCell(colName, BString.make(learnEntry.getName()));
      row.setCell(colOrd, learnEntry.getOrd());
      row.setCell(colFacets, learnEntry.getFacet());
    }
    
    @Override
    public BImage getIcon(Object discovery)
    {
      BAsdLearnPointEntry learnEntry = (BAsdLearnPointEntry) discovery;
      // Icons follow the same code pairs as toTypes: 4 and 5 both show the enum icon. Unknown
      // codes get no icon.
      switch (learnEntry.getPointType())
      {
        case 0:
        case 1:
          return booleanIcon;
          
        case 2:
        case 3:
          return numericIcon;
          
        case 4:
        case 5:
          return enumIcon;
          
        case 6:
        case 7:
          return stringIcon;
      }
      return null;
    }
    
    @Override
    public boolean isExisting(Object discovery, BComponent component)
    {
      // Only a control point with an ASD proxy extension can match. It matches when its proxy ord
      // has the same source and slot as the learned ord, so an entry with the same source but a
      // different slot counts as new.
      if (component instanceof BControlPoint)
      {
        BAsdLearnPointEntry le = (BAsdLearnPointEntry)discovery;
        BControlPoint     cp = (BControlPoint)component;
        if (cp.getProxyExt() instanceof BAsdControlProxyExt)
        {
          BAsdControlProxyExt emsProxyExt = (BAsdControlProxyExt)cp.getProxyExt();
          String s = emsProxyExt.getOrd().getSource();
          return s.equals(le.getOrd().getSource()) && emsProxyExt.getOrd().getSlot().equals(le.getOrd().getSlot());
        }
      }
      return false;
    }

    @Override
    public void jobComplete(BJob job)
    {
      // Only a finished learn-points job refreshes the table. Other jobs reported here leave it as
      // it is.
      super.jobComplete(job);
      if (job instanceof BAsdLearnPointsJob)
      {
        updateLearnData();
      }
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  static Lexicon lex  = Lexicon.make(BAsdDeviceManager.class);
  // The point icons come from the shared control icons, one for each value kind.
  static BImage booleanIcon = BImage.make("module://icons/x16/control/booleanPoint.png");
  static BImage numericIcon = BImage.make("module://icons/x16/control/numericPoint.png");
  static BImage enumIcon = BImage.make("module://icons/x16/control/enumPoint.png");
  static BImage stringIcon = BImage.make("module://icons/x16/control/stringPoint.png");

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private BAsdPointDeviceExt deviceExt;

  // These column objects are shared by the point table and by Learn.toRow, which fills colName,
  // colOrd and colFacets for new rows. The trailing integers are flags passed to each column.
  MgrColumn colPath         = new MgrColumn.Path(2);
  MgrColumn colName         = new MgrColumn.Name();
  MgrColumn colType         = new MgrColumn.Type();
  MgrColumn colToString     = new MgrColumn.ToString("Out", 0);
  MgrColumn colEnabled      = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.enabled }, 3);
  MgrColumn colFacets       = new MgrColumn.PropPath(new Property[] { BControlPoint.facets  }, 3);
  MgrColumn colTuning       = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName }, 1);
  MgrColumn colConversion   = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.conversion }, 3);
  MgrColumn colFaultCause   = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause }, 2);
  MgrColumn colReadValue    = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.readValue }, 2);
  MgrColumn colWriteValue   = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.writeValue }, 2);
  // This column edits the ord held by a point's BAsdControlProxyExt, the same value isExisting
  // compares against learned entries.
  MgrColumn colOrd       = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAsdControlProxyExt.ord }, 3);
  
  // The main table's column order comes from this array. colOrd sits right after the output value.
  MgrColumn[] cols = 
    {
       colPath,
       colName,
       colType,
       colToString,
       colOrd,
       colEnabled,
       colFacets,
       colTuning,
       colConversion,
       colFaultCause,
       colReadValue,
       colWriteValue
    };
}
