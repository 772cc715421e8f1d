/*
 * Provides the Workbench device manager shown on an ASD network or device folder, listing its ASD
 * devices and running device discovery. The Model picks which child components appear and which
 * can be created, and the Controller adds an edit command and a discovery dialog. The discovery
 * dialog fills a copy of the network's discover config and submits a learn job. Learn turns each
 * learned entry into a table row, a device type and an existing-device match. The learn table is
 * refreshed from the job's learned entries on load, on job events that add entries, and on job
 * completion, while State keeps the job across navigation.
 */
package com.torvoto.asd.ui;

import com.torvoto.asd.enums.BAsdDeviceType;
import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdDeviceFolder;
import com.torvoto.asd.BAsdGroup;
import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.BFlow2;
import com.torvoto.asd.BLim;
import com.torvoto.asd.BMn2k;
import com.torvoto.asd.BMnFlow;
import com.torvoto.asd.BMnHpfc;
import com.torvoto.asd.BPem;
import com.torvoto.asd.BZone2;
import com.torvoto.asd.job.BAsdLearnDeviceConfig;
import com.torvoto.asd.job.BAsdLearnDeviceEntry;
import com.torvoto.asd.job.BAsdLearnDevicesJob;
import com.tridium.util.ArrayUtil;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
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
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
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

@NiagaraType(
   agent = @AgentOn(
      types = {"ibmsAsd:AsdNetwork", "ibmsAsd:AsdDeviceFolder"}
   )
)
public class BAsdDeviceManager extends BDeviceManager {

   public Type getType() {
      return TYPE;
   }

   public static final Type TYPE = Sys.loadType(BAsdDeviceManager.class);

   // Resolves the owning network whether the view is on a folder or on the network itself, and
   // yields null for any other current value.
   public BAsdNetwork getNetwork() {
      BObject owner = (BObject)this.getCurrentValue();
      if (owner instanceof BAsdDeviceFolder) {
         return (BAsdNetwork)((BAsdDeviceFolder)owner).getNetwork();
      } else {
         return (BAsdNetwork)(owner instanceof BAsdNetwork ? owner : null);
      }
   }

   public void doLoadValue(BObject obj, Context cx) {
      super.doLoadValue(obj, cx);
      this.updateLearnData();
   }

   // With no learn job attached this does nothing; otherwise every BAsdLearnDeviceEntry child of
   // the job's learned devices becomes a root of the learn table.
   void updateLearnData() {
      BAsdLearnDevicesJob learnJob = (BAsdLearnDevicesJob)this.getLearn().getJob();
      if (learnJob != null) {
         this.getLearn().updateRoots(learnJob.getLearnedDevices().getChildren(BAsdLearnDeviceEntry.class));
      }

   }

   public void handleComponentEvent(BComponentEvent event) {
      super.handleComponentEvent(event);
      BJob job = this.getLearn().getJob();
      // Reacts only to events from the current learn job, and only when its learned slot count has
      // risen past kids; e.g. with kids at 3 and 5 slots it sets kids to 5 and refreshes, while a
      // later event still at 5 slots does not.
      if (job != null & event.getSourceComponent() == job && ((BAsdLearnDevicesJob)job).getLearnedDevices().getSlotCount() > this.kids) {
         this.kids = ((BAsdLearnDevicesJob)job).getLearnedDevices().getSlotCount();
         this.updateLearnData();
      }

   }

   // Keeps only selected components whose type is BAsdDevice, growing the array one match at a
   // time, and gives an empty array when there is no model or table yet.
   public BAsdDevice[] getSelectedDevices() {
      if (this.getModel() != null && this.getModel().getTable() != null) {
         BComponent[] selection = this.getModel().getTable().getSelectedComponents();
         BAsdDevice[] devices = new BAsdDevice[0];

         for(int i = 0; i < selection.length; ++i) {
            if (selection[i].getType().is(BAsdDevice.TYPE)) {
               devices = (BAsdDevice[])ArrayUtil.addOne(devices, (BAsdDevice)selection[i]);
            }
         }

         return devices;
      } else {
         return new BAsdDevice[0];
      }
   }

