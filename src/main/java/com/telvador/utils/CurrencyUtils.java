/*
 * Stores a decimal currency value as text in an item's first lore line, framed by the configured
 * prefix and suffix, and reads it back. Parsing removes prefix and suffix, and in some overloads
 * colour codes, then parses a double, using 0 when parsing fails. Writing replaces the lore with
 * the single line prefix + amount + suffix. Inventory helpers scan the player's inventory
 * contents, matching by material and, for checks and removal, by colour-stripped display name.
 * Most methods fetch prefix, suffix and name from the plugin instance's GeneralConfig at call
 * time.
 */
package com.telvador.utils;

import com.telvador.EpicCurrency;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CurrencyUtils {

    /**
     * Sums the first-lore-line values of every slot whose material matches item, ignoring display
     * name and stack count. A stack of 3 with lore "$2" adds 2. Colour codes are not stripped
     * here, so a line that still contains them fails to parse and adds nothing.
     */
    public static double getAmount(Player player, ItemStack item) {
        double ret = 0;
        for (ItemStack i : player.getInventory().getContents()) {
            if (i != null && i.getType() != Material.AIR) {
                if (i.getType() == item.getType()) {
                    if (i.hasItemMeta() && i.getItemMeta().hasLore()) {
                        if (i.getItemMeta().getLore().size() > 0) {
                            ItemMeta meta = i.getItemMeta();
                            List<String> lore = meta.getLore();
                            String loreLine = lore.get(0);

                            // Every occurrence is removed, not only at the ends: prefix "$" and
                            // suffix " coins" turn "$12.5 coins" into "12.5".
                            String value = loreLine.replace(EpicCurrency.getInstance().getGeneralConfig().getPrefix(), "").replace(EpicCurrency.getInstance().getGeneralConfig().getSuffix(), "");

                            try {
                                ret += Double.parseDouble(value);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Picks the first slot matching the material and the configured display name
     * (case-insensitive) whose first lore line contains the prefix or suffix, and passes it to
     * removeAmount as the key.
     */
    public static void deposit(Player player, ItemStack item, double amount, boolean isMax) {

        String prefix = EpicCurrency.getInstance().getGeneralConfig().getPrefix();
        String suffix = EpicCurrency.getInstance().getGeneralConfig().getSuffix();
        String name = EpicCurrency.getInstance().getGeneralConfig().getName();

        for (ItemStack i : player.getInventory().getContents()) {
            if (i != null && i.getType() != Material.AIR) {
                if (i.getType() == item.getType()) {
                    if (i.hasItemMeta() && i.getItemMeta().hasDisplayName() && i.getItemMeta().getDisplayName().equalsIgnoreCase(name)) {
                        if (i.getItemMeta().hasLore() && i.getItemMeta().getLore().size() > 0) {

                            ItemMeta meta = i.getItemMeta();
                            List<String> lore = meta.getLore();
                            String loreLine = lore.get(0);

                            if (loreLine.contains(prefix) || loreLine.contains(suffix)) {
                                try {
                                    // removeAmount matches by material and stripped display name,
                                    // so the amount can be taken from other matching slots as well
                                    // as this one.
                                    removeAmount(player, i, amount);
                                    return;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    Changes the lore description of an itemstack
     */
    public static ItemStack changeAmount(ItemStack item, double amount) {
        String name = EpicCurrency.getInstance().getGeneralConfig().getName();
        String prefix = EpicCurrency.getInstance().getGeneralConfig().getPrefix();
        String suffix = EpicCurrency.getInstance().getGeneralConfig().getSuffix();

        ItemStack newItem = item.clone();
        item.setAmount(1);

        ItemMeta im = newItem.getItemMeta();

        // Replaces any existing lore with one line. A double concatenates in decimal form, so
        // prefix "$", suffix "" and amount 1 give "$1.0".
        List<String> lore = new ArrayList<String>();
        lore.add(prefix + amount + suffix);
        im.setLore(lore);
        im.setDisplayName(name);

        newItem.setItemMeta(im);

        return newItem;
    }

    /*
    Returns true if any matching currency item in the player's inventory holds at least the given amount
     */
    public static boolean inventoryContainsAtleast(Player player, ItemStack keyItem, double amount) {
        // Each slot is tested on its own and values are never added across items. Two items worth
        // 3 each do not satisfy an amount of 5.
        for (ItemStack item : player.getInventory().getContents()) {
            if (!Utils.isEmpty(item) && !Utils.isEmpty(keyItem)) {
                if (item.getType() == keyItem.getType()) {
                    // Display names are compared with colour codes removed and case ignored.
                    if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase(ChatColor.stripColor(keyItem.getItemMeta().getDisplayName()))) {
                        double itemAmount = getAmount(item);
                        if (itemAmount >= amount) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs meta with at least one lore line, since get(0) is called unchecked. Unparsable text
     * yields 0 after the stack trace is printed.
     */
    public static double getAmount(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();

        String itemAmountString = itemMeta.getLore().get(0);
        double itemAmount = 0;
        try {
            // Prefix and suffix are removed before colour codes are stripped, so they must match
            // the stored text including any colour codes they contain.
            itemAmount = Double.parseDouble(ChatColor.stripColor(itemAmountString
                    .replace(EpicCurrency.getInstance().getGeneralConfig().getPrefix(), "")
                    .replace(EpicCurrency.getInstance().getGeneralConfig().getSuffix(), "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return itemAmount;
    }

    /**
     * Same parsing as the ItemStack overload, applied to a lore string the caller has already
     * picked or built.
     */
    public static double getAmount(String loreString) {
        double itemAmount = 0;
        try {
            itemAmount = Double.parseDouble(ChatColor.stripColor(loreString
                    .replace(EpicCurrency.getInstance().getGeneralConfig().getPrefix(), "")
                    .replace(EpicCurrency.getInstance().getGeneralConfig().getSuffix(), "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return itemAmount;
    }

    /*
    Returns itemstack(s) depending on how much of this item can be merged together.
     */
    public static List<ItemStack> getMergedStacks(ItemStack itemPickup, ItemStack inventoryItem) {
        List<ItemStack> items = new ArrayList<>();

        // A count of 1 or less is merged directly. Larger stacks go to the else branch, which
        // handles one item at a time.
        if (itemPickup.getAmount() <= 1) {

            // Check to see if we're dealing with a currency item
            if (!itemPickup.hasItemMeta() || !itemPickup.getItemMeta().hasLore() || getAmount(itemPickup) < 0) {
                // Probably a regular item
                itemPickup = changeAmount(itemPickup, 1);
            }

            // Not a typical inventory item
            if (!inventoryItem.hasItemMeta() || !inventoryItem.getItemMeta().hasLore() || getAmount(inventoryItem) < 0) {
                // An item without lore is given a lore value of 1 through changeAmount. Lore that
                // does not parse reads as 0 and is left as it is.
                inventoryItem = changeAmount(inventoryItem, 1);
            }

            // Get the static strings from the config
            String prefix = EpicCurrency.getInstance().getGeneralConfig().getPrefix();
            String suffix = EpicCurrency.getInstance().getGeneralConfig().getSuffix();

            ItemMeta itemPickupMeta = itemPickup.getItemMeta();
            ItemMeta inventoryItemMeta = inventoryItem.getItemMeta();

            // Fallback text worth 1, used only if the meta has no lore line.
            String itemPickupAmountString = prefix + 1 + suffix;

            if (itemPickupMeta.hasLore() && itemPickupMeta.getLore().size() > 0) {
                itemPickupAmountString = itemPickupMeta.getLore().get(0);
            }

            String inventoryItemAmountString = prefix + 1 + suffix;

            if (inventoryItemMeta.hasLore() && inventoryItemMeta.getLore().size() > 0) {
                inventoryItemAmountString = inventoryItemMeta.getLore().get(0);
            }

            // For example, "$2.0" and "$3.5" parse to 2.0 and 3.5, and the else branch below
            // writes "$5.5" onto the pickup item.
            double itemPickupAmount = getAmount(itemPickupAmountString);
            double inventoryItemAmount = getAmount(inventoryItemAmountString);

            // Are the two items above max stack amount, split it into two stacks
            if (itemPickupAmount + inventoryItemAmount > Double.MAX_VALUE) {
                // The inventory item's copy is set to Double.MAX_VALUE and the pickup's copy gets
                // the computed remainder. Both are forced to a count of 1.
                ItemStack newItem = inventoryItem.clone();
                newItem.setAmount(1);

                ItemMeta im = newItem.getItemMeta();

                List<String> lore = new ArrayList<String>();
                lore.add(prefix + Double.MAX_VALUE + suffix);
                im.setLore(lore);
                newItem.setItemMeta(im);

                items.add(newItem);

                ItemStack newItem2 = itemPickup.clone();
                newItem2.setAmount(1);

                ItemMeta im2 = newItem2.getItemMeta();

                List<String> lore2 = new ArrayList<String>();
                lore2.add(prefix + ((itemPickupAmount + inventoryItemAmount) - Double.MAX_VALUE) + suffix);
                im2.setLore(lore2);
                newItem2.setItemMeta(im2);

                items.add(newItem2);
            } else {
                // No clone is made here. The pickup item passed in, or the copy changeAmount
                // returned, is itself set to count 1, given the summed lore and returned, keeping
                // its own display name.
                ItemStack newItem = itemPickup;
                newItem.setAmount(1);

                ItemMeta im = newItem.getItemMeta();

                List<String> lore = new ArrayList<String>();
                lore.add(prefix + (itemPickupAmount + inventoryItemAmount) + suffix);
                im.setLore(lore);
                newItem.setItemMeta(im);

                items.add(newItem);
            }

        } else {
            // Split the stack up to recursively handle each stack.
            ItemStack tempItem = itemPickup.clone();
            tempItem.setAmount(1);

            for (int i = 0; i < itemPickup.getAmount(); i++) {
                items.addAll(getMergedStacks(tempItem.clone(), inventoryItem.clone()));
            }
        }

        return items;
    }

    /**
     * An item with no meta or no lore counts as full. Otherwise it is full only when its first
     * lore line parses exactly to Double.MAX_VALUE, and an unparsable line reads 0, so it is not
     * full.
     */
    public static boolean isAlreadyMaxStack(ItemStack inventoryItem) {
        if (!inventoryItem.hasItemMeta()) {
            return true;
        } else {
            ItemMeta inventoryItemMeta = inventoryItem.getItemMeta();
            if (!inventoryItemMeta.hasLore()) {
                return true;
            }

            String inventoryItemAmountString = inventoryItemMeta.getLore().get(0);
            double inventoryItemAmount = getAmount(inventoryItemAmountString);
            return inventoryItemAmount == Double.MAX_VALUE;
        }
    }

    /*
    Removes a certain amount from the matching itemstacks
    Replaces an itemstack with that removed amount, if amount is not 0
     */
    public static boolean removeAmount(Player player, ItemStack keyItem, double amount) {
        String prefix = EpicCurrency.getInstance().getGeneralConfig().getPrefix();
        String suffix= EpicCurrency.getInstance().getGeneralConfig().getSuffix();

        // Walks slots in inventory order. It removes whole items worth no more than the remaining
        // amount and stops at the first item worth more, which is replaced by one item holding the
        // difference. With 7 to remove and items worth 3 then 10, the 3 is removed leaving 4, and
        // the 10 becomes one item worth 6.0.
        for (ItemStack item : player.getInventory().getContents()) {
            if (!Utils.isEmpty(item)) {
                if (item.getType() == keyItem.getType()) {
                    if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase(
                            ChatColor.stripColor(keyItem.getItemMeta().getDisplayName()))) {
                        double oldAmount = getAmount(item);

                        if (oldAmount > amount) {
                            ItemStack newItem = item.clone();
                            newItem.setAmount(1);
                            ItemMeta im = newItem.getItemMeta();

                            List<String> lore = new ArrayList<String>();
                            lore.add(prefix + (oldAmount - amount) + suffix);
                            im.setLore(lore);
                            newItem.setItemMeta(im);

                            // removeItem takes out similar items up to this stack's count, and
                            // addItem puts the new item in any free or stackable slot, not
                            // necessarily the old one.
                            player.getInventory().removeItem(item);
                            player.getInventory().addItem(newItem);
                            return true;
                        } else if (oldAmount <= amount) {
                            player.getInventory().removeItem(item);
                            amount -= oldAmount;
                            if (amount == 0) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the matching items did not cover the amount. Items removed on the way stay
        // removed.
        return false;
    }

    /**
     * Checks only that a display name and lore exist, not the material, the name text or whether
     * the lore parses.
     */
    public static boolean isCurrency(ItemStack item) {
        return (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().hasLore());
    }
}
