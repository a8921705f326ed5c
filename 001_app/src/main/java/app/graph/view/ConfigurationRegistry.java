package app.graph.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A registry for item configurations.
 * <p>
 * Each configuration is registered under a name.
 * The configurations can be introduced by calls to the 'register'
 * method and their names retrieved by the 'getConfigurationNames'
 * method.
 * The parts of a configuration are obtained by calling 'lookup'.
 * </p>
 */
public final class ConfigurationRegistry {
    // --------------------------------------------------------------
    // MEMBERS
    // --------------------------------------------------------------
    /**
     * The map of name-config pairs representing this registry
     */
    Map configurations = new HashMap();

    // the default configuration, used when inserting a new conf
    private final Map defaults;

    /**
     * The unmodifiable view of the keys in the name-config map
     */
    Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

    /**
     * Creates a new instance of the <code>ConfigurationRegistry</code>.
     * The given map is used as default configurations that are used
     * to initialize a new configuration.
     *
     * @param map the default configurations
     */
    ConfigurationRegistry(Map map) {
        // The defaults map is kept by reference. Later changes to it show up in copyDefaults() and
        // in configurations registered afterwards.
        defaults = map;
    }

    // --------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------

    /**
     * Returns a copy of the default configurations of this registry.
     *
     * @return a map of embedded configurations
     */
    public Map copyDefaults() {
        // This is a shallow copy. Callers may change the map, but its values are shared with the
        // defaults.
        final Map copy = new HashMap();
        copy.putAll(defaults);
        return copy;
    }

    /**
     * Inserts the given configuration in this configuration registry,
     * associated to the specified name. A configuration registered
     * earlier under the same name is replaced.
     *
     * @param name the name to associate the configuration with
     * @param map the map of embedded configurations
     * @throws NullPointerException if <code>name</code> is
     *          <code>null</code>.
     */
    public void register(String name, Map map) {
        if (name == null) {
            throw new NullPointerException("description");
        }
        // Every call builds a new ItemConfiguration. An item that holds the old instance under the
        // same name keeps it until apply() is called again.
        final ItemConfiguration c =
            new ItemConfiguration(map, defaults, name);
        configurations.put(name, c);
    }

    /**
     * Associates the given item <code>item</code> with a specific
     * configuration and updates the appearence of
     * the item. A <code>null</code> name restores the item's default
     * configuration.
     *
     * @param item    the item to be configured
     * @param name the description the configuration is associated to
     * @throws NullPointerException if <code>item</code> is
     *          <code>null</code>.
     * @throws IllegalArgumentException if no configuration is registered
     *          under <code>name</code>.
     */
    public void apply(GraphItem item, String name) {
        if (name == null) {
            item.configuration = item.getDefaultConfiguration();
        } else {
            final ItemConfiguration c =
                (ItemConfiguration)configurations.get(name);

            if (c == null) {
                throw new IllegalArgumentException("Unregistered configuration: " + name);
            }
            // Compared by identity. configurationChanged() and repaint() still run when the
            // configuration is unchanged.
            if (item.configuration != c) {
                item.configuration = c;
            }
        }
        item.configurationChanged();
        item.repaint();
    }

    /**
     * Returns an unmodifiable view of the registered configuration names in this
     * registry.
     *
     * @return a set of names of the registered configurations
     */
    public Set getConfigurationNames() {
        // This is a live read-only view of the map's keys, so it follows later register and
        // unregister calls.
        return configurationNames;
    }

    /**
     * Removes a configuration with the given unique name from this registry.
     *
     * @param name the unique name of the configuration that should be removed
     */
    public void unregister(String name) {
        // Unknown names are ignored. Items already using the removed configuration keep it.
        configurations.remove(name);
    }

    /**
     * Returns the associated configuration for the given
     * type of configuration.
     *
     * @param name the unique name of the configuration
     * @return the associated configuration for the given key.
     *   May be <code>null</code>.
     */
    public Object lookup(String name, Class type) {
        ItemConfiguration config =
            (ItemConfiguration) configurations.get(name);
        // Returns null for an unknown name and for any type other than the five classes below. The
        // match is by exact class, so a subclass also gets null.
        if (config == null)
            return null;
        else if (type == PaintConfiguration.class)
            return config.painting;
        else if (type == ShapeConfiguration.class)
            return config.shape;
        else if (type == HandleConfiguration.class)
            return config.handles;
        else if (type == IntersectionConfiguration.class)
            return config.intersection;
        else if (type == BoundsConfiguration.class)
            return config.bounds;
        else
            return null;
    }
}
