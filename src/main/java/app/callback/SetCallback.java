/*
 * Runs the held task on every call to a, ignoring the set of table names it receives.
 */
package app.callback;

import app.callbacks2.n_2;

import java.util.Set;

public final class SetCallback extends n_2.c_2 {
    public final TaskRunner task;

    public SetCallback(TaskRunner task, String[] tables) {
        super(tables);
        this.task = task;
    }

    @Override
    public final void a(Set<String> invalidatedTables) {
        task.run();
    }
}
