/*
 * Stand-in for NMS v1_12_R1 IntHashMap (not served by any registry), written from this plug-in's calls
 * (PlayerUtil: EntityTracker.trackedEntities.d(id)): values by int key.
 */
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap<V> {

    private final Map<Integer, V> values = new HashMap<>();

    /** The value of the key, or null. */
    public V d(int key) {
        return values.get(key);
    }

    public void put(int key, V value) {
        values.put(key, value);
    }

    public V remove(int key) {
        return values.remove(key);
    }
}
