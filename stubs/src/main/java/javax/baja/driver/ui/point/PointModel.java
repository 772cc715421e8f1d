// Stand-in for the host framework's API (javax.baja.driver.ui.point): the table model of a point
// manager: the control points and point folders under the device's points; New offers the
// boolean, numeric and enum points with their writables.
package javax.baja.driver.ui.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public abstract class PointModel extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BControlPoint.TYPE, BPointFolder.TYPE }; }

  public MgrTypeInfo[] getNewTypes()
  {
    List<MgrTypeInfo> list = new ArrayList<>();
    addBooleanPointTypes(list, true);
    addNumericPointTypes(list, true);
    addEnumPointTypes(list, true);
    return list.toArray(new MgrTypeInfo[0]);
  }

  /** The point type, and its writable when asked for. */
  public void addBooleanPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BBooleanPoint.TYPE, writable ? BBooleanWritable.TYPE : null); }

  public void addNumericPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BNumericPoint.TYPE, writable ? BNumericWritable.TYPE : null); }

  public void addEnumPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BEnumPoint.TYPE, writable ? BEnumWritable.TYPE : null); }

  private static void add(List<MgrTypeInfo> list, Type point, Type writable)
  {
    list.add(MgrTypeInfo.make(point));
    if (writable != null) list.add(MgrTypeInfo.make(writable));
  }
}
