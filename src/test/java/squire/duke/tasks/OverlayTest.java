/*
 * Renders the two overlays onto an image covering the whole scene and checks the pixels: the
 * danger overlay paints only tiles that lie in the scene and on the canvas, and the kill-counter
 * box changes with the counter.
 */
package squire.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class OverlayTest
{
	/**
	 * One pixel per tile pixel across the full scene, so any tile's polygon fits on the image.
	 */
	private static final int SIZE = LocalPoint.SCENE_SIZE * Perspective.TILE_PIXELS;

	private static <T extends Overlay> T added(World world, Class<T> type)
	{
		// The first registered overlay of the given type; orElseThrow fails the test when none was
		// added.
		return world.get(OverlayManager.class).getOverlays().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	private static BufferedImage draw(Overlay overlay)
	{
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		overlay.render(graphics);
		graphics.dispose();
		return image;
	}

	private static int[] pixels(BufferedImage image)
	{
		// ARGB pixels in row-major order; 0 is fully transparent and means nothing was painted.
		return image.getRGB(0, 0, SIZE, SIZE, null, 0, SIZE);
	}

	@Test
	void theDangerTileOverlayPaintsEachDangerTileInTheScene() throws Exception
	{
		World world = new World();
		WorldPoint spot = new WorldPoint(3012, 6402, 0);
		world.plugin.getTiles().add(spot);
		// A tile far outside the scene, and one added after the canvas width is halved, must both
		// paint nothing.
		world.plugin.getTiles().add(new WorldPoint(1000, 1000, 0));
		world.client.setCanvasWidth(SIZE / 2);
		world.plugin.getTiles().add(new WorldPoint(3060, 6402, 0));

		BufferedImage image = draw(added(world, DangerTileOverlay.class));

		Rectangle tile = Perspective.getCanvasTilePoly(world.client, LocalPoint.fromWorld(world.client, spot)).getBounds();
		Color inside = new Color(image.getRGB(tile.x + tile.width / 2, tile.y + tile.height / 2), true);
		assertTrue(inside.getAlpha() > 0);
		assertEquals(255, inside.getRed());
		assertEquals(0, inside.getGreen());
		long painted = Arrays.stream(pixels(image)).filter(p -> p != 0).count();
		// Every painted pixel fits within one tile's bounds plus one pixel, so only the in-scene
		// tile was drawn.
		assertTrue(painted <= (long) (tile.width + 1) * (tile.height + 1));
	}

	@Test
	void theInfoBoxDrawsTheKillCounter() throws Exception
	{
		World world = new World();
		SquireDukeSucellusInfoBox infoBox = added(world, SquireDukeSucellusInfoBox.class);

		int[] none = pixels(draw(infoBox));
		// Even with the counter at 0 the text is drawn; incrementing changes the image, and
		// resetting to 0 restores it exactly.
		assertTrue(Arrays.stream(none).anyMatch(p -> p != 0));
		world.plugin.increment();
		assertFalse(Arrays.equals(none, pixels(draw(infoBox))));
		world.plugin.setCounter(0);
		assertArrayEquals(none, pixels(draw(infoBox)));
	}
}
