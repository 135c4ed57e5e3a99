// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    ItemStack[] getContents();

    void setItem(int index, ItemStack item);

    int firstEmpty();

    boolean contains(Material material);

    void remove(ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
