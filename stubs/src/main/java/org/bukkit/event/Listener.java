// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.event;

public interface Listener {
}
