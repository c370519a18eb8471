/*
 * Keeps one shared registry of named realizer configurations, each built from a map keyed by Class
 * objects. addConfig turns a map from newMap into a RealizerConfig and stores it under a name.
 * getComponent reads one part back, and setConfig attaches a stored config to a GraphView.
 * Attaching runs applyConfig, which applies the edge style if there is one and then updates the
 * view's realizers and the view itself.
 */
package app.view;

import I.z.*;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class helper for managing sets of default realizers.
 */
public final class RealizerConfigs {
    /**
     * Not stored in configs, so it is not found by name lookups, is not listed in getConfigNames
     * and cannot be removed.
     */
    private final RealizerConfig defaultConfig = new RealizerConfig("DEFAULT");

    Map configs = new HashMap();
    /**
     * A live read-only view of the keys, so it shows later additions and removals without being
     * rebuilt.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    private RealizerConfigs() {}

    /** The one registry, shared by all views. */
    public static final RealizerConfigs INSTANCE = new RealizerConfigs();

    public Map newMap() {
        return new HashMap();
    }

    public void addConfig(String configName, Map config) {
        // An existing entry with the same name is replaced; views already holding the old config
        // keep that old object.
        this.configs.put(configName, createConfig(configName, config));
    }

    /**
     * Returns null both for an unknown name and for a type outside the recognised classes, so
     * callers cannot tell these apart.
     */
    public Object getComponent(String configName, Class type) {
        RealizerConfig rc = (RealizerConfig)configs.get(configName);
        if (rc == null) {
            return null;
        }
        if (type == Vj.class) return rc.nodeType;
        if (type == q.class) return rc.edgeType;
        if (type == XZ.class) return rc.labelType;
        if (type == da.class) return rc.portType;
        if (type == V5.class) return rc.bendType;
        if (type == bZ.class) return rc.selectionType;
        if (type == k.class) return rc.handleType;
        if (type == VF.class) return rc.arrowType;
        if (type == z3.class) return rc.groupType;
        if (type == FB.class) return rc.textType;
        if (type == Ve.class) return rc.shapeType;
        if (type == I.z.I.F.class) return rc.nodeShapeType;
        if (type == F9.class) return rc.imageType;
        if (type == Vl.class) return rc.edgeStyleType;
        if (type == G5.class) return rc.colorType;
        if (type == Fg.class) return rc.fontType;
        if (type == FA.class) return rc.toolTipType;
        return null;
    }

    RealizerConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Unlike getComponent, an unknown name throws instead of returning null.
     */
    RealizerConfig getConfig(String name) {
        RealizerConfig rc = (RealizerConfig)this.configs.get(name);
        if (rc == null) {
            throw new IllegalArgumentException(
                "Given configuration for GenericNodeRealizer does not exist: \"" +
                name + "\"");
        }
        return rc;
    }

    /**
     * The name is resolved first, so an unknown name throws before the view is changed; the config
     * is reapplied only when a different object is set.
     */
    public void setConfig(GraphView gv, String configName) {
        RealizerConfig config = getConfig(configName);
        if (gv.config != config) {
            gv.config = config;
            applyConfig(gv);
        }
    }

    public Set getConfigNames() {
        return this.configNames;
    }

    /**
     * Views that already use this config keep their reference; only later lookups by this name
     * fail.
     */
    public void removeConfig(String configName) {
        this.configs.remove(configName);
    }

    /**
     * Applies the config to the realizers for all elements.
     */
    static void applyConfig(GraphView gv) {
        // The edge style step is skipped when the config has none; realizer and view updates run
        // in any case.
        Vl est = gv.config.edgeStyleType;
        if (est != null) {
            est.apply(gv);
        }
        gv.updateRealizers();
        gv.updateView();
    }

    /**
     * Sets a new configuration.
     */
    static void applyNewConfig(GraphView gv, String name, Map configMap) {
        // The new config is attached to this view only and is not added to the registry.
        gv.config = createConfig(name, configMap);
        applyConfig(gv);
    }

    /**
     * A class missing from the map leaves that field null, and a value of the wrong type throws
     * ClassCastException at its cast.
     */
    private static RealizerConfig createConfig(String name, Map configMap) {
        RealizerConfig config = new RealizerConfig(name);

        config.nodeType = (Vj)configMap.get(Vj.class);
        config.edgeType = (q)configMap.get(q.class);
        config.labelType = (XZ)configMap.get(XZ.class);
        config.portType = (da)configMap.get(da.class);
        config.bendType = (V5)configMap.get(V5.class);
        config.selectionType = (bZ)configMap.get(bZ.class);
        config.handleType = (k)configMap.get(k.class);
        config.arrowType = (VF)configMap.get(VF.class);
        config.groupType = (z3)configMap.get(z3.class);
        config.textType = (FB)configMap.get(FB.class);
        config.shapeType = (Ve)configMap.get(Ve.class);
        config.nodeShapeType = (I.z.I.F)configMap.get(I.z.I.F.class);
        config.imageType = (F9)configMap.get(F9.class);
        config.edgeStyleType = (Vl)configMap.get(Vl.class);
        config.colorType =  (G5)configMap.get(G5.class);
        config.fontType = (Fg)configMap.get(Fg.class);
        config.toolTipType = (FA)configMap.get(FA.class);
        return config;
    }
}
