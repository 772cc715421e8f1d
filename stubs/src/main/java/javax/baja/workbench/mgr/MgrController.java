// Stand-in for the host framework's API (javax.baja.workbench.mgr): a manager's commands. Discover
// runs doDiscover; Add runs doAdd on the learned objects selected (a row per object that has a type,
// filled by the learn's toRow) and invokes that edit; Edit edits the selected rows; New asks
// promptForNew and invokes the edit it returns.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

public class MgrController
{
  public MgrController(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  public final Command discover = new Command(LEX.get("command.discover"))
  {
    public CommandArtifact doInvoke() throws Exception { return doDiscover(null); }
  };

  public final Command add = new Command(LEX.get("command.add"))
  {
    public CommandArtifact doInvoke() throws Exception { return doAdd(manager.getLearn().getSelection(), null); }
  };

  public final Command edit = new Command(LEX.get("command.edit"))
  {
    public CommandArtifact doInvoke() throws Exception { return doEdit(null); }
  };

  public final Command newCommand = new Command(LEX.get("command.new"))
  {
    public CommandArtifact doInvoke() throws Exception
    {
      MgrEdit e = promptForNew(null);
      return e == null ? null : e.invoke(null);
    }
  };

  /** The view asks and submits its learn job; the base has nothing to do. */
  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }

  protected CommandArtifact doAdd(Object[] discovery, Context cx) throws Exception
  {
    MgrEdit e = makeEdit(add.getLabel());
    MgrLearn learn = manager.getLearn();
    for (Object d : discovery)
    {
      MgrTypeInfo[] types = learn.toTypes(d);
      if (types == null || types.length == 0) continue;
      learn.toRow(d, e.addRow(d, types));
    }
    return e.invoke(cx);
  }

  public CommandArtifact doEdit(Context cx) throws Exception
  {
    BComponent[] sel = getSelectedComponentsWithoutFolders();
    if (sel.length == 0) return null;
    MgrEdit e = makeEdit(edit.getLabel());
    for (BComponent c : sel) e.addRow(c);
    e.setSelectAll(true);
    return e.invoke(cx);
  }

  /** Asks a type of the model's new types and a count: an edit of that many new rows, null on Cancel. */
  public MgrEdit promptForNew(Context cx) throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    if (types == null || types.length == 0)
    {
      BDialog.error(manager, "No types to make");
      return null;
    }
    BListDropDown typeField = new BListDropDown();
    for (MgrTypeInfo t : types) typeField.getList().addItem(t);
    typeField.setSelectedIndex(0);
    BTextField countField = new BTextField("1", 6);
    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel(LEX.get("add.type")));
    grid.add(null, typeField);
    grid.add(null, new BLabel(LEX.get("add.count")));
    grid.add(null, countField);
    int count;
    while (true)
    {
      if (BDialog.open(manager, newCommand.getLabel(), grid, BDialog.OK_CANCEL) != BDialog.OK) return null;
      try { count = Integer.parseInt(countField.getText()); break; }
      catch (NumberFormatException e) { BDialog.error(manager, countField.getText() + " is not a count"); }
    }
    MgrTypeInfo type = (MgrTypeInfo)typeField.getSelectedItem();
    MgrEdit e = makeEdit(newCommand.getLabel());
    for (int i = 0; i < count; i++)
      e.addRow(new MgrEditRow(manager.getModel().newInstance(type), null, types)).setDefaultName(type.getDisplayName());
    return e;
  }

  public MgrEdit makeEdit(String title) { return new MgrEdit(manager, title); }

  public BComponent[] getSelectedComponentsWithoutFolders()
  {
    List<BComponent> list = new ArrayList<>();
    for (BComponent c : manager.getModel().getTable().getSelectedComponents())
      if (!(c instanceof BDeviceFolder) && !(c instanceof BPointFolder)) list.add(c);
    return list.toArray(new BComponent[0]);
  }

  static final Lexicon LEX = Lexicon.make(MgrController.class);
  private final BAbstractManager manager;
}
