// Stand-in for net.minecraftforge.eventbus.api.Event (Forge 47 host).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * No cancelable check, unlike Forge.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }
}
