// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static final String TYPE_KEY = "==";
    private static final String ITEM_STACK = ItemStack.class.getName();

    @Override
    public String saveToString() {
        Map<String, Object> output = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Only ItemStack values get the "==" type tag here; Bukkit tags every
            // ConfigurationSerializable value.
            if (value instanceof ItemStack) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(TYPE_KEY, ITEM_STACK);
                item.putAll(((ItemStack) value).serialize());
                value = item;
            }
            output.put(entry.getKey(), value);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(output);
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> input = new Yaml().load(reader);
            if (input != null) {
                for (Map.Entry<String, Object> entry : input.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Map && ITEM_STACK.equals(((Map<String, Object>) value).get(TYPE_KEY))) {
                        value = ItemStack.deserialize((Map<String, Object>) value);
                    }
                    config.values.put(entry.getKey(), value);
                }
            }
        } catch (IOException e) {
            // Bukkit logs a failed read and returns an empty configuration; this stub throws
            // instead.
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
