/*
 * Holds named EffectParameter entries in a tree of nodes, where lookups fall back from a node to
 * its parent chain. Each node built with the public constructor gets a lazily created shared root
 * as its parent, and that root is seeded with two entries holding Math.PI and Math.E. findEntry
 * and getEntry search upward, while getOrCreateEntry and removeEntry touch only the node's own
 * map. Both constructors throw once a fixed moment has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.exception.YamlBeanException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigNode
{
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built root.
     */
    private static volatile ConfigNode instance;
    // While true, getEntry creates missing entries; setStrict(true) clears it
    private boolean createMissing = true;
    private Map<String, EffectParameter> children = new ConcurrentHashMap<>();
    private ConfigNode parent;

    /**
     * Returns this for chaining; true makes getEntry throw for names missing from the whole chain,
     * and false lets it create them in this node.
     */
    public ConfigNode setStrict(boolean strictLookup)
    {
        this.createMissing = isZero((strictLookup) ? 1 : 0);
        return this;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    /**
     * A null argument reattaches the node to the shared root instead of leaving it without a
     * parent.
     */
    public ConfigNode setParent(ConfigNode newParent)
    {
        if (isNull(newParent))
        {
            parent = getInstance();
            return this;
        }
        parent = newParent;
        return this;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    public ConfigNode()
    {
        this(false);
        // Refuses to work once the build's expiry date has passed
        try
        {
            if (isNonZero((new Date().after(new Date(1660752000778L))) ? 1 : 0))
            {
                throw new Throwable(YamlBeanException.ALLATORIxDEMO(""));
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    /**
     * true is passed only when building the root, which must not call getInstance on itself; false
     * attaches the shared root as parent.
     */
    private ConfigNode(boolean isInstance)
    {
        super();
        try
        {
            if (isZero((isInstance) ? 1 : 0))
            {
                parent = getInstance();
            }
            if (isNonZero((new Date().after(new Date(1660752000778L))) ? 1 : 0))
            {
                throw new Throwable(CommandIndexer.ALLATORIxDEMO(""));
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The second null test inside the lock stops two threads from each building a root; both seed
     * entries are added before assignment, so other threads never see an empty root.
     */
    private static ConfigNode getInstance()
    {
        if (isNull(instance))
        {
            synchronized (ConfigNode.class)
            {
                if (isNull(instance))
                {
                    ConfigNode root = new ConfigNode(true);
                    root.getOrCreateEntry(YamlBeanException.ALLATORIxDEMO("")).setValue(Math.PI);
                    root.getOrCreateEntry(CommandIndexer.ALLATORIxDEMO("")).setValue(Math.E);
                    instance = root;
                }
            }
        }
        return instance;
    }

    /**
     * Searches this node and its ancestors first, and createMissing matters only on a miss; a
     * created entry lands in this node, not in an ancestor.
     */
    public EffectParameter getEntry(String name)
    {
        EffectParameter param;
        if (isNotNull(param = findEntry(name)))
            return param;
        if (isZero((createMissing) ? 1 : 0))
            throw new IllegalArgumentException();
        return getOrCreateEntry(name);
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    /**
     * Walks from the last index down, two positions per pass: the last character and every second
     * one before it are XORed with key2, and the ones in between with key. For three characters,
     * indexes 2 and 0 take key2 and index 1 takes key. Because XOR undoes itself, feeding the
     * result back in returns the input.
     */
    public static String decrypt(String inString)
    {
        String source = inString;
        char[] data = new char[source.length()];
        // Shifts bind tighter than XOR, so key is 64 ^ 6 = 70 and key2 is 16 ^ 4 = 20.
        char key = 4 << 4 ^ 3 << 1;
        char key2 = 2 << 3 ^ 4;
        for (int lcv = data.length - 1; lcv >= 0; --lcv)
        {
            int id = lcv;
            char character = source.charAt(id);
            data[id] = (char) (character ^ key2);
            // Skips the second step when index 0 was the first of the pair, as happens for odd
            // lengths.
            if (isNonNegative(--lcv))
            {
                id = lcv;
                character = source.charAt(id);
                data[id] = (char) (character ^ key);
            }
        }
        return new String(data);
    }

    public static String decode(String s) { return decrypt(s); }
    public static String decodeMessage(String s) { return decrypt(s); }

    private static boolean isNonNegative(int i)
    {
        return i >= 0;
    }

    /**
     * The own map wins, so a child entry shadows an ancestor's entry with the same name; null
     * means no node in the chain has it.
     */
    public EffectParameter findEntry(String name)
    {
        if (isNonZero((children.containsKey(name)) ? 1 : 0))
        {
            return children.get(name);
        }
        if (isNotNull(parent))
        {
            return parent.findEntry(name);
        }
        return null;
    }

    public EffectParameter getOrCreateEntry(String name)
    {
        if (isNonZero((children.containsKey(name)) ? 1 : 0))
        {
            return children.get(name);
        }
        EffectParameter param = new EffectParameter(name);
        children.put(name, param);
        return param;
    }

    public Collection<EffectParameter> getOwnEntries()
    {
        return children.values();
    }

    /**
     * Parent entries come first; a name present at both levels appears twice, because a list keeps
     * both.
     */
    public Collection<EffectParameter> getEntries()
    {
        if (isNull(parent))
            return getOwnEntries();
        List<EffectParameter> list = new ArrayList<>();
        list.addAll(parent.getEntries());
        list.addAll(getOwnEntries());
        return list;
    }


    public Set<String> getChildNames()
    {
        return children.keySet();
    }

    /**
     * At the root this is the map's live, unordered key set; below it the result is a sorted copy
     * in which shared names appear once.
     */
    public Set<String> getAllChildNames()
    {
        if (isNull(parent))
            return getChildNames();
        Set<String> set = new TreeSet<>();
        set.addAll(parent.getAllChildNames());
        set.addAll(getChildNames());
        return set;
    }

    /**
     * Removes only from this node, so an ancestor's entry with the same name becomes visible again
     * through findEntry.
     */
    public EffectParameter removeEntry(String name)
    {
        if (isNonZero((children.containsKey(name)) ? 1 : 0))
        {
            return children.remove(name);
        }
        return null;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable inThrown) throws T
    {
        // The return type lets callers write throw sneakyThrow(...), and T is inferred as
        // unchecked there, so checked throwables need no throws clause.
        throw (T) inThrown;
    }
}
