/*
 * Shows, for the block entity passed in, a sortable table of per-block counts and the controls
 * that edit the entity's area and modes. m_86600_ rebuilds the table from the core's stats_total,
 * stats_needed and stats_storage maps every twelfth call. BlockInfoList keeps its entries ordered
 * by the column picked in its header. The buttons from addMainControls flip repair mode, send a
 * PTriggerSave packet and swap flags between the record and unlock buttons. Six text fields read
 * and write one face each of the core's area through getDimValue and updateDimension, and since
 * all of this reads core, m_7856_ and m_86600_ stop early when it is null.
 */
package com.solveto.echocore.screens;

import com.solveto.echocore.EchoCoreBE;
import com.solveto.echocore.network.ECNetwork;
import com.solveto.echocore.network.packets.PTriggerSave;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

public class BlocksScreen extends EchoCoreBaseScreen {

    /**
     * Built in initBlockList and emptied and refilled by refreshBlockList; the dimension fields
     * take their x, y and width from its size.
     */
    private BlockInfoList blockList;

    private Button recordButton;
    private Button unlockButton;

    /**
     * Indexed by dimension 0 to 5, the same index getDimValue and updateDimension use, so both
     * faces of one axis share a text colour.
     */
    private static final int[] DIMENSION_COLORS = {
            0xFF0000, 0xFF0000, // Red for X (left/right)
            0x00FF00, 0x00FF00, // Green for Y (top/bottom)
            0x0000FF, 0x0000FF // Blue for Z (front/back)
    };

    public BlocksScreen(EchoCoreBE be) {
        super(be, Component.m_237115_("screen.echocore_relic.title"));
    }

    @Override
    protected void m_7856_() {
        // The base call comes first so screenLeft, screenTop and the other layout fields are set
        // before the list and controls are sized from them.
        super.m_7856_();
        if (this.core == null) {
            return;
        }

        // The list must exist before addMainControls, which places the dimension fields from
        // blockList's width and height.
        initBlockList();
        addMainControls(this.screenLeft - 25, this.screenTop);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        if (this.core == null) {
            return;
        }
        // The post-increment compares the old value, so after a reset to 0 the calls see 0 through
        // 10 without refreshing and the twelfth call, seeing 11, refreshes and resets again.
        if (refreshTicks++ > 10) {
            refreshTicks = 0;
            refreshBlockList();
        }
    }

    /**
     * Starts above 10 so the first m_86600_ call fills the table at once instead of after twelve
     * calls.
     */
    private int refreshTicks = 1000;

    /**
     * Rebuilds every row from scratch; each key of stats_total must also be present in
     * stats_needed and stats_storage, because their values are unboxed into the int parameters of
     * BlockInfoEntry.
     */
    private void refreshBlockList() {

        // pull each from stats_total, stats_needed, stats_storage

        blockList.m_6702_().clear();

        for (Map.Entry<Integer, Integer> entry : core.stats_total.entrySet()) {
            // The map key is an int passed to Block.m_49803_, and m_60734_ on its result gives the
            // Block shown in the row.
            Block block = Block.m_49803_(entry.getKey()).m_60734_();

            // m_7085_ is overridden in BlockInfoList to resort after each add, so the list is
            // ordered after every insertion, not only at the end.
            blockList.m_7085_(new BlockInfoEntry(
                    block,
                    core.stats_total.get(entry.getKey()),
                    core.stats_needed.get(entry.getKey()),
                    core.stats_storage.get(entry.getKey())));
        }

        blockList.resort();

    }

    private void initBlockList() {
        // Width is the panel width less 16, which is 294 in a 310-wide panel. The vertical
        // bounds are the panel's, shifted 3 px down.
        this.blockList = new BlockInfoList(
                Minecraft.m_91087_(),
                this.screenWidth - 16,
                this.screenHeight,
                this.screenTop + 3,
                this.screenBottom + 3);
        // Centres the list's m_5759_ width on half of f_96543_, then moves it 10 px right; with
        // f_96543_ 400 and width 294 the value is 200 - 147 + 10 = 63.
        blockList.m_93507_(this.f_96543_ / 2 - blockList.m_5759_() / 2 + 10);

        this.m_142416_(blockList);
    }

