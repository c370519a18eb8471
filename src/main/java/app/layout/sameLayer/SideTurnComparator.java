package app.layout.sameLayer;

import app.reflect.Edge;
import app.util.DoubleComparator;
import java.util.Comparator;

/**
 * Orders edges by the turn between their source side and target side, then by
 * their source side.
 */
final class SideTurnComparator implements Comparator {
    /**
     * Rank per turn: only a turn of 1 ranks 1, turns 0 and 3 rank 0. A turn of 2 is handled before
     * this lookup.
     */
    private final int[] rank;
    private final PortSideHelper owner;
    
    private SideTurnComparator(PortSideHelper owner) {
        this.owner = owner;
        this.rank = new int[]{0, 0, 1, 0};
    }
    
    public int compare(Object a, Object b) {
        final Edge edgeA = (Edge) a;
        final Edge edgeB = (Edge) b;
        // Sides are 0..3 as returned by PortSideHelper.
        final int srcA = owner.getSide(edgeA, true);
        final int srcB = owner.getSide(edgeB, true);
        final int tgtA = owner.getSide(edgeA, false);
        final int tgtB = owner.getSide(edgeB, false);
        
        // Turn from source side to target side, in quarter steps (0..3)
        final int dirA = (4 + tgtA - srcA) & 3;
        // Example: source side 3, target side 0 gives (4+0-3)&3 = 1. Adding 4 keeps the value
        // non-negative before masking.
        final int dirB = (4 + tgtB - srcB) & 3;
        
        if (dirA == 2 && dirB == 2) {
            // Both turn to the opposite side: compare the smaller sides in reverse order
            return DoubleComparator.compare(Math.min(srcB, tgtB), Math.min(srcA, tgtA));
        }
        
        final int rankA = rank[dirA];
        final int rankB = rank[dirB];
        
        // Equal ranks are ordered by source side.
        if (rankA == rankB) {
            // For example, two turn-0 edges with source sides 2 and 3 sort the side-2 edge first.
            return DoubleComparator.compare(srcA, srcB);
        }
        // Rank 0 sorts before rank 1.
        return DoubleComparator.compare(rankA, rankB);
    }

    SideTurnComparator(PortSideHelper owner, PortSideAccess access) {
        this(owner);
    }
}
