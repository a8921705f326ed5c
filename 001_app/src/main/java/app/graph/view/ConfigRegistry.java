package app.graph.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** 
 * Manages a number of named NodeRealizer configurations.
 * 
 * Configurations are added with {@link #register} and removed with
 * {@link #unregister}. The names of all registered configurations are
 * contained in the <tt>Set</tt> returned by {@link #getConfigNames}.
 * @see ConfigBundle
 */
public final class ConfigRegistry {
	
	/** 
	 * The configuration named DEFAULT.
	 */
	private final ConfigBundle defaultConfig = new ConfigBundle("DEFAULT");

	/** 
	 * A map from all created configuration names to their associated {@link ConfigBundle}.
	 */    	
    Map configs = new HashMap();
    
    /** 
     * The read-only set of configuration names. This set is a view on <tt>configs.keySet()</tt>.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());
    

/* ------------------ Constructor of ConfigRegistry ---------------------------- */

    /** 
     * Creates a new instance. 
     */
    static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private ConfigRegistry() {
    }


/* -------------------- newMap -------------------- */

	/** 
	 * Creates a new <tt>Map</tt> instance that can be used
	 * to collect the configuration objects required in {@link #register}.
	 */
    public Map newMap() {
    	return new HashMap();
    }


/* -------------------- register -------------------- */

	/** 
	 * Registers a configuration.
	 * 
	 * @param name the name for the new configuration
     * @param configs a map from configuration classes to their
	 * implementations
	 */
    public void register(final String name, final Map configs) {
        
		// Each part is read from the map once here, so later changes to the map do not reach the
		// bundle.
		final ConfigBundle configBundle = createConfig(name, configs);
		
		// An existing entry under the same name is replaced; realizers holding the old bundle keep
		// it.
		this.configs.put(name, configBundle);
	}
	
	
/* -------------------- getByType -------------------- */

	/** 
	 * Returns the part of the configuration identified by the given name
	 * that has the given type, or <tt>null</tt>.
	 */
    public Object getByType(final String name, final Class type) {

        final ConfigBundle conf = (ConfigBundle) this.configs.get(name);
        
        if (conf == null) {
            return null;
        }
        
        
        // Matching is by exact class; any type not listed yields null, as does an unknown name.
        if (type == Ia.class) {
            return conf.shapeConfig;
        } else if (type == Zv.class) {
            return conf.edgeConfig;
        } else if (type == AY.class) {
            return conf.labelConfig;
        } else if (type == Bp.class) {
            return conf.arrowConfig;
        } else if (type == NZ.class) {
            return conf.portConfig;
        } else if (type == LR.class) {
            return conf.bendConfig;
        } else if (type == W7.class) {
        	return conf.styleConfig;
        } else if (type == I3.class) {
            return conf.textConfig;
        } else if (type == v6.class) {
            return conf.fillConfig;        	
        } else if (type == Zq.class) {
        	return conf.paintConfig;    
        } else if (type == v8.class) {
        	return conf.arrowStyleConfig;    
        } else if (type == I.B.I.d.class) {
        	return conf.extraConfig;    
        } else if (type == sB.class) {
        	return conf.sizeProvider;    
        } else if (type == AP.class) {
        	return conf.pointConfig;    
        } else if (type == Pd.class) {
        	return conf.selectionConfig;    
        } else if (type == Wz.class) {
        	return conf.labelPlacementConfig;    
        } else if (type == Oh.class) {
            return conf.baseConfig;
        }
        
        return null;
	}


	/** Returns the DEFAULT configuration. */
	ConfigBundle getDefault() {
	    // This bundle is not in the map, so getConfig("DEFAULT") throws unless that name is
	    // registered.
	    return defaultConfig;
	}	

	/** 
	 * Returns the corresponding {@link ConfigBundle} instance to the
	 * given <tt>name</tt>.
	 * @throws IllegalArgumentException if <tt>name</tt> could not
	 * be associated with a known configuration.
	 */
	ConfigBundle getConfig(final String name) {
	    
		final ConfigBundle configBundle = (ConfigBundle) this.configs.get(name);
		
		if (configBundle == null) {
			// Unlike getByType, an unknown name is an error here.
			throw new IllegalArgumentException("Given configuration for "
											 + "GenericNodeRealizer does not exist: \"" + name + "\"");
		}

		return configBundle;
	}


/* -------------------- set configuration in node -------------------- */

	/** 
	 * Sets the configuration of the given realizer according
	 * to the given name and applies it if it changed.
	 */
	public void setConfig(final GenericNodeRealizer node, final String name) {

	   	final ConfigBundle configBundle = getConfig(name);
	   	
	   	// Reference comparison: setting the same bundle again skips applyConfig, while a bundle
	   	// re-registered under the name is applied anew.
	   	if (node.configuration != configBundle) {
	   		node.configuration = configBundle;
			applyConfig(node);
		}
	}				
				
				
/* -------------------- getConfigNames -------------------- */

	/** 
	 * Returns a read-only set of the names of all registered configurations.  
	 */
	public Set getConfigNames() {
		// A live view, so later register and unregister calls show up in it.
		return this.configNames;
	}


/* -------------------- unregister -------------------- */

	/** 
	 * Removes a GenericNodeRealizer configuration from this registry.
	 * 
	 * @param name the name of the configuration to remove
	 */
	public void unregister(final String name) {
		
		// Unknown names are ignored; realizers keep a removed bundle, but later setConfig calls
		// with the name throw.
		this.configs.remove(name);
	}


/* -------------------- applyConfig -------------------- */

	// lets the point configuration adjust the realizer, then refreshes it
	static void applyConfig(final GenericNodeRealizer node) {
		// The point configuration is optional.
		AP pc = node.configuration.pointConfig;
		
		if (pc != null) {
			pc.apply(node);
		}

		// Runs after the point configuration so the refresh sees its changes.
		node.configurationChanged();
		node.updateView();
	}

    static void setNewConfig(final GenericNodeRealizer node, final String configName, final Map configs) {
		
        // The bundle is built for this realizer only and never enters the registry.
        node.configuration = ConfigRegistry.createConfig(configName, configs);
		applyConfig(node);
	}


	/** 
	 * Creates a new {@link ConfigBundle} instance
	 * @param configName the name of the new configuration 
	 * @param configElements a map from implementation interface classes to the
     * correspondent implementation objects
	 * @return a new configuration bundle built from the given
	 * implementations defined in <tt>configElements</tt>
	 */
    private static ConfigBundle createConfig(final String configName, final Map configElements) {
        final ConfigBundle config = new ConfigBundle(configName);
        
        // A missing key leaves the field null; a value of another type throws ClassCastException.
        config.shapeConfig = (Ia) configElements.get(Ia.class);
        
        config.edgeConfig = (Zv) configElements.get(Zv.class);
        
        config.labelConfig = (AY) configElements.get(AY.class);
        
        config.arrowConfig = (Bp) configElements.get(Bp.class);
        
        config.portConfig = (NZ) configElements.get(NZ.class);
        
        config.bendConfig = (LR) configElements.get(LR.class);
        
        config.styleConfig = (W7) configElements.get(W7.class);

        config.textConfig = (I3) configElements.get(I3.class);

        config.fillConfig = (v6) configElements.get(v6.class);

        config.paintConfig = (Zq) configElements.get(Zq.class);

        config.arrowStyleConfig = (v8) configElements.get(v8.class);

        config.extraConfig = (I.B.I.d) configElements.get(I.B.I.d.class);

        config.sizeProvider = (sB) configElements.get(sB.class);

        config.pointConfig = (AP) configElements.get(AP.class);

        config.selectionConfig = (Pd) configElements.get(Pd.class);

        config.labelPlacementConfig = (Wz) configElements.get(Wz.class);
        
        config.baseConfig = (Oh) configElements.get(Oh.class);
        
        return config;
    }
}
