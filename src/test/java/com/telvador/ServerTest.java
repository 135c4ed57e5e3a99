package com.telvador;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInEconomy;
import standin.StandInServer;

/* Each test starts the stand-in server with the plug-in, and drives it by typed lines as its main does. */
abstract class ServerTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        start(new StandInEconomy());
    }

    void start(Economy economy) throws Exception {
        output.reset();
        server = new StandInServer(dir.toFile(), economy, new PrintStream(output, true));
    }

    /* What the server prints for these lines. */
    String run(String... lines) {
        int from = output.size();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString().substring(from);
    }
}
