/*
 * Drives the plug-in end to end through a Server built fresh for each test: commands go in as
 * typed lines, game events are fired straight at the plugin manager, and every printed line lands
 * in one list that the assertions search. Lines sent to a player carry that player's name in
 * brackets, while console replies carry no prefix. start enables the plug-in against a new
 * temporary folder and stop disables it, so config.yml is written there and can be edited or read
 * back between steps. Helpers join players, hand them a shard, and fire clicks, deaths and ticks.
 */
package org.garvovan.bumbleShards;

import static org.bukkit.event.block.Action.LEFT_CLICK_AIR;
import static org.bukkit.event.block.Action.RIGHT_CLICK_AIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.garvovan.bumbleShards.utils.ShardUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the plug-in as the stand-in server loads it: plugin.yml from the class path, a
 * temporary plugins folder. Cooldowns are kept per player for the whole run, so every test uses
 * player names of its own.
 */
class BumbleShardsTest {
    /**
     * Printed both for a bare command and for an unknown subcommand.
     */
    private static final String USAGE = "Usage: /bshards <reload|give|list|lives>";

    /**
     * JUnit makes a new directory per test; it serves as the plugins folder, so the plug-in's
     * files sit under BumbleShards inside it.
     */
    @TempDir
    File dir;
    /**
     * Only firstJoinGivesLivesAndOneShardOnce clears this, so most checks search everything a test
     * has printed so far.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Replaced partway through the restart test, and stop then disables whichever server is
     * current.
     */
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // The constructor registers itself as the static Bukkit server, so it has to run before
        // enable for Bukkit's static accessors to reach this instance.
        server = new Server(out::add);
        // Finds plugin.yml on the test class path rather than in a jar, creates the plug-in and
        // calls onEnable.
        server.enable(getClass().getClassLoader(), dir);
    }

    @AfterEach
    void stop() {
        // Calls onDisable on every enabled plug-in and forgets them, so a second stop does
        // nothing.
        server.stop();
    }

    private void run(String line) {
        // The console passes every permission check; the line is split on runs of spaces and the
        // first word selects the command.
        server.dispatch(server.console, line);
    }

    /**
     * Reads what is on disk, so a check on it holds only once the plug-in has written its change.
     */
    private String savedConfig() throws IOException {
        return Files.readString(dir.toPath().resolve("BumbleShards/config.yml"));
    }

    /** A new player holding the given shard, in slot 1 after the first join shard. */
    private Player holding(String name, String shard, int tier) {
        // The first join puts a shard in slot 0, so the given shard lands in slot 1, which is then
        // selected as the main hand that use reads.
        Player p = server.join(name);
        run("bshards give " + name + " " + shard + " " + tier);
        p.getInventory().setHeldItemSlot(1);
        return p;
    }

    private Player joinAt(String name, double x, double z) {
        Player p = server.join(name);
        // The default facing is yaw 0, which looks along +z, so a positive z places this player in
        // front of someone at the spawn point.
        p.teleport(new Location(server.getWorld(), x, 64, z));
        return p;
    }

    private PlayerInteractEvent use(Player p, Action action) {
        // Takes the main-hand item at call time; a handler's cancel shows on the returned event.
        PlayerInteractEvent e = new PlayerInteractEvent(p, action, p.getInventory().getItemInMainHand());
        server.getPluginManager().callEvent(e);
        return e;
    }

    private void kill(Player victim, Player killer) {
        // A null killer or a self-kill is how the kill test checks that such deaths are not
        // counted.
        victim.setKiller(killer);
        server.getPluginManager().callEvent(new PlayerDeathEvent(victim));
    }

    private static PotionEffect effect(LivingEntity e, PotionEffectType type) {
        // Null when no effect of that type is active, which shows an effect never came or has worn
        // off.
        return e.getActivePotionEffects().stream().filter(x -> x.getType() == type).findFirst().orElse(null);
    }

    private static int tier(Player p, int slot) {
        return ShardUtils.getTier(p.getInventory().getItem(slot));
    }

    @Test
    void enableWritesConfigAndARestartReadsLivesAndKillsBack() throws Exception {
        assertTrue(out.contains("[BumbleShards] BumbleShards enabled successfully!"));
        Player alice = server.join("enAlice");
        // One kill before the restart; the count reaches 2 after it only if the first was saved.
        kill(server.join("enBob"), alice);
        run("bshards lives enAlice set 4");
        Path config = dir.toPath().resolve("BumbleShards/config.yml");
        // Edited on disk while running; the check after stop shows that disabling kept 12 rather
        // than writing back the loaded value.
        Files.writeString(config, savedConfig().replace("ender: 10", "ender: 12"));
        server.stop();
        assertTrue(out.contains("[BumbleShards] BumbleShards disabled!"));
        assertTrue(savedConfig().contains("ender: 12"));

        // A new server on the same folder models a restart, so both players have to join again.
        server = new Server(out::add);
        server.enable(getClass().getClassLoader(), dir);
        alice = server.join("enAlice");
        kill(server.join("enBob"), alice);
        run("bshards lives enAlice view");
        // The 4 lives survived the restart and the kill count went from 1 to 2.
        assertTrue(out.containsAll(List.of("enAlice has 4 lives.", "[enAlice] Kills: 2")));
    }

    @Test
    void noOrUnknownSubcommandShowsUsage() {
        run("bshards");
        run("bshards foo");
        assertEquals(2, Collections.frequency(out, USAGE));
    }

    @Test
    void reloadRereadsTheFileAndNeedsPermission() throws IOException {
        Path file = dir.toPath().resolve("BumbleShards/config.yml");
        // Swaps the reload reply in the saved file, so seeing "Edited." proves reload read the
        // file again.
        Files.writeString(file, savedConfig().replace("BumbleShards config reloaded.", "Edited."));
        run("bshards reload");
        assertTrue(out.contains("Edited."));

        // Sent as a joined player rather than the console, which would pass the permission check.
        server.dispatch(server.join("reNoOp"), "bshards reload");
        assertTrue(out.contains("[reNoOp] You do not have permission to do that."));
    }

    @Test
    void giveOneShardAndAll() {
        Player p = server.join("giver");
        run("bshards give giver breeze 2");
        ItemStack item = p.getInventory().getItem(1);
        assertEquals("§bBreeze Shard", item.getItemMeta().getDisplayName());
        // The tier is the second lore line.
        assertEquals("§8Tier: 2", item.getItemMeta().getLore().get(1));
        // Custom model data numbers the shards from 1001 upward, with breeze at 1001.
        assertEquals(1001, item.getItemMeta().getCustomModelData());

        run("bshards give giver all");
        // The ten tier 1 shards fill slots 2 to 11 in model data order, 1001 to 1010.
        for (int i = 0; i < 10; i++) {
            assertEquals(1001 + i, p.getInventory().getItem(2 + i).getItemMeta().getCustomModelData());
        }
        assertTrue(out.containsAll(List.of("Gave Breeze Shard (tier 2) to giver.", "Gave every tier 1 shard to giver.")));
    }

    @Test
    void giveRejectsBadInputAndClampsTheTier() {
        Player p = server.join("clamp");
        // Too few words, an offline player, a non-number tier and an unknown shard each give an
        // error, and no item is handed out.
        run("bshards give clamp");
        run("bshards give nobody breeze");
        run("bshards give clamp breeze x");
        run("bshards give clamp nope");
        assertTrue(out.containsAll(List.of("Usage: /bshards give <player> <shard|all> [tier]",
                "Player nobody is not online.", "The tier must be a number from 1 to 3.", "There is no shard named nope.")));
        assertNull(p.getInventory().getItem(1));

        // Out-of-range tiers are clamped, not refused: 7 becomes 3 in slot 1 and 0 becomes 1 in
        // slot 2.
        run("bshards give clamp vex 7");
        run("bshards give clamp vex 0");
        assertEquals(3, tier(p, 1));
        assertEquals(1, tier(p, 2));
    }

    @Test
    void listOpensTheShardChestForPlayersOnly() {
        Player p = server.join("lister");
        p.setOp(true);
        server.dispatch(p, "bshards list");
        // The title keeps its colour codes, because only printed lines are stripped.
        assertEquals("§6§lShard List", p.getOpenInventory().getTitle());
        for (int i = 0; i < 10; i++) {
            ItemStack item = p.getOpenInventory().getTopInventory().getItem(i);
            assertEquals(1001 + i, item.getItemMeta().getCustomModelData());
            assertEquals(1, ShardUtils.getTier(item));
        }

        // From the console the list is refused, since there is no player to open the chest for.
        run("bshards list");
        assertTrue(out.contains("Only players can use this."));
    }

    @Test
    void clicksInTheListAreCancelledAndOthersPass() {
        Player p = server.join("clicker");
        p.setOp(true);
        // A click in the player's own view, before any list is open, must pass untouched.
        InventoryClickEvent own = new InventoryClickEvent(p.getOpenInventory(), p);
        server.getPluginManager().callEvent(own);
        assertFalse(own.isCancelled());

        server.dispatch(p, "bshards list");
        // After the list command the open view is the shard chest, so this click falls inside it.
        InventoryClickEvent inList = new InventoryClickEvent(p.getOpenInventory(), p);
        server.getPluginManager().callEvent(inList);
        assertTrue(inList.isCancelled());
        assertTrue(out.contains("[clicker] This list is view-only."));
    }

    @Test
    void livesAddRemoveSetAndViewAreSaved() throws IOException {
        Player p = server.join("lively");
        // Starting from the 10 given at first join: add 2 gives 12, remove 5 gives 7, set gives 9,
        // and view replies to the console.
        run("bshards lives lively add 2");
        run("bshards lives lively remove 5");
        run("bshards lives lively set 9");
        run("bshards lives lively view");
        assertTrue(out.containsAll(List.of("[lively] You now have 12 lives.", "[lively] You now have 7 lives.",
                "lively has 9 lives.")));
        // Lives are saved with the player's UUID as the key.
        assertTrue(savedConfig().contains(p.getUniqueId() + ": 9"));
    }

    @Test
    void livesRejectBadInputAndClampToTheMaximum() {
        server.join("lv");
        // A missing action and an unknown action both print the lives usage, hence the count of
        // two; a missing or non-number amount gets its own message.
        run("bshards lives lv");
        run("bshards lives lv jump");
        run("bshards lives lv add");
        run("bshards lives lv add x");
        assertEquals(2, Collections.frequency(out, "Usage: /bshards lives <player> <add|remove|set|view> [amount]"));
        assertTrue(out.containsAll(List.of("Please give an amount.", "x is not a number.")));

        // 10 plus 100 is clamped to the maximum of 15.
        run("bshards lives lv add 100");
        assertTrue(out.contains("[lv] You now have 15 lives."));
    }

    @Test
    void losingTheLastLifeBansAndKicks() {
        Player p = server.join("doomed");
        // Removing more than the player has stops at 0 rather than going negative, and reaching 0
        // bans and kicks.
        run("bshards lives doomed remove 50");
        assertTrue(out.containsAll(List.of("[doomed] You now have 0 lives.", "[doomed kicked] You have run out of lives.")));
        assertFalse(p.isOnline());
        // join returns null for a banned name, so the ban outlasts the kick.
        assertNull(server.join("doomed"));
    }

    @Test
    void tabCompletesEachArgument() {
        server.join("tabby");
        // Completions are filtered by the prefix typed so far.
        assertEquals(List.of("give"), server.tabComplete(server.console, "bshards g"));
        assertEquals(List.of("tabby"), server.tabComplete(server.console, "bshards lives ta"));
        // The trailing space starts an empty third word, so every name is offered: ten shards plus
        // "all" makes 11.
        List<String> shards = server.tabComplete(server.console, "bshards give tabby ");
        assertEquals(11, shards.size());
        assertTrue(shards.containsAll(List.of("breeze", "creeper", "all")));
        assertEquals(List.of("1", "2", "3"), server.tabComplete(server.console, "bshards give tabby vex "));
        assertEquals(List.of("add", "remove", "set", "view"), server.tabComplete(server.console, "bshards lives tabby "));
    }

    @Test
    void firstJoinGivesLivesAndOneShardOnce() throws IOException {
        Player p = server.join("newbie");
        assertTrue(out.contains("[newbie] Welcome! You start with 10 lives."));
        assertTrue(ShardUtils.isAnyShard(p.getInventory().getItem(0)));
        assertEquals(1, tier(p, 0));
        assertTrue(savedConfig().contains(p.getUniqueId() + ": 10"));

        // The player leaves and rejoins under the same name; clearing the output first means any
        // repeat welcome would be seen.
        server.remove(p);
        out.clear();
        // An empty slot 0 and no message to the player show that the first-join gift comes only
        // once.
        assertNull(server.join("newbie").getInventory().getItem(0));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[newbie]")));
    }

    @Test
    void actionBarShowsLivesAndTheHeldShardsCooldown() {
        Player p = holding("barry", "horse", 1);
        // Starts the horse shard's cooldown; twenty ticks let the scheduler run whatever posts the
        // action bar.
        use(p, RIGHT_CLICK_AIR);
        server.tick(20);
        // Whole seconds of what is left: 30 while the clock has not moved on since the use.
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[barry actionbar] Lives: 10/15 \\| Cooldown: (29|30)s")));
    }

    @Test
    void killsAreCountedAndUpgradeShardsAt10And20() throws IOException {
        Player killer = holding("killer", "wither", 1);
        Player victim = server.join("victim");
        // A death with no killer and a self-kill; neither prints a kill count.
        kill(victim, null);
        kill(killer, killer);
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[killer] Kills")));

        // Ten counted kills reach 10, which upgrades every tier 1 shard held: the join shard in
        // slot 0 and the wither in slot 1.
        for (int i = 0; i < 10; i++) kill(victim, killer);
        assertTrue(out.containsAll(List.of("[killer] Kills: 10", "[killer] 10 kills! Your tier 1 shards are now tier 2.")));
        assertEquals(2, tier(killer, 0));
        assertEquals(2, tier(killer, 1));

        // A new tier 1 shard goes to slot 2; at 20 kills slot 1 moves from 2 to 3 while this one
        // stays at 1, so each threshold upgrades only one tier.
        run("bshards give killer ender 1");
        for (int i = 0; i < 10; i++) kill(victim, killer);
        assertEquals(3, tier(killer, 1));
        assertEquals(1, tier(killer, 2));
        assertTrue(savedConfig().contains(killer.getUniqueId() + ": 20"));
    }

    @Test
    void potionShardsGiveTheirEffectForTheTier() {
        Map.of("breeze", PotionEffectType.JUMP_BOOST, "dolphin", PotionEffectType.DOLPHINS_GRACE,
                "horse", PotionEffectType.SPEED, "witch", PotionEffectType.REGENERATION,
                "wither", PotionEffectType.STRENGTH).forEach((shard, type) -> {
            Player p = holding("potion" + shard, shard, 2);
            // The right click is cancelled when the shard fires.
            assertTrue(use(p, RIGHT_CLICK_AIR).isCancelled());
            // At tier 2 each effect lasts 400 ticks; the amplifier is 1, except wither's strength
            // at 3.
            assertEquals(400, effect(p, type).getDuration());
            assertEquals(shard.equals("wither") ? 3 : 1, effect(p, type).getAmplifier());
            assertTrue(out.stream().anyMatch(l -> l.matches("\\[potion" + shard + "] \\w+ Shard activated \\(tier 2\\)!")));
        });
    }

    @Test
    void vexGivesInvisibleFlightThatEnds() {
        Player p = holding("vexer", "vex", 1);
        Player flyer = holding("vexFlyer", "vex", 1);
        // This player may already fly before using the shard and keeps that permission after the
        // effect ends.
        flyer.setAllowFlight(true);
        use(p, RIGHT_CLICK_AIR);
        use(flyer, RIGHT_CLICK_AIR);
        // 200 ticks of invisibility, with flight switched on.
        assertEquals(200, effect(p, PotionEffectType.INVISIBILITY).getDuration());
        assertTrue(p.getAllowFlight() && p.isFlying());

        // Still flying after 199 ticks; the 200th tick ends both flight and invisibility, because
        // each tick runs the scheduler and then wears down the effects on every living entity.
        server.tick(199);
        assertTrue(p.isFlying());
        server.tick(1);
        assertFalse(p.getAllowFlight() || p.isFlying());
        assertNull(effect(p, PotionEffectType.INVISIBILITY));
        assertTrue(flyer.getAllowFlight());
    }

    @Test
    void enderTeleportsOntoTheFirstSolidBlockOrToTheEndOfTheLineOfSight() {
        Player p = holding("enderman", "ender", 3);
        // Facing +z over flat ground meets no solid block, so the tier 3 teleport ends at the end
        // of the line of sight, pinned here as 0, 66, 35.
        p.teleport(new Location(server.getWorld(), 0.5, 64, 0.5, 0, 0));
        use(p, RIGHT_CLICK_AIR);
        assertEquals(List.of(0.0, 66.0, 35.0), List.of(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ()));

        Player down = holding("enderDown", "ender", 1);
        // Pitch 45 looks down into the stone below y 64, so the player lands on the first solid
        // block along the line, at 0, 64, 2.
        down.teleport(new Location(server.getWorld(), 0.5, 64, 0.5, 0, 45));
        use(down, RIGHT_CLICK_AIR);
        assertEquals(List.of(0.0, 64.0, 2.0), List.of(down.getLocation().getX(), down.getLocation().getY(), down.getLocation().getZ()));
    }

    @Test
    void ravagerPushesOnlyWhatIsInFrontAndNear() {
        Player p = holding("ravager", "ravager", 1);
        // Facing +z from the spawn: one player 3 ahead, one 3 behind, and one 7 ahead, out of
        // reach.
        Player front = joinAt("ravFront", 0, 3);
        Player behind = joinAt("ravBehind", 0, -3);
        Player far = joinAt("ravFar", 0, 7);
        use(p, RIGHT_CLICK_AIR);
        // Only the near player in front is pushed, 0.5 up and 1.5 forward.
        assertEquals("0.00 0.50 1.50", front.getVelocity().toString());
        assertEquals("0.00 0.00 0.00", behind.getVelocity().toString());
        assertEquals("0.00 0.00 0.00", far.getVelocity().toString());
    }

    @Test
    void wardenBlindsWhatIsWithinTheBox() {
        Player p = holding("warden", "warden", 1);
        // At 4, -4 the player is inside the box; at 0, 6 it is outside. The user is not blinded.
        Player near = joinAt("wardNear", 4, -4);
        Player far = joinAt("wardFar", 0, 6);
        use(p, RIGHT_CLICK_AIR);
        assertEquals(40, effect(near, PotionEffectType.BLINDNESS).getDuration());
        assertNull(effect(far, PotionEffectType.BLINDNESS));
        assertNull(effect(p, PotionEffectType.BLINDNESS));
    }

    @Test
    void creeperPrimesTntAroundThePlayer() {
        Player p = holding("creeper", "creeper", 1);
        use(p, RIGHT_CLICK_AIR);
        List<TNTPrimed> tnt = server.getWorld().getEntities().stream()
                .filter(e -> e instanceof TNTPrimed).map(e -> (TNTPrimed) e).toList();
        // Three primed TNT, each with a 40-tick fuse and the user as the source.
        assertEquals(3, tnt.size());
        assertTrue(tnt.stream().allMatch(t -> t.getFuseTicks() == 40 && t.getSource() == p));
    }

    @Test
    void aSecondUseWaitsForTheCooldownAndOtherClicksDoNothing() {
        Player p = holding("cooler", "witch", 1);
        // A left click is neither cancelled nor fires the shard.
        assertFalse(use(p, LEFT_CLICK_AIR).isCancelled());
        assertNull(effect(p, PotionEffectType.REGENERATION));

        use(p, RIGHT_CLICK_AIR);
        // An immediate second right click is cancelled and reports 44 or 45 whole seconds left,
        // depending on whether the clock has moved on.
        assertTrue(use(p, RIGHT_CLICK_AIR).isCancelled());
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[cooler] This shard is on cooldown for 4[45] more seconds\\.")));

        // A plain echo shard is not treated as a shard, so its click passes uncancelled.
        p.getInventory().setItem(1, new ItemStack(Material.ECHO_SHARD));
        assertFalse(use(p, RIGHT_CLICK_AIR).isCancelled());
    }
}
