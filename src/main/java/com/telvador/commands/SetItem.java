/*
 * Makes the item in the player's main hand the physical currency. It is stored both in the general
 * config, which the other commands read, and in the plugin config under "currency-item", which
 * saveConfig then writes to disk.
 */
package com.telvador.commands;

import com.telvador.EpicCurrency;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetItem implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        final EpicCurrency plugin = EpicCurrency.getInstance();

        if (sender instanceof Player) {
            final Player player = (Player) sender;

            // A sender without the permission gets no reply.
            if (player.hasPermission("epiccurrency.setitem")) {

                if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                    plugin.getGeneralConfig().setItem(player.getInventory().getItemInMainHand());
                    // ItemStack is serialisable by Bukkit's configuration, so the whole stack,
                    // meta included, is written.
                    plugin.getConfig().set("currency-item", player.getInventory().getItemInMainHand());
                    plugin.saveConfig();
                } else {
                    player.sendMessage(plugin.getPrefix() + ChatColor.RED + "You must have an item in your hand to set the currency.");
                }

            }
        } else {
            EpicCurrency.log().severe(String.format("[%s] - A player must run this command!", EpicCurrency.getInstance().getDescription().getName()));
        }
        return true;
    }

}
