// Stand-in for Bukkit's PluginDescriptionFile: the fields of plugin.yml. Written from this plug-in's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e);
        }
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new InvalidDescriptionException(new IllegalArgumentException("name and main are required"));
        }
        // Used as written; Bukkit also rejects unusual characters in the name and turns spaces
        // into underscores.
        this.name = map.get("name").toString();
        this.main = map.get("main").toString();
        // A missing version gives "null" here; Bukkit rejects it.
        this.version = String.valueOf(map.get("version"));
        Map<String, Map<String, Object>> cmds = new LinkedHashMap<>();
        Object c = map.get("commands");
        if (c instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) c).entrySet()) {
                cmds.put(String.valueOf(e.getKey()), e.getValue() instanceof Map
                        ? (Map<String, Object>) e.getValue() : Collections.<String, Object>emptyMap());
            }
        }
        this.commands = cmds;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
