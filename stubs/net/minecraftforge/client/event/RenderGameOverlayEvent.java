package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Stand-in for Forge 1.8.9's RenderGameOverlayEvent: posted before (Pre) and after (Post) the game
 * draws a part of its HUD, ALL being the whole pass.
 */
public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        ALL,
        HOTBAR
    }

    public final ScaledResolution resolution;
    public final ElementType type;

    public RenderGameOverlayEvent(ScaledResolution resolution, ElementType type) {
        this.resolution = resolution;
        this.type = type;
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ScaledResolution resolution, ElementType type) {
            super(resolution, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ScaledResolution resolution, ElementType type) {
            super(resolution, type);
        }
    }
}
