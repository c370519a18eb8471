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
     * The default config is never stored in configs, so it is absent from getConfigNames and
     * getConfig("DEFAULT") throws unless a config with that name is added.
     */
    private final RealizerConfig defaultConfig = new RealizerConfig("DEFAULT");

    /**
     * Config name to RealizerConfig; adding under an existing name replaces the entry.
     */
    Map configs = new HashMap();
    /**
     * Read-only live view of the keys of configs: adds and removes show through, but callers
     * cannot change the set.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    /**
     * Only this class can create instances.
     */
    private RealizerConfigs() {}

    /** The one registry, shared by all views. */
    public static final RealizerConfigs INSTANCE = new RealizerConfigs();

    /**
     * Returns a fresh empty map for building the Class-keyed map that addConfig takes.
     */
    public Map newMap() {
        return new HashMap();
    }

    /**
     * Each call builds a new RealizerConfig, so views still holding the replaced one keep it until
     * setConfig is called again.
     */
    public void addConfig(String configName, Map config) {
        RealizerConfig rc;
        rc = createConfig(configName, config);
        this.configs.put(configName, rc);
    }

    /**
     * Returns null for an unknown name or a type that is none of the listed classes. Types are
     * compared by identity, so a subclass of a listed class also gives null.
     */
    public Object getComponent(String configName, Class type) {
        RealizerConfig rc = (RealizerConfig)configs.get(configName);
        if (rc == null) {
            return null;
        }
        // Each Class is loaded on first use and then cached in a static field of GraphView.
        if (type == (GraphView.nodeTypeClass == null ? GraphView.nodeTypeClass = GraphView.loadClass("I.z.Vj") : GraphView.nodeTypeClass)) return rc.nodeType;
        if (type == (GraphView.edgeTypeClass == null ? GraphView.edgeTypeClass = GraphView.loadClass("I.z.q") : GraphView.edgeTypeClass)) return rc.edgeType;
        if (type == (GraphView.labelTypeClass == null ? GraphView.labelTypeClass = GraphView.loadClass("I.z.XZ") : GraphView.labelTypeClass)) return rc.labelType;
        if (type == (GraphView.portTypeClass == null ? GraphView.portTypeClass = GraphView.loadClass("I.z.da") : GraphView.portTypeClass)) return rc.portType;
        if (type == (GraphView.bendTypeClass == null ? GraphView.bendTypeClass = GraphView.loadClass("I.z.V5") : GraphView.bendTypeClass)) return rc.bendType;
        if (type == (GraphView.selectionTypeClass == null ? GraphView.selectionTypeClass = GraphView.loadClass("I.z.bZ") : GraphView.selectionTypeClass)) return rc.selectionType;
        if (type == (GraphView.handleTypeClass == null ? GraphView.handleTypeClass = GraphView.loadClass("I.z.k") : GraphView.handleTypeClass)) return rc.handleType;
        if (type == (GraphView.arrowTypeClass == null ? GraphView.arrowTypeClass = GraphView.loadClass("I.z.VF") : GraphView.arrowTypeClass)) return rc.arrowType;
        if (type == (GraphView.groupTypeClass == null ? GraphView.groupTypeClass = GraphView.loadClass("I.z.z3") : GraphView.groupTypeClass)) return rc.groupType;
        if (type == (GraphView.textTypeClass == null ? GraphView.textTypeClass = GraphView.loadClass("I.z.FB") : GraphView.textTypeClass)) return rc.textType;
        if (type == (GraphView.shapeTypeClass == null ? GraphView.shapeTypeClass = GraphView.loadClass("I.z.Ve") : GraphView.shapeTypeClass)) return rc.shapeType;
        if (type == (GraphView.nodeShapeTypeClass == null ? GraphView.nodeShapeTypeClass = GraphView.loadClass("I.z.I.F") : GraphView.nodeShapeTypeClass)) return rc.nodeShapeType;
        if (type == (GraphView.imageTypeClass == null ? GraphView.imageTypeClass = GraphView.loadClass("I.z.F9") : GraphView.imageTypeClass)) return rc.imageType;
        if (type == (GraphView.edgeStyleTypeClass == null ? GraphView.edgeStyleTypeClass = GraphView.loadClass("I.z.Vl") : GraphView.edgeStyleTypeClass)) return rc.edgeStyleType;
        if (type == (GraphView.colorTypeClass == null ? GraphView.colorTypeClass = GraphView.loadClass("I.z.G5") : GraphView.colorTypeClass)) return rc.colorType;
        if (type == (GraphView.fontTypeClass == null ? GraphView.fontTypeClass = GraphView.loadClass("I.z.Fg") : GraphView.fontTypeClass)) return rc.fontType;
        if (type == (GraphView.toolTipTypeClass == null ? GraphView.toolTipTypeClass = GraphView.loadClass("I.z.FA") : GraphView.toolTipTypeClass)) return rc.toolTipType;
        return null;
    }

    RealizerConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Unlike getComponent, an unknown name throws IllegalArgumentException rather than returning
     * null.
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
     * Reapplies only when the config object differs by identity, so the same config set twice is
     * applied once.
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
     * Views already using the removed config keep it; an unknown name changes nothing.
     */
    public void removeConfig(String configName) {
        this.configs.remove(configName);
    }

    /**
     * Applies the config to the realizers for all elements.
     */
    static void applyConfig(GraphView gv) {
        // The edge style, if any, is applied before realizers are updated and the view refreshed.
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
        // The new config is not registered in configs and is always applied, with no identity
        // check.
        gv.config = createConfig(name, configMap);
        applyConfig(gv);
    }

    /**
     * A missing key leaves that field null. A value of the wrong type throws ClassCastException.
     */
    private static RealizerConfig createConfig(String name, Map configMap) {
        RealizerConfig config = new RealizerConfig(name);

        config.nodeType = (Vj)configMap.get(GraphView.nodeTypeClass == null ? GraphView.nodeTypeClass = GraphView.loadClass("I.z.Vj") : GraphView.nodeTypeClass);
        config.edgeType = (q)configMap.get(GraphView.edgeTypeClass == null ? GraphView.edgeTypeClass = GraphView.loadClass("I.z.q") : GraphView.edgeTypeClass);
        config.labelType = (XZ)configMap.get(GraphView.labelTypeClass == null ? GraphView.labelTypeClass = GraphView.loadClass("I.z.XZ") : GraphView.labelTypeClass);
        config.portType = (da)configMap.get(GraphView.portTypeClass == null ? GraphView.portTypeClass = GraphView.loadClass("I.z.da") : GraphView.portTypeClass);
        config.bendType = (V5)configMap.get(GraphView.bendTypeClass == null ? GraphView.bendTypeClass = GraphView.loadClass("I.z.V5") : GraphView.bendTypeClass);
        config.selectionType = (bZ)configMap.get(GraphView.selectionTypeClass == null ? GraphView.selectionTypeClass = GraphView.loadClass("I.z.bZ") : GraphView.selectionTypeClass);
        config.handleType = (k)configMap.get(GraphView.handleTypeClass == null ? GraphView.handleTypeClass = GraphView.loadClass("I.z.k") : GraphView.handleTypeClass);
        config.arrowType = (VF)configMap.get(GraphView.arrowTypeClass == null ? GraphView.arrowTypeClass = GraphView.loadClass("I.z.VF") : GraphView.arrowTypeClass);
        config.groupType = (z3)configMap.get(GraphView.groupTypeClass == null ? GraphView.groupTypeClass = GraphView.loadClass("I.z.z3") : GraphView.groupTypeClass);
        config.textType = (FB)configMap.get(GraphView.textTypeClass == null ? GraphView.textTypeClass = GraphView.loadClass("I.z.FB") : GraphView.textTypeClass);
        config.shapeType = (Ve)configMap.get(GraphView.shapeTypeClass == null ? GraphView.shapeTypeClass = GraphView.loadClass("I.z.Ve") : GraphView.shapeTypeClass);
        config.nodeShapeType = (I.z.I.F)configMap.get(GraphView.nodeShapeTypeClass == null ? GraphView.nodeShapeTypeClass = GraphView.loadClass("I.z.I.F") : GraphView.nodeShapeTypeClass);
        config.imageType = (F9)configMap.get(GraphView.imageTypeClass == null ? GraphView.imageTypeClass = GraphView.loadClass("I.z.F9") : GraphView.imageTypeClass);
        config.edgeStyleType = (Vl)configMap.get(GraphView.edgeStyleTypeClass == null ? GraphView.edgeStyleTypeClass = GraphView.loadClass("I.z.Vl") : GraphView.edgeStyleTypeClass);
        config.colorType =  (G5)configMap.get(GraphView.colorTypeClass == null ? GraphView.colorTypeClass = GraphView.loadClass("I.z.G5") : GraphView.colorTypeClass);
        config.fontType = (Fg)configMap.get(GraphView.fontTypeClass == null ? GraphView.fontTypeClass = GraphView.loadClass("I.z.Fg") : GraphView.fontTypeClass);
        config.toolTipType = (FA)configMap.get(GraphView.toolTipTypeClass == null ? GraphView.toolTipTypeClass = GraphView.loadClass("I.z.FA") : GraphView.toolTipTypeClass);
        return config;
    }
}
