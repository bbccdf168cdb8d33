/*
 * Posts the pre-render event for an entity's specials directly, then judges by the event's cancel
 * flag and the frame's pixels whether the mod drew the tag itself. A named armor stand within 64
 * blocks, under a non-MINECRAFT font mode, gets the mod's tag. Another entity, an empty or blank
 * name, a stand farther away, or the MINECRAFT mode are all left to the game, which is checked
 * through the post's result.
 */
package com.example.examplemod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class NameTagTest {
    @Before
    public void setUp() throws Exception {
        TestGame.start().func_175598_ae().field_78735_i = 180.0F;
        // THIN is a mode in which the mod draws the tag in its own font.
        ScoreboardConfig.serverBoardFontMode = ScoreboardConfig.FontMode.THIN;
        TestGame.clear();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // A perspective projection, so a tag a few blocks ahead falls inside the frame that
        // paintedPixels reads.
        GL11.glFrustum(-0.09D, 0.09D, -0.05D, 0.05D, 0.05D, 256.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    /** Posts the tag's event for an entity at the given distance in front of the player's feet. */
    private static boolean renderTag(EntityLivingBase entity, String name, double distance) {
        entity.func_96094_a(name);
        entity.func_70107_b(0.0D, 0.0D, -distance);
        // The event's coordinates place the entity the given distance ahead and 1.62 below the
        // viewpoint; post returns true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(entity, 0.0D, -1.62D, -distance));
    }

    @Test
    public void drawsTheTagOfANamedArmorStandInTheTtfFontInsteadOfTheGame() {
        assertTrue("the game's tag is cancelled", renderTag(new EntityArmorStand(), "\u00a7aShop", 4.0D));
        assertTrue("and the mod drew its own", TestGame.paintedPixels() > 0);
    }

    @Test
    public void leavesTheGamesStateCacheInStepWithGl() {
        GlStateManager.func_179084_k();
        renderTag(new EntityArmorStand(), "\u00a7aSh\u00a7nop", 4.0D);
        GlStateManager.func_179147_l();
        // Passes only if the state manager's cached blend flag matches GL after the tag is drawn;
        // a cache left saying enabled would skip this enable and leave GL_BLEND off.
        assertTrue("the game's next enable reaches GL", GL11.glIsEnabled(GL11.GL_BLEND));
    }

    @Test
    public void leavesOtherTagsToTheGame() {
        assertFalse("another entity", renderTag(new EntityLivingBase(), "Steve", 4.0D));
        assertFalse("no name", renderTag(new EntityArmorStand(), "", 4.0D));
        // A colour code followed only by spaces counts as a blank name.
        assertFalse("a blank name", renderTag(new EntityArmorStand(), "\u00a7a  ", 4.0D));
        assertFalse("beyond 64 blocks", renderTag(new EntityArmorStand(), "Shop", 64.1D));
        assertTrue("within 64 blocks", renderTag(new EntityArmorStand(), "Shop", 63.9D));
        ScoreboardConfig.serverBoardFontMode = ScoreboardConfig.FontMode.MINECRAFT;
        // Clears the frame so the pixel count below sees only what this last tag draws.
        TestGame.clear();
        assertFalse("the MINECRAFT font mode", renderTag(new EntityArmorStand(), "Shop", 4.0D));
        assertTrue(TestGame.paintedPixels() == 0);
    }
}