    /**
     * left is screenLeft - 25 and top is screenTop as passed from m_7856_; every button sits 15 px
     * above top and offset 61 shifts the group right, so with screenLeft 40 the repair, record and
     * unlock buttons start at x 240, 261 and 276.
     */
    private void addMainControls(int left, int top) {
        // Repair toggle, save and unlock buttons
        int offset = 61;

        Button repairingButton = this
                .m_142416_(Button
                        .m_253074_(
                                Component.m_237113_("🔧"),
                                (button) -> {
                                    // The current mode is read from the core on every click rather
                                    // than kept locally, so the toggle follows the core's state;
                                    // green marks on, red off.
                                    boolean newState = !core.isInRepairMode();
                                    core.setRepair(newState);
                                    button.setFGColor(newState ? 0xFF00FF00 : 0xFFFF0000);
                                    button.m_93692_(false); // Remove focus

                                })
                        .m_252794_(left + 164 + offset, top - 15)
                        .m_253046_(20, 18)
                        .m_253136_());
        // Sets the starting colour from the core, since the handler only recolours after a click.
        repairingButton.setFGColor(core.isInRepairMode() ? 0xFF00FF00 : 0xFFFF0000);

        // save and toggle unlock

        this.recordButton = this
                .m_142416_(Button
                        .m_253074_(
                                Component.m_237113_("📸"),
                                (button) -> {
                                    // The packet carries the core's m_58899_ value, the same value
                                    // getDimValue and updateDimension treat as the area's centre.
                                    ECNetwork.sendToServer(new PTriggerSave(core.m_58899_()));
                                    // Swaps the f_93623_ flags of the two buttons and shifts the
                                    // unlock button left by half its m_5711_ width; for the 10 px
                                    // unlock button that is 5 px, from 276 to 271 with screenLeft
                                    // 40, and the unlock handler undoes both steps.
                                    unlockButton.f_93623_ = true;
                                    recordButton.f_93623_ = false;
                                    unlockButton.m_264152_(unlockButton.m_252754_() - unlockButton.m_5711_() / 2,
                                            unlockButton.m_252907_());
                                    button.m_93692_(false);

                                })
                        .m_252794_(left + 185 + offset, top - 15)
                        .m_253046_(20, 18)
                        .m_253136_());

        // Record starts with the same f_93623_ value a record click gives it.
        recordButton.f_93623_ = false;

        this.unlockButton = this
                .m_142416_(Button
                        .m_253074_(
                                Component.m_237113_("🔒"),
                                (button) -> {
                                    // Mirror of the record handler: the flags swap back and the
                                    // unlock button moves right by the half width the record
                                    // handler moved it left.
                                    recordButton.f_93623_ = true;
                                    unlockButton.f_93623_ = false;
                                    unlockButton.m_264152_(unlockButton.m_252754_() + unlockButton.m_5711_() / 2,
                                            unlockButton.m_252907_());
                                    button.m_93692_(false);
                                })
                        .m_252794_(left + 200 + offset, top - 15)
                        .m_253046_(10, 10)
                        .m_253136_());

        // One field per face, with i matching getDimValue, updateDimension and DIMENSION_COLORS;
        // for a 294 px list each column is (i * 294) / 6 = 49 px per step and each field 47 px
        // wide, starting at left + 44 + 49 * i and 4 px below top plus the list height.
        for (int i = 0; i < 6; i++) {
            // New dimension controls layout
            final int dim = i;
            EditBox dimField = m_142416_(new EditBox(
                    this.f_96547_,
                    left + 44 + i * blockList.getWidth() / 6,
                    top + blockList.getHeight() + 4,
                    blockList.getWidth() / 6 - 2,
                    10,
                    Component.m_237119_()));

            // The starting text comes from the core's current area, so the fields open showing the
            // extents as they stand.
            dimField.m_94144_(String.valueOf(getDimValue(i)));
            dimField.m_94202_(DIMENSION_COLORS[i]);
            dimField.m_94199_(4);

            dimField.m_94151_(value -> {
                try {
                    // Clamps to 0..256 before applying: "300" becomes 256 and "-5" becomes 0,
                    // while "", "-" or any non-number throws and is ignored, leaving the area as
                    // it was.
                    int num = Math.max(0, Math.min(256, Integer.parseInt(value)));

                    updateDimension(dim, num);
                } catch (NumberFormatException ignored) {
                }
            });
        }

    }

    /**
     * Returns how far face dim lies from the core's m_58899_ position along its axis, as an
     * absolute value cut to int; even dims read the AABB's first-corner fields and odd dims its
     * second-corner fields, matching what updateDimension replaces, so with the core at x 100 and
     * f_82288_ at 92, dim 0 gives 8.
     */
    private int getDimValue(int dim) {
        AABB area = core.getArea();
        return switch (dim) {
            case 0 -> (int) Math.abs(area.f_82288_ - core.m_58899_().m_123341_());
            case 1 -> (int) Math.abs(area.f_82291_ - core.m_58899_().m_123341_());
            case 2 -> (int) Math.abs(area.f_82289_ - core.m_58899_().m_123342_());
            case 3 -> (int) Math.abs(area.f_82292_ - core.m_58899_().m_123342_());
            case 4 -> (int) Math.abs(area.f_82290_ - core.m_58899_().m_123343_());
            case 5 -> (int) Math.abs(area.f_82293_ - core.m_58899_().m_123343_());
            default -> 0;
        };
    }

