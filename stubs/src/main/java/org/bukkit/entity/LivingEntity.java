// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.entity;

public interface LivingEntity {
}
