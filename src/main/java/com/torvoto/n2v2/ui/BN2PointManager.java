/*
 * Provides the Workbench point manager for N2 point folders and device extensions: it creates
 * proxy points by hand, discovers points from a controller or a file, and turns learned entries
 * into new points. Model builds control points and attaches the proxy extension that matches the
 * owning device's type. Controller gathers the add and discover input and submits learn jobs
 * through the shared MgrLearn. Learn maps each BN2LearnPointEntry to point types, icons and row
 * cells, and refreshes its roots when a job finishes. State keeps the learn job across navigation,
 * so results stay visible when the view is reopened.
 */
package com.torvoto.n2v2.ui;

import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.BN2Vma;
import com.torvoto.n2v2.BTc9100;
import com.torvoto.n2v2.BXt9100;
import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.job.BDxLearnPointsJob;
import com.torvoto.n2v2.job.BN2LearnFilesJob;
import com.torvoto.n2v2.job.BN2LearnPointEntry;
import com.torvoto.n2v2.job.BN2OpenLearnPointsJob;
import com.torvoto.n2v2.job.BXtLearnPointsJob;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.point.BN2OpenProxyExt;
import com.torvoto.n2v2.point.BN2PointDeviceExt;
import com.torvoto.n2v2.point.BN2ProxyExt;
import com.torvoto.n2v2.point.BN2VmaProxyExt;

