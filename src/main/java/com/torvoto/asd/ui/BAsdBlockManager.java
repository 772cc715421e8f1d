/*
 * Provides a Workbench point manager for the ASD block device extension and block folder. It lists
 * control points in a table and runs a learn-blocks job when Discover is pressed, then shows the
 * learned block entries as an expandable tree. Selected entries can be added as new points.
 * Controller.doDiscover submits the job through the device and attaches it to Learn. Component
 * events from that job and jobComplete then refresh the tree roots from the job's learned-blocks
 * container. On Add, each entry goes through Learn.toTypes and Learn.toRow to pick point types and
 * fill in an address, and Model.newInstance builds each point with default facets and a block
 * proxy extension. State carries the learn job across navigation so a running or finished
 * discovery is not lost.
 */
package com.torvoto.asd.ui;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.block.BAsdBlockDeviceExt;
import com.torvoto.asd.block.BAsdBlockFolder;
import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.job.BAsdLearnBlockEntry;
import com.torvoto.asd.job.BAsdLearnBlocksJob;

import java.util.ArrayList;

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
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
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
 * Registered as a view on both the block device extension and the block folder, so getCurrentValue
 * can be either type, and getDevice and getDeviceExt must cope with that.
 */
@NiagaraType(agent = @AgentOn(types = { "ibmsAsd:AsdBlockDeviceExt", "ibmsAsd:AsdBlockFolder" }))
public class BAsdBlockManager
        extends BPointManager
{

    //region Type
    @Override
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdBlockManager.class);
    //endregion Type

    static Lexicon lex = Lexicon.make(BAsdBlockManager.class);

    //region Constants
    static final BIcon booleanIcon = BIcon.std("control/booleanPoint.png");
    // These icons are chosen by Learn.getIcon from each learned entry's point type code.
    static final BIcon numericIcon = BIcon.std("control/numericPoint.png");
    static final BIcon stringIcon = BIcon.std("control/stringPoint.png");
    //endregion Constants

    BAsdBlockDeviceExt deviceExt;

    //region Properties

    public BAsdBlockDeviceExt getDeviceExt()
    {
        // The extension is resolved once from the current value, cast to BIPointFolder, and then
        // cached; nothing in this class clears the cache when another value is loaded.
        if (deviceExt == null)
        {
            deviceExt = (BAsdBlockDeviceExt) ((BIPointFolder) getCurrentValue()).getDeviceExt();
        }
        return deviceExt;
    }

    public BAsdDevice getDevice()
    {
        // Each agent type gives its device in its own way; any other current value yields null.
        BObject currentValue = getCurrentValue();

        if (currentValue instanceof BAsdBlockFolder)
        {
            return ((BAsdBlockFolder) currentValue).getAsdDevice();
        } else if (currentValue instanceof BAsdBlockDeviceExt)
        {
            return ((BAsdBlockDeviceExt) currentValue).getAsdDevice();
        }

        return null;
    }
    //endregion Properties

    @Override
    public void doLoadValue(BObject value, Context context)
    {
        // Runs the base load first and then rebuilds the learn tree from whatever job is already
        // attached to Learn. A loaded view therefore shows earlier discovery results without a new
        // Discover.
        super.doLoadValue(value, context);
        updateLearnData();
    }

    void updateLearnData()
    {
        // The cast assumes any job on Learn is a learn-blocks job. Only the top-level
        // BAsdLearnBlockEntry children become roots; deeper entries are reached later through
        // Learn.getChildren.
        BAsdLearnBlocksJob job = (BAsdLearnBlocksJob) getLearn().getJob();
        if (job != null)
        {
            getLearn().updateRoots(job.getLearnedBlocks().getChildren(BAsdLearnBlockEntry.class));
        }
    }

    // Holds the largest slot count seen on the job's learned-blocks container, so only growth
    // triggers a rebuild. For example, if the count goes from 3 to 5, the tree refreshes and kids
    // becomes 5; a later event while the count is still 5 does nothing.
    private int kids = 0;

    @Override
    public void handleComponentEvent(BComponentEvent event)
    {
        super.handleComponentEvent(event);

        BJob job = getLearn().getJob();

        // Only events whose source is the current learn job are considered; events from other
        // components are left to the base handler alone.
        if (job != null & event.getSourceComponent() == job)
        {
            if (((BAsdLearnBlocksJob) job).getLearnedBlocks().getSlotCount() > kids)
            {
                kids = ((BAsdLearnBlocksJob) job).getLearnedBlocks().getSlotCount();
                updateLearnData();
            }
        }
    }

    protected MgrModel makeModel()
    {
        return new Model(this);
    }

    protected MgrLearn makeLearn()
    {
        return new Learn(this);
    }

    protected MgrController makeController()
    {
        return new Controller(this);
    }

    protected MgrState makeState()
    {
        return new State();
    }

    // Keeps the learn job when the view is saved for an ord, and puts it back on restore only if
    // the job is still mounted.
    class State extends MgrState
    {
        BJob lastJob;

        protected void saveForOrd(BAbstractManager man)
        {
            super.saveForOrd(man);
            BAsdBlockManager m = (BAsdBlockManager) man;
            lastJob = m.getLearn().getJob();
        }

        protected void restoreForOrd(BAbstractManager man)
        {
            super.restoreForOrd(man);
            BAsdBlockManager m = (BAsdBlockManager) man;
            if (lastJob != null && lastJob.isMounted())
            {
                m.getLearn().setJob(lastJob);
            }
        }
    }

    class Model
            extends PointModel
    {
        public Model(BAsdBlockManager m)
        {
            super(m);
        }

        protected MgrColumn[] makeColumns()
        {
            return cols;
        }

        //region New Objects
        public BComponent newInstance(MgrTypeInfo type)
                throws Exception
        {
            // The cast is valid for the types this manager offers, since getNewTypes and toTypes
            // list only control point types.
            BControlPoint bcp = (BControlPoint) type.newInstance();

            // default point facets
            if (bcp instanceof BBooleanPoint)
            {
                // Default facets depend on the point kind: on/off text for booleans, 2 decimal
                // places for numerics, an empty enum range for enums. String points keep their own
                // defaults.
                bcp.setFacets(BFacets.makeBoolean("ON", "OFF"));
            } else if (bcp instanceof BNumericPoint)
            {
                bcp.setFacets(BFacets.makeNumeric(2));
            } else if (bcp instanceof BEnumPoint)
            {
                bcp.setFacets(BFacets.makeEnum());
            }

            // block proxy ext
            BAsdBlockProxyExt proxy = new BAsdBlockProxyExt();
            // Every new point gets its own BAsdBlockProxyExt, which holds the address slot that
            // colAddress shows and Learn.toRow fills in.
            bcp.setProxyExt(proxy);

            return bcp;
        }

        public MgrTypeInfo[] getNewTypes()
        {
            // Manual New offers boolean, numeric and enum types only. String points can still
            // arise from learned entries with codes 3 or 7.
            ArrayList<MgrTypeInfo> list = new ArrayList<MgrTypeInfo>();
            addBooleanPointTypes(list, true);
            addNumericPointTypes(list, true);
            addEnumPointTypes(list, false);
            return list.toArray(new MgrTypeInfo[list.size()]);
        }
        //endregion New Objects
    }

    class Learn
            extends MgrLearn
    {

        public Learn(BAsdBlockManager m)
        {
            super(m);
        }

        protected MgrColumn[] makeColumns()
        {
            // Each learn column shows one property of the learned entry, ending with the value
            // read during discovery.
            return new MgrColumn[]{
                    new MgrColumn.Prop(BAsdLearnBlockEntry.blockType),
                    new MgrColumn.Prop(BAsdLearnBlockEntry.instance),
                    new MgrColumn.Prop(BAsdLearnBlockEntry.blockName),
                    new MgrColumn.Prop(BAsdLearnBlockEntry.attribute),
                    new MgrColumn.Prop(BAsdLearnBlockEntry.value)
            };
        }

        public MgrTypeInfo[] toTypes(Object discovery)
                throws Exception
        {
            BAsdLearnBlockEntry obj = (BAsdLearnBlockEntry) discovery;
            return getObjectType(obj);
        }

        // maps the learned point type code to the point types offered for it
        private MgrTypeInfo[] getObjectType(BAsdLearnBlockEntry obj)
        {
            // The entry's point type code selects the offered types. 0 and 1 offer a read-only and
            // a writable boolean or numeric, 2 and 3 offer enum and string points, and 4 to 7
            // offer only the writable boolean, numeric, enum and string. Any other code returns
            // null, and doAdd skips that entry.
            switch (obj.getPointType())
            {
                case 0:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BBooleanPoint.TYPE),
                            MgrTypeInfo.make(BBooleanWritable.TYPE)
                    };
                case 1:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BNumericPoint.TYPE),
                            MgrTypeInfo.make(BNumericWritable.TYPE)
                    };
                case 2:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BEnumPoint.TYPE)
                    };
                case 3:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BStringPoint.TYPE)
                    };
                case 4:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BBooleanWritable.TYPE)
                    };
                case 5:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BNumericWritable.TYPE)
                    };
                case 6:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BEnumWritable.TYPE)
                    };
                case 7:
                    return new MgrTypeInfo[]{
                            MgrTypeInfo.make(BStringWritable.TYPE)
                    };
                default:
                    return null;
            }
        }

        public void toRow(Object discovery, MgrEditRow row)
                throws Exception {
            BAsdLearnBlockEntry obj = (BAsdLearnBlockEntry) discovery;
            BComplex parent = obj.getParent();

            int instance = obj.getInstance();
            String name = obj.getBlockName();

            // A nested entry is addressed by its parent block. For example, an attribute entry
            // under a parent with instance 3 gets an address built from the parent's block type,
            // its own attribute and instance 3, rather than from its own block name and instance.
            if (parent != null && parent instanceof BAsdLearnBlockEntry)
            {
                // nested entries take the instance and block type of their parent block
                instance = ((BAsdLearnBlockEntry) parent).getInstance();
                name = ((BAsdLearnBlockEntry) parent).getBlockType();
            }

            // The address is set on the learned entry first and then copied into the row's address
            // cell, so the entry keeps the last address computed for it.
            obj.setAddress(name, obj.getAttribute(), instance);
            // The new point is named after the entry's slot name in the learned-blocks tree.
            row.setDefaultName(obj.getName());
            row.setCell(colAddress, obj.getAddress());
        }

        public boolean isDepthExpandable(int depth)
        {
            // Every depth is allowed to expand; whether a node actually opens depends on
            // hasChildren.
            return true;
        }

        public BImage getIcon(Object discovery)
        {
            // Codes 1 and 5 use the numeric icon, codes 0 and 4 use the boolean icon, and every
            // other code, enums included, falls through to the string icon.
            if (((BAsdLearnBlockEntry) discovery).getPointType() == 5 ||
                    ((BAsdLearnBlockEntry) discovery).getPointType() == 1)
            {
                return BImage.make(numericIcon);
            }
            else if (((BAsdLearnBlockEntry) discovery).getPointType() == 4 ||
                    ((BAsdLearnBlockEntry) discovery).getPointType() == 0)
            {
                return BImage.make(booleanIcon);
            }
            else
            {
                return BImage.make(stringIcon);
            }
        }

        public boolean isExisting(Object discovery, BComponent component)
        {
            // No learned entry is ever matched to an existing point, so the learn table never
            // marks an entry as already added.
            return false;
        }

        public boolean hasChildren(Object discovery)
        {
            return getChildren(discovery).length > 0;
        }

        public Object[] getChildren(Object discovery)
        {
            Object[] children = ((BAsdLearnBlockEntry) discovery).getChildren(BAsdLearnBlockEntry.class);

            // A null child array is turned into an empty one so hasChildren can read its length.
            if (children == null)
            {
                return new Object[0];
            }

            return children;
        }

        public void jobComplete(BJob job)
        {
            // The job is leased before the base completion handling; after that, a learn-blocks
            // job also triggers a rebuild of the tree roots with its final entries.
            job.lease(2);
            super.jobComplete(job);

            if (job instanceof BAsdLearnBlocksJob)
            {
                updateLearnData();
            }
        }

    }

    class Controller
            extends PointController
    {
        public Controller(BAsdBlockManager manager)
        {
            super(manager);
        }

        public CommandArtifact doDiscover(Context cx)
                throws Exception
        {
            super.doDiscover(cx);
            // The base discover runs first, and then a new learn-blocks job from the device
            // replaces the one on Learn. This depends on getDevice returning a device, which holds
            // for the two agent types.
            getLearn().setJob(getDevice().submitLearnBlocksJob());
            // Returns no artifact, so discovery leaves nothing to undo.
            return null;
        }

        protected CommandArtifact doAdd(Object[] discovery, Context cx)
                throws Exception
        {
            // All selected entries share one edit, labelled after the Add command, so they are
            // added to the station together.
            MgrEdit edit = makeEdit(add.getLabel());
            for (int i = 0; i < discovery.length; i++)
            {
                Object dis = discovery[i];
                MgrTypeInfo[] types = ((BAsdBlockManager) getManager()).getLearn().toTypes(dis);
                // Entries whose code has no mapped type are skipped without an error.
                if (types == null || types.length == 0)
                { // no instantiable type...
                    continue;
                }
                // Only entries with an attribute at least two characters long become rows. An
                // entry with an empty or one-character attribute is skipped even when it has a
                // type.
                if (dis instanceof BAsdLearnBlockEntry &&
                        ((BAsdLearnBlockEntry) dis).getAttribute().length() >= 2)
                {
                    MgrEditRow row = edit.addRow(dis, types);
                    ((BAsdBlockManager) getManager()).getLearn().toRow(dis, row);
                }
            }
            // Invoking the edit opens or applies the batch of rows, and its result is returned as
            // the command artifact.
            return edit.invoke(cx);
        }

    }

    //region Columns

    MgrColumn colPath = new MgrColumn.Path(2);
    MgrColumn colName = new MgrColumn.Name();
    MgrColumn colType = new MgrColumn.Type();
    // Shows the point's out value as text under the heading Out.
    MgrColumn colToString = new MgrColumn.ToString("Out", 0);
    MgrColumn colEnabled = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.enabled}, 3);
    MgrColumn colFacets = new MgrColumn.PropPath(new Property[]{BControlPoint.facets}, 3);
    MgrColumn colTuning = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.tuningPolicyName}, 1);
    MgrColumn colConversion = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.conversion}, 3);
    MgrColumn colFaultCause = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.faultCause}, 4);
    MgrColumn colReadValue = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.readValue}, 2);
    MgrColumn colWriteValue = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.writeValue}, 2);
    // Reads the address through the point's proxy extension, so it only resolves for points whose
    // extension is a BAsdBlockProxyExt.
    MgrColumn colAddress = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BAsdBlockProxyExt.address}, 1);

    // The order of this array is the order of the point table's columns; Model.makeColumns returns
    // this same array.
    MgrColumn[] cols = new MgrColumn[]{
            colPath,
            colName,
            colType,
            colToString,
            colEnabled,
            colAddress,
            colFacets,
            colTuning,
            colConversion,
            colFaultCause,
            colReadValue,
            colWriteValue
    };
}

//endregion
