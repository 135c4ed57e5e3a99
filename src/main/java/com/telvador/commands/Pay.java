/*
 * Moves economy balance from the command sender to another player named in the first argument. The
 * amount is parsed, rejected if not positive and capped at the sender's balance; the name is
 * resolved to a UUID string by PlayerUtils.getUuid, and Vault then credits the target before
 * debiting the sender.
 */
package com.telvador.commands;

import com.telvador.EpicCurrency;
import com.telvador.utils.PlayerUtils;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Pay implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        final EpicCurrency plugin = EpicCurrency.getInstance();

        if (sender instanceof Player) {
            final Player player = (Player) sender;

            if (player.hasPermission("epiccurrency.pay")) {
                // Exactly two arguments are required; any other count gets the usage line.
                if (args.length == 2) {
                    try {

                        double amount = Double.parseDouble(args[1]);
                        if (Double.isNaN(amount) || amount <= 0) {
                            player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /pay <player> <amount>");
                            return true;
                        }
                        // Overpaying is capped rather than refused: sending 100 with a balance of
                        // 40 sends 40.
                        double max = EpicCurrency.getEconomy().getBalance(player);
                        if (amount > max) {
                            amount = max;
                        }
                        String uuid = PlayerUtils.getUuid(args[0]);
                        // A null result from getUuid is treated as an unknown name.
                        if (uuid != null) {
                            OfflinePlayer op = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
                            if (op != null) {
                                // The target is credited first and the sender debited only if that
                                // succeeds; the confirmation goes out only when both transactions
                                // succeed, and a failure in either sends no message.
                                EconomyResponse resp = EpicCurrency.getEconomy().depositPlayer(op, amount);
                                if (resp.transactionSuccess()) {
                                    resp = EpicCurrency.getEconomy().withdrawPlayer(player, amount);
                                    if (resp.transactionSuccess()) {
                                        player.sendMessage(plugin.getPrefix() + ChatColor.GREEN + "You have sent " + plugin.getGeneralConfig().getPrefix() + amount + plugin.getGeneralConfig().getSuffix() + " to " + args[0] + ".");
                                    }
                                }
                            }
                        } else {
                            player.sendMessage(plugin.getPrefix() + ChatColor.YELLOW + "Couldn't find a player by the name of: " + args[0] + ".");
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric amount only prints the stack trace to the server log; the
                        // player gets no reply, unlike the usage message the other commands send.
                        e.printStackTrace();
                    }
                } else {
                    player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /pay <player> <amount>");
                }
            } else {
                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "You don't have permissions to use this command.");
            }
        } else {
            EpicCurrency.log().severe(String.format("[%s] - A player must run this command!", EpicCurrency.getInstance().getDescription().getName()));
        }

        return true;
    }

}
