package app.layout.sameLayer;

import app.reflect.DataProvider;
import java.util.Arrays;

/**
 * Source crossing groups while port groups stand in for them: edges share a group when they
 * share both their port group and the crossing group registered before.
 */
class SourceMasterProvider implements DataProvider
{
    final MasterEdgeHelper helper;
    private final DataProvider portGroups;

    SourceMasterProvider(MasterEdgeHelper helper, DataProvider portGroups)
    {
        this.helper = helper;
        this.portGroups = portGroups;
    }

    /** Returns the combined group id of the edge, or null. */
    public Object get(Object edge)
    {
        // This is looked up on every call through crossings(), which TargetMasterProvider
        // overrides.
        DataProvider crossings = crossings();
        Object crossing = crossings == null ? null : crossings.get(edge);
        Object group = portGroups.get(edge);
        if (group == null || crossing == null)
        {
            // If only one id exists, that one is returned. If both are missing, the result is
            // null.
            return group == null ? crossing : group;
        }
        // List equality compares elements in order, so edges with equal crossing and port group
        // ids get equal combined ids.
        return Arrays.asList(new Object[] {crossing, group});
    }

    /** The crossing groups registered before: the source ones. */
    DataProvider crossings()
    {
        return MasterEdgeHelper.getSourceMaster(helper);
    }

    /** Group ids are no booleans: always false. */
    public boolean getBool(Object edge)
    {
        return false;
    }

    /** Group ids are no numbers: always 0. */
    public double getDouble(Object edge)
    {
        return 0;
    }

    /** Group ids are no numbers: always 0. */
    public int getInt(Object edge)
    {
        return 0;
    }
}
