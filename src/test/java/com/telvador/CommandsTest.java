/*
 * Drives the plug-in's withdraw, deposit, pay, set-item and reload commands through typed server
 * lines and checks the replies, balances and inventories they print. Each test gets a fresh server
 * from ServerTest, and run() returns only the output of its own lines, so output from an earlier
 * run in the same test never satisfies a later assertion. Coins are read back from inv lines,
 * where each shows as one item with its value in brackets, so amounts are checked as text.
 */
package com.telvador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * Counts how often line occurs in text. quote() stops the brackets and dollar signs in the
     * replies from acting as regex syntax. The -1 limit keeps trailing empty pieces, so "xAyA"
     * split on "A" gives three pieces and a count of two rather than one.
     */
    private static int count(String text, String line) {
        return text.split(Pattern.quote(line), -1).length - 1;
    }

    @Test
    void withdrawGivesOneItemThatTheNextWithdrawalMergesInto() {
        String printed = run("alice money 100", "alice /withdraw 10", "alice /withdraw 5", "alice inv");

        assertTrue(printed.contains("alice has 85.0"));
        assertTrue(printed.contains("slot 0: GOLD_NUGGET x1 \"Gold Coin\" [$15.0]"));
        assertFalse(printed.contains("slot 1"));

        copyMainHand();
        // With the same $15 coin in slots 0 and 1, the next withdrawal goes only into slot 0,
        // which becomes $20, while slot 1 keeps $15.
        assertTrue(run("alice /withdraw 5", "alice inv").contains("[$20.0]\n  slot 1: GOLD_NUGGET x1 \"Gold Coin\" [$15.0]"));
    }

    @Test
    void withdrawTakesAtMostTheBalanceAndAnswersBadAmountsWithUsage() {
        // With 20 in the account, withdrawing 50 hands over all 20 and leaves 0. The amounts abc
        // and -5 and a missing amount each print the usage line once, three times in all.
        String printed = run("alice money 20", "alice /withdraw 50", "alice /withdraw abc", "alice /withdraw -5", "alice /withdraw", "alice inv");

        assertEquals(3, count(printed, "alice <- [EpicCurrency] Usage: /withdraw <amount>"));
        assertTrue(printed.contains("alice has 0.0"));
        assertTrue(printed.contains("slot 0: GOLD_NUGGET x1 \"Gold Coin\" [$20.0]"));
    }

    @Test
    void depositPutsPartOrAllOfTheHeldCurrencyBack() {
        assertTrue(run("alice /deposit").contains("Couldn't find any Gold Coin in your inventory."));

        String part = run("alice money 100", "alice /withdraw 10", "alice /withdraw 5", "alice /deposit 5", "alice inv");
        assertTrue(part.contains("alice has 90.0"));
        assertTrue(part.contains("slot 0: GOLD_NUGGET x1 \"Gold Coin\" [$10.0]"));

        String all = run("alice /deposit", "alice inv");
        assertTrue(all.contains("alice has 100.0"));
        assertFalse(all.contains("slot"));

        run("alice /withdraw 10");
        copyMainHand();
        // With two $10 coins held, a deposit of 15 must draw on both: the balance goes from 90 to
        // 105 and $5 is left in slot 0.
        assertTrue(run("alice /deposit 15", "alice inv").contains("alice has 105.0\n  slot 0: GOLD_NUGGET x1 \"Gold Coin\" [$5.0]\n"));
    }

    @Test
    void payMovesAtMostTheBalanceToAKnownPlayer() {
        String printed = run("bob inv", "alice money 100", "alice /pay bob 30", "alice /pay carol 5", "alice /pay bob", "alice inv", "bob inv");

        assertTrue(printed.contains("alice <- [EpicCurrency] You have sent $30.0 to bob."));
        assertTrue(printed.contains("alice <- [EpicCurrency] Couldn't find a player by the name of: carol."));
        assertTrue(printed.contains("alice <- [EpicCurrency] Usage: /pay <player> <amount>"));
        assertTrue(printed.contains("alice has 70.0"));
        assertTrue(printed.contains("bob has 30.0"));
        // The name matches bob regardless of case, and the 500 is cut to alice's remaining 70, so
        // bob goes from 30 to 100.
        assertTrue(run("alice /pay BOB 500", "bob inv").contains("bob has 100.0"));
    }

    @Test
    void setItemMakesTheHeldItemTheCurrencyForAnOperator() throws Exception {
        run("alice give EMERALD 1", "alice /setitem");
        assertFalse(config().contains("EMERALD"));

        String printed = run("bob op", "bob /setitem", "alice op", "alice /setitem", "alice drop 0", "alice money 10", "alice /withdraw 5", "alice inv");

        assertTrue(printed.contains("bob <- [EpicCurrency] You must have an item in your hand to set the currency."));
        assertTrue(config().contains("type: EMERALD"));
        assertTrue(printed.contains("slot 0: EMERALD x1 \"Gold Coin\" [$5.0]"));
    }

    @Test
    void reloadReadsTheConfigOnDisk() throws Exception {
        editConfig("Gold Coin", "Silver Coin");

        String printed = run("alice money 10", "console /ecreload", "alice /withdraw 5", "alice inv");

        assertTrue(printed.contains("console <- [EpicCurrency] Reloaded."));
        assertTrue(printed.contains("slot 0: GOLD_NUGGET x1 \"Silver Coin\" [$5.0]"));
    }

    @Test
    void theConsoleCannotRunPlayerCommands() {
        String printed = run("alice money 10", "console /withdraw 5", "console /deposit", "console /pay alice 1", "console /setitem", "alice inv");

        assertEquals(4, count(printed, "[SEVERE] [EpicCurrency] - A player must run this command!"));
        assertTrue(printed.contains("alice has 10.0"));
    }
}
