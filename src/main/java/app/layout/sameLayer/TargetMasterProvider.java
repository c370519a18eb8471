package app.layout.sameLayer;

import app.reflect.DataProvider;

/**
 * Target crossing groups while port groups stand in for them: edges share a group when they
 * share both their port group and the crossing group registered before.
 */
class TargetMasterProvider extends SourceMasterProvider
{
    TargetMasterProvider(MasterEdgeHelper helper, DataProvider portGroups)
    {
        super(helper, portGroups);
    }

    /** The crossing groups registered before: the target ones. */
    DataProvider crossings()
    {
        // Only this lookup differs from SourceMasterProvider; get itself is inherited.
        return MasterEdgeHelper.getTargetMaster(helper);
    }
}
