/*
 * Provides the Workbench device manager view shown on an N2 network or on one of its device
 * folders. It supplies the table columns, the device types that can be added, the discovery and
 * add dialogs, and the mapping from learned entries to device types. The Controller's discover
 * command asks for an address range, submits a discovery job on the network and hands it to Learn.
 * Component events and job completion then feed new learned entries into the learn table through
 * updateLearnData, and the kids counter records how many entries were last seen. State keeps the
 * learn job across navigation and reattaches it only if it is still mounted.
 */
package com.torvoto.n2v2.ui;

import com.torvoto.n2v2.BDc9100;
import com.torvoto.n2v2.BDx9100;
import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.BN2DeviceFolder;
import com.torvoto.n2v2.BN2Network;
import com.torvoto.n2v2.BN2Open;
import com.torvoto.n2v2.BN2Vma;
import com.torvoto.n2v2.BTc9100;
import com.torvoto.n2v2.BXt9100;
import com.torvoto.n2v2.datatype.BN2LearnDeviceCfg;
import com.torvoto.n2v2.job.BN2LearnDeviceEntry;
import com.torvoto.n2v2.job.BN2LearnDevicesJob;
import com.tridium.util.ArrayUtil;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BN2DeviceManager is the UX used for managing BN2Devices.
 *
 */

@NiagaraType(
  agent = @AgentOn(types = { "ibmsN2:N2Network", "ibmsN2:N2DeviceFolder" } )
)

