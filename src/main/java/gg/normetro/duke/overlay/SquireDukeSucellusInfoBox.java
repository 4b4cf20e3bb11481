/*
 * Overlay that draws "Kills: N" at the top-left above the scene on every frame, taking N from the
 * plug-in's kill counter, and reports the box size it used.
 */
package gg.normetro.duke.overlay;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public class SquireDukeSucellusInfoBox extends Overlay {
    private final SquireDukeSucellus plugin;

    @Inject
    public SquireDukeSucellusInfoBox(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        String text = "Kills: " + plugin.getCounter();
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(Color.WHITE);
        // drawString places the baseline, so adding the ascent puts the top of the text 4 px below
        // the origin.
        graphics.drawString(text, 4, 4 + metrics.getAscent());
        // Adds 4 px of padding on each side; for example, text 50 px wide and 14 px high gives a
        // 58 × 22 box.
        return new Dimension(metrics.stringWidth(text) + 8, metrics.getHeight() + 8);
    }
}
