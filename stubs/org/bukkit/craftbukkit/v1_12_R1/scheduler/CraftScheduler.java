// Stand-in for CraftBukkit's CraftScheduler. Sync tasks wait in a queue that the server's thread drains
// (runDueTasks, called by the host's main loop); async tasks run on a pool. A tick counts as 50 ms.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private static final long TICK_MS = 50;
    private final AtomicInteger ids = new AtomicInteger();
    private final PriorityQueue<Task> syncQueue = new PriorityQueue<>((a, b) ->
            a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
    private final List<Task> asyncTasks = new ArrayList<>();
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(8, r -> {
        Thread t = new Thread(r, "Server scheduler async");
        t.setDaemon(true);
        return t;
    });

    private final class Task implements BukkitTask, Runnable {
        final int id = ids.incrementAndGet();
        final Plugin owner;
        final Runnable body;
        final boolean sync;
        final long period;
        long due;
        volatile boolean cancelled;
        Future<?> future;

        Task(Plugin owner, Runnable body, boolean sync, long delay, long period) {
            this.owner = owner;
            this.body = body;
            this.sync = sync;
            this.period = period;
            this.due = System.currentTimeMillis() + Math.max(0, delay) * TICK_MS;
        }

        public int getTaskId() {
            return id;
        }

        public Plugin getOwner() {
            return owner;
        }

        public boolean isSync() {
            return sync;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
            }
            synchronized (CraftScheduler.this) {
                syncQueue.remove(this);
                asyncTasks.remove(this);
            }
        }

        public void run() {
            if (cancelled) {
                if (future != null) {
                    future.cancel(false);
                }
                return;
            }
            try {
                body.run();
            } catch (Throwable t) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName()
                        + " generated an exception", t);
            }
        }
    }

    /**
     * Checks nothing, while Bukkit's scheduler refuses a null plugin or task and throws
     * IllegalPluginAccessException when the plugin is disabled.
     */
    private synchronized BukkitTask sync(Plugin plugin, Runnable body, long delay, long period) {
        Task task = new Task(plugin, body, true, delay, period);
        syncQueue.add(task);
        return task;
    }

    private synchronized BukkitTask async(Plugin plugin, Runnable body, long delay, long period) {
        Task task = new Task(plugin, body, false, delay, period);
        asyncTasks.add(task);
        long delayMs = Math.max(0, delay) * TICK_MS;
        task.future = period > 0
                ? pool.scheduleAtFixedRate(task, delayMs, period * TICK_MS, TimeUnit.MILLISECONDS)
                : pool.schedule(() -> {
                    task.run();
                    synchronized (this) {
                        asyncTasks.remove(task);
                    }
                }, delayMs, TimeUnit.MILLISECONDS);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return sync(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return sync(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here, whereas Bukkit turns a negative period into a
        // single run; only a zero period becomes one tick in both.
        return sync(plugin, task, delay, Math.max(1, period));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return async(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return async(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Same clamp as runTaskTimer, so a negative period repeats here instead of running once as
        // in Bukkit.
        return async(plugin, task, delay, Math.max(1, period));
    }

    public void cancelTasks(Plugin plugin) {
        List<Task> all;
        synchronized (this) {
            all = new ArrayList<>(syncQueue);
            all.addAll(asyncTasks);
        }
        for (Task task : all) {
            if (task.owner == plugin) {
                task.cancel();
            }
        }
    }

    /** Runs, on the calling (server) thread, every sync task that is due. */
    public void runDueTasks() {
        long now = System.currentTimeMillis();
        while (true) {
            Task task;
            synchronized (this) {
                task = syncQueue.peek();
                if (task == null || task.due > now) {
                    return;
                }
                syncQueue.poll();
            }
            task.run();
            if (task.period > 0 && !task.cancelled) {
                synchronized (this) {
                    task.due = now + task.period * TICK_MS;
                    syncQueue.add(task);
                }
            }
        }
    }
}
