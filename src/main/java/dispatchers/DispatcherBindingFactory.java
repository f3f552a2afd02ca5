package dispatchers;

import badges.BadgesNotifier;
import concurrency.TaskDispatcher;
import manager.ManagerFunctions;
import roomssections.RoomsSectionsMapper;

/**
 * Core-module bindings that need no input, by kind: 0 the badges notifier, 1 the rooms sections
 * mapper, 2 the build's identity (set up from the build's settings), 3 the dispatcher background
 * work runs on.
 */
public final class DispatcherBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object module;

    public DispatcherBindingFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new BadgesNotifier();
            case 1:
                return new RoomsSectionsMapper();
            case 2:
                ManagerFunctions managerFunctions = new ManagerFunctions();
                managerFunctions.setUp();
                return managerFunctions;
            default:
                return new TaskDispatcher();
        }
    }
}
