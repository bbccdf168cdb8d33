package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

/**
 * The mod's start: loads the settings, then hooks the scoreboard renderer and the key that opens
 * the settings screen into the game.
 */
@Mod(modid = ExampleMod.MODID, version = ExampleMod.VERSION, clientSideOnly = true)
public class ExampleMod {
    public static final String MODID = "examplemod";
    public static final String VERSION = "1.0";

    /**
     * Right Shift by default; the game's controls menu can change it.
     */
    private final KeyBinding openConfigKey = new KeyBinding("Scoreboard settings", Keyboard.KEY_RSHIFT, "Scoreboard");

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ScoreboardConfig.load(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ScoreboardRenderer());
        MinecraftForge.EVENT_BUS.register(this);
        ClientRegistry.registerKeyBinding(openConfigKey);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (openConfigKey.func_151468_f()) {
            Minecraft.func_71410_x().func_147108_a(new GuiScoreboardConfig());
        }
    }
}
