/*
 * Keeps a process-wide stack of activities that register and unregister themselves. Null arguments
 * are ignored, and the stack is created on the first add.
 */
package app.util;

import app.base.BaseActivity;

import java.util.Stack;

public class ListenerRegistry {
    private Stack<BaseActivity> listeners;

    private ListenerRegistry() {
    }

    /**
     * The holder class loads on the first getInstance call, which builds the instance lazily and
     * thread-safely without locking.
     */
    private abstract static class InstanceHolder {
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    public static ListenerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        if (listeners == null) {
            listeners = new Stack<BaseActivity>();
        }
        this.listeners.add(activity);
    }

    public void removeListener(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        listeners.remove(activity);
    }
}
