package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class DangerTileOverlay extends Overlay
{
    private final SquireDukeSucellus plugin;

    @Inject
    public DangerTileOverlay(SquireDukeSucellus plugin)
    {
        this.plugin = plugin;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        renderTiles(plugin.getTiles(), graphics, Color.RED);
        return null;
    }

    public void renderTiles(List<WorldPoint> tileSet, Graphics2D graphics, Color color)
    {
        for (WorldPoint point: tileSet)
        {
            LocalPoint lp = LocalPoint.fromWorld(Static.getClient(), point);
            if (lp == null)
            {
                continue;
            }
            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), lp);
            if (poly != null)
            {
                OverlayUtil.renderPolygon(graphics, poly, color);
            }
        }
    }

}
