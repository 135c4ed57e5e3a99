// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