   protected MgrModel makeModel() {
      return new Model(this);
   }

   protected MgrController makeController() {
      return new Controller(this);
   }

   protected MgrLearn makeLearn() {
      return new Learn(this);
   }

   protected MgrState makeState() {
      return new State();
   }

   static Lexicon lex = Lexicon.make(BAsdDeviceManager.class);
   // Used by Learn.getIcon as the icon for every learned row.
   static BImage stationIcon = BImage.make("module://icons/x16/device.png");
   // number of learned entries seen so far; the learn table is refreshed only when it grows
   private int kids = 0;
   // colName and colAddress are also filled by Learn.toRow, so a device added from a learned entry
   // starts with its name and address set.
   MgrColumn colName = new MgrColumn.Name();
   MgrColumn colType = new MgrColumn.Type();
   // The device-extensions column is built from a BZone2 instance used as its prototype.
   MgrColumn colDeviceExts = new DeviceExtsColumn(new BZone2());
   MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
   MgrColumn colEnabled = new MgrColumn.Prop(BDevice.enabled, 3);
   MgrColumn colHealth = new MgrColumn.Prop(BDevice.health, 0);
   MgrColumn colAddress = new MgrColumn.Prop(BAsdDevice.address, 1);
   MgrColumn colEmsControl = new MgrColumn.Prop(BAsdDevice.ems, 1);
   MgrColumn[] cols;

   public BAsdDeviceManager() {
      // The array order is the device table's column order, since Model.makeColumns returns this
      // same array.
      this.cols = new MgrColumn[]{this.colName, this.colType, this.colDeviceExts, this.colAddress, this.colEmsControl, this.colStatus, this.colEnabled, this.colHealth};
   }

   class State extends DeviceState {
      BJob lastJob;

      /**
       * Remembers the learn job attached when the view is left, so returning to the view can show
       * the same discovery.
       */
      protected void saveForOrd(BAbstractManager mgr) {
         super.saveForOrd(mgr);
         BAsdDeviceManager manager = (BAsdDeviceManager)mgr;
         this.lastJob = (BJob)manager.getLearn().getJob();
      }

      protected void restoreForOrd(BAbstractManager mgr) {
         super.restoreForOrd(mgr);
         BAsdDeviceManager manager = (BAsdDeviceManager)mgr;
         // Reattaches the remembered job only while it is still mounted.
         if (this.lastJob != null && this.lastJob.isMounted()) {
            manager.getLearn().setJob(this.lastJob);
         }

      }
   }

   class Controller extends DeviceController {
      Controller(BDeviceManager mgr) {
         super(mgr);
      }

      public CommandArtifact doEdit(Context cx) throws Exception {
         // An empty selection returns null without opening the edit dialog.
         BComponent[] sel = this.getSelectedComponentsWithoutFolders();
         if (sel.length == 0) {
            return null;
         } else {
            MgrEdit edit = this.makeEdit(this.edit.getLabel());

            for(int i = 0; i < sel.length; ++i) {
               // Groups are left out of the edit rows; if only groups are selected, the edit is
               // still invoked with no rows.
               if (!(sel[i] instanceof BAsdGroup)) {
                  edit.addRow(sel[i]);
               }
            }

            edit.setSelectAll(true);
            return edit.invoke(cx);
         }
      }

