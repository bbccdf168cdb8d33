package net.minecraftforge.fml.common.event;

import java.io.File;

/**
 * Stand-in for Forge 1.8.9's FMLPreInitializationEvent: the first loading event, with the mod's
 * config file (the config folder's modid.cfg).
 */
public class FMLPreInitializationEvent {
    private final File suggestedConfigurationFile;

    public FMLPreInitializationEvent(File suggestedConfigurationFile) {
        this.suggestedConfigurationFile = suggestedConfigurationFile;
    }

    public File getSuggestedConfigurationFile() {
        return suggestedConfigurationFile;
    }
}
