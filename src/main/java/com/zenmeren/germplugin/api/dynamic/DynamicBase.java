/*
 * Base for objects whose fields move to and from YAML through YamlBeans: getSrc writes the object
 * into a new YamlConfiguration, loadSrc fills it from a section, and copyFrom and copyTo chain the
 * two so one object takes another's values. The index name, fixed at construction, picks the
 * section that both copy directions read.
 */
package com.zenmeren.germplugin.api.dynamic;

import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.Date;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class DynamicBase {
    private final String indexName;

    public DynamicBase(String indexName) {
        if (indexName.contains(DynamicBase.decode(""))) {
            throw new UnsupportedOperationException(DynamicBase.decode(""));
        } else {
            this.indexName = indexName;
        }

        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw sneakyThrow(new Throwable(DynamicBase.decode("")));
        }
    }

    public String getIndexName() {
        return this.indexName;
    }

    public YamlConfiguration getSrc() {
        YamlConfiguration yaml = new YamlConfiguration();
        // Each call builds a new YamlConfiguration, so a result taken earlier does not follow
        // later changes to the object.
        YamlBeans.beansYaml(this.getIndexName(), this, yaml);
        return yaml;
    }

    public DynamicBase loadSrc(String indexName, ConfigurationSection src) {
        return this.loadSrc(src.getConfigurationSection(indexName));
    }

    public DynamicBase loadSrc(ConfigurationSection src) {
        return YamlBeans.beansJava(src, this);
    }

    public DynamicBase copyFrom(DynamicBase dynamicBase) {
        // Reads back the section named by the argument's index name, not by this object's index
        // name.
        return this.loadSrc(dynamicBase.getIndexName(), dynamicBase.getSrc());
    }

    public DynamicBase copyTo(DynamicBase dynamicBase) {
        return dynamicBase.loadSrc(this.getIndexName(), this.getSrc());
    }

    @Override
    public String toString() {
        return this.getSrc().saveToString();
    }

    // Decodes an obfuscated string literal by XOR-ing its characters from the end with two alternating keys.
    public static String decode(String s) {
        int length = s.length();
        char[] cs = new char[length];
        int secondKey = 4 << 3 ^ 1;
        int firstKey = 5 << 4 ^ (2 << 2 ^ 3);
        int i = length - 1;
        // For a length of 3, indices 2 and 0 use firstKey and index 1 uses secondKey; the break
        // keeps an odd length from reading index -1.
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ secondKey);
            i--;
        }
        return new String(cs);
    }

    public static String ALLATORIxDEMO(String s) { return decode(s); }
    public static String getText(String s) { return decode(s); }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases, so the Throwable leaves unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
