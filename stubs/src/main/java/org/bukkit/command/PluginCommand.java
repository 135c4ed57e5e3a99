// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit first checks the owner's state and the sender's permission; this stub only
        // delegates.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
