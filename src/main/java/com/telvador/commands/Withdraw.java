/*
 * Converts economy balance into a physical currency item for the player. After permission,
 * argument and configuration checks, the amount is capped at the balance and an empty slot is
 * required before Vault withdraws; the resulting single item is merged into an existing currency
 * stack through CurrencyUtils or placed in the free slot, and stacks with no room are dropped
 * beside the player.
 */
package com.telvador.commands;

import com.telvador.EpicCurrency;
import com.telvador.utils.CurrencyUtils;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Withdraw implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        final EpicCurrency plugin = EpicCurrency.getInstance();

        if (sender instanceof Player) {
            final Player player = (Player) sender;

            if (player.hasPermission("epiccurrency.withdraw")) {
                if (args.length == 1) {
                    final ItemStack item = plugin.getGeneralConfig().getItem();

                    if (item != null && item.getType() != Material.AIR) {
                        try {
                            double amount = Double.parseDouble(args[0]);
                            if (Double.isNaN(amount) || amount <= 0) {
                                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /withdraw <amount>");
                                return true;
                            }
                            // Asking for more than the balance withdraws the whole balance: 500
                            // requested with 120 held becomes 120.
                            double max = EpicCurrency.getEconomy().getBalance(player);
                            if (amount > max) {
                                amount = max;
                            }
                            // The free slot is checked before any money is taken, so a full
                            // inventory refuses the withdrawal with nothing changed; this slot is
                            // reused below if no merge happens.
                            int slot = player.getInventory().firstEmpty();
                            if (slot > -1) {
                                EconomyResponse response = EpicCurrency.getEconomy().withdrawPlayer(player, amount);
                                if (response.transactionSuccess()) {
                                    // Built from a clone so the configured item itself is not
                                    // altered, and its stack size is forced to one whatever the
                                    // amount.
                                    ItemStack itemPickup = CurrencyUtils.changeAmount(item.clone(), amount);
                                    itemPickup.setAmount(1);
                                    ItemStack[] inventoryStacks = player.getInventory().getContents();
                                    boolean added = false;
                                    for (ItemStack inventoryItem : inventoryStacks) {
                                        // Only the first stack of the same material that
                                        // CurrencyUtils accepts as currency and reports as not
                                        // full is merged; once added is true the condition skips
                                        // every later stack.
                                        if (!added && inventoryItem != null && itemPickup != null && inventoryItem.getType() == itemPickup.getType() && CurrencyUtils.isCurrency(inventoryItem) && CurrencyUtils.isCurrency(itemPickup) && !CurrencyUtils.isAlreadyMaxStack(inventoryItem)) {

                                            List<ItemStack> mergedStacks = CurrencyUtils.getMergedStacks(itemPickup, inventoryItem);
                                            // The old stack is removed before the merged stacks
                                            // are placed, so its slot can be among the empty ones
                                            // they fill.
                                            player.getInventory().removeItem(inventoryItem);

                                            for (ItemStack newItem : mergedStacks) {
                                                slot = player.getInventory().firstEmpty();
                                                if (slot == -1) {
                                                    // With no slot left the stack is dropped up to one
                                                    // block away on x and z, as Math.random returns a
                                                    // value from 0 up to 1.
                                                    player.getWorld().dropItem(player.getLocation().add(Math.random(), 0, Math.random()), newItem);
                                                } else {
                                                    player.getInventory().setItem(slot, newItem);
                                                    // added becomes true only when a merged stack lands
                                                    // in a slot; if every merged stack was dropped it
                                                    // stays false.
                                                    added = true;
                                                }
                                            }
                                        }
                                    }

                                    // Without a merge the item goes in the slot found before
                                    // withdrawing; slot is -1 only if the merge loop ran and met a
                                    // full inventory, and then the item is dropped.
                                    if (!added) {
                                        if (slot > -1) {
                                            player.getInventory().setItem(slot, itemPickup);
                                        } else {
                                            player.getWorld().dropItem(player.getLocation().add(Math.random(), 0, Math.random()), itemPickup);
                                        }
                                    }
                                }
                            } else {
                                player.sendMessage(plugin.getPrefix() + ChatColor.YELLOW + "You must have an empty slot in your inventory.");
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /withdraw <amount>");
                        }
                    } else {
                        player.sendMessage(plugin.getPrefix() + ChatColor.RED + "There is no physical currency set.");
                    }

                } else {
                    player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Usage: /withdraw <amount>");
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