import java.util.ArrayList;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.driver.ui.point.PointState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType(
  agent = {@AgentOn(types={"ibmsN2:N2PointDeviceExt","ibmsN2:N2PointFolder"})}
)
public class BN2PointManager extends BPointManager
{
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BN2PointManager.class);

  protected MgrModel makeModel() { return new Model(this); }
  protected MgrController makeController() { return new Controller(this); }
  protected MgrLearn makeLearn() { return new Learn(this); }
  protected MgrState makeState() { return new State(); }
  
  // Keeps the learn job alive across view changes so a running or finished discovery is shown
  // again when the user returns.
  class State extends PointState
  {
    protected void saveForOrd(BAbstractManager m)
    {
      super.saveForOrd(m);
      BN2PointManager pointMgr = (BN2PointManager)m;
      // The job is captured on every save, even when none is set, so lastJob may be null here.
      lastJob = pointMgr.getLearn().getJob();
    }
    
    protected void restoreForOrd(BAbstractManager m)
    {
      super.restoreForOrd(m);
      BN2PointManager pointMgr = (BN2PointManager)m;
      // Only a job still mounted in the component tree is reattached; an unmounted job has been
      // removed and is dropped.
      if ((lastJob != null) && (lastJob.isMounted())) {
          pointMgr.getLearn().setJob(lastJob);
      }
    }
    
    BJob lastJob;
  }
  
  class Model extends PointModel
  {
    Model(BPointManager manager)
    {
      super(manager);
    }
    
    protected MgrColumn[] makeColumns() { return cols; }
    
    /**
     * Candidate types for the New command are boolean types first, then numeric, then enum, and
     * this order is the order of the type drop-down.
     */
    public MgrTypeInfo[] getNewTypes()
    {
    	ArrayList<MgrTypeInfo> list = new ArrayList<MgrTypeInfo>();
 	    	
 	    	addBooleanPointTypes(list, true);
 	    	addNumericPointTypes(list, true);
 	    	addEnumPointTypes(list, true);
 	    	
 	      return (MgrTypeInfo[])list.toArray(new MgrTypeInfo[list.size()]);
    }

    /**
     * Builds a point with no address; the proxy class follows the device type, checked VMA first,
     * then DX controller, with N2 Open for any other device.
     */
    public BComponent newInstance(MgrTypeInfo typeInfo) throws Exception
    {
      BControlPoint pnt = (BControlPoint) (typeInfo.newInstance());
      new BNullProxyExt();
      BAbstractProxyExt proxyExt;
      Type devType = getDevice().getType();
      if(devType.is(BN2Vma.TYPE)){
        proxyExt = new BN2VmaProxyExt();
      }
      else if(devType.is(BDxController.TYPE)){
        proxyExt = new BDxProxyExt();
      }
      else{
        proxyExt = new BN2OpenProxyExt();
      }
      
      pnt.setProxyExt(proxyExt);
      
      return pnt;
    }
    
    /**
     * Builds one point of a batch, where each point gets a fresh BN2PointAddress of the same point
     * type as pntinfo at address start plus offset. For example, start 10 with offset 2 yields
     * address 12. The proxy class is chosen the same way as the one-argument newInstance.
     */
    public BComponent newInstance(MgrTypeInfo typeInfo, BN2PointAddress pntinfo, int offset) throws Exception{
      // type, start address, offset from the start address
      BControlPoint pnt = (BControlPoint) (typeInfo.newInstance());
      new BNullProxyExt();
      
      // A new address object is made per point so that rows in a batch never share an address
      // instance.
      BN2PointAddress pntAddr = new BN2PointAddress();
      pntAddr.setPointType(pntinfo.getPointType());
      pntAddr.setAddress(pntinfo.getAddress()+offset);
      
      BAbstractProxyExt proxyExt;
      Type devType = getDevice().getType();
      
      if(devType.is(BN2Vma.TYPE)){
        proxyExt = new BN2VmaProxyExt();
        ((BN2VmaProxyExt)proxyExt).setAddress(pntAddr);
      }
      else if(devType.is(BDxController.TYPE)){
        proxyExt = new BDxProxyExt();
        ((BDxProxyExt)proxyExt).setAddress(pntAddr);
      }
      else{
        proxyExt = new BN2OpenProxyExt();
        ((BN2OpenProxyExt)proxyExt).setAddress(pntAddr);
      }

      pnt.setProxyExt(proxyExt);
      
      return pnt;
    }
    
  }
  
  class Controller extends PointController
  {
    Controller(BPointManager mgr)
    {
      super(mgr);
    }
    
    /**
     * Asks for type, count and starting address, then builds one edit row per point at consecutive
     * addresses. Returns null when the model offers no types or the dialog is cancelled.
     */
    public MgrEdit promptForNew(Context cx) throws Exception
    {
      // check types
      MgrModel model = getManager().getModel();
      MgrTypeInfo[] types = model.getNewTypes();
      if (types == null)
      {
        BDialog.error(getManager(), "Must override BAbstractManager.getNewTypes()");
        return null;
      }
      
      // types
      BListDropDown typeField = new BListDropDown();
      for (int i=0; i<types.length; ++i)
        typeField.getList().addItem(types[i].getIcon(), types[i]);
      // Preselects the first type, which is a boolean type given the order from getNewTypes.
      typeField.setSelectedIndex(0);
      
      // count
      BTextField countField = new BTextField("1", 6);
      
      // A new start address defaults to the analogInput point type until the user edits it in the
      // field editor.
      BN2PointAddress address = new BN2PointAddress();
      address.setPointType(BN2PointType.analogInput); // default
      
      BWbFieldEditor ve = BWbFieldEditor.makeFor(address);
      ve.loadValue(address);
      
      // layout
      BGridPane grid = new BGridPane(2);
      grid.add(null, new BLabel(superLex.getText("add.type")));
      grid.add(null, typeField);
      grid.add(null, new BLabel(superLex.getText("add.count")));
      grid.add(null, countField);
      
      grid.add(null, new BLabel(n2Lex.getText("N2PointManager.add.startAddress")));
      grid.add(null, ve );

      // prompt
      String title = newCommand.getLabel();
      boolean ok = false;
      MgrTypeInfo type = null;
      int count = 0;
      BN2PointAddress pntAddr = null;
      while (!ok)
      {
        // A result of 2 from the dialog is taken as cancel, and no edit is made.
        int result = BDialog.open(getManager(), title, grid, 3);
        if (result == 2) return null;
        type = (MgrTypeInfo)typeField.getSelectedItem();
        // Integer.parseInt throws NumberFormatException on non-numeric count text, and that
        // exception leaves this method. A count of 0 or below creates no rows.
        count = Integer.parseInt(countField.getText());
        
        pntAddr = (BN2PointAddress) ve.saveValue();
        
        ok = true;
      }
      
      // create edit
      MgrEdit edit = makeEdit(title);
      // Point i gets address start plus i. For example, count 3 from address 10 gives addresses
      // 10, 11 and 12.
      for (int i=0; i<count; ++i)
      {
        // The cast assumes the manager's model is this file's Model, which makeModel guarantees.
        BComponent val = ((Model)getManager().getModel()).newInstance(type, pntAddr ,i);
        MgrEditRow row = new MgrEditRow(val, null, types);
        edit.addRow(row);
        
        if (val instanceof BControlPoint){
          BControlPoint n2val = (BControlPoint) val;
          BAbstractProxyExt proxy = n2val.getProxyExt();
          
          // For N2 proxies the default name is the type's display name followed by the point's
          // address, so a start of 10 gives names ending in 10, 11 and 12. Other proxies fall back
          // to the loop index. SlotPath.escape makes either name valid as a slot name.
          if (proxy instanceof BN2ProxyExt){
            row.setDefaultName(SlotPath.escape(type.getDisplayName()+((BN2ProxyExt)proxy).getAddress().getAddress()));
          }else {
            row.setDefaultName(SlotPath.escape(type.getDisplayName() + i));
          }
        }else {
          row.setDefaultName(SlotPath.escape(type.getDisplayName() + i));
        }
      }
      return edit;
    }
    
  /**
   * Chooses how to discover by device type. A TC9100 always reads a file, an XT9100 always queries
   * the controller, and any other device asks the user. The submitted job becomes the learn job,
   * and jobComplete later fills the discovery table. The method always returns null, so there is
   * nothing to undo.
   */
  public CommandArtifact doDiscover(Context cx) throws Exception
    {
      super.doDiscover(cx);
      // Resets the kids counter before each discovery run.
      kids = 0;
      if(getDevice() instanceof BTc9100){
        BOrd ord = (BOrd) getDevice().getDefaultFileOrd().newCopy();
        // prompt with dialog
        ord = (BOrd)BWbFieldEditor.dialog(getShell(),
            n2Lex.get("N2PointManager.discover.description"), ord);
        // A null ord means the file dialog was cancelled; no job is submitted and the default file
        // ord is left unchanged.
        if (ord == null) return null;
        
        // submit job 
        getManager().getLearn().setJob(getDevice().submitReadFileJob(ord));
        
        // save ord
        getDevice().setDefaultFileOrd(ord);
      }
      else if(getDevice() instanceof BXt9100){
        getManager().getLearn().setJob(getDevice().submitPointDiscoveryJob());
      }
      else{
        // prompt for discover mode: controller or file
        int disc = discoveryOptions();
        
        if(disc == READ_FROM_FILE){
          BOrd ord = (BOrd) getDevice().getDefaultFileOrd().newCopy();
          // prompt with dialog
          ord = (BOrd)BWbFieldEditor.dialog(getShell(),
              n2Lex.get("N2PointManager.discover.description"), ord);
          if (ord == null) return null;
          
          // submit job 
          getManager().getLearn().setJob(getDevice().submitReadFileJob(ord));
          
          // save ord
          getDevice().setDefaultFileOrd(ord);
        }
        else if (disc == READ_FROM_CONTROLLER){
          // submit job 
          getManager().getLearn().setJob(getDevice().submitPointDiscoveryJob());
        
        }
      }
      
      return null;
    }
  }
  
  @SuppressWarnings("unchecked")
  void updateLearnData() {
    if(getLearn().getJob() instanceof BN2LearnFilesJob){
      BN2LearnFilesJob n2Job = (BN2LearnFilesJob)getLearn().getJob();

      if (n2Job != null)
      {
        getLearn().updateRoots(n2Job.getLearnedPoints().getChildren(BN2LearnPointEntry.class));
      }
    }
    else if(getLearn().getJob() instanceof BN2OpenLearnPointsJob){
      BN2OpenLearnPointsJob n2Job = (BN2OpenLearnPointsJob)getLearn().getJob();

      if (n2Job != null)
      {
        getLearn().updateRoots(n2Job.getLearnedPoints().getChildren(BN2LearnPointEntry.class));
      }
    }
    else if(getLearn().getJob() instanceof BDxLearnPointsJob){
      BDxLearnPointsJob n2Job = (BDxLearnPointsJob)getLearn().getJob();

      if (n2Job != null)
      {
        getLearn().updateRoots(n2Job.getLearnedPoints().getChildren(BN2LearnPointEntry.class));
      }
    }
    else if(getLearn().getJob() instanceof BXtLearnPointsJob){
      BXtLearnPointsJob n2Job = (BXtLearnPointsJob)getLearn().getJob();

      if (n2Job != null)
      {
        getLearn().updateRoots(n2Job.getLearnedPoints().getChildren(BN2LearnPointEntry.class));
      }
    }
  }
  
  // Fills the discovery table and converts learned entries into point rows; which types are
  // offered and which icon is shown both depend on the entry's point type ordinal.
  class Learn extends MgrLearn
  {
    public Learn(BPointManager manager)
    {
      super(manager);
    }
    
    /**
     * These columns show learned entries, which are separate from the columns for existing points
     * in cols.
     */
    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[] {
        new MgrColumn.Name(),
        new MgrColumn.Prop(BN2LearnPointEntry.address),
        new MgrColumn.Prop(BN2LearnPointEntry.facet),
        new MgrColumn.Prop(BN2LearnPointEntry.description)
      };
    }
    
    @SuppressWarnings("incomplete-switch")
    @Override
    public MgrTypeInfo[] toTypes(Object discovery) throws Exception {
      BN2LearnPointEntry point = (BN2LearnPointEntry)discovery;
      BN2PointType pntType = point.getAddress().getPointType();
      
      // access 1 means the point is writable
      switch(pntType.getOrdinal()){
        // Ordinals 1, 3 and 5 get numeric types first, with enum types as the alternative.
        case 1:
        case 3:
        case 5:
          {
            // Analog object
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BNumericWritable.TYPE),
                MgrTypeInfo.make(BNumericPoint.TYPE),
                MgrTypeInfo.make(BEnumWritable.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BNumericPoint.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE)};
          }
          
        // Ordinals 2, 4 and 7 get only boolean types.
        case 2:
        case 4:
        case 7:
            // binary object
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BBooleanWritable.TYPE),
                MgrTypeInfo.make(BBooleanPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BBooleanPoint.TYPE)};
        // Ordinal 6 puts enum types first and numeric types second, the reverse of the analog
        // case.
        case 6:
            // multi state
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BEnumWritable.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE),
                MgrTypeInfo.make(BNumericWritable.TYPE),
                MgrTypeInfo.make(BNumericPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BEnumPoint.TYPE),
                MgrTypeInfo.make(BNumericPoint.TYPE)};
          
        // Ordinal 8 is offered only as a read-only boolean point, whatever its access value.
        case 8:
          return new MgrTypeInfo[] {MgrTypeInfo.make(BBooleanPoint.TYPE)};
            
        // Ordinal 9 uses the description to choose the order. When it starts with "DCO", boolean
        // types come first; otherwise numeric types come first. Both inner branches return, so
        // control never falls through into case 10.
        case 9:
          {
            // Numeric 
            if((point.getDescription().length()>0) && (point.getDescription().startsWith("DCO"))){
              return (point.getAccess() == 1)?
                  new MgrTypeInfo[] {
                    MgrTypeInfo.make(BBooleanWritable.TYPE),
                    MgrTypeInfo.make(BBooleanPoint.TYPE),
                    MgrTypeInfo.make(BNumericWritable.TYPE),
                    MgrTypeInfo.make(BNumericPoint.TYPE)}
                  : new MgrTypeInfo[] {
                    MgrTypeInfo.make(BBooleanPoint.TYPE),
                    MgrTypeInfo.make(BNumericPoint.TYPE)};
            }
            else{
              return (point.getAccess() == 1)
                  ? new MgrTypeInfo[] {
                    MgrTypeInfo.make(BNumericWritable.TYPE),
                    MgrTypeInfo.make(BNumericPoint.TYPE),
                    MgrTypeInfo.make(BBooleanWritable.TYPE),
                    MgrTypeInfo.make(BBooleanPoint.TYPE)}
                  : new MgrTypeInfo[] {
                    MgrTypeInfo.make(BNumericPoint.TYPE),
                    MgrTypeInfo.make(BBooleanPoint.TYPE)};
            }
            
          }
        // Ordinal 10 gets the same numeric-then-enum list as the analog ordinals.
        case 10:
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BNumericWritable.TYPE),
                MgrTypeInfo.make(BNumericPoint.TYPE),
                MgrTypeInfo.make(BEnumWritable.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BNumericPoint.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE)};
        // Ordinal 11 gets only boolean types.
        case 11:
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BBooleanWritable.TYPE), 
                MgrTypeInfo.make(BBooleanPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BBooleanPoint.TYPE) };            
        // Ordinal 12 gets only enum types.
        case 12:
          return (point.getAccess() == 1)
              ? new MgrTypeInfo[] {
                MgrTypeInfo.make(BEnumWritable.TYPE),
                MgrTypeInfo.make(BEnumPoint.TYPE)}
              : new MgrTypeInfo[] {
                MgrTypeInfo.make(BEnumPoint.TYPE) };

      }
      
      return null;
    }
    
    /**
     * Copies a learned entry into a new point row through the manager's main columns. The address
     * and description are written to the proxy extension's address and desc properties, and the
     * facet to the point's facets.
     */
    public void toRow(Object discovery, MgrEditRow row) throws Exception
    {
      BN2LearnPointEntry point = (BN2LearnPointEntry)discovery;
      
      row.setCell(colName, BString.make(point.getName()));
      row.setCell(colAddress, point.getAddress());
      row.setCell(colFacets, point.getFacet());
      row.setCell(colDesc, BString.make(point.getDescription()));
    }
    
    @SuppressWarnings("incomplete-switch")
    @Override
    public BImage getIcon(Object discovery) {

      BN2LearnPointEntry point = (BN2LearnPointEntry)discovery;
      
      BN2PointType pntType = point.getAddress().getPointType();
      
      
      switch(pntType.getOrdinal()){
        case 1:
        case 3:
        case 5:
            // Analog object
          return numericIcon;
          
        case 2:
        case 4:
        case 7:
        case 8:
          return booleanIcon;
            
        case 6:
        case 12:
            // multi state
          return enumIcon;
          
        case 9:
          {
            if((point.getDescription().length()>0) && (point.getDescription().startsWith("DCO"))){
              return booleanIcon;
            }else
              return numericIcon;
          }
        case 10:
          return numericIcon;
          
        case 11:
          return booleanIcon;
      
      }
      
      return null;
    }
    
    @Override
    public void jobComplete(BJob job)
    { 
      super.jobComplete(job);
      if(job instanceof BN2OpenLearnPointsJob || job instanceof BDxLearnPointsJob || job instanceof BXtLearnPointsJob){
        updateLearnData();
      }else if(job instanceof BN2LearnFilesJob){
        if(job.getJobState()==BJobState.success)
          updateLearnData();
        else
          BDialog.error(getManager(), n2Lex.get("N2PointManager.discover.fromFile.error"), "File type not support");
      }
    }
  }
  
  //////////////////////////////////////////////////////////////////////////
  // Dialog
  //////////////////////////////////////////////////////////////////////////  
  // ask user if they want to import a file or discover using the controller
  public final int discoveryOptions() throws Exception
  {
    // Builds a single-column dialog with two radio buttons in one toggle group, so only one
    // discovery mode can be chosen at a time.
    BGridPane gridPane = new BGridPane(1);

    ToggleCommand readFromDevice    = new ToggleCommand(gridPane, n2Lex.getText("N2PointManager.discover.fromDevice"));
    ToggleCommand readFromFile      = new ToggleCommand(gridPane, n2Lex.getText("N2PointManager.discover.fromFile"));

    // RadioButtons
    BRadioButton readControllerRadioBtn = new BRadioButton(readFromDevice, true, false);
    BRadioButton readFileRadioBtn       = new BRadioButton(readFromFile, true, false);
    
    ToggleCommandGroup<ToggleCommand> toggleGrp = new ToggleCommandGroup<ToggleCommand>();
    toggleGrp.add(readFromDevice);
    toggleGrp.add(readFromFile);
    
    // Sets the correct radio button state
    readFileRadioBtn.setSelected(lastAction == READ_FROM_FILE);
    gridPane.add(null, readControllerRadioBtn);
    gridPane.add(null, readFileRadioBtn);
    
    
    // The dialog's result is checked only against 2, as cancel; any other button reads the radio
    // state.
    int btnClicked = BDialog.open(this, 
        n2Lex.getText("N2PointManager.discover.choice"), 
        gridPane, 3, BDialog.QUESTION_ICON);
    
    if (btnClicked == 2){
      // cancelled: matches neither READ_FROM_FILE nor READ_FROM_CONTROLLER
      return 3;
    }else if(readFileRadioBtn.getSelected()){
      // Remembers the choice on this manager instance, so the next dialog opens with the same
      // option selected.
      lastAction = READ_FROM_FILE;
      return lastAction;
    }
    
    lastAction = READ_FROM_CONTROLLER;
    return lastAction;
  }
  
  private BN2PointDeviceExt deviceExt;
  // Resolves the point device extension from the viewed folder on first use and caches it. This
  // requires the current value to be a BIPointFolder, and the cached value is never refreshed
  // afterwards.
  public BN2PointDeviceExt getDeviceExt()
  {
    if (deviceExt == null)
      deviceExt = (BN2PointDeviceExt)((BIPointFolder)getCurrentValue()).getDeviceExt();
    return deviceExt;
  }
  
  // Return codes of discoveryOptions; cancel returns 3, which is neither of these.
  static final int READ_FROM_CONTROLLER = 0;
  static final int READ_FROM_FILE       = 1;
  private int lastAction = READ_FROM_CONTROLLER;
  
  // Casts the extension's device to BN2Device. The subtype checks in doDiscover and newInstance
  // rely on it.
  public BN2Device getDevice()
  {
    return (BN2Device)getDeviceExt().getDevice();
  }
  protected int kids;
  
  // Messages come from the lexicon of BN2DeviceManager's module, while the generic add labels come
  // from MgrController's lexicon.
  static Lexicon n2Lex    = Lexicon.make(BN2DeviceManager.class);
  static Lexicon superLex = Lexicon.make(MgrController.class);

  // Shared icons for the discovery table, chosen by getIcon.
  static BImage numericIcon = BImage.make("module://icons/x16/control/numericPoint.png");
  static BImage booleanIcon = BImage.make("module://icons/x16/control/booleanPoint.png");
  static BImage enumIcon    = BImage.make("module://icons/x16/control/enumPoint.png");
  static BImage stringIcon  = BImage.make("module://icons/x16/control/stringPoint.png");

  MgrColumn colPath      = new MgrColumn.Path(2);
  MgrColumn colName      = new MgrColumn.Name();
  MgrColumn colType      = new MgrColumn.Type();
  // The number after each column's name or path is a column flag value passed to MgrColumn.
  MgrColumn colToString  = new MgrColumn.ToString("Out", 0);
  MgrColumn colEnabled   = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.enabled }, 3);
  MgrColumn colFacets    = new MgrColumn.PropPath(new Property[] { BControlPoint.facets }, 3);
  MgrColumn colTuning    = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName }, 1);
  MgrColumn colConversion = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.conversion }, 3);
  MgrColumn colFaultCause = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause }, 4);
  MgrColumn colReadValue  = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.readValue }, 2);
  MgrColumn colWriteValue = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.writeValue }, 2);
  // The address and description columns reach through proxyExt into BN2ProxyExt properties, so
  // they only resolve for points whose proxy is an N2 proxy.
  MgrColumn colAddress = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BN2ProxyExt.address }, 1);
  MgrColumn colDesc = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BN2ProxyExt.desc }, 3);
  // The order of this array sets the column order of the points table, and Model.makeColumns
  // returns this same array.
  MgrColumn[] cols = new MgrColumn[] {
    colPath, colName, colType, colToString, 
    colAddress, colDesc,
    colEnabled, colFacets, colTuning, colConversion,
    colFaultCause, colReadValue, colWriteValue,
  };
  
}
