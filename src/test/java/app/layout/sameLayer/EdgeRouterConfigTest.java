/*
 * Checks EdgeRouterConfig's default values, the setters' argument checks and what copy() carries
 * over. Each test builds a fresh config and reads it through the getter names the same-layer
 * router uses.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EdgeRouterConfigTest {
    @Test
    public void defaultsAndTheNamesTheSameLayerRouterUses() {
        EdgeRouterConfig c = new EdgeRouterConfig();
        // A delta of 0 demands exact equality, so these are the precise values a fresh config
        // starts with.
        assertEquals(10, c.getSourceGap(), 0);
        assertEquals(15, c.getTargetGap(), 0);
        assertEquals(20, c.getMinLength(), 0);
        // getMinLength and getMinimumEdgeLength both report 20 on a fresh config.
        assertEquals(20, c.getMinimumEdgeLength(), 0);
        assertEquals(0.2, c.getMinimumSlope(), 0);
        assertEquals(10, c.getMinDistance(), 0);
        assertFalse(c.isOrthogonal());
        // A fresh config is not orthogonal until applyDefaultStyle(true) switches its style.
        c.applyDefaultStyle(true);
        assertTrue(c.isOrthogonal());
    }

    @Test
    public void settersRejectNegativeValuesAndUnknownStyles() {
        EdgeRouterConfig c = new EdgeRouterConfig();
        // Cases 0 to 7 in setBad each pass one invalid value; fail is reached only if that setter
        // returned without throwing.
        for (int i = 0; i < 8; i++) {
            try {
                setBad(c, i);
                fail("accepted case " + i);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Zero is accepted, so the lower bound is inclusive; the rejected setRecursiveStyle(3)
        // left the style at STYLE_FIRST.
        c.setMinimumLength(0);
        assertEquals(0, c.getMinLength(), 0);
        assertEquals(EdgeRouterConfig.STYLE_FIRST, c.getRecursiveStyle());
    }

    @Test
    public void copySharesTheStyleAndDropsRecursive() {
        EdgeRouterConfig c = new EdgeRouterConfig();
        c.setRecursive(true);
        c.setRecursiveStyle(EdgeRouterConfig.STYLE_THIRD);
        c.setMinimumDistance(7);
        c.setFixedPorts(true);
        EdgeRouterConfig d = c.copy();
        assertSame(c.getRoutingStyle(), d.getRoutingStyle());
        assertFalse(d.isRecursive());
        assertEquals(EdgeRouterConfig.STYLE_THIRD, d.getRecursiveStyle());
        assertEquals(7, d.getMinDistance(), 0);
        assertTrue(d.isFixedPorts());
        // assertSame above shows both configs hold one routing style object, so restyling the copy
        // also makes the original orthogonal.
        d.applyDefaultStyle(true);
        assertTrue(c.isOrthogonal());
    }

    private static void setBad(EdgeRouterConfig c, int i) {
        switch (i) {
        case 0: c.setMinFirstSegmentLength(-1); break;
        case 1: c.setMinLastSegmentLength(-1); break;
        case 2: c.setMinimumLength(-1); break;
        case 3: c.setMinimumEdgeLength(-1); break;
        case 4: c.setMinimumDistance(-1); break;
        case 5: c.setMinimumSlope(-0.1); break;
        case 6: c.setRecursiveStyle(3); break;
        // The default branch covers case 7, a null routing style.
        default: c.setRoutingStyle(null);
        }
    }
}
