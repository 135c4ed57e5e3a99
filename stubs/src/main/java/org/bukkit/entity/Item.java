// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item {
    ItemStack getItemStack();

    void remove();
}
