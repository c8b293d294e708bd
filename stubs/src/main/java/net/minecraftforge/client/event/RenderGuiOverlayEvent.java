// Stand-in for Forge 47's RenderGuiOverlayEvent (not the game's code): posted after the HUD is drawn into a GuiGraphics.
package net.minecraftforge.client.event;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;
public class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics graphics;
    protected RenderGuiOverlayEvent(GuiGraphics graphics) { this.graphics = graphics; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    public static class Post extends RenderGuiOverlayEvent {
        public Post(GuiGraphics g) { super(g); }
    }
}
