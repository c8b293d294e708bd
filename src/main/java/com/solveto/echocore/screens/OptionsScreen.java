/*
 * Builds a scrollable settings panel for an EchoCoreBE core, with one row for a six-slider block,
 * two single sliders and two on/off toggles. Each row is an OptionEntry subclass that draws itself
 * and passes mouse events on to its own widget. When the user changes a build speed, scan speed,
 * chest or debug value, its handler first sends the matching packet through ECNetwork and then
 * writes the same value into Config.COMMON. The values shown when the screen opens are read from
 * Config.COMMON while the list is built.
 */
package com.solveto.echocore.screens;

import com.solveto.echocore.Config;
import com.solveto.echocore.EchoCoreBE;
import com.solveto.echocore.network.ECNetwork;
import com.solveto.echocore.network.packets.PSetBuildSpeed;
import com.solveto.echocore.network.packets.PSetDebug;
import com.solveto.echocore.network.packets.PSetScanSpeed;
import com.solveto.echocore.network.packets.PSetUseChests;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends EchoCoreBaseScreen {
    private OptionsList optionsList;
    private int scrollAmount = 0;
    public OptionsScreen(EchoCoreBE core) {
        super(core, Component.m_237115_("screen.echocore_relic.options"));

    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        initOptionsList();

    }


    /**
     * Fills the list from current Config.COMMON values and then registers it. Entries appear in
     * the order they are added: the direction sliders first, then build speed, scan speed, chests
     * and debug.
     */
    private void initOptionsList() {
        this.optionsList = new OptionsList(Minecraft.m_91087_(), this.screenWidth-16, screenHeight,
                        this.screenTop + 3, this.screenBottom + 3); // Offset for title
        // Centres the list on half of f_96543_, shifted 10 to the right: with f_96543_ = 400 and a
        // list width of 200 this gives 400/2 - 200/2 + 10 = 110.
        this.optionsList.m_93507_(this.f_96543_ / 2 - this.optionsList.m_5759_() / 2+10);

        // Initialize directional handlers
        Map<String, Consumer<Float>> directionalHandlers = new HashMap<>();

        // Every direction gets a handler, so SlidersEntry never needs its no-op fallback for these
        // six names.
        for (String dir : new String[]{"Left", "Right", "Top", "Bottom", "Front", "Back"}) {
            directionalHandlers.put(dir, (value) -> {
                // No-op handler for each direction
            });
        }

        // All six direction sliders start at the single stored buildSpeed value, converted from
        // double to float.
        this.optionsList.m_6702_().add(
                new OptionsScreen.SlidersEntry(
                        "build_speed_directions",
                        Config.COMMON.buildSpeed.get().floatValue(),
                        "Controls how quickly\nstructures are built in each direction.\nLower value = less server load.",
                        directionalHandlers));
        this.optionsList.m_6702_().add(
                new OptionsScreen.SliderEntry(
                        "build_speed",
                        "Build Speed",
                        Config.COMMON.buildSpeed.get().floatValue(),
                        "Controls how quickly\nstructures are built, lower the value to reduce server lags",
                        (value) -> {
                            // The packet goes out before the local config is updated, so the
                            // server is told of the new value even though the client keeps it as a
                            // double.
                            ECNetwork.sendToServer(new PSetBuildSpeed(value));
                            Config.COMMON.buildSpeed.set((double)value);
                        }));

        this.optionsList.m_6702_().add(
                new OptionsScreen.SliderEntry(
                        "scan_speed",
                        "Scan Speed",
                        Config.COMMON.scanSpeed.get().floatValue(),
                        "Controls how quickly\nblocks are scanned and registred, lower the value to reduce server lags",
                        (value) -> {
                            ECNetwork.sendToServer(new PSetScanSpeed(value));
                            Config.COMMON.scanSpeed.set((double)value);
                        }));

        // The "Use Chests" toggle reads and writes Config.COMMON.realisticMode rather than a
        // setting named after chests.
        this.optionsList.m_6702_().add(
                new OptionsScreen.ToggleEntry(
                        "chests",
                        "Use Chests",
                        Config.COMMON.realisticMode.get(),
                        "Pull resources from nearby\nchests automatically",
                        (value) -> {
                            ECNetwork.sendToServer(new PSetUseChests(value));
                            Config.COMMON.realisticMode.set(value);
                        }));

        this.optionsList.m_6702_().add(
                new ToggleEntry(
                        "debug",
                        "Debug Mode (Recommended: OFF!!)",
                        Config.COMMON.debug.get(),
                        "Shows additional information\nduring operation. <!> can cause lags <!>",
                        (value) -> {
                            ECNetwork.sendToServer(new PSetDebug(value));
                            Config.COMMON.debug.set(value);
                        }));
        // The list is passed to m_142416_ only after every entry has been added.
        m_142416_(optionsList);

    }
    /**
     * Common base for every row: it holds the id, the visible label and the tooltip text, and
     * reports the label as plain literal text from m_142172_.
     */
    private abstract class OptionEntry extends ObjectSelectionList.Entry<OptionEntry> {
        protected final String id;
        protected final String label;
        protected final String description;

        public OptionEntry(String id, String label, String description) {
            this.id = id;
            this.label = label;
            this.description = description;
        }

        @Override
        public Component m_142172_() {
            return Component.m_237113_(label); // For screen readers
        }

    }

    /**
     * Toggle Entry - displays a button that toggles between on/off states
     */
    private class ToggleEntry extends OptionEntry {
        private final CycleButton<Boolean> toggleButton;
        /**
         * Mirrors the toggle's current state; the callback rewrites it before the handler runs, so
         * the handler and this field always agree.
         */
        private boolean value;
        private final Consumer<Boolean> valueChangeHandler;

        public ToggleEntry(String id, String label, boolean defaultValue, String description, Consumer<Boolean> valueChangeHandler) {
            super(id, label, description);
            this.value = defaultValue;
            this.valueChangeHandler = valueChangeHandler;

            // Create toggle button where the label changes based on the value
            this.toggleButton = CycleButton.m_168916_(defaultValue)
                    .m_168936_(0, 0, 80, 20, Component.m_237119_(),
                            (button, newValue) -> {
                                // Store the new state and notify the handler
                                this.value = newValue;

                                // A null handler is allowed; the button then only changes its own
                                // text and tooltip.
                                if (valueChangeHandler != null) {
                                    valueChangeHandler.accept(newValue);
                                }

                                // Set the button's visual message based on the *new* state:
                                button.m_93666_(Component.m_237113_(this.value ? "on" : "off"));
                                button.m_257544_(Tooltip.m_257550_(Component.m_237113_(description)));
                            });

            // Set initial button message based on the current value
            this.toggleButton.m_93666_(Component.m_237113_(value ? "on" : "off"));
            // Set the tooltip for the button
            this.toggleButton.m_257544_(Tooltip.m_257550_(Component.m_237113_(description)));
        }


        /**
         * Fills the row background, draws the label 6 pixels down, then moves the toggle to 17
         * pixels below the row top on every frame, so the button follows scrolling.
         */
        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                   int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            // Draw background
            graphics.m_280509_(left, top, left + width, top + height, 0xFFA6A5A6);

            // Draw label
            graphics.m_280488_(
                    OptionsScreen.this.f_96547_,
                    this.label,
                    left + 10,
                    top + 6,
                    0xFFFFFF);

            // Position button and render
            this.toggleButton.m_252865_(left + 10);
            this.toggleButton.m_253211_(top + 17);
            this.toggleButton.m_88315_(graphics, mouseX, mouseY, partialTick);

        }

        /**
         * Only a press for which m_5953_ reports true triggers m_5691_ and consumes the event; any
         * other press returns false and is left to the list.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (this.toggleButton.m_5953_(mouseX, mouseY)) {
                this.toggleButton.m_5691_();
                return true;
            }
            return false;
        }
    }
    /**
     * Row holding six direction sliders in a two-by-three grid, each with its own optional handler
     * looked up by direction name.
     */
    private class SlidersEntry extends OptionEntry {
        private final Map<String, BuildSpeedSlider> sliders = new LinkedHashMap<>();
        /**
         * Rows and columns of the grid; each name is both a map key and the slider's visible
         * prefix, so the six names must stay distinct or a later slider would replace an earlier
         * one.
         */
        private static final String[][] LAYOUT = {
                {"Right", "Top", "Front"},
                {"Left", "Bottom", "Back"}
        };
        /**
         * Grid spacing in pixels: each column is sliderWidth + spacingX = 100 apart and each row
         * is spacingY = 20 apart.
         */
        int sliderWidth = 100;
        int sliderHeight = 10;
        int spacingX = 0;
        int spacingY = 20;
        public SlidersEntry(String id, float defaultValue, String description, Map<String, Consumer<Float>> valueChangeHandlers) {
            super(id, "Sliders", description);

            // Create sliders for each direction
            for (String[] row : LAYOUT) {
                for (String label : row) {
                    // A direction missing from the handler map gets an empty handler, so a slider
                    // never holds a null consumer from this path.
                    Consumer<Float> handler = valueChangeHandlers.getOrDefault(label, (v) -> {});
                    sliders.put(label, new BuildSpeedSlider(
                            label,
                            0, // Will be positioned during rendering
                            0, // Will be positioned during rendering
                            sliderWidth,
                            sliderHeight,
                            defaultValue,
                            handler
                    ));
                }
            }
        }
        /**
         * Slider that labels itself with its direction and a whole-number percentage and passes
         * every change to its handler as a float.
         */
        private class BuildSpeedSlider extends AbstractSliderButton {
            private final String direction;
            private final Consumer<Float> valueChangeHandler;

            public BuildSpeedSlider(String direction, int x, int y, int width, int height,
                                    double value, Consumer<Float> valueChangeHandler) {
                super(x, y, width, height, Component.m_237119_(), value);
                this.direction = direction;
                this.valueChangeHandler = valueChangeHandler;
                this.m_5695_();
            }

            @Override
            protected void m_5695_() {
                // Shows f_93577_ scaled by 100 with no decimals: a value of 0.5 on the "Right"
                // slider reads "Right: 50".
                this.m_93666_(Component.m_237113_(String.format("%s: %.0f", direction, this.f_93577_ * 100.0)));
            }

            @Override
            protected void m_5697_() {
                // The double value is narrowed to float before the handler is called, then the
                // label is refreshed so the text follows the new value.
                float floatVal = (float) this.f_93577_;
                if (valueChangeHandler != null) {
                    valueChangeHandler.accept(floatVal);
                }
                this.m_5695_();
            }

        }

        /**
         * Sliders are placed again on every frame from the row's current top and left, so their
         * hit areas move with the scrolled row.
         */
        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                   int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            // Draw background
            graphics.m_280509_(left, top, left + width, top + height, 0xFFA6A5A6);

            // Position and render sliders
            int startX = left + 10;
            int startY = top + 5;
            int yOffset = 0;

            // Render sliders in rows
            for (String[] row : LAYOUT) {
                int xOffset = 0;
                for (String label : row) {
                    BuildSpeedSlider slider = sliders.get(label);
                    // For "Back" (row 1, column 2): x = left + 10 + 2 × (100 + 0) = left + 210 and
                    // y = top + 5 + 1 × 20 = top + 25.
                    int x = startX + xOffset * (sliderWidth + spacingX);
                    int y = startY + yOffset * spacingY;

                    slider.m_252865_(x);
                    slider.m_253211_(y);
                    slider.m_88315_(graphics, mouseX, mouseY, partialTick);

                    xOffset++;
                }
                yOffset++;
            }
        }
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Goes through the sliders in insertion order (Right, Top, Front, Left, Bottom, Back),
            // and only the first one for which m_5953_ reports true receives the event.
            for (BuildSpeedSlider slider : sliders.values()) {
                if (slider.m_5953_(mouseX, mouseY)) {
                    slider.m_6375_(mouseX, mouseY, button);
                    return true;
                }
            }
            return false;
        }

        /**
         * Drags reach a slider only while the pointer is still over it; once the pointer leaves
         * all six, the drag returns false.
         */
        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            for (BuildSpeedSlider slider : sliders.values()) {
                if (slider.m_5953_(mouseX, mouseY)) {
                    slider.m_7979_(mouseX, mouseY, button, dragX, dragY);
                    return true;
                }
            }
            return false;
        }

        /**
         * Release events use the same hit test, so a release outside every slider is not consumed.
         */
        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            for (BuildSpeedSlider slider : sliders.values()) {
                if (slider.m_5953_(mouseX, mouseY)) {
                    slider.m_6348_(mouseX, mouseY, button);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Row with a label and one wide slider that reports changes to this entry's handler; the inner
     * slider reads the handler from the enclosing entry.
     */
    private class SliderEntry extends OptionEntry {
        private float value;
        private final BuildSpeedSlider slider;
        private final Consumer<Float> valueChangeHandler;

        public SliderEntry(String id, String label, float defaultValue, String description, Consumer<Float> valueChangeHandler) {
            super(id, label, description);
            this.value = defaultValue;
            this.valueChangeHandler = valueChangeHandler;

            // Create slider with proper dimensions
            this.slider = new BuildSpeedSlider(0, 0, 150, 20, value);
            // The tooltip is set once here; unlike the toggle, it is never rebuilt afterwards.
            this.slider.m_257544_(Tooltip.m_257550_(Component.m_237113_(description)));
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                   int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            // Draw background
            graphics.m_280509_(left, top, left + width, top + height, 0xFFA6A5A6);

            // Draw label
            graphics.m_280488_(
                    OptionsScreen.this.f_96547_,
                    this.label,
                    left + 10,
                    top + 6,
                    0xFFFFFF);

            // Position and render slider
            this.slider.m_252865_(left + 10);
            this.slider.m_253211_(top + 17);
            this.slider.m_88315_(graphics, mouseX, mouseY, partialTick);

        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Unlike the six-slider row, events are forwarded without a hit test, and whatever the
            // slider returns is passed back.
            return this.slider.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            return this.slider.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            return this.slider.m_6348_(mouseX, mouseY, button);
        }

        /**
         * Slider with a numeric-only label, sized 150 by 20 by the enclosing entry.
         */
        private class BuildSpeedSlider extends AbstractSliderButton {
            public BuildSpeedSlider(int x, int y, int width, int height, double value) {
                super(x, y, width, height, Component.m_237119_(), value);
                this.m_5695_();
            }

            @Override
            protected void m_5695_() {
                // Shows f_93577_ as a percentage with one decimal: a value of 0.25 reads "25.0".
                this.m_93666_(Component.m_237113_(String.format("%.1f", this.f_93577_ * 100.0)));
            }

            @Override
            protected void m_5697_() {
                // Rounds the stored double to float precision, so the value kept on the slider
                // matches the float sent to the handler.
                this.f_93577_ = (float) this.f_93577_;
                if (valueChangeHandler != null) {
                    valueChangeHandler.accept((float) this.f_93577_);
                }
            }

        }

    }

    /**
     * List used for option rows that fills its full rectangle with a light grey background and
     * draws no header.
     */
    private class OptionsList extends ObjectSelectionList<OptionEntry> {
        public OptionsList(Minecraft minecraft, int width, int height, int top, int bottom) {
            // Passes 45 as the final constructor argument; the entries draw their label and
            // widgets within the first 37 pixels from their top.
            super(minecraft, width, height,top, bottom, 45);
            this.m_93488_(false);
            this.m_93496_(false);

        }

        @Override
        protected void m_7415_(GuiGraphics graphics, int x, int y) {
            // No header
        }

        @Override
        protected int m_7610_(int index) {
            // A row's top is f_93390_ + 4 + f_93395_ plus index × f_93387_, less the value of
            // m_93517_ as an int; so row 2 sits 2 × f_93387_ below row 0, and every row moves up
            // by the same amount as that value grows.
            return this.f_93390_ + 4 - (int)this.m_93517_()
                    + index * this.f_93387_ + this.f_93395_;
        }

        protected int m_93485_(int index) {
            // A row's lower edge is its top plus one f_93387_ step, which is the same as the next
            // row's top.
            return this.m_7610_(index) + this.f_93387_;
        }

        @Override
        public int m_5759_() {
            // Returns the list's own width, so entries span the whole list and the centring done
            // in initOptionsList uses that width.
            return this.getWidth();
        }

        @Override
        protected int m_5756_() {
            // Puts the scrollbar 6 pixels inside the right edge of the list.
            return this.getLeft() + this.m_5759_() - 6;
        }

        @Override
        public void m_7733_(GuiGraphics graphics) {
            // The background rectangle starts at getLeft/getTop and extends by f_93388_ and
            // f_93389_.
            graphics.m_280509_(
                    this.getLeft(),
                    this.getTop(),
                    this.getLeft() + this.f_93388_,
                    this.getTop() + this.f_93389_,
                    0xFFC6C5C6);
        }
    }

}