      public CommandArtifact doDiscover(Context cx) throws Exception {
         // Reset before the new job starts, so its learned entries are counted again from zero in
         // handleComponentEvent.
         BAsdDeviceManager.this.kids = 0;
         super.doDiscover(cx);
         // Works on a copy so dialog choices do not alter the network's default config unless the
         // discovery is submitted.
         BAsdLearnDeviceConfig cfg = (BAsdLearnDeviceConfig)BAsdDeviceManager.this.getNetwork().getDefaultDiscoverConfig().newCopy();
         BCheckBox mz2CheckBox = new BCheckBox(BAsdDeviceManager.lex.get("Zone2.displayName"), cfg.getZone2());
         BCheckBox mf2CheckBox = new BCheckBox(BAsdDeviceManager.lex.get("Flow2.displayName"), cfg.getFlow2());
         BCheckBox limCheckBox = new BCheckBox(BAsdDeviceManager.lex.get("Lim.displayName"), cfg.getLim());
         BCheckBox pemCheckBox = new BCheckBox(BAsdDeviceManager.lex.get("Pem.displayName"), cfg.getPem());
         BCheckBox mn2kCheckBox = new BCheckBox(BAsdDeviceManager.lex.get("Mn2k.displayName"), cfg.getMn2k());
         BEdgePane edgePane = new BEdgePane();
         // A single-column grid puts each check box, label and field on its own row.
         BGridPane bgridpane = new BGridPane(1);
         bgridpane.add(null, mf2CheckBox);
         bgridpane.add(null, limCheckBox);
         bgridpane.add(null, mn2kCheckBox);
         bgridpane.add(null, pemCheckBox);
         bgridpane.add(null, mz2CheckBox);
         BTextField startAddress = new BTextField(Integer.toString(cfg.getStarting()), 15);
         BTextField endAddress = new BTextField(Integer.toString(cfg.getEnding()), 15);
         bgridpane.add(null, new BLabel(BAsdDeviceManager.lex.get("deviceManager.discover.startingAddress")));
         bgridpane.add(null, startAddress);
         bgridpane.add(null, new BLabel(BAsdDeviceManager.lex.get("deviceManager.discover.endingAddress")));
         bgridpane.add(null, endAddress);
         edgePane.setCenter(new BBorderPane(bgridpane));
         // The choices are applied only when the dialog returns 1; any other result leaves the
         // config and the learn job untouched.
         if (BDialog.open(this.getManager(), BAsdDeviceManager.lex.get("deviceManager.discover.title"), new BBorderPane(edgePane), 3) == 1) {
            cfg.setFlow2(mf2CheckBox.isSelected());
            cfg.setLim(limCheckBox.isSelected());
            cfg.setMn2k(mn2kCheckBox.isSelected());
            cfg.setPem(pemCheckBox.isSelected());
            cfg.setZone2(mz2CheckBox.isSelected());

            try {
               // Both addresses are parsed before the job is submitted, so input such as "12a" in
               // either field shows the error and submits nothing, and the check box values set on
               // the copy are dropped.
               cfg.setStarting(Integer.parseInt(startAddress.getText()));
               cfg.setEnding(Integer.parseInt(endAddress.getText()));
               this.getManager().getLearn().setJob(BAsdDeviceManager.this.getNetwork().submitDiscoveryJob(cfg));
               // Stored only after a successful submit, so the next dialog opens with the last
               // addresses and device kinds used.
               BAsdDeviceManager.this.getNetwork().setDefaultDiscoverConfig(cfg);
            } catch (NumberFormatException e) {
               BDialog.error(this.getManager(), "Values is not integer");
            }
         }

         return null;
      }
   }

   class Learn extends MgrLearn {
      Learn(BDeviceManager manager) {
         super(manager);
      }

      protected MgrColumn[] makeColumns() {
         return new MgrColumn[]{new MgrColumn.Name(), new MgrColumn.Prop(BAsdLearnDeviceEntry.address), new MgrColumn.Prop(BAsdLearnDeviceEntry.description)};
      }

      public BImage getIcon(Object dis) {
         return BAsdDeviceManager.stationIcon;
      }