public class BN2DeviceManager
  extends BDeviceManager
{

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BN2DeviceManager.class);

 
  // Resolves the network from the component the view is on. A folder defers to its own getNetwork,
  // a network is returned as is, and any other value yields null, which callers such as doDiscover
  // and the default branch of toTypes then dereference directly.
  public BN2Network getNetwork()
  {
    BObject owner = getCurrentValue();
    
    if( owner instanceof BN2DeviceFolder )
      return (BN2Network) ((BN2DeviceFolder) owner).getNetwork();
 
    if( owner instanceof BN2Network )
      return (BN2Network) owner;
    
    return null;
  }
  
  public void doLoadValue(BObject obj, Context cx)
  {
    // The base load must run first so the learn pane exists; the refresh after it shows entries of
    // a job that is already attached, for example one State reattached.
    super.doLoadValue(obj, cx);
    updateLearnData();
  }
  
  void updateLearnData()
  {
    // Does nothing until a learn job is attached; otherwise it passes every BN2LearnDeviceEntry
    // child of the job's learned-devices container to the learn table as its roots.
    BN2LearnDevicesJob learnJob = (BN2LearnDevicesJob)getLearn().getJob();
    if( learnJob != null )
      getLearn().updateRoots(learnJob.getLearnedDevices().getChildren(BN2LearnDeviceEntry.class));
  }
  
  public void handleComponentEvent(BComponentEvent event)
  {
    super.handleComponentEvent(event);
    
    // Only events raised by the attached learn job itself are considered here; events from other
    // components are left to the base handler.
    BJob job = getLearn().getJob();
    if( job!=null & event.getSourceComponent() == job )
    {
      // refresh learn data only when new learn entries have been added
       
      if ( ((BN2LearnDevicesJob) job).getLearnedDevices().getSlotCount() > kids )
      {
        // Remembering the count makes refreshes happen only on growth: going from 3 to 5 slots
        // stores 5 and refreshes, while a later event still at 5 slots skips the work.
        kids = ((BN2LearnDevicesJob)job).getLearnedDevices().getSlotCount();
        updateLearnData();
      }
    }
  }
 
  public BN2Device[] getSelectedDevices()
  {
    // Returns an empty array rather than null while the model or its table is not yet built.
    if( getModel() == null || getModel().getTable() == null )
      return new BN2Device[0];
  
    BComponent[] selection = getModel().getTable().getSelectedComponents();
    BN2Device[] devices = new BN2Device[0];
    // Keeps only selected rows whose type is an N2 device, growing the array one element per
    // match, so the result follows selection order and drops other components.
    for(int i=0; i<selection.length; ++i )
    {
      if( selection[i].getType().is(BN2Device.TYPE) )
        devices = (BN2Device[])ArrayUtil.addOne(devices,(BN2Device)selection[i]);
    }
    return devices;
  }
  
  
  protected MgrModel makeModel() { return new Model(this); }

  protected MgrController makeController() { return new Controller(this); }

  protected MgrLearn makeLearn() { return new Learn(this); }

  protected MgrState makeState() { return new State(); }
  
  //////////////////////////////////////////////////////////////////
  // State
  //////////////////////////////////////////////////////////////////
  
  class State
    extends DeviceState
  {
    protected void saveForOrd(BAbstractManager mgr)
    {
      super.saveForOrd(mgr);

      BN2DeviceManager manager = (BN2DeviceManager)mgr;
      // Captures the job attached to the learn pane when the view is left, so it can be offered
      // again later.
      lastJob = manager.getLearn().getJob();
    }

    protected void restoreForOrd(BAbstractManager mgr)
    {
      super.restoreForOrd(mgr);

      BN2DeviceManager manager = (BN2DeviceManager)mgr;
      // The mount check stops a job that was removed in the meantime from being reattached; a null
      // or unmounted job leaves the learn pane as the base restore left it.
      if( (lastJob!=null) && lastJob.isMounted() )
      {
        manager.getLearn().setJob(lastJob);
      }
    }

    BJob lastJob;
  }

  
  //////////////////////////////////////////////////////////////////
  // Model
  //////////////////////////////////////////////////////////////////

  /**
   * Model used for managing driver devices.
   */
  class Model
    extends DeviceModel
  {
    Model(BDeviceManager manager) { super(manager); }

    protected MgrColumn[] makeColumns()
    {
      // Returns the shared column array held by the outer manager, so the main table and toRow use
      // the same column objects.
      return cols;
    }

    public MgrTypeInfo[] getNewTypes()
    {
      // These are the types offered in the New dialog; the first entry is the one preselected by
      // promptForNew.
      return new MgrTypeInfo[] {
            MgrTypeInfo.make(BDx9100.TYPE),
            MgrTypeInfo.make(BN2Open.TYPE),
            MgrTypeInfo.make(BN2Vma.TYPE),
            MgrTypeInfo.make(BTc9100.TYPE),
            MgrTypeInfo.make(BXt9100.TYPE)
          };
    }
      
    
    /**
     * Make a new component instance of this type (or null if not available).
     */
    public BComponent newInstance(MgrTypeInfo type, int addr)
      throws Exception
    {
      // The base creates the component; only N2 devices get the address, other types come back
      // unchanged.
      BComponent comp = super.newInstance(type);
      if( comp instanceof BN2Device )
        ((BN2Device)comp).setAddress(addr);
      return comp;
    }
  }

  //////////////////////////////////////////////////////////////////
  // Learn
  //////////////////////////////////////////////////////////////////

  class Learn
    extends MgrLearn
  {
    Learn(BDeviceManager manager) { super(manager); }

    protected MgrColumn[] makeColumns()
    {
      // Learn columns read straight from learned-entry properties rather than from device
      // properties.
      return new MgrColumn[] {
        new MgrColumn.Name(),
        new MgrColumn.Prop(BN2LearnDeviceEntry.address),
        new MgrColumn.Prop(BN2LearnDeviceEntry.id),
        new MgrColumn.Prop(BN2LearnDeviceEntry.model),
      };
    }
    
    public BImage getIcon(Object dis)
    {
      // Every discovered entry shows the same device icon, whatever its id.
      return stationIcon;
    }
    
    // maps the learned device id to the device types offered for it
    public MgrTypeInfo[] toTypes(Object discovery)
    {
      MgrTypeInfo[] types = null;

      BN2LearnDeviceEntry learnEntry = (BN2LearnDeviceEntry)discovery;
  
      // Each branch yields a one-element array. For example, id 22 gives BTc9100, id 5 gives
      // BDx9100 when the entry's getDx flag is set and BN2Open when not, and an id with no case
      // gives the network's own device type.
      switch(learnEntry.getId())
      {
      case 1:
      case 22:
      case 6:
      case 17:
      case 118:
        {
          types = MgrTypeInfo.makeArray(BTc9100.TYPE);
        }
        break;   
      case 4:
      case 18:
      case 2:
        {
          types = new MgrTypeInfo[] {
              MgrTypeInfo.make(BDc9100.TYPE)
            };
        }
        break;
      case 5:
        {
          if( learnEntry.getDx() )
          {
            types = MgrTypeInfo.makeArray(BDx9100.TYPE);
          }
          else
            types = MgrTypeInfo.makeArray(BN2Open.TYPE);
        }      
        break;
      case 16:
      case 114:
      case 115:
      case 113:
      case 116:
      case 195:
      case 194:
      case 193:
        {
          types = MgrTypeInfo.makeArray(BN2Open.TYPE);
        }
        break;
      case 119:
        {
          types = MgrTypeInfo.makeArray(BN2Vma.TYPE);
        }
        break;   
      case 40:
      case 8:
      case 24:
        {  
          types = MgrTypeInfo.makeArray(BXt9100.TYPE);
        }
        break;   
      case 15:
      case 21:
      case 117:
      case 133:
      case 128:
        {
          types = new MgrTypeInfo[] {
              MgrTypeInfo.make(BDx9100.TYPE)
            };          
        }
        break;   

      default:   
        types = MgrTypeInfo.makeArray(getNetwork().getDeviceType());
        break;
      }
      
      return types;
    }
    
    public void toRow(Object discovery, MgrEditRow row)
    {
      BN2LearnDeviceEntry learnEntry = (BN2LearnDeviceEntry)discovery;      
      
      row.setDefaultName(learnEntry.getName());
      // Prefills the device address, id and model columns so the values carry over to the
      // component created from this learned entry.
      row.setCell(colAddress, BInteger.make(learnEntry.getAddress()));
      row.setCell(colId, BInteger.make(learnEntry.getId()));
      row.setCell(colModel, BString.make(learnEntry.getModel()));
    }
    
    public boolean isExisting(Object dis, BComponent comp)
    {
      BN2LearnDeviceEntry learnEntry = (BN2LearnDeviceEntry)dis;    
      BN2Device d = (BN2Device)comp;
      // Matching is by address alone, so a device at the same address counts as existing even if
      // its type or id differs.
      return d.getAddress() == learnEntry.getAddress();
    }
   
    public void jobComplete(BJob job)
    {
      super.jobComplete(job);
      
      // A final refresh on completion ensures the table shows the job's full result even if no
      // growing event arrived at the end.
      if( job instanceof BN2LearnDevicesJob )
        updateLearnData();
    }
  }

  //////////////////////////////////////////////////////////////////
  // Controller
  //////////////////////////////////////////////////////////////////

  class Controller
    extends DeviceController
  {
    Controller(BDeviceManager m) { super(m); }
  
    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      // The base discover runs first, then this class adds its own range prompt and job
      // submission.
      super.doDiscover(cx);

      // Working on a copy means cancelling leaves the network's stored default untouched.
      BN2LearnDeviceCfg cfg = (BN2LearnDeviceCfg) getNetwork().getDefaultLearnDeviceConfig().newCopy();

      if( promptForDiscover(cfg) ) // false if the user cancelled
      {
        getManager().getLearn().setJob(
            getNetwork().submitDeviceDiscoveryJob(cfg));

        // The edited range is saved as the new default only after a job is submitted, so the next
        // discovery opens prefilled with it.
        getNetwork().setDefaultLearnDeviceConfig(cfg);
      }
      // No command artifact is returned, so discovery adds nothing to undo.
      return null;
    }

    private boolean promptForDiscover(BN2LearnDeviceCfg cfg)
    {
      boolean done = false;
      // These initial values are always overwritten by the parsed text before being used.
      int start = 1;
      int end = 127;
      

      BTextField startAddress = new BTextField(Integer.toString(cfg.getStartAddress()),6);
      BTextField endAddress = new BTextField(Integer.toString(cfg.getEndAddress()),6);

      BGridPane grid = new BGridPane(2);
      grid.add(null, new BLabel("Starting Address"));
      grid.add(null, startAddress);
      grid.add(null, new BLabel("Ending Address"));
      grid.add(null, endAddress);

      // The same grid is reopened after each error, so the user's typed values remain in the
      // fields.
      while (!done)
      {
        // 3 = ok/cancel buttons, 2 = cancel pressed
        int r = BDialog.open(getManager(), "Discover", grid,
            3);

        if (r == 2)
          return false;

        // Text that is not a number makes parseInt throw NumberFormatException, which propagates
        // out of doDiscover.
        start = Integer.parseInt(startAddress.getText());
        end = Integer.parseInt(endAddress.getText());
        
        // Accepted values lie in 1 to 255 inclusive with start not above end; for example 1 and
        // 255 pass, while 10 and 5 fail the ordering check and reopen the dialog.
        if( (start<1) || (end<1) )
        {
          BDialog.error(getManager(), "Values Must Be Above 1");
        }
        else if( (start>255) || (end>255) )
        {
          BDialog.error(getManager(), "Values Must Be Below 255");         
        }
        else if( start>end )
        {
          BDialog.error(getManager(), "Starting Address Must be Below the Ending Address");     
        }
        else
          done = true;
      }

      // The config is written only after valid input, never on cancel.
      cfg.setStartAddress(start);
      cfg.setEndAddress(end);
 
      return true;
    }
    
    public MgrEdit promptForNew(Context cx)
      throws Exception
     {
       MgrModel model = getManager().getModel();
       MgrTypeInfo[] newTypes = model.getNewTypes();
  
       if( newTypes == null )
       {
         BDialog.error(getManager(), "Must override BAbstractManager.getNewTypes()");
         return null;
       }
  
       BListDropDown typeDropDown = new BListDropDown();
       for(int i=0; i<newTypes.length; ++i)
         typeDropDown.getList().addItem(newTypes[i]);
       // Preselects the first offered type so a type is chosen even if the user never opens the
       // list.
       typeDropDown.setSelectedIndex(0);
  
       BTextField countField = new BTextField("1", 6);
       BTextField startField = new BTextField("1", 6);
       
       BGridPane grid = new BGridPane(2);
       grid.add(null, new BLabel(superLex.getText("add.type")));
       grid.add(null, typeDropDown);
       grid.add(null, new BLabel(superLex.getText("add.count")));  
       grid.add(null, countField);
       grid.add(null, new BLabel(lex.getText("N2DeviceManager.add.start")));  
       grid.add(null, startField);
  
       String title = newCommand.getLabel();
       MgrTypeInfo type = null;
       int count = 0;
       int start = 1;
       
       boolean done = false;
       while( !done )
       {
         int result = BDialog.open(getManager(), title, grid, 3);

         if( result == 2 )
           return null; // user cancelled out of new
         
         type = (MgrTypeInfo)typeDropDown.getSelectedItem();
         count = Integer.parseInt(countField.getText());
         start = Integer.parseInt(startField.getText());
         
         // Only an upper bound is checked; a count of 0 or below passes and yields an edit with no
         // rows.
         if( count > 255 )
         {
           BDialog.error(getManager(), lex.getText("N2DeviceManager.error.invalidCount"));
           continue;
         }

         done = true;
       }

    
       // Construct the edit for add
       MgrEdit edit = makeEdit(title);
       // Addresses are assigned consecutively and wrap: starting at 254 with a count of 4 gives
       // 254, 255, 1, 2, and a start of 0 becomes 1.
       for(int i=0; i<count; ++i)
       {
         if( (start<1) || start>255 )
           start = 1;
         
         // Each row's component comes from this manager's Model, so its address is set, and the
         // offered type list goes along with the row.
         MgrEditRow row = new MgrEditRow(((Model)getManager().getModel()).newInstance(type,start), null, newTypes);
         edit.addRow(row);
  
         // Set a slot path escaped name
         row.setDefaultName(SlotPath.escape(type.getDisplayName() + start) );
         
         // Advancing after naming makes the default name carry the same number as the address, the
         // type's display name followed by that number.
         ++start;
       }


       return edit;
     }
  }
  
  // This module's lexicon supplies the start-address label and count error, while superLex
  // supplies the standard type and count labels.
  static Lexicon lex = Lexicon.make(BN2DeviceManager.class);
  static Lexicon superLex = Lexicon.make(MgrController.class);
  
  // One icon instance is shared by all learn rows.
  static BImage stationIcon = BImage.make("module://icons/x16/device.png");
  
  //////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////
  protected int kids = 0;
  MgrColumn   colName           = new MgrColumn.Name();
  MgrColumn   colType           = new MgrColumn.Type();
  // The extensions column is built from a BN2Open instance.
  MgrColumn   colDeviceExts     = new DeviceExtsColumn(new BN2Open());
  MgrColumn   colStatus         = new MgrColumn.Prop(BDevice.status);
  MgrColumn   colEnabled        = new MgrColumn.Prop(BDevice.enabled, 3);
  MgrColumn   colHealth         = new MgrColumn.Prop(BDevice.health, 0);
  MgrColumn   colAddress        = new MgrColumn.Prop(BN2Device.address, 1);
  MgrColumn   colModel          = new MgrColumn.Prop(BN2Device.model, 5);
  MgrColumn   colId             = new MgrColumn.Prop(BN2Device.id, 5);

  // The order here sets the device table's column order; toRow fills colAddress, colId and
  // colModel, so those objects must remain in this array.
  MgrColumn[] cols =
  {
    colName, colType, colDeviceExts, colAddress, colModel, colId,
    colStatus, colEnabled, colHealth   
  };
  
}
