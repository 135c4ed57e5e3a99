/*
 * Re-reads the plugin's configuration from disk and refreshes the general config from it, between
 * two status messages; any sender, console included, is accepted.
 */
package com.telvador.commands;

import com.telvador.EpicCurrency;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Reload implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(EpicCurrency.getInstance().getPrefix() + ChatColor.YELLOW + "Reloading...");
        EpicCurrency.getInstance().reloadConfig();
        // Runs after reloadConfig so load sees the freshly read file.
        EpicCurrency.getInstance().getGeneralConfig().load();
        sender.sendMessage(EpicCurrency.getInstance().getPrefix() + ChatColor.YELLOW + "Reloaded.");
        return true;
    }

}
