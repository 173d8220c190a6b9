package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import json.Threads;

public final class TaskQueue {
    public static TaskQueue instance;

    public final ArrayList<Task2> tasks = new ArrayList<>();
    public final ArrayList<Task2> pending = new ArrayList<>();
    public final Guard gate = new Guard(this);
    public final Context context;
    /**
     * Decremented for each completed task; once it reaches zero or below, completed pending tasks
     * leave both lists.
     */
    public int pendingCount;

    public TaskQueue(Context context) {
        new CopyOnWriteArrayList<>();
        this.context = context;
    }

    /**
     * Every task is checked on each call, so an incomplete task is checked again next time.
     */
    public void dispatchAll() {
        Iterator it;
        // Copied under the lock that TaskCompletion holds while it removes finished tasks.
        synchronized (this) {
            it = new ArrayList<>(this.tasks).iterator();
        }
        while (it.hasNext()) {
            Task2 task = (Task2) it.next();
            Runnable completion = new TaskCompletion(this, task);
            Handler handler = Threads.mainHandler;
            // On the main thread the check is handed to the executor; elsewhere it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Threads.executor.execute(completion);
            } else {
                completion.run();
            }
        }
    }

    /** Points back to the queue that finished tasks report to. */
    public static final class Guard {
        public final TaskQueue manager;

        public Guard(TaskQueue manager) {
            this.manager = manager;
        }
    }
}
