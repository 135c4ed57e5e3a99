/*
 * Checks start-up. With an economy the plug-in enables, answers commands and writes its
 * config.yml; without one it disables itself.
 */
package com.telvador;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EpicCurrencyTest extends ServerTest {

    @Test
    void loadsFromPluginYmlAndItsCommandsAnswer() {
        String started = output.toString();

        assertTrue(started.startsWith("[INFO] [EpicCurrency] Enabling EpicCurrency"));
        assertTrue(run("alice /withdraw").contains("alice <- [EpicCurrency] Usage: /withdraw <amount>"));
        assertTrue(dir.resolve("EpicCurrency/config.yml").toFile().isFile());
    }

    @Test
    void disablesItselfWithoutAnEconomy() throws Exception {
        // Starting again with no economy resets the output, so started holds only the log of this
        // second start.
        start(null);
        String started = output.toString();

        assertTrue(started.contains("[SEVERE] [EpicCurrency] - Disabled, no Vault economy was found!"));
        assertTrue(started.contains("Disabling EpicCurrency"));
        assertTrue(run("alice /withdraw 5").contains("Cannot run /withdraw: EpicCurrency is disabled"));
    }
}