    /**
     * Builds a new AABB equal to the current area except one coordinate, placed value blocks from
     * the core: dims 0, 2 and 4 go value below x, y or z and dims 1, 3 and 5 value above, so
     * updateDimension(0, 8) with x 100 sets 92, which getDimValue reads back as 8; any other dim
     * passes the area through unchanged.
     */
    private void updateDimension(int dim, int value) {

        AABB area = this.core.getArea();
        int x = this.core.m_58899_().m_123341_();
        int y = this.core.m_58899_().m_123342_();
        int z = this.core.m_58899_().m_123343_();
        AABB centralArea;

        centralArea = switch (dim) {
            case 0 -> new AABB(
                    x - value, area.f_82289_, area.f_82290_,
                    area.f_82291_, area.f_82292_, area.f_82293_);
            case 1 -> new AABB(
                    area.f_82288_, area.f_82289_, area.f_82290_,
                    x + value, area.f_82292_, area.f_82293_);
            case 2 -> new AABB(
                    area.f_82288_, y - value, area.f_82290_,
                    area.f_82291_, area.f_82292_, area.f_82293_);
            case 3 -> new AABB(
                    area.f_82288_, area.f_82289_, area.f_82290_,
                    area.f_82291_, y + value, area.f_82293_);
            case 4 -> new AABB(
                    area.f_82288_, area.f_82289_, z - value,
                    area.f_82291_, area.f_82292_, area.f_82293_);
            case 5 -> new AABB(
                    area.f_82288_, area.f_82289_, area.f_82290_,
                    area.f_82291_, area.f_82292_, z + value);
            default -> area;
        };

        // The area is written back each time the responder fires with a number, so a change
        // applies at once without a separate confirm step.
        this.core.setArea(centralArea);

    }

    /**
     * Table of BlockInfoEntry rows whose header picks the sort key: sortMode 1, 2 and 3 select
     * count1, count2 and count3 through getValue, and sortDir picks the order used by resort.
     */
    private class BlockInfoList extends ObjectSelectionList<BlockInfoEntry> {
        private int sortMode = 1; // Default sort by first column
        private boolean sortDir = false; // false = descending, true = ascending
        /**
         * headers and positions are parallel: positions[i] is the x offset from m_5747_ where
         * header i is drawn, and the click hit boxes in m_6375_ are derived from the same offsets.
         */
        private final String[] headers = { "block", "total", "needed", "storage" };
        private final int[] positions = { 9, 129, 182, 236 };

