package app.layout.sameLayer;

import app.reflect.Node2;

/**
 * Key of a port group at one node: the node and the group id, so groups of one id at different
 * nodes stay apart.
 */
class GroupKey
{
    private final Node2 node;
    private final Object groupId;

    GroupKey(Node2 node, Object groupId)
    {
        this.node = node;
        this.groupId = groupId;
    }

    /** Keys are equal for the same node and equal group ids. */
    public boolean equals(Object o)
    {
        if (!(o instanceof GroupKey))
        {
            return false;
        }
        GroupKey other = (GroupKey) o;
        // The node is compared by identity and the group id by equals. The group id must not be
        // null, since equals and hashCode call it.
        return node == other.node && groupId.equals(other.groupId);
    }

    /** Combines the node's and the group id's hash codes. */
    public int hashCode()
    {
        // Nodes compared by identity must also hash alike here, so node.hashCode must follow
        // identity.
        return 31 * node.hashCode() + groupId.hashCode();
    }
}
