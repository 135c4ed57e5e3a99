// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.event;

public abstract class Event {
}