        public BlockInfoList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, bottom, 13);
            this.m_93488_(false);
            this.m_93496_(false);
            this.m_93473_(true, 15);
        }

        @Override
        protected void m_7415_(GuiGraphics guiGraphics, int x, int y) {
            int yOffset = 4;
            // Draws a grey bar starting 4 px above y and f_93395_ tall, then each header over it;
            // only columns after the first get an arrow, ↑ when sortDir is true.
            guiGraphics.m_280509_(x, y - yOffset, x + this.m_5759_(), y + this.f_93395_ - yOffset, 0xFF767676);
            for (int i = 0; i < headers.length; i++) {
                String text = headers[i];
                if (i > 0 && i == sortMode) {
                    text += sortDir ? " ↑" : " ↓";
                }
                guiGraphics.m_280488_(this.f_93386_.f_91062_, text, m_5747_() + positions[i], y,
                        0xFFFFFF);
            }
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Only clicks whose y lies within f_93395_ of getTop are treated as header clicks;
            // anything else goes to the superclass.
            if (mouseY >= getTop() && mouseY <= getTop() + this.f_93395_) {
                int x = m_5747_();
                for (int i = 1; i < headers.length; i++) {
                    // Hit boxes start 10 px before each column's text and run 20 px past the next
                    // column's start, the last to 10 px past the list width; with positions 129
                    // and 182, column 1 covers x + 119 to x + 192 and column 2 starts at x + 172,
                    // so the loop's order gives the overlap to the lower column.
                    int start = x + positions[i] - 10;
                    int width = i < headers.length - 1 ? (positions[i + 1] - positions[i] + 20)
                            : (m_5759_() - positions[i] + 10);
                    if (mouseX >= start && mouseX <= start + width) {
                        // Clicking the current column flips the direction; picking a different
                        // column starts it ascending.
                        if (sortMode == i) {
                            sortDir = !sortDir;
                        } else {
                            sortMode = i;
                            sortDir = true;
                        }
                        resort();
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        /**
         * Any sortMode outside 1 to 3 falls back to count1, though m_6375_ only ever sets 1, 2 or
         * 3.
         */
        private int getValue(BlockInfoEntry entry) {
            switch (sortMode) {
                case 1:
                    return entry.count1;
                case 2:
                    return entry.count2;
                case 3:
                    return entry.count3;
                default:
                    return entry.count1;
            }
        }

        @Override
        public int m_5759_() {
            return this.getWidth();
        }

        @Override
        protected int m_5756_() {
            // Returns the point 6 px in from the list's right edge.
            return getLeft() + this.m_5759_() - 6;
        }

        @Override
        public void m_7733_(GuiGraphics graphics) {

            // Fills the list's area from getLeft and getTop across f_93388_ by f_93389_ in light
            // grey.
            graphics.m_280509_(getLeft(), getTop(), getLeft() + this.f_93388_, getTop() + this.f_93389_, 0xFFC6C6C6);
        }

        /**
         * Resorting on every insert keeps the table ordered while entries arrive one at a time, as
         * in refreshBlockList.
         */
        @Override
        public int m_7085_(BlockInfoEntry entry) {
            int ret = super.m_7085_(entry);
            resort();
            return ret;
        }

        private void resort() {
            // Integer.compare yields only -1, 0 or 1, so negating it for descending order cannot
            // overflow; List.sort is stable, so rows with equal values keep the order stats_total
            // iterated them in.
            this.m_6702_().sort((a, b) -> {
                int result = Integer.compare(getValue(a), getValue(b));
                return sortDir ? result : -result;
            });
        }
    }

    /**
     * One table row: a block with its three counts, all fixed at construction, so refreshBlockList
     * makes new entries instead of updating old ones.
     */
    private class BlockInfoEntry extends ObjectSelectionList.Entry<BlockInfoEntry> {
        private final Block block;
        private final int count1;
        private final int count2;
        private final int count3;
        public static final int COL0 = 5;
        /**
         * Column x offsets from the row's left edge work out to 140, 200 and 250 for count1,
         * count2 and count3.
         */
        public static final int COL1 = COL0 + 5 + 130;
        public static final int COL2 = COL1 + 60;
        public static final int COL3 = COL2 + 50;

        public BlockInfoEntry(Block block, int count1, int count2, int count3) {
            this.block = block;
            this.count1 = count1;
            this.count2 = count2;
            this.count3 = count3;

        }

        @Override
        public void m_6311_(GuiGraphics pGuiGraphics, int pIndex, int pTop,
                int pLeft, int pWidth, int pHeight, int pMouseX, int pMouseY, boolean pIsMouseOver,
                float pPartialTick) {
            pGuiGraphics.m_280509_(pLeft, pTop, pLeft + pWidth, pTop + pHeight, 0xFFA6A6A6);
            // The item icon is drawn 5 px above the row top, and the name starts 21 px right of
            // the icon, at pLeft + 26.
            pGuiGraphics.m_280480_(new ItemStack(block), pLeft + 5, pTop - 5);

            pGuiGraphics.m_280430_(BlocksScreen.this.f_96547_, block.m_49954_(), pLeft + 5 + 21, pTop,
                    0xFFFFFF);

            // A negative number moves 6 px left, giving the minus sign room so its digits stay
            // near the column's position.
            pGuiGraphics.m_280488_(BlocksScreen.this.f_96547_, String.valueOf(count1),
                    pLeft + COL1 - (count1 < 0 ? 6 : 0), pTop, 0xF1F1F1);

            // needed is coloured by its negation: 3 needed turns red, -3 green and 0 white;
            // storage uses its own sign, so 3 stored is green.
            drawCount(pGuiGraphics, count2, pLeft + COL2 - (count2 < 0 ? 6 : 0), pTop, -count2);

            drawCount(pGuiGraphics, count3, pLeft + COL3 - (count3 < 0 ? 6 : 0), pTop, count3);

        }

        private void drawCount(GuiGraphics pGuiGraphics, int count, int posX, int posY, int colorSign) {
            int color = colorSign > 0 ? 0x00FF00 : colorSign < 0 ? 0xFF0000 : 0xFFFFFF;
            pGuiGraphics.m_280488_(BlocksScreen.this.f_96547_, String.valueOf(count), posX,
                    posY,
                    color);

        }

        /**
         * Returning false leaves every click on a row unhandled by the row.
         */
        public boolean m_6375_(double mouseX, double mouseY, int button) {

            return false;
        }

        @Override
        public Component m_142172_() {
            // Wraps the block's m_7705_ string as a literal component, not a translated one.
            return Component.m_237113_(block.m_7705_());
        }
    }

}
