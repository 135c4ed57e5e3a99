/*
 * Treats a null stack, an air stack or one with an amount below one as empty.
 */
package com.telvador.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Utils {

    public static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() < 1;
    }
}
