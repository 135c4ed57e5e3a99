// Bukkit API stand-in (stubs/): called members only.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, PAPER, DIAMOND, EMERALD, GOLD_INGOT, GOLD_NUGGET, GOLD_BLOCK
}
