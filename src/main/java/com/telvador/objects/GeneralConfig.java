/*
 * Holds the currency display settings read from the plugin config: text placed before and after an
 * amount in lore, the display name for currency items, and the currency item itself. The
 * constructor loads at once, and load can be called again to refresh all four.
 */
package com.telvador.objects;

import com.telvador.EpicCurrency;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class GeneralConfig {
    private String prefix = "";
    private String suffix = "";
    private String name = "";
    private ItemStack item = new ItemStack(Material.AIR);

    public GeneralConfig() {
        load();
    }

    public void load() {
        EpicCurrency plugin = EpicCurrency.getInstance();

        prefix = plugin.getConfig().getString("currency-prefix");
        suffix = plugin.getConfig().getString("currency-suffix");
        name = plugin.getConfig().getString("currency-name");
        // Only the item has a fallback, an air stack. The three strings take whatever getString
        // returns when a key is absent.
        item = plugin.getConfig().getItemStack("currency-item", new ItemStack(Material.AIR));
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getName() {
        return name;
    }
}
