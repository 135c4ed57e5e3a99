// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.block;

public interface BlockState {
}
