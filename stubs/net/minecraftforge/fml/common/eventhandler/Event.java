package net.minecraftforge.fml.common.eventhandler;

/**
 * Stand-in for Forge 1.8.9's Event: a posted event that a handler may cancel.
 */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
