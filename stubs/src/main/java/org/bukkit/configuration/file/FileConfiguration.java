// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/* Keeps top-level keys only: all that the plug-in's config.yml has. */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public ItemStack getItemStack(String path) {
        Object value = values.get(path);
        return value instanceof ItemStack ? (ItemStack) value : null;
    }

    public ItemStack getItemStack(String path, ItemStack def) {
        ItemStack value = getItemStack(path);
        return value == null ? def : value;
    }

    /**
     * Here a null value stays stored under its key, whereas Bukkit removes the key.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public abstract String saveToString();

    /**
     * Unlike Bukkit's save, this does not create missing parent folders.
     */
    public void save(File file) throws IOException {
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}
