package com.telvador.utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlayerUtils {

    /*
    Returns the UUID of the known player of that name, ignoring case, or null
     */
    public static String getUuid(String name) {
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            if (player.getName() != null && player.getName().equalsIgnoreCase(name)) {
                return player.getUniqueId().toString();
            }
        }
        return null;
    }
}
