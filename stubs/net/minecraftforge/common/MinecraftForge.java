package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/**
 * Stand-in for Forge 1.8.9's MinecraftForge: the event bus of the game's events.
 */
public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
