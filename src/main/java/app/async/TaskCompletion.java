/*
 * Runs for one task from TaskQueue.dispatchAll; each completed task lowers the queue's outstanding
 * count, and the run that brings it to zero or below purges the pending tasks.
 */
package app.async;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskCompletion implements Runnable {
    public final TaskQueue manager;
    public final Task2 task;

    public TaskCompletion(TaskQueue manager, Task2 task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.isComplete()) {
            TaskQueue.Guard gate = this.manager.gate;
            TaskQueue manager = gate.manager;
            // Incomplete tasks leave the count unchanged; with a count of 2, two completed runs
            // give 1 and then 0, and only the second purges.
            int i = manager.pendingCount - 1;
            manager.pendingCount = i;
            // Once nothing is outstanding, drop the pending tasks from the task list.
            if (i <= 0) {
                synchronized (gate.manager) {
                    if (!gate.manager.pending.isEmpty()) {
                        // Iterating a copy allows removal from pending inside the loop; a pending
                        // task leaves pending only if it was still in tasks.
                        Iterator it = new ArrayList(gate.manager.pending).iterator();
                        while (it.hasNext()) {
                            Task2 pendingTask = (Task2) it.next();
                            if (gate.manager.tasks.remove(pendingTask)) {
                                gate.manager.pending.remove(pendingTask);
                            }
                        }
                    }
                }
            }
        }
    }
}
