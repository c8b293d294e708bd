/*
 * Shows a panel of six direction toggle buttons in two rows of three, with a heading centred above
 * and a description below. Each button keeps an on or off state in directionStates, default on,
 * flips it per click, recolours itself green or red and then passes the new state to the matching
 * Consumer from buttonHandlers, all of which do nothing. The state map lives on the screen object,
 * so when m_7856_ rebuilds the buttons their colours are restored from it. TextWidget draws the
 * two text lines, centred when asked.
 */
package com.solveto.echocore.screens;

import com.solveto.echocore.EchoCoreBE;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EchoCoreScreen extends EchoCoreBaseScreen {
    private final Map<String, Button> directionButtons = new HashMap<>();
    private final Map<String, Boolean> directionStates = new HashMap<>();
    /**
     * Read row by row from the top, so Right, Top and Front form the upper row from left to right.
     */
    private static final String[][] LAYOUT = {
            { "Right", "Top", "Front" },
            { "Left", "Bottom", "Back" }
    };

    // Map of directions and their boolean handlers
    private final Map<String, Consumer<Boolean>> buttonHandlers = createButtonHandlers();

    protected EchoCoreScreen(EchoCoreBE be) {
        // The title is a literal string, not a translation key.
        super(be, Component.m_237113_("EchoCore"));
    }

    /**
     * Called from a field initialiser, before the constructor body, so it must not read other
     * instance fields. Every direction gets a no-op, so a click only flips its direction's state.
     */
    private Map<String, Consumer<Boolean>> createButtonHandlers() {
        Map<String, Consumer<Boolean>> handlers = new HashMap<>();
        // Initialize all directions with no-op handlers
        for (String dir : new String[] { "Left", "Right", "Top", "Bottom", "Front", "Back" }) {
            handlers.put(dir, enabled -> {
            });
        }
        return handlers;
    }

    @Override
    protected void m_7856_() {
        // This screen is none of BlocksScreen, OwnersScreen or OptionsScreen, so all three
        // navigation buttons from the base get f_93623_ true here.
        super.m_7856_();

        // Layout constants
        int buttonWidth = 80;
        int buttonHeight = 20;
        int spacingX = 10;
        int spacingY = 15;

        // Calculate starting position
        int startX = screenLeft + (screenWidth - (buttonWidth * 3 + spacingX * 2)) / 2;
        // startX centres the 260 px grid of three 80 px buttons and two 10 px gaps; in a
        // 310-wide panel that is 25 px in. Rows sit 35 px apart.
        int startY = screenTop + 30;

        // Create buttons according to layout
        for (int row = 0; row < LAYOUT.length; row++) {
            for (int col = 0; col < LAYOUT[row].length; col++) {
                final String direction = LAYOUT[row][col];
                int x = startX + col * (buttonWidth + spacingX);
                // Columns are 90 px apart and rows 35 px, so Front sits at startX + 180 in the top
                // row and Back at startY + 35.
                int y = startY + row * (buttonHeight + spacingY);

                Button dirButton = Button.m_253074_(
                        Component.m_237113_(direction),
                        button -> {
                            // The state is kept apart from the active flag, so the button stays
                            // clickable and each click inverts it. Every direction starts on.
                            boolean newState = !directionStates.getOrDefault(direction, true);
                            directionStates.put(direction, newState);
                            button.setFGColor(newState ? 0xFF00FF00 : 0xFFFF0000);

                            // The handler runs after the state and colour are updated and receives
                            // the new state.
                            Consumer<Boolean> handler = buttonHandlers.get(direction);
                            if (handler != null) {
                                handler.accept(newState);
                            }
                        })
                        .m_252794_(x, y)
                        .m_253046_(buttonWidth, buttonHeight)
                        .m_253136_();
                // The colour comes from directionStates rather than a fresh default, so a
                // direction turned off stays red when m_7856_ rebuilds the buttons.
                dirButton.setFGColor(directionStates.getOrDefault(direction, true) ? 0xFF00FF00 : 0xFFFF0000);

                directionButtons.put(direction, dirButton);
                this.m_142416_(dirButton);
            }
        }

        // Add section heading
        TextWidget heading = new TextWidget(
                screenLeft + screenWidth / 2,
                screenTop + 10,
                Component.m_237113_("Build Directions 💠").m_130940_(ChatFormatting.BOLD),
                f_96547_);
        // The x passed in is the panel's midpoint, so the heading needs alignCenter to be drawn
        // around it rather than starting there.
        heading.alignCenter();
        this.m_142416_(heading);

        // Add description text
        TextWidget description = new TextWidget(
                screenLeft + screenWidth / 2,
                screenTop + buttonHeight * 2 + spacingY * 2 + 50,
                Component.m_237113_("Controls which directions structures are built in."),
                f_96547_);
        // The description's y is screenTop + 40 + 30 + 50, 120 px below the panel top and clear of
        // the second button row, which ends at screenTop + 85.
        description.alignCenter();
        this.m_142416_(description);

    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // Draw main panel

        int borderColor = 0xFF404040;
        int borderColor2 = 0xFF303030; // Dark grey
        // The outer fill and the fill inset by 2 px leave a 2 px border in the lighter grey; both
        // are drawn before super so the widgets appear over the panel.
        graphics.m_280509_(screenLeft, screenTop, screenLeft + screenWidth, screenBottom, borderColor);

        graphics.m_280509_(screenLeft + 2, screenTop + 2, screenLeft + screenWidth - 2, screenBottom - 2,
                borderColor2);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static class TextWidget extends AbstractWidget {
        private final Component text;

        private final Font font;
        private boolean centered = false;

        public TextWidget(int x, int y, Component message, Font font) {
            // Sized to the message's m_92852_ width and the font's f_92710_ height.
            super(x, y, font.m_92852_(message), font.f_92710_, message);
            this.text = message;
            this.font = font;
        }

        /**
         * Returns this so the call can be chained after construction.
         */
        public TextWidget alignCenter() {
            this.centered = true;
            return this;
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            if (centered) {
                // In the centred branch x is the text's middle, otherwise its left edge; colour -1
                // has every bit set, which is opaque white.
                graphics.m_280653_(font, text, m_252754_(), m_252907_(), -1);
            } else {
                graphics.m_280430_(font, text, m_252754_(), m_252907_(), -1);
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {
            // Narration reports the label's text as a title.
            pNarrationElementOutput.m_169146_(NarratedElementType.TITLE, this.text);
        }
    }

    /**
     * Public factory for this screen, whose constructor is protected.
     */
    public static Screen create(EchoCoreBE be) {
        return new EchoCoreScreen(be);
    }
}
