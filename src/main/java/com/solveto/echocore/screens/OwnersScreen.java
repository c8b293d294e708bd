/*
 * Shows the owners of an EchoCoreBE as a scrollable list and lets the user add an owner by typing
 * a player name or remove one with each row's button. Adding and removing each send a PSetOwner
 * packet carrying the core's m_58899_() value, the owner UUID, and true to add or false to remove,
 * and they change the local list immediately. Names and UUIDs are resolved only against the
 * entries of the client's m_91403_().m_105142_() collection, so only players listed there can be
 * added or shown by name.
 */
package com.solveto.echocore.screens;

import com.solveto.echocore.EchoCoreBE;
import com.solveto.echocore.network.ECNetwork;
import com.solveto.echocore.network.packets.PSetOwner;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class OwnersScreen extends EchoCoreBaseScreen{
    private OwnersScreen.OwnersList ownersList;
    private EditBox ownerAddField;

    public OwnersScreen(EchoCoreBE core) {
        super(core, Component.m_237115_("screen.echocore_relic.owners"));
    }


    @Override
    protected void m_7856_() {
        super.m_7856_();
        initOwnersList();
        addOwnerControls();
    }

    /**
     * The field is assigned only in addOwnerControls, so the null check covers any tick that runs
     * before that.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        // Tick the player name field
        if (ownerAddField != null) {
            ownerAddField.m_94120_();
        }
    }
    /**
     * Returns the profile name of the first player entry whose id equals the given UUID, or null
     * when no entry matches.
     */
    public static String getName(UUID uuid) {
        Minecraft mc = Minecraft.m_91087_();

        for (PlayerInfo info : mc.m_91403_().m_105142_()) {
            if (info.m_105312_().getId().equals(uuid)) {
                return info.m_105312_().getName();
            }
        }
        return null;
    }
    /**
     * Matches names case-insensitively and returns the first hit, so "alex" finds a profile named
     * "Alex"; null comes back when m_91403_() is null or no name matches.
     */
    public static UUID getUUID(String name) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.m_91403_() == null) return null;

        for (PlayerInfo info : mc.m_91403_().m_105142_()) {
            GameProfile profile = info.m_105312_();

            if (profile.getName().equalsIgnoreCase(name)) {
                return profile.getId();
            }
        }

        return null; // player not found online
    }
    private void initOwnersList() {
        this.ownersList = new OwnersList(Minecraft.m_91087_(),
                this.screenWidth-16, screenHeight,
                this.screenTop + 3, this.screenBottom-10); // Offset for title
        this.ownersList.m_93507_(this.f_96543_ / 2 - this.ownersList.m_5759_() / 2+10);
        // One row is created for each UUID in core.owners, in that collection's iteration order.
        for (UUID owner : core.owners) {
            this.ownersList.m_6702_().add(new OwnersScreen.OwnerEntry(owner));
        }
        this.m_142416_(this.ownersList);

    }
    private void addOwnerControls() {
        // Edit box for a new owner
        this.ownerAddField = this.m_142416_(new EditBox(this.f_96547_,
                this.screenLeft + 19, this.screenBottom-2, this.screenWidth-90, 20,
                Component.m_237113_("Enter player name")));



        // Add button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Add"), button -> {
            // Surrounding spaces are trimmed; an empty or unresolvable name does nothing and
            // leaves the typed text in the field.
            String playerName = ownerAddField.m_94155_().trim();
            if (!playerName.isEmpty() && getUUID(playerName) != null ) {
                ECNetwork.sendToServer(new PSetOwner(this.core.m_58899_(), getUUID(playerName), true));
                ownerAddField.m_94144_("");
                // A name already listed gets no second row.
                if (this.ownersList.m_6702_().stream().noneMatch(e -> e.ownerUUID.equals(getUUID(playerName))))
                    this.ownersList.m_6702_().add(new OwnerEntry(getUUID(playerName)));
            }
        }).m_252794_(this.screenLeft + this.screenWidth-70, this.screenBottom-2)
                .m_253046_(72, 22)
                .m_253136_());
    }

    /**
     * Owner list with 20-unit rows and a header passed 15 through m_93473_; the header labels the
     * name and remove columns.
     */
    private class OwnersList extends ObjectSelectionList<OwnersScreen.OwnerEntry> {
        public OwnersList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height,top, bottom, 20);
            this.m_93488_(false);
            this.m_93496_(false);
            this.m_93473_(true, 15);

        }

        @Override
        protected void m_7415_(GuiGraphics graphics, int x, int y) {
            // Column headers
            graphics.m_280509_(x, y - 4, x + m_5759_(), y + f_93395_ - 4, 0xFF767576);
            // Column captions are placed relative to m_5747_(): "owner" 10 pixels in, and "remove"
            // 50 pixels before the right end of the row width.
            graphics.m_280488_(OwnersScreen.this.f_96547_, "owner", this.m_5747_() + 10, y, 0xFFFFFF);
            graphics.m_280488_(OwnersScreen.this.f_96547_, "remove", this.m_5747_() + m_5759_() - 50, y, 0xFFFFFF);

        }
        /**
         * Gets the width of a row
         *
         * @return The width of the list
         */
        public int m_5759_() {
            return this.getWidth();
        }

        /**
         * Gets the x position of the scrollbar
         *
         * @return The x position where the scrollbar starts
         */
        @Override
        protected int m_5756_() {
            return this.getLeft() + this.m_5759_() - 6;
        }

        @Override
        public void m_7733_(GuiGraphics graphics) {
            graphics.m_280509_(
                    this.getLeft(),
                    this.getTop(),
                    this.getLeft() + this.f_93388_,
                    this.getTop() + this.f_93389_,
                    0xFFC6C5C6);
        }
    }

    /**
     * One owner row; it holds only the UUID and resolves the display name on every draw.
     */
    private class OwnerEntry extends ObjectSelectionList.Entry<OwnersScreen.OwnerEntry> {
        private final UUID ownerUUID;

        private Button removeButton;

        public OwnerEntry(UUID ownerUUID) {
            this.ownerUUID = ownerUUID;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int i, int top, int left, int width, int height, int mouseX, int mouseY, boolean bl, float partialTick) {
            graphics.m_280509_(left, top, left + width, top + height, 0xFFA6A5A6);
            graphics.m_280488_(
                    OwnersScreen.this.f_96547_,getName(ownerUUID),
                    left + 10,
                    top + 5,
                    0xFFFFFF);
            // The button is built on the first render because its position depends on the row's
            // left, top and width; later renders only move it with m_264152_.
            if (removeButton == null) {
                removeButton = Button.m_253074_(Component.m_237113_("✕"), button -> {
                    ECNetwork.sendToServer(new PSetOwner(core.m_58899_(), ownerUUID, false));
                    // Removes this exact entry object, then calls m_93410_ with the current
                    // m_93517_() value so the list state is re-applied after it becomes shorter.
                    ownersList.m_6702_().remove(this);
                    ownersList.m_93410_(ownersList.m_93517_()); // refresh scroll
                }).m_252794_(left +width- 40, top)
                        .m_253046_(20, 16)
                        .m_253136_();
            } else {
                removeButton.m_264152_(left + width - 40, top);
            }

            removeButton.m_88315_(graphics, mouseX, mouseY, partialTick);

        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int i) {
            // Before the first render there is no button yet, so an early press returns false.
            if (removeButton != null && removeButton.m_5953_(mouseX, mouseY)) {
                removeButton.m_5691_();
                return true;
            }
            return false;
        }

        @Override
        public Component m_142172_() {
            return Component.m_237113_(getName(ownerUUID));
        }
    }
}
