/*
 * Checks how the plug-in treats dropped and placed items: picked-up currency merges into the held
 * coin, other pickups are left alone, and placing a coin is refused.
 */
package com.telvador;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

class CurrencyEventsTest extends ServerTest {

    @Test
    void pickingUpCurrencyMergesItIntoTheHeldItem() {
        // alice's dropped $5 coin is picked up by bob, whose held $10 becomes $15 with no second
        // slot. No pickup is printed for carol, and nothing throws.
        String printed = run("alice money 100", "alice /withdraw 5", "alice drop 0", "bob money 100", "bob /withdraw 10", "bob pickup", "bob inv", "carol pickup");

        assertTrue(printed.contains("bob has 90.0\n  slot 0: GOLD_NUGGET x1 \"Gold Coin\" [$15.0]\n"));
        assertFalse(printed.contains("slot 1"));
        assertFalse(printed.contains("carol picks up"));
        assertFalse(printed.contains("Exception"));

        run("alice /withdraw 5", "alice drop 0", "alice /withdraw 5");
        copyMainHand();
        // With equal $5 coins in slots 0 and 1, the picked-up $5 joins only slot 0.
        assertTrue(run("alice pickup", "alice inv").contains("[$10.0]\n  slot 1: GOLD_NUGGET x1 \"Gold Coin\" [$5.0]"));
    }

    @Test
    void otherPickupsAreLeftToTheServer() {
        String printed = run("carol give DIRT 5", "carol give DIRT 3", "carol drop 1", "carol pickup", "carol inv");

        assertTrue(printed.contains("slot 0: DIRT x5\n  slot 1: DIRT x3\n"));
    }

    @Test
    void placingCurrencyIsCancelled() throws Exception {
        String printed = run("dave op", "dave money 100", "dave give GOLD_BLOCK 1", "dave /setitem", "dave place", "dave drop 0", "dave /withdraw 5", "dave place");

        assertTrue(printed.contains("dave placed GOLD_BLOCK x1\n"));
        assertTrue(printed.contains("dave could not place GOLD_BLOCK x1 \"Gold Coin\" [$5.0]"));

        editConfig("Gold Coin", "Silver Coin");
        // Renaming this key leaves the reloaded config with no currency-item entry. Placing,
        // dropping and picking up must still not throw.
        editConfig("currency-item", "x");
        assertFalse(run("console /ecreload", "dave place", "dave drop 0", "dave pickup").contains("Exception"));
    }
}
