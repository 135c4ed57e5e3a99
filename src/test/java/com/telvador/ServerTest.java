package com.telvador;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInEconomy;
import standin.StandInServer;

/* Each test starts the stand-in server with the plug-in, and drives it by typed lines as its main does. */
abstract class ServerTest {
    /**
     * A new folder for each test, so each test begins with the default config.yml.
     */
    @TempDir
    Path dir;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        start(new StandInEconomy());
    }

    void start(Economy economy) throws Exception {
        // Drops the previous start's log, so output begins at this start.
        output.reset();
        server = new StandInServer(dir.toFile(), economy, new PrintStream(output, true));
    }

    String config() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("EpicCurrency/config.yml")), StandardCharsets.UTF_8);
    }

    void editConfig(String text, String replacement) throws Exception {
        // String.replace changes every occurrence, not just the first.
        Files.write(dir.resolve("EpicCurrency/config.yml"), config().replace(text, replacement).getBytes(StandardCharsets.UTF_8));
    }

    /* Two identical coins: alice's main-hand item again in slot 1. */
    void copyMainHand() {
        server.player("alice").getInventory().setItem(1, server.player("alice").getInventory().getItem(0));
    }

    /* What the server prints for these lines. */
    String run(String... lines) {
        // Output from before this call is skipped, so the result holds only what these lines
        // print.
        int from = output.size();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString().substring(from);
    }
}
