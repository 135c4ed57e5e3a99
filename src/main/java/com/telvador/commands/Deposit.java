/*
 * Turns physical currency items in a player's inventory into economy balance. onCommand checks for
 * a player with the deposit permission and a configured currency item, then takes the amount from
 * the argument or, without one, from the total CurrencyUtils.getAmount counts; doDeposit caps it,
 * credits the player through Vault and only then passes it to CurrencyUtils.deposit.
 */
package com.telvador.commands;

import com.telvador.EpicCurrency;
import com.telvador.utils.CurrencyUtils;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Deposit implements CommandExecutor {

    /**
     * Returns true on every path, so Bukkit never shows the command's own usage text; errors go to
     * the player as messages or to the log for the console.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        final EpicCurrency plugin = EpicCurrency.getInstance();

        if (sender instanceof Player) {
            final Player player = (Player) sender;

            if (player.hasPermission("epiccurrency.deposit")) {

                final ItemStack item = plugin.getGeneralConfig().getItem();

                // A null or air item means no currency has been set.
                if (item != null && item.getType() != Material.AIR) {
                    try {
                        double amount = 0;
                        if (args.length > 0) {
                            amount = Double.parseDouble(args[0]);
                            // parseDouble accepts "NaN", which is rejected here; "Infinity" passes
                            // and is cut down to the inventory total in doDeposit.
                            if (Double.isNaN(amount) || amount <= 0) {
                                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /deposit <amount>");
                            } else {
                                this.doDeposit(player, amount);
                            }
                        } else {
                            if (player.getInventory().contains(item.getType())) {
                                amount = CurrencyUtils.getAmount(player, item);
                                this.doDeposit(player, amount);
                            } else {
                                player.sendMessage(plugin.getPrefix() + ChatColor.YELLOW + "Couldn't find any " + plugin.getGeneralConfig().getName() + " in your inventory.");
                            }
                        }
                    } catch (NumberFormatException e) {
                        player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /deposit <amount>");
                    }
                } else {
                    player.sendMessage(plugin.getPrefix() + ChatColor.RED + "There is no physical currency set.");
                }

            } else {
                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "You don't have permissions to use this command.");
            }
        } else {
            EpicCurrency.log().severe(String.format("[%s] - A player must run this command!", EpicCurrency.getInstance().getDescription().getName()));
        }

        return true;
    }

    /**
     * Caps the request at the holding: asking for 50 while holding 30 deposits 30 with isMax true,
     * asking for 10 deposits 10 with isMax false.
     */
    private void doDeposit(Player player, double amount) {
        final ItemStack item = EpicCurrency.getInstance().getGeneralConfig().getItem();
        double max = CurrencyUtils.getAmount(player, item);
        boolean isMax = false;
        if (amount >= max) {
            amount = max;
            isMax = true;
        }
        EconomyResponse response = EpicCurrency.getEconomy().depositPlayer(player, amount);
        // Items are handed to CurrencyUtils.deposit only after the economy accepts the credit, so
        // a failed transaction leaves the inventory as it was.
        if (response.transactionSuccess()) {
            CurrencyUtils.deposit(player, item, amount, isMax);
        }
    }

}
