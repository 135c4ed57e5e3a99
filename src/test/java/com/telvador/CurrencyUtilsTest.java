/*
 * Calls the coin helpers directly: merging two coins, taking value out of a player's coins, and
 * reading a value from a lore line.
 */
package com.telvador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvador.utils.CurrencyUtils;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CurrencyUtilsTest extends ServerTest {

    /**
     * A gold nugget stamped with the given value; the assertions show it is also named Gold Coin.
     */
    private static ItemStack coin(double amount) {
        return CurrencyUtils.changeAmount(new ItemStack(Material.GOLD_NUGGET), amount);
    }

    @Test
    void twoAmountsMergeIntoOneItem() {
        List<ItemStack> merged = CurrencyUtils.getMergedStacks(coin(2.5), coin(4));

        assertEquals(1, merged.size());
        assertEquals(6.5, CurrencyUtils.getAmount(merged.get(0)));
        assertEquals("Gold Coin", merged.get(0).getItemMeta().getDisplayName());
    }

    @Test
    void partOfAnAmountLeavesTheRestAndAllOfItRemovesTheItem() {
        Player alice = server.player("alice");
        alice.getInventory().setItem(3, coin(10));

        // coin(1) only tells the method which kind of coin to look for. The 10 in slot 3 drops to
        // 7.5, then to nothing, and a further removal returns false.
        assertTrue(CurrencyUtils.removeAmount(alice, coin(1), 2.5));
        assertEquals(7.5, CurrencyUtils.getAmount(alice, coin(1)));

        assertTrue(CurrencyUtils.removeAmount(alice, coin(1), 7.5));
        assertFalse(alice.getInventory().contains(Material.GOLD_NUGGET));
        assertFalse(CurrencyUtils.removeAmount(alice, coin(1), 1));
    }

    @Test
    void anAmountIsReadFromALoreLineWithColourCodes() {
        // The colour codes before and after the dollar sign are skipped, so only 12.5 is read.
        assertEquals(12.5, CurrencyUtils.getAmount(ChatColor.GOLD + "$" + ChatColor.BOLD + "12.5"));
    }
}
