// Stand-in for Forge 47's RenderLevelStageEvent (not the game's code): posted for each stage of a level frame.
package net.minecraftforge.client.event;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraftforge.eventbus.api.Event;
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) { this.stage = stage; this.poseStack = poseStack; }
    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public static class Stage {
        private static final List<Stage> ALL = new ArrayList<>();
        /**
         * Only four stages exist here, while Forge also has others such as AFTER_ENTITIES and
         * AFTER_WEATHER.
         */
        public static final Stage AFTER_SKY = new Stage("AFTER_SKY"), AFTER_SOLID_BLOCKS = new Stage("AFTER_SOLID_BLOCKS"),
            AFTER_TRANSLUCENT_BLOCKS = new Stage("AFTER_TRANSLUCENT_BLOCKS"), AFTER_PARTICLES = new Stage("AFTER_PARTICLES");
        private final String name;
        private Stage(String name) { this.name = name; ALL.add(this); }
        public static List<Stage> values() { return Collections.unmodifiableList(ALL); }
        public String toString() { return name; }
    }
}