      /**
       * Each learned device kind maps to exactly one concrete device type; any other kind falls
       * back to the network's device type.
       */
      public MgrTypeInfo[] toTypes(Object discovery) {
         BAsdLearnDeviceEntry learnEntry = (BAsdLearnDeviceEntry)discovery;
         switch (learnEntry.getDevType()) {
            case BAsdDeviceType.ZONE_2:
               return MgrTypeInfo.makeArray(BZone2.TYPE);
            case BAsdDeviceType.FLOW_2:
               return MgrTypeInfo.makeArray(BFlow2.TYPE);
            case BAsdDeviceType.LIM:
               return MgrTypeInfo.makeArray(BLim.TYPE);
            case BAsdDeviceType.PEM:
               return MgrTypeInfo.makeArray(BPem.TYPE);
            case BAsdDeviceType.MN_2K:
               return MgrTypeInfo.makeArray(BMn2k.TYPE);
            case BAsdDeviceType.MNFLOW:
               return MgrTypeInfo.makeArray(BMnFlow.TYPE);
            case BAsdDeviceType.MNHPFC:
               return MgrTypeInfo.makeArray(BMnHpfc.TYPE);
            default:
               return MgrTypeInfo.makeArray(BAsdDeviceManager.this.getNetwork().getDeviceType());
         }
      }

      /**
       * Only the name and address cells are prefilled; all other columns keep the values of a new
       * instance.
       */
      public void toRow(Object discovery, MgrEditRow row) {
         BAsdLearnDeviceEntry learnEntry = (BAsdLearnDeviceEntry)discovery;
         row.setCell(BAsdDeviceManager.this.colName, BString.make(learnEntry.getName()));
         row.setCell(BAsdDeviceManager.this.colAddress, BInteger.make(learnEntry.getAddress()));
      }

      public boolean isExisting(Object dis, BComponent comp) {
         BAsdLearnDeviceEntry learnEntry = (BAsdLearnDeviceEntry)dis;
         if (comp instanceof BAsdDevice) {
            BAsdDevice d = (BAsdDevice)comp;
            // An entry matches only when both address and device type agree, so a device at the
            // same address but of another type is not treated as existing.
            return d.getAddress() == learnEntry.getAddress() && d.getDeviceType() == learnEntry.getDevType();
         } else {
            return false;
         }
      }

      public void jobComplete(BJob job) {
         // A final refresh once a learn job finishes picks up entries that arrived without a
         // matching component event.
         super.jobComplete(job);
         if (job instanceof BAsdLearnDevicesJob) {
            BAsdDeviceManager.this.updateLearnData();
         }

      }
   }

   class Model extends DeviceModel {
      Model(BDeviceManager manager) {
         super(manager);
      }

      public Type[] getIncludeTypes() {
         // Folders and groups are listed alongside the seven device types so they appear in the
         // table, but getNewTypes offers only the device types for creation.
         return new Type[]{BAsdDeviceFolder.TYPE, BAsdGroup.TYPE, BFlow2.TYPE, BLim.TYPE, BMn2k.TYPE, BMnFlow.TYPE, BMnHpfc.TYPE, BPem.TYPE, BZone2.TYPE};
      }

      public MgrTypeInfo[] getNewTypes() {
         return new MgrTypeInfo[]{MgrTypeInfo.make(BFlow2.TYPE), MgrTypeInfo.make(BLim.TYPE), MgrTypeInfo.make(BMn2k.TYPE), MgrTypeInfo.make(BMnFlow.TYPE), MgrTypeInfo.make(BMnHpfc.TYPE), MgrTypeInfo.make(BPem.TYPE), MgrTypeInfo.make(BZone2.TYPE)};
      }

      protected MgrColumn[] makeColumns() {
         return BAsdDeviceManager.this.cols;
      }

      /**
       * Creates instances exactly as the base device model does.
       */
      public BComponent newInstance(MgrTypeInfo type) throws Exception {
         return super.newInstance(type);
      }
   }
}
