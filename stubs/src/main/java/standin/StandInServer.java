// Stand-in for the Minecraft server (stubs/), which is not rebuilt here: it loads the plug-in from its plugin.yml
// as a server does, and lets typed lines drive players, one action a line. See the README for the actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager {
    private static final Logger log = Logger.getLogger("Minecraft");

    private final PrintStream out;
    private final RegisteredServiceProvider<Economy> economy;
    private final StandInWorld world = new StandInWorld();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<Method, Listener> eventHandlers = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private boolean enabled;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("console <- " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /* Registers the economy (none where it is null), then loads and enables the plug-in on the classpath. */
    @SuppressWarnings("unchecked")
    public StandInServer(File pluginsFolder, Economy economy, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        this.economy = economy == null ? null : new RegisteredServiceProvider<>(Economy.class, economy, ServicePriority.Normal, null);
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        PluginDescriptionFile description = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));

        Constructor<PluginCommand> newCommand = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
        newCommand.setAccessible(true);
        for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(name, newCommand.newInstance(name, plugin));
        }
        for (Map.Entry<String, Map<String, Object>> permission : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet()) {
            if (Boolean.TRUE.equals(permission.getValue().get("default"))) {
                defaultPermissions.add(permission.getKey());
            }
        }

        log.info(String.format("[%s] Enabling %s v%s", description.getName(), description.getName(), description.getVersion()));
        enabled = true;
        // Bukkit calls onLoad before onEnable; this stub calls only onEnable.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "plugins"), new StandInEconomy(), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        server.disablePlugin(server.plugin);
    }

    /* One typed line: NAME /COMMAND ARGS, console /COMMAND ARGS, or NAME op|money|give|drop|pickup|place|inv ARGS. */
    public void handle(String line) {
        if (line.trim().isEmpty()) {
            return;
        }
        String[] words = line.trim().split("\\s+");
        out.println("> " + line.trim());
        String[] args = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        if (words.length > 1 && words[1].startsWith("/")) {
            runCommand(words[0].equals("console") ? console : player(words[0]), words[1].substring(1), args);
            return;
        }
        StandInPlayer player = player(words[0]);
        StandInInventory inventory = player.getInventory();
        try {
            switch (words.length > 1 ? words[1] : "") {
                case "op":
                    player.op = true;
                    out.println(player.name + " is an operator");
                    break;
                case "money":
                    economy.getProvider().depositPlayer(player, Double.parseDouble(args[0]));
                    out.println(player.name + " has " + economy.getProvider().getBalance(player));
                    break;
                case "give":
                    ItemStack given = new ItemStack(Material.valueOf(args[0].toUpperCase()), Integer.parseInt(args[1]));
                    inventory.addItem(given);
                    out.println(player.name + " got " + describe(given));
                    break;
                case "drop":
                    ItemStack dropped = inventory.getItem(Integer.parseInt(args[0]));
                    inventory.setItem(Integer.parseInt(args[0]), null);
                    if (dropped != null) {
                        world.dropItem(player.getLocation(), dropped);
                        out.println(player.name + " dropped " + describe(dropped));
                    }
                    break;
                case "pickup":
                    for (Item item : new ArrayList<>(world.items)) {
                        out.println(player.name + " picks up " + describe(item.getItemStack()));
                        EntityPickupItemEvent event = new EntityPickupItemEvent(player, item, 0);
                        callEvent(event);
                        if (!event.isCancelled() && inventory.addItem(item.getItemStack()).isEmpty()) {
                            item.remove();
                        }
                    }
                    break;
                case "place":
                    BlockPlaceEvent event = new BlockPlaceEvent(null, null, null, inventory.getItemInMainHand(), player, true);
                    callEvent(event);
                    out.println(player.name + (event.isCancelled() ? " could not place " : " placed ") + describe(inventory.getItemInMainHand()));
                    break;
                case "inv":
                    out.println(player.name + " has " + economy.getProvider().getBalance(player));
                    ItemStack[] contents = inventory.getContents();
                    for (int slot = 0; slot < contents.length; slot++) {
                        if (contents[slot] != null) {
                            out.println("  slot " + slot + ": " + describe(contents[slot]));
                        }
                    }
                    break;
                default:
                    out.println("Unknown action: " + line.trim());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Could not read: " + line.trim());
        }
    }

    private void runCommand(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: /" + label);
        } else if (!enabled) {
            out.println("Cannot run /" + label + ": " + plugin.getDescription().getName() + " is disabled");
        } else {
            try {
                command.execute(sender, label, args);
            } catch (RuntimeException e) {
                // Bukkit also tells the sender that an internal error occurred; here the exception
                // is only logged.
                log.log(Level.SEVERE, "Unhandled exception executing /" + label, e);
            }
        }
    }

    private void callEvent(Event event) {
        // Handlers run in registration order whether or not the event is cancelled; Bukkit orders
        // them by EventPriority and skips ignoreCancelled handlers for cancelled events.
        for (Map.Entry<Method, Listener> handler : eventHandlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    log.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause());
                }
            }
        }
    }

    private static String describe(ItemStack stack) {
        String text = stack.getType() + " x" + stack.getAmount();
        return stack.hasItemMeta() ? text + " \"" + stack.getItemMeta().getDisplayName() + "\" " + stack.getItemMeta().getLore() : text;
    }

    /* The player of that name, who joins on first mention. */
    public StandInPlayer player(String name) {
        return players.computeIfAbsent(name, StandInPlayer::new);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return players.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.id.equals(id)) {
                return player;
            }
        }
        // Bukkit never returns null here; it gives an offline player for any UUID.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? (RegisteredServiceProvider<T>) economy : null;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are scanned, and priority and ignoreCancelled are not read; Bukkit
        // also registers non-public handlers declared in the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                eventHandlers.put(method, listener);
            }
        }
    }

    @Override
    public void disablePlugin(Plugin owner) {
        // Bukkit also unregisters the plug-in's listeners, services and tasks; here the handlers
        // stay in eventHandlers and callEvent still reaches them.
        if (enabled) {
            enabled = false;
            log.info(String.format("[%s] Disabling %s", owner.getDescription().getName(), owner.getDescription().getName()));
            owner.onDisable();
        }
    }

    public class StandInPlayer implements Player {
        private final String name;
        private final UUID id;
        private final StandInInventory inventory = new StandInInventory();
        private boolean op;

        StandInPlayer(String name) {
            this.name = name;
            this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public StandInInventory getInventory() {
            return inventory;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            // Every player is at the same fixed spot, whereas Bukkit reports where the player
            // actually is.
            return new Location(world, 0, 64, 0);
        }

        @Override
        public void sendMessage(String message) {
            out.println(name + " <- " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            // An operator gets every permission here; in Bukkit a permission whose default is
            // false is withheld even from operators.
            return op || defaultPermissions.contains(permission);
        }
    }
}
