package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.8.9's WorldClient, the world the client shows.
 */
public class WorldClient extends World {
}
