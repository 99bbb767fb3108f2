// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks as the server's ticks pass; a delay of 0 means the next tick. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    static class Task {
        final Runnable runnable;
        final long period;
        long due;
        boolean cancelled;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { schedule(task, delay, 0); }

    /** One tick passes: every task that falls due runs, and repeating ones are due again a period later. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.due > currentTick) continue;
            task.runnable.run();
            if (task.period > 0) task.due += task.period;
            else task.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
