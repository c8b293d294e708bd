/*
 * Base for the core's tabbed screens: it holds the block entity in core, computes a shared panel
 * rectangle in its m_7856_ and adds three navigation buttons that replace the open screen with a
 * fresh Blocks, Owners or Options screen for the same core. Subclasses call super.m_7856_ first so
 * screenLeft, screenTop, screenBottom, screenWidth and screenHeight are ready before they place
 * their own widgets.
 */
package com.solveto.echocore.screens;

import com.solveto.echocore.EchoCoreBE;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class EchoCoreBaseScreen extends Screen {
    public final EchoCoreBE core;

    public int screenLeft, screenTop, screenBottom;
    public int screenWidth, screenHeight;

    protected EchoCoreBaseScreen(EchoCoreBE be, Component title) {
        super(title);
        this.core = be;
    }

    @Override
    protected void m_7856_() {
        // Standard layout properties available to all subclasses
        this.screenTop = this.f_96544_ / 10;
        // The panel spans from a tenth to eight tenths of f_96544_; with 240 that is 24 to 192, so
        // screenHeight is 168.
        this.screenBottom = this.f_96544_ * 8 / 10;
        this.screenHeight = screenBottom - screenTop;

        // Eight tenths of the window width, kept between 310 and 350.
        this.screenWidth = Math.min(Math.max(310, this.f_96543_ * 8 / 10), 350);
        // Centres the panel: with f_96543_ 400, screenWidth is 320 and screenLeft 40.
        this.screenLeft = this.f_96543_ / 2 - this.screenWidth / 2;

        // Common initialization that all subtabs can benefit from
        initNavigation();
    }

    // Navigation buttons visible on all subtabs

    protected void initNavigation() {
        // Blocks button
        this.m_142416_(Button
                .m_253074_(
                        Component.m_237113_("Blocks"),
                        (button) -> {
                            // Each tab is 60 px wide, placed 61 px apart and 17 px above the
                            // panel, and gets f_93623_ false only on a screen of its own type; a
                            // click always builds a new screen around the same core.
                            f_96541_.m_91152_(new BlocksScreen(core));
                        })
                .m_252794_(this.screenLeft + 17, this.screenTop - 17)
                .m_253046_(60, 20)
                .m_253136_())
                .f_93623_ = !(this instanceof BlocksScreen);

        // Owners button
        this.m_142416_(Button
                .m_253074_(
                        Component.m_237113_("Owners"),
                        (button) -> {
                            f_96541_.m_91152_(new OwnersScreen(core));
                        })
                .m_252794_(this.screenLeft + 78, this.screenTop - 17)
                .m_253046_(60, 20)
                .m_253136_())
                .f_93623_ = !(this instanceof OwnersScreen);

        // Options button
        this.m_142416_(Button
                .m_253074_(
                        Component.m_237113_("Options"),
                        (button) -> {
                            f_96541_.m_91152_(new OptionsScreen(core));
                        })
                .m_252794_(this.screenLeft + 139, this.screenTop - 17)
                .m_253046_(60, 20)
                .m_253136_())
                .f_93623_ = !(this instanceof OptionsScreen);

    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes the screen unless a text field has focus
        if (keyCode == 69 && !(this.m_7222_() instanceof EditBox)) {
            // The EditBox focus check lets a text field take this key as typed input instead of it
            // closing the screen; returning true stops the key reaching the superclass.
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        // Keeps the game running while the screen is open
        return false;
    }

    /**
     * Always returns a BlocksScreen, so the Blocks tab is the one the screens open on.
     */
    public static Screen create(EchoCoreBE be) {
        return new BlocksScreen(be);
    }
}
