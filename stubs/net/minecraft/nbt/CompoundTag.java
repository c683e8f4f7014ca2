// Stand-in for Minecraft's CompoundTag: an absent key reads as "", 0 or [].
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag extends HashMap<String, Object> implements Tag {

    public boolean contains(String key) {
        return containsKey(key);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        return get(key) instanceof String value ? value : "";
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public long getLong(String key) {
        return get(key) instanceof Long value ? value : 0;
    }

    public void putUUID(String key, UUID value) {
        put(key, value);
    }

    public UUID getUUID(String key) {
        return (UUID) get(key);
    }

    /**
     * Ignores type, where Minecraft gives an empty list if the stored elements are of another
     * type.
     */
    public ListTag getList(String key, int type) {
        return get(key) instanceof ListTag value ? value : new ListTag();
    }
}
