package net.minecraftforge.fml.common.event;

/**
 * Stand-in for Forge 1.8.9's FMLInitializationEvent, the loading event after preInit.
 */
public class FMLInitializationEvent {
}
