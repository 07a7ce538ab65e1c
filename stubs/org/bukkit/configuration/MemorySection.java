// Stand-in for Bukkit's MemorySection: a section of values kept in memory, with Bukkit's path rules
// ('.' separates the parts of a path; the path "" is the section itself). Written from this plug-in's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys are kept in insertion order, with nested sections stored as MemorySection values; a dotted
 * path is resolved one part at a time, so get("a.b") reads key b of the section under a, and gives
 * the default when a is not a section.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    /**
     * This builds a root without checking that the object is a Configuration, where Bukkit throws
     * IllegalStateException; getRoot then gives null.
     */
    protected MemorySection() {
        this.parent = null;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.parent = parent;
        this.path = path;
        String parentPath = parent.getCurrentPath();
        this.fullPath = parentPath.isEmpty() ? path : parentPath + "." + path;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(deep)) {
            values.put(key, get(key));
        }
        return values;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getCurrentPath() {
        return fullPath;
    }

    public String getName() {
        return path;
    }

    public Configuration getRoot() {
        ConfigurationSection s = this;
        while (s.getParent() != null) {
            s = s.getParent();
        }
        return s instanceof Configuration ? (Configuration) s : null;
    }

    public ConfigurationSection getParent() {
        return parent;
    }

    public Object get(String path) {
        return get(path, null);
    }

    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object v = map.get(path);
            return v == null ? def : v;
        }
        Object sub = map.get(path.substring(0, dot));
        return sub instanceof ConfigurationSection ? ((ConfigurationSection) sub).get(path.substring(dot + 1), def) : def;
    }

    public void set(String path, Object value) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set to an empty path");
        }
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            Object sub = map.get(head);
            if (!(sub instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                sub = createSection(head);
            }
            ((ConfigurationSection) sub).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof Map) {
            // A Map value is turned into a new section here, whereas Bukkit's set stores the Map
            // itself and only createSection converts it.
            createSection(path, (Map<?, ?>) value);
        } else {
            map.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot create section at empty path");
        }
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            Object sub = map.get(head);
            ConfigurationSection s = sub instanceof ConfigurationSection ? (ConfigurationSection) sub : createSection(head);
            return s.createSection(path.substring(dot + 1));
        }
        MemorySection s = new MemorySection(this, path);
        map.put(path, s);
        return s;
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection s = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            if (e.getValue() instanceof Map) {
                s.createSection(String.valueOf(e.getKey()), (Map<?, ?>) e.getValue());
            } else {
                s.set(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return s;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object v = get(path);
        return v != null ? v.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object v = get(path);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public List<?> getList(String path) {
        Object v = get(path);
        return v instanceof List ? (List<?>) v : null;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    out.add(o.toString());
                }
            }
        }
        return out;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            // Character elements are skipped here, while Bukkit adds their char codes.
            for (Object o : list) {
                if (o instanceof Number) {
                    out.add(((Number) o).intValue());
                } else if (o instanceof String) {
                    try {
                        out.add(Integer.valueOf((String) o));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return out;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path);
        return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
