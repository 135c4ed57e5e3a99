/*
 * Guards the physical currency item in the world. Player pickups of currency items are taken over:
 * the ground item is removed, the event cancelled, and a single unit is merged into an existing
 * currency stack, placed in a free slot, or dropped again when there is no room. Block placement
 * is cancelled when a hand holds an item of the currency material whose display name matches the
 * configured currency name.
 */
package com.telvador.events;

import com.telvador.EpicCurrency;
import com.telvador.utils.CurrencyUtils;
import com.telvador.utils.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class CurrencyEvents implements Listener {

    @EventHandler
    public void onPlayerPickupItem(EntityPickupItemEvent event) {
        final ItemStack picked = event.getItem().getItemStack();
        // Only players picking up an item of the configured material that CurrencyUtils treats as
        // currency are handled; every other pickup proceeds normally.
        if (event.getEntity() instanceof Player && picked.getType() == EpicCurrency.getInstance().getGeneralConfig().getItem().getType() && CurrencyUtils.isCurrency(picked)) {
            Player player = (Player) event.getEntity();
            ItemStack itemPickup = picked.clone();
            // The copy is reduced to a stack size of one, so a picked-up stack of three yields a
            // single item.
            itemPickup.setAmount(1);
            // The ground entity is removed and the event cancelled in both branches, so the game
            // never adds the original stack itself.
            event.getItem().remove();
            int addedAmount = 0;
            ItemStack[] inventoryStacks = player.getInventory().getContents();
            boolean added = false;
            int slot = player.getInventory().firstEmpty();
            if (slot > -1) {
                for (ItemStack inventoryItem : inventoryStacks) {
                    // Same merge rule as the withdraw command: only the first non-full currency
                    // stack of the material is merged, and added stops any further merge.
                    if (!added && inventoryItem != null && itemPickup != null && inventoryItem.getType() == itemPickup.getType() && CurrencyUtils.isCurrency(inventoryItem) && !CurrencyUtils.isAlreadyMaxStack(inventoryItem)) {
                        List<ItemStack> mergedStacks = CurrencyUtils.getMergedStacks(itemPickup, inventoryItem);
                        player.getInventory().removeItem(inventoryItem);
                        for (ItemStack newItem : mergedStacks) {
                            slot = player.getInventory().firstEmpty();
                            if (slot == -1) {
                                player.getWorld().dropItem(player.getLocation().add(Math.random(), 0, Math.random()), newItem);
                            } else {
                                player.getInventory().setItem(slot, newItem);
                                addedAmount++;
                                added = true;
                            }
                        }
                    }
                }

                // If nothing merged, slot still holds the free slot found at the start unless the
                // merge loop ended with a full inventory, in which case the item is dropped.
                if (!added) {
                    if (slot > -1) {
                        player.getInventory().setItem(slot, itemPickup);
                    } else {
                        player.getWorld().dropItem(player.getLocation().add(Math.random(), 0, Math.random()), itemPickup);
                    }
                }
                event.setCancelled(true);
            } else {
                // This branch runs with no free slot; addedAmount is still 0 here, so tmpItem
                // keeps 1 - 0 = 1 and is dropped beside the player.
                ItemStack tmpItem = itemPickup.clone();
                tmpItem.setAmount(tmpItem.getAmount() - addedAmount);
                if (!Utils.isEmpty(tmpItem)) {
                    player.getWorld().dropItem(player.getLocation().add(Math.random(), 0, Math.random()), tmpItem);
                }
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        final ItemStack mainhand = event.getPlayer().getInventory().getItemInMainHand();
        final ItemStack offhand = event.getPlayer().getInventory().getItemInOffHand();

        if (mainhand.getType() == EpicCurrency.getInstance().getGeneralConfig().getItem().getType() || offhand.getType() == EpicCurrency.getInstance().getGeneralConfig().getItem().getType()) {
            // Each check accepts either hand on its own, so the hand with the matching material
            // need not be the one with the matching name; in the name test && binds tighter than
            // ||.
            if ((mainhand.hasItemMeta() && mainhand.getItemMeta().hasDisplayName() && mainhand.getItemMeta().hasLore()) || (offhand.hasItemMeta() && offhand.getItemMeta().hasDisplayName() && offhand.getItemMeta().hasLore())) {
                if (mainhand.hasItemMeta() && mainhand.getItemMeta().getDisplayName().equalsIgnoreCase(EpicCurrency.getInstance().getGeneralConfig().getName()) || offhand.hasItemMeta() && offhand.getItemMeta().getDisplayName().equalsIgnoreCase(EpicCurrency.getInstance().getGeneralConfig().getName())) {
                    event.setCancelled(true);
                }
            }
        }
    }

}
