// Stand-in for a Minecraft server program: loads plugins/*.jar and plays the server's and the players' part from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/** Start it from a folder that holds plugins/; one command a line on standard input, "stop" ends it. */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out::println);
        server.loadPlugins(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            try {
                run(server, line);
            } catch (RuntimeException e) {
                server.print("error: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            }
        }
        server.stop();
    }

    static void run(Server server, String line) throws InterruptedException {
        String[] w = line.trim().split(" +");
        Player p = w.length > 1 ? server.getPlayerExact(w[1]) : null;
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            // A real server ticks on its own; here ticks are driven from this command, one per 50
            // ms sleep.
            case "wait" -> {
                // 20 ticks a second of real time, so cooldowns run out as they would in a game.
                for (int i = 0; i < Integer.parseInt(w[1]) * 20; i++) {
                    Thread.sleep(50);
                    server.tick(1);
                }
            }
            case "entities" -> {
                for (Entity e : server.getWorld().getEntities()) {
                    if (e instanceof Player) continue;
                    String tnt = e instanceof TNTPrimed t
                            ? " fuse " + t.getFuseTicks() + " source " + (t.getSource() instanceof Player s ? s.getName() : t.getSource())
                            : "";
                    server.print(e.getClass().getSimpleName() + " at " + e.getLocation() + " velocity " + e.getVelocity() + tnt);
                }
            }
            case "quit", "op", "fly", "as", "hold", "use", "click", "kill", "tp", "inv", "view", "info" -> {
                if (p == null) server.print("no player online named " + (w.length > 1 ? w[1] : ""));
                else playerVerb(server, p, w, line);
            }
            case "tab" -> {
                CommandSender sender = w[1].equals("console") ? server.console : server.getPlayerExact(w[1]);
                // The rest of the line as typed, a trailing space included.
                String typed = line.substring(line.indexOf(w[1]) + w[1].length() + 1);
                server.print("completions: " + server.tabComplete(sender, typed));
            }
            default -> {
                if (!server.dispatch(server.console, line)) server.print("Unknown command: " + w[0]);
            }
        }
    }

    private static void playerVerb(Server server, Player p, String[] w, String line) {
        switch (w[0]) {
            case "quit" -> {
                server.remove(p);
                server.print(p.getName() + " left the game");
            }
            case "op" -> {
                p.setOp(true);
                server.print(p.getName() + " is now an operator");
            }
            case "fly" -> {
                p.setAllowFlight(true);
                server.print(p.getName() + " may fly");
            }
            case "as" -> {
                String command = line.trim().split(" +", 3)[2];
                if (!server.dispatch(p, command)) server.print("Unknown command: " + command);
            }
            // Bukkit's player inventory rejects slots outside 0 to 8; neither this line nor the
            // stub inventory checks the number.
            case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
            case "use" -> {
                Action action = w.length > 2 && w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR;
                PlayerInteractEvent event = new PlayerInteractEvent(p, action, p.getInventory().getItemInMainHand());
                server.getPluginManager().callEvent(event);
                server.print(action + (event.isCancelled() ? " cancelled" : " not cancelled"));
            }
            case "click" -> {
                // The event gets no slot or click type, unlike Bukkit's InventoryClickEvent, so
                // the typed slot is only printed and handlers cannot tell slots apart.
                InventoryClickEvent event = new InventoryClickEvent(p.getOpenInventory(), p);
                server.getPluginManager().callEvent(event);
                server.print("click on slot " + w[2] + " in " + event.getView().getTitle()
                        + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
            }
            // The death event holds only the player: unlike a real death there are no drops or
            // respawn, and the killer is set just before it fires.
            case "kill" -> {
                p.setKiller(w.length > 2 ? server.getPlayerExact(w[2]) : null);
                server.print(p.getName() + " died" + (p.getKiller() != null ? ", killed by " + p.getKiller().getName() : ""));
                server.getPluginManager().callEvent(new PlayerDeathEvent(p));
            }
            case "tp" -> {
                double[] c = Arrays.stream(w, 2, w.length).mapToDouble(Double::parseDouble).toArray();
                p.teleport(new Location(server.getWorld(), c[0], c[1], c[2],
                        c.length > 4 ? (float) c[3] : 0, c.length > 4 ? (float) c[4] : 0));
            }
            case "inv" -> printItems(server, p.getInventory());
            case "view" -> {
                server.print("open: " + p.getOpenInventory().getTitle());
                printItems(server, p.getOpenInventory().getTopInventory());
            }
            case "info" -> {
                server.print(p.getName() + " at " + p.getLocation() + " velocity " + p.getVelocity()
                        + " allow-flight " + p.getAllowFlight() + " flying " + p.isFlying() + " online " + p.isOnline());
                for (PotionEffect e : p.getActivePotionEffects()) {
                    server.print("  effect " + e.getType() + " duration " + e.getDuration() + " amplifier " + e.getAmplifier());
                }
            }
            default -> throw new IllegalStateException(w[0]);
        }
    }

    private static void printItems(Server server, Inventory inv) {
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            server.print("slot " + slot + ": " + meta.getDisplayName()
                    + " | lore " + (meta.hasLore() ? meta.getLore() : "[]")
                    + " | model " + (meta.hasCustomModelData() ? meta.getCustomModelData() : "-") + " | x" + item.getAmount());
        }
    }
}
