/*
 * Sets up the plug-in when it is enabled. It writes the default config if none exists, then looks
 * up the Vault Economy provider and disables itself when there is none. It then builds the
 * GeneralConfig and registers the five command executors and the CurrencyEvents listener. The
 * instance and economy are kept in static fields so other classes can reach them through
 * getInstance and getEconomy. Both stay null until onEnable has run, and economy stays null when
 * no provider was found.
 */
package com.telvador;

import com.telvador.commands.Deposit;
import com.telvador.commands.Pay;
import com.telvador.commands.Reload;
import com.telvador.commands.SetItem;
import com.telvador.commands.Withdraw;
import com.telvador.events.CurrencyEvents;
import com.telvador.objects.GeneralConfig;

import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicCurrency extends JavaPlugin {

    private static final Logger log = Logger.getLogger("Minecraft");
    private static EpicCurrency instance;
    private static Economy economy;
    private GeneralConfig generalConfig;

    @Override
    public void onEnable() {
        // Set before anything else, so code built further down that calls getInstance already gets
        // this plug-in.
        instance = this;
        saveDefaultConfig();

        RegisteredServiceProvider<Economy> registration = getServer().getServicesManager().getRegistration(Economy.class);
        if (registration == null) {
            log.severe(String.format("[%s] - Disabled, no Vault economy was found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            // Returning here leaves generalConfig null and registers no commands or listener.
            return;
        }
        economy = registration.getProvider();

        generalConfig = new GeneralConfig();

        getCommand("deposit").setExecutor(new Deposit());
        getCommand("withdraw").setExecutor(new Withdraw());
        getCommand("pay").setExecutor(new Pay());
        getCommand("setitem").setExecutor(new SetItem());
        getCommand("ecreload").setExecutor(new Reload());

        getServer().getPluginManager().registerEvents(new CurrencyEvents(), this);
    }

    public static EpicCurrency getInstance() {
        return instance;
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static Logger log() {
        return log;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public String getPrefix() {
        // RESET follows the gold bracketed name so that the message text after the prefix is not
        // coloured gold.
        return ChatColor.GOLD + "[" + getDescription().getName() + "] " + ChatColor.RESET;
    }
}
