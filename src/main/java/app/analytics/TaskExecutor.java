/*
 * Static pools serve one-off work, while each instance keeps the tasks given to addTask, and start
 * orders them so each follows its added dependencies. A latch per task class, held in finished,
 * lets a task wait for the classes it depends on. The waited latch lets startLock block until the
 * tasks whose needWait is true are done. Calls go addTask, then start, then optionally startLock.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.dispatcher.NetworkUtil;

/**
 * Runs the app's background work: normal tasks, scan tasks (stopped together by
 * shutDownScanTask) and delayed tasks on the main thread. An instance is a start-up dispatcher:
 * addTask(..).start() runs each task after the added tasks it depends on, on the main thread when
 * the task asks for it, else in the background.
 */
public class TaskExecutor {
    /**
     * A cached pool makes threads on demand and reuses idle ones, so tasks never queue behind each
     * other.
     */
    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Built lazily by executeScanTask and dropped by shutDownScanTask, because a shut-down pool
     * refuses new tasks.
     */
    private static ExecutorService scanPool;

    private final List<NetworkUtil> tasks = new ArrayList<>();
    private final Map<Class<?>, CountDownLatch> finished = new HashMap<>();
    /**
     * Starts with a zero count, so startLock called before start returns at once.
     */
    private CountDownLatch waited = new CountDownLatch(0);

    public static void executeNormalTask(Runnable task) {
        NORMAL.execute(task);
    }

    /**
     * The tag names the thread while the task runs.
     */
    public static void executeNormalTask(final String tag, final Runnable task) {
        NORMAL.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                thread.setName(tag);
                try {
                    task.run();
                } finally {
                    // Pool threads are reused, so the old name is put back even when the task
                    // throws.
                    thread.setName(name);
                }
            }
        });
    }

    public static synchronized void executeScanTask(Runnable task) {
        if (scanPool == null) {
            scanPool = Executors.newCachedThreadPool();
        }
        scanPool.execute(task);
    }

    /**
     * Interrupts the running scan tasks and drops the queued ones.
     */
    public static synchronized void shutDownScanTask() {
        if (scanPool != null) {
            scanPool.shutdownNow();
            scanPool = null;
        }
    }

    /**
     * Runs task on the main thread after delayMillis.
     */
    public static void executeScheduledTask(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public TaskExecutor addTask(NetworkUtil task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        List<NetworkUtil> sorted = new ArrayList<>();
        int waitCount = 0;
        for (NetworkUtil task : tasks) {
            addAfterDependencies(task, sorted);
            CountDownLatch latch = finished.get(task.getClass());
            // Each added instance raises its class's count by one: two tasks of the same class
            // give a latch of 2, so their dependants wait for both.
            finished.put(task.getClass(), new CountDownLatch(latch == null ? 1 : (int) latch.getCount() + 1));
            if (task.needWait()) {
                waitCount++;
            }
        }
        waited = new CountDownLatch(waitCount);
        final List<NetworkUtil> mainTasks = new ArrayList<>();
        for (final NetworkUtil task : sorted) {
            if (task.runOnMainThread()) {
                mainTasks.add(task);
            } else {
                executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        runTask(task);
                    }
                });
            }
        }
        Runnable runMainTasks = new Runnable() {
            @Override
            public void run() {
                for (NetworkUtil task : mainTasks) {
                    runTask(task);
                }
            }
        };
        // On the main thread the main-thread tasks run inline, so start returns only after them. A
        // main-thread task that depends on a background task blocks the main thread until that
        // task finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runMainTasks.run();
        } else {
            MAIN.post(runMainTasks);
        }
    }

    /**
     * Blocks until the started tasks whose needWait() is true have run, for at most 10 s.
     */
    public void startLock() {
        try {
            waited.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void addAfterDependencies(NetworkUtil task, List<NetworkUtil> sorted) {
        // Skips tasks already placed; dependencies must not form a cycle, since a cycle recurses
        // without end.
        if (sorted.contains(task)) {
            return;
        }
        List<Class<? extends NetworkUtil>> dependencies = task.dependentArr();
        for (NetworkUtil other : tasks) {
            // Dependencies that were never added are ignored here, and runTask finds no latch for
            // them and does not wait.
            if (dependencies != null && dependencies.contains(other.getClass())) {
                addAfterDependencies(other, sorted);
            }
        }
        sorted.add(task);
    }

    private void runTask(NetworkUtil task) {
        List<Class<? extends NetworkUtil>> dependencies = task.dependentArr();
        try {
            if (dependencies != null) {
                for (Class<? extends NetworkUtil> dependency : dependencies) {
                    CountDownLatch latch = finished.get(dependency);
                    if (latch != null) {
                        latch.await();
                    }
                }
            }
            task.run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Counts down in finally, so dependants and startLock are released even when the task
            // throws or was interrupted before running.
            finished.get(task.getClass()).countDown();
            if (task.needWait()) {
                waited.countDown();
            }
        }
    }
}
