/*
 * Implements a held crystal item that links to an EchoCoreBE block entity by storing the core's
 * coordinates in the stack's tag, then uses that link to edit the core. The m_7203_ override
 * toggles a looked-at player in the core's owners, or reshapes the core's area box. Outside the
 * box it grows the area to take in the player's block; inside, it pulls the face that the eye's
 * ray leaves through onto the player. onItemUseFirst toggles clicked containers in bp_storage,
 * links the crystal to a clicked core, or grows the area to the clicked block. The nested
 * EventHandler draws an on-screen notice, player and chest markers, and a beam to the core while
 * the crystal is held. These paths resolve the core through getEchoCrystal, getCorePos and
 * getOwnEchoCore or getEchoCore, so all of them rely on the tag written by setCorePos.
 */
package com.solveto.echocore;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * All link state lives in each stack's tag via setCorePos; the item itself holds no fields.
 */
public class EchoCoreCrystalI extends Item {

    public EchoCoreCrystalI(Properties props) {
        super(props.m_41487_(1).setNoRepair().m_41486_());
    }


    public void itemClick(Level level, Player player, ItemStack itemstack) {

    }

    /**
     * Carries getHitFace's result: the squared distance from the ray start to the hit point,
     * narrowed to float, and the face it lies on. As an inner class, each instance holds a
     * reference to the enclosing item.
     */
    class HitFaceInfo {
        float distance2;
        Direction direction;

        public HitFaceInfo(float distance2, Direction direction) {
            this.distance2 = distance2;
            this.direction = direction;
        }
    }

    // Method to determine which face is hit and return the distance² to reach it
    HitFaceInfo getHitFace(AABB bb, Vec3 rayStart, Vec3 rayEnd) {
        // First check if the ray starts inside the AABB
        boolean isInside = bb.m_82390_(rayStart);

        // hitPos comes from m_82371_ only when the start is outside the box; a start inside skips
        // it, so the fallback below finds where the ray leaves. Example: box 0..10 on all axes,
        // start (5,5,5) aimed along +z. The minZ plane gives t=-5 and is dropped, while maxZ gives
        // t=5. So hitPos is (5,5,10), the face is SOUTH and distance2 is 25.
        Vec3 hitPos = null;

        if (!isInside) {
            // Starts outside, finds intersection
            Optional<Vec3> intersectionPoint = bb.m_82371_(rayStart, rayEnd);
            if (intersectionPoint.isPresent()) {
                hitPos = intersectionPoint.get();
            }
        }

        // If no intersection point was found using clip(), try a different approach
        if (hitPos == null) {
            // The direction is normalised, so each t below is a distance along the ray in blocks,
            // and tMin keeps the nearest plane crossing ahead of the start.
            Vec3 direction = rayEnd.m_82546_(rayStart).m_82541_();
            double tMin = Double.MAX_VALUE;

            // Test intersections with each face
            if (Math.abs(direction.f_82479_) > 1.0E-7) {
                // Components of size 1.0E-7 or less skip their pair of planes, since a nearly
                // parallel ray would divide by almost zero. A crossing counts only with t > 0
                // (ahead of the start) and when the point lies within that face's other two
                // extents.
                double t = (bb.f_82288_ - rayStart.f_82479_) / direction.f_82479_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'x')) {
                    tMin = t;
                }

                t = (bb.f_82291_ - rayStart.f_82479_) / direction.f_82479_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'x')) {
                    tMin = t;
                }
            }

            if (Math.abs(direction.f_82480_) > 1.0E-7) {
                double t = (bb.f_82289_ - rayStart.f_82480_) / direction.f_82480_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'y')) {
                    tMin = t;
                }

                t = (bb.f_82292_ - rayStart.f_82480_) / direction.f_82480_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'y')) {
                    tMin = t;
                }
            }

            if (Math.abs(direction.f_82481_) > 1.0E-7) {
                double t = (bb.f_82290_ - rayStart.f_82481_) / direction.f_82481_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'z')) {
                    tMin = t;
                }

                t = (bb.f_82293_ - rayStart.f_82481_) / direction.f_82481_;
                if (t > 0 && t < tMin && isPointInBounds(rayStart.m_82549_(direction.m_82490_(t)), bb, 'z')) {
                    tMin = t;
                }
            }

            // If tMin is still Double.MAX_VALUE, no face passed, so hitPos stays null and the
            // method returns null.
            if (tMin < Double.MAX_VALUE) {
                hitPos = rayStart.m_82549_(direction.m_82490_(tMin));
            }
        }

        if (hitPos == null) {
            return null;
        }

        // Check which face the intersection point is on
        double distToMinX = Math.abs(hitPos.f_82479_ - bb.f_82288_);
        // The face is the bound the hit point lies closest to, since on a real hit one of these
        // six gaps is at or near zero.
        double distToMaxX = Math.abs(hitPos.f_82479_ - bb.f_82291_);
        double distToMinY = Math.abs(hitPos.f_82480_ - bb.f_82289_);
        double distToMaxY = Math.abs(hitPos.f_82480_ - bb.f_82292_);
        double distToMinZ = Math.abs(hitPos.f_82481_ - bb.f_82290_);
        double distToMaxZ = Math.abs(hitPos.f_82481_ - bb.f_82293_);

        // Exact ties, as at an edge or corner, resolve in the order of the checks below: WEST,
        // EAST, DOWN, UP, NORTH, SOUTH.
        double minDist = Math.min(Math.min(Math.min(distToMinX, distToMaxX), Math.min(distToMinY, distToMaxY)),
                Math.min(distToMinZ, distToMaxZ));

        // Example: a ray from (-5,5,5) hitting (0,5,5) gives a distToMinX of 0, so WEST, with
        // distance2 = 25.
        if (minDist == distToMinX) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.WEST); // Left face
        if (minDist == distToMaxX) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.EAST); // Right face
        if (minDist == distToMinY) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.DOWN); // Bottom face
        if (minDist == distToMaxY) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.UP); // Top face
        if (minDist == distToMinZ) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.NORTH); // Front face
        if (minDist == distToMaxZ) return new HitFaceInfo((float)(hitPos.m_82557_(rayStart)), Direction.SOUTH); // Back face

        // Reached only when minDist equals none of the six gaps, as when a NaN coordinate makes
        // every comparison false.
        return null;
    }

    // Helper method to check if a point lying on a plane is within the bounds of the AABB's corresponding face
    private boolean isPointInBounds(Vec3 point, AABB bb, char axisToIgnore) {
        // The tolerance keeps points that land exactly on an edge, where a recomputed coordinate
        // can drift by rounding, counted as on the face. Any axis character other than 'x', 'y' or
        // 'z' returns false.
        final double EPSILON = 1.0E-6; // Small tolerance for floating-point precision

        // With 'x' the point already lies on an x plane, so only its other two coordinates are
        // checked against the box's extents.
        if (axisToIgnore == 'x') {
            return point.f_82480_ >= bb.f_82289_ - EPSILON && point.f_82480_ <= bb.f_82292_ + EPSILON &&
                    point.f_82481_ >= bb.f_82290_ - EPSILON && point.f_82481_ <= bb.f_82293_ + EPSILON;
        } else if (axisToIgnore == 'y') {
            return point.f_82479_ >= bb.f_82288_ - EPSILON && point.f_82479_ <= bb.f_82291_ + EPSILON &&
                    point.f_82481_ >= bb.f_82290_ - EPSILON && point.f_82481_ <= bb.f_82293_ + EPSILON;
        } else if (axisToIgnore == 'z') {
            return point.f_82479_ >= bb.f_82288_ - EPSILON && point.f_82479_ <= bb.f_82291_ + EPSILON &&
                    point.f_82480_ >= bb.f_82289_ - EPSILON && point.f_82480_ <= bb.f_82292_ + EPSILON;
        }
        return false;
    }

    /**
     * Both probes reach 6 blocks from the player: an entity pick filtered by the lambda, and a
     * block clip against outlines that ignores fluids. The block result is the default. An entity
     * wins only when it was hit and its location is strictly nearer to from than the block hit
     * location, so equal distances favour the block.
     */
    HitResult getHitResult(Player player) {
        HitResult entityHit = ProjectileUtil.m_278180_(player, e -> !e.m_5833_() && e.m_6087_(), 6.0);
        Vec3 from = player.m_20299_(1f);
        Vec3 to = from.m_82549_(player.m_20154_().m_82490_(6.0));
        BlockHitResult blockHit = player.m_9236_().m_45547_(
                new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

        HitResult hit = blockHit;
        if (entityHit.m_6662_() != HitResult.Type.MISS) {
            hit = from.m_82557_(entityHit.m_82450_()) < from.m_82557_(blockHit.m_82450_())
                    ? entityHit : blockHit;
        }
        return hit;
    }

    /**
     * Use handler that needs a linked core the player owns, found by getOwnEchoCore. Looking at a
     * player toggles that player in core.owners; otherwise the core's area is edited. A hit on a
     * non-player entity, and every area edit, fall through to the superclass result.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Nothing below runs when m_5776_ is true: the stack is handed back at once, so owners and
        // area change only when it is false.
        if(level.m_5776_()) {
            return InteractionResultHolder.m_19090_(itemStack);
        }

        if(!player.m_6084_()) {
            return InteractionResultHolder.m_19098_(itemStack);
        }
        // Passing true makes getOwnEchoCore tell the player why it returned null.
        EchoCoreBE core = getOwnEchoCore(player, true);

        if(core == null) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        // result uses the 6-block reach of getHitResult, while the face probe below casts a
        // 512-block ray from m_146892_, so a face is found even on a box far beyond reach.
        HitResult result = getHitResult(player);

        Vec3  rayEnd = player.m_146892_().m_82549_(player.m_20154_().m_82490_(512.0));
        // face is null when that ray never meets the box; only the inside branch below reads it.
        HitFaceInfo face = getHitFace(core.getArea(), player.m_146892_(), rayEnd);



        if( result.m_6662_() == HitResult.Type.ENTITY ) {

            // The cast relies on the ENTITY type check above; every entity hit prints this line,
            // player or not.
            player.m_213846_(Component.m_237113_("Entity: " + ((EntityHitResult) result).m_82443_().m_7755_().getString()));

            if(result instanceof EntityHitResult entityHitResult) {
                if(entityHitResult.m_82443_() instanceof Player target) {
                    UUID targetUUID = target.m_20148_();

                    // Using the crystal on the same player twice adds and then removes them, and
                    // both players get a message each time.
                    if(!core.owners.contains(targetUUID)) {
                        core.owners.add(targetUUID);
                        target.m_213846_(Component.m_237113_(player.m_7755_().getString() + " added you to an echocore!"));

                        player.m_213846_(Component.m_237113_(target.m_7755_().getString() + " was added to the echocore!"));
                    } else {
                        core.owners.remove(targetUUID);
                        target.m_213846_(Component.m_237113_(player.m_7755_().getString() + " removed you from an echocore!"));

                        player.m_213846_(Component.m_237113_(target.m_7755_().getString() + " was removed from the echocore!"));
                    }

                    // Returning here bypasses the super call at the end, which every non-player
                    // hit and every area edit reaches.
                    core.needSync = true; //trigger an update of the client

                    core.m_6596_();
                    return InteractionResultHolder.m_19090_(itemStack);
                }
            }
        } else {
            // The test uses the centre of the player's m_20183_ block, so a player counts as
            // inside only when that centre lies within the box.
            if(core.getArea().m_82390_(player.m_20183_().m_252807_())) {

                AABB area = core.getArea();
                int x = player.m_146903_();
                int y = player.m_146904_();
                int z = player.m_146907_();

                // Each case moves only the bound for that face. Example: SOUTH with player z=7
                // sets max z to 8. UP sets max y to y+3, keeping room above the player's block.
                // With no face in the eye's ray (feet in the top layer, looking level or up) nothing moves.
                if(face != null) switch(face.direction) {
                    case NORTH:
                        area = new AABB(area.f_82288_, area.f_82289_, z - 1, area.f_82291_, area.f_82292_, area.f_82293_);
                        break;
                    case SOUTH:
                        area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, area.f_82291_, area.f_82292_, z + 1);
                        break;
                    case WEST:
                        area = new AABB(x - 1, area.f_82289_, area.f_82290_, area.f_82291_, area.f_82292_, area.f_82293_);
                        break;
                    case EAST:
                        area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, x + 1, area.f_82292_, area.f_82293_);
                        break;
                    case DOWN:
                        area = new AABB(area.f_82288_, y - 1, area.f_82290_, area.f_82291_, area.f_82292_, area.f_82293_);
                        break;
                    case UP:
                        area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, area.f_82291_, y + 3, area.f_82293_);
                        break;
                }
                // setArea runs even when face is null, writing back the unchanged box.
                core.setArea(area);

            } else {

                // Growth takes min/max with the player's block, whose far side is its coordinate + 1.
                // Example: area x 0..10 with the player at x=15 becomes x 0..16.
                core.setArea(new AABB(
                        Math.min(core.getArea().f_82288_, player.m_146903_()),
                        Math.min(core.getArea().f_82289_, player.m_146904_()),
                        Math.min(core.getArea().f_82290_, player.m_146907_()),
                        Math.max(core.getArea().f_82291_, player.m_146903_() + 1),
                        Math.max(core.getArea().f_82292_, player.m_146904_() + 1),
                        Math.max(core.getArea().f_82293_, player.m_146907_() + 1)
                ));
            }

        }

        // Returns whatever the base Item gives for this use; no outcome depends on what was done
        // above.
        return super.m_7203_(level, player, hand);
    }

    /**
     * Block-use handler. The stack argument is not read; the held stack is taken from the player
     * through m_7655_. It gets the core with getEchoCore, which skips the owner check, and tests
     * ownership per branch instead, so a crystal can be relinked to a clicked core without owning
     * anything.
     */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {

        Player player = context.m_43723_();
        Level level = context.m_43725_();
        ItemStack itemStack = player.m_21120_(player.m_7655_());

        // A true m_5776_ returns SUCCESS before any change, like the early return in m_7203_.
        if(level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if(!player.m_6084_()) {
            return InteractionResult.FAIL;
        }

        // core is null when no crystal is held, the crystal is unlinked or no EchoCoreBE stands at
        // the link. The container and growth branches test it; the link branch does not need it.
        EchoCoreBE core = getEchoCore(player, true);

        // The target is picked again with getHitResult rather than read from context, so an entity
        // nearer than the block, or nothing within 6 blocks, gives FAIL.
        HitResult result = getHitResult(player);


        if(result.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResult.FAIL;
        }

        BlockPos clickedPos = ((BlockHitResult)result).m_82425_();

        // Container branch: the player must be in owners, and the clicked block entity must be a
        // RandomizableContainerBlockEntity. Each click toggles its position in bp_storage, so
        // clicking twice restores the set. Only this branch calls sync() before m_6596_.
        if (core != null && core.owners.contains(player.m_20148_()) && level.m_7702_(clickedPos) instanceof RandomizableContainerBlockEntity chest) {
            if (core.bp_storage.contains(clickedPos)) {
                core.bp_storage.remove(clickedPos);
                player.m_213846_(Component.m_237113_(chest.m_5446_().getString() + " removed from echocore"));
            } else {
                core.bp_storage.add(clickedPos);
                player.m_213846_(Component.m_237113_(chest.m_5446_().getString() + " added to echocore"));
            }
            core.sync();
            core.m_6596_();

        } else if(level.m_7702_(clickedPos) instanceof EchoCoreBE clickedCore) {

            // Linking writes the clicked position into the held stack, replacing any earlier link.
            // Whether the player may use that core is checked later by getOwnEchoCore.
            setCorePos(itemStack, clickedPos);
            player.m_213846_(Component.m_237113_("Echocrystal and echocore linked !"));

        } else if (core != null && core.owners.contains(player.m_20148_()) && !core.getArea().m_82390_(clickedPos.m_252807_())) {
            // Growth takes min/max with the clicked block's bounds, as in the outside branch of
            // m_7203_. A block whose centre already lies inside leaves the area unchanged and
            // still returns SUCCESS.
            core.setArea(new AABB(
                    Math.min(core.getArea().f_82288_, clickedPos.m_123341_()),
                    Math.min(core.getArea().f_82289_, clickedPos.m_123342_()),
                    Math.min(core.getArea().f_82290_, clickedPos.m_123343_()),
                    Math.max(core.getArea().f_82291_, clickedPos.m_123341_() + 1),
                    Math.max(core.getArea().f_82292_, clickedPos.m_123342_() + 1),
                    Math.max(core.getArea().f_82293_, clickedPos.m_123343_() + 1)
            ));
        }





        // SUCCESS comes back whether or not a branch above changed anything.
        return InteractionResult.SUCCESS;
    }

    /**
     * Stores the link as three int entries, core_x, core_y and core_z, in the tag from m_41784_;
     * calling again overwrites them.
     */
    public static void setCorePos(ItemStack stack, BlockPos pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("core_x", pos.m_123341_());
        tag.m_128405_("core_y", pos.m_123342_());
        tag.m_128405_("core_z", pos.m_123343_());
    }

    /**
     * All three keys must be present; otherwise the BlockPos.f_121853_ constant itself is
     * returned. getOwnEchoCore and getEchoCore test for that exact instance with ==, so only the
     * missing-tag case is caught by that test.
     */
    public static BlockPos getCorePos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("core_x") || !tag.m_128441_("core_y") || !tag.m_128441_("core_z")) {
            return BlockPos.f_121853_;
        }
        return new BlockPos(tag.m_128451_("core_x"), tag.m_128451_("core_y"), tag.m_128451_("core_z"));
    }


    /**
     * Event listeners and rendering helpers. The static handlers log item-use events; the instance
     * handlers draw overlays when the local player holds a crystal, sharing the constant texts
     * below.
     */
    @Mod.EventBusSubscriber
    public static class EventHandler {

        @SubscribeEvent
        public void onLivingTick(LivingEvent.LivingTickEvent event) {
            if(event.getEntity() instanceof Player player) {

                ItemStack mainHand = player.m_21205_();
                ItemStack offHand = player.m_21206_();

                if(mainHand.m_41720_() instanceof EchoCoreCrystalI) {
                } else if(offHand.m_41720_() instanceof EchoCoreCrystalI) {
                }


            }
        }

        /**
         * Prints to standard output when a player starts using an item, skipping the print when
         * the entity's level reports m_5776_ true. The Stop and Finish handlers below follow the
         * same pattern.
         */
        @SubscribeEvent
        public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
            if (event.getEntity() instanceof Player player) {

                if(event.getEntity().m_9236_().m_5776_()) {
                    return;
                }

                System.out.println(player.m_7755_().getString() + " started using " + event.getItem().m_41611_().getString());
            }
        }

        /**
         * Same pattern as onItemUseStart, for the stop event.
         */
        @SubscribeEvent
        public static void onItemUseStop(LivingEntityUseItemEvent.Stop event) {
            if (event.getEntity() instanceof Player player) {

                if(event.getEntity().m_9236_().m_5776_()) {
                    return;
                }

                System.out.println(player.m_7755_().getString() + " stopped using " + event.getItem().m_41611_().getString());
            }
        }

        /**
         * Same pattern as onItemUseStart, for the finish event.
         */
        @SubscribeEvent
        public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
            if (event.getEntity() instanceof Player player) {

                if(event.getEntity().m_9236_().m_5776_()) {
                    return;
                }

                System.out.println(player.m_7755_().getString() + " finished using " + event.getItem().m_41611_().getString());
            }
        }


        /**
         * Built once when the class loads, so each frame reuses the same component.
         */
        private static final Component SCREEN_TEXT = Component.m_237113_("You are holding an EchoCrystal!");

        /**
         * Drawn above each stored container by renderChestsText; renderPlayersText builds the same
         * glyph anew for each player.
         */
        private static final Component CHEST_TEXT = Component.m_237113_("\uD83D\uDC7B");

        /**
         * Draws SCREEN_TEXT centred across the window, a seventh of the way down, whenever
         * getEchoCrystal finds the crystal in either hand. Example: a width of 854 and a text
         * width of 150 give x = 352; a height of 480 gives y = 68.
         */
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public void onRenderGameOverlay(RenderGuiOverlayEvent.Post event) {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            ItemStack itemStack = EchoCoreCrystalI.getEchoCrystal(player);

            // getEchoCrystal returns null when neither hand holds the item, which stops the draw.
            if(itemStack == null) {return;}

            int width = minecraft.m_91268_().m_85445_();
            int height = minecraft.m_91268_().m_85446_();

            GuiGraphics guiGraphics = event.getGuiGraphics();
            Font font = minecraft.f_91062_;

            int textWidth = font.m_92852_(SCREEN_TEXT);  // Get the width of the text
            int x = (width - textWidth) / 2;  // Center horizontally
            int y = height / 7;

            guiGraphics.m_280430_(font, SCREEN_TEXT, x, y, 16777215);
        }

        /**
         * Acts only at the AFTER_TRANSLUCENT_BLOCKS stage, and only with a held crystal and an
         * owned core. getOwnEchoCore gets false, so no message is sent every frame. Player
         * markers, chest markers and the beam are drawn in that order.
         */
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public void onRenderLevel(RenderLevelStageEvent event) {
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            ItemStack itemStack = EchoCoreCrystalI.getEchoCrystal(player);
            EchoCoreBE core = EchoCoreCrystalI.getOwnEchoCore(player, false);

            if(itemStack == null || core == null) {
                return;
            }

            PoseStack poseStack = event.getPoseStack();

            MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
            Font font = minecraft.f_91062_;

            // The markers are placed relative to this camera position.
            Vec3 cameraPos = minecraft.f_91063_.m_109153_().m_90583_();

            renderPlayersText(core, itemStack, poseStack, bufferSource, font, cameraPos, minecraft);

            renderChestsText(core, poseStack, bufferSource, font, cameraPos, minecraft);

            // Render beam ending at the core
            // Calculate beam positions
            Vec3 targetBlockCenter = core.m_58899_().m_252807_().m_82549_(new Vec3(0, 0.5, 0));

            // viewPos reads the same camera position as cameraPos above.
            Vec3 viewPos = minecraft.f_91063_.m_109153_().m_90583_();

            // By default the beam starts 1000 blocks straight above targetBlockCenter, which is
            // the core block's centre raised by 0.5.
            Vec3 handPos = targetBlockCenter.m_82520_(0, 1000, 0);

            //if restored recently, draw the beam from the last restore position instead
            if(core.lastRestoreTime + 2000 > System.currentTimeMillis()) {
                // The window is 2000 ms after core.lastRestoreTime, compared with
                // System.currentTimeMillis, so that field must hold milliseconds on the same
                // clock.
                handPos = core.lastRestorePos;
            }

            renderBeam(poseStack, bufferSource, handPos, targetBlockCenter, viewPos);
        }


        /**
         * Draws the beam as a thin tube of beamSegments flat quads between start and end, each
         * joining two neighbouring points on a circle of radius beamWidth around the axis. The
         * push at the start is matched by the pop at the end, so the caller's pose is left as it
         * was.
         */
        @OnlyIn(Dist.CLIENT)
        private static void renderBeam(PoseStack poseStack, MultiBufferSource bufferSource, Vec3 start, Vec3 end, Vec3 viewPos) {
            // Save original matrix
            poseStack.m_85836_();

            // Translating by minus the camera position lets the vertices below be given in world
            // coordinates.
            poseStack.m_85837_(-viewPos.f_82479_, -viewPos.f_82480_, -viewPos.f_82481_);

            // Get vertex consumer
            VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110502_());

            // Beam properties
            float beamWidth = 0.05f;
            // 8 segments give an octagonal cross-section; each step turns 2π/8, or 45 degrees.
            int beamSegments = 8;
            int beamColor = 0x42F5CE;
            // alpha swings between 0.12 and 0.32 on a sine of the time in seconds, one full cycle
            // about every 6.3 seconds.
            float alpha = (float) (0.22f + 0.10f*Math.sin(System.currentTimeMillis() * 0.001));

            // Calculate multiple beam positions for a more 3D effect
            float r = ((beamColor >> 16) & 0xFF) / 255.0f;
            float g = ((beamColor >> 8) & 0xFF) / 255.0f;
            float b = (beamColor & 0xFF) / 255.0f;

            // Prepare matrix from current pose
            Matrix4f matrix = poseStack.m_85850_().m_252922_();

            // Render quads for the beam
            for (int i = 0; i < beamSegments; i++) {
                // angle1 and angle2 bound segment i; for the last segment angle2 is 2π, which
                // closes the ring at angle 0.
                float angle1 = (float) (Math.PI * 2 * i / beamSegments);
                float angle2 = (float) (Math.PI * 2 * (i + 1) / beamSegments);

                // Calculate offsets for the beam
                float x1 = (float) (Math.cos(angle1) * beamWidth);
                float y1 = (float) (Math.sin(angle1) * beamWidth);

                float x2 = (float) (Math.cos(angle2) * beamWidth);
                float y2 = (float) (Math.sin(angle2) * beamWidth);

                // Direction vector
                Vec3 direction = end.m_82546_(start).m_82541_();
                Vec3 perpendicular;

                // Create perpendicular vector (not parallel to beam)
                if (Math.abs(direction.f_82480_) < 0.99) {
                    // (y, -x, 0) has zero dot product with the direction. The else branch uses (0,
                    // 0, -y) when the y component is 0.99 or more in size, which covers the
                    // default beam running straight down from 1000 blocks up.
                    perpendicular = new Vec3(direction.f_82480_, -direction.f_82479_, 0).m_82541_();
                } else {
                    perpendicular = new Vec3(0, 0, -direction.f_82480_).m_82541_();
                }

                Vec3 perpendicular2 = direction.m_82537_(perpendicular);

                // Calculate four corners of the quad for this segment
                Vec3 v1 = start.m_82549_(perpendicular.m_82542_(x1, x1, x1)).m_82549_(perpendicular2.m_82542_(y1, y1, y1));
                // The corners go start, start, end, end around the ring, so each quad is one side
                // of the tube, with texture coordinates spanning 0..1.
                Vec3 v2 = start.m_82549_(perpendicular.m_82542_(x2, x2, x2)).m_82549_(perpendicular2.m_82542_(y2, y2, y2));
                Vec3 v3 = end.m_82549_(perpendicular.m_82542_(x2, x2, x2)).m_82549_(perpendicular2.m_82542_(y2, y2, y2));
                Vec3 v4 = end.m_82549_(perpendicular.m_82542_(x1, x1, x1)).m_82549_(perpendicular2.m_82542_(y1, y1, y1));

                // Add vertices (relative to the pose stack)
                int light = 0xF000F0; // Maximum light
                builder.m_252986_(matrix, (float) v1.f_82479_, (float) v1.f_82480_, (float) v1.f_82481_)
                        .m_85950_(r, g, b, alpha)
                        .m_7421_(0, 0)
                        .m_85969_(light)
                        .m_5752_();

                builder.m_252986_(matrix, (float) v2.f_82479_, (float) v2.f_82480_, (float) v2.f_82481_)
                        .m_85950_(r, g, b, alpha)
                        .m_7421_(1, 0)
                        .m_85969_(light)
                        .m_5752_();

                builder.m_252986_(matrix, (float) v3.f_82479_, (float) v3.f_82480_, (float) v3.f_82481_)
                        .m_85950_(r, g, b, alpha)
                        .m_7421_(1, 1)
                        .m_85969_(light)
                        .m_5752_();

                builder.m_252986_(matrix, (float) v4.f_82479_, (float) v4.f_82480_, (float) v4.f_82481_)
                        .m_85950_(r, g, b, alpha)
                        .m_7421_(0, 1)
                        .m_85969_(light)
                        .m_5752_();
            }

            // Restore original matrix
            poseStack.m_85849_();
        }

        int renderTick = 0;

        /**
         * Draws the ghost glyph beside each player in the loaded level who is in core.owners;
         * non-owners get an empty component, so nothing visible is drawn. It skips the local
         * player in first person, and any player whose label point is more than 64 blocks from the
         * camera (a squared distance over 4096).
         */
        @OnlyIn(Dist.CLIENT)
        private void renderPlayersText(
                EchoCoreBE core,
                ItemStack itemStack,
                PoseStack poseStack,
                MultiBufferSource.BufferSource bufferSource,
                Font font,
                Vec3 cameraPos,
                Minecraft minecraft
        ) {
            for (Player player : minecraft.f_91073_.m_6907_()) {
                if (player == minecraft.f_91074_ && minecraft.f_91066_.m_92176_().m_90612_()) {
                    continue; // hide in first-person
                }

                // World position above the player's head
                double x = player.m_20185_() - cameraPos.f_82479_;
                double y = player.m_20186_() + player.m_20206_() + 0.5 - cameraPos.f_82480_;
                double z = player.m_20189_() - cameraPos.f_82481_;

                double maxDistance = 64;
                double distanceSq = x * x + y * y + z * z;
                if (distanceSq > maxDistance * maxDistance) {
                    continue; // too far
                }

                poseStack.m_85836_();
                poseStack.m_85837_(x, y, z);
                // Rotating by the camera orientation turns the label toward the viewer. The
                // negative x and y scale below flips the text upright at 0.025 block per font
                // unit.
                poseStack.m_252781_(minecraft.f_91063_.m_109153_().m_253121_());

                float scale = -0.025F;

                poseStack.m_85841_(scale, scale, 0.025F);

                Matrix4f matrix = poseStack.m_85850_().m_252922_();

                Component sym = core.owners.contains(player.m_20148_()) ? Component.m_237113_("\uD83D\uDC7B") : Component.m_237113_("");


                // An x of 3 plus half the player's name width puts the glyph just right of a name
                // centred on the same point. The light 15728880 equals the beam's 0xF000F0.
                font.m_272077_(sym, 3 + font.m_92852_(player.m_7755_())/2.0F , 1, 0x32A6A8, false,
                        matrix, bufferSource, Font.DisplayMode.SEE_THROUGH, 0, 15728880);

                // Each push is paired with this pop, so transforms don't pile up from one player
                // to the next.
                poseStack.m_85849_();
            }
        }

        /**
         * Marks each position in core.bp_storage with CHEST_TEXT, 1.5 above the block's base and
         * at three times the player label scale. Positions more than 16 blocks away (a squared
         * distance over 256) are skipped. A position is drawn whether or not a container still
         * stands there.
         */
        @OnlyIn(Dist.CLIENT)
        private void renderChestsText(EchoCoreBE core, PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, Font font, Vec3 cameraPos, Minecraft minecraft) {
            for(BlockPos chest : core.bp_storage) {

                double x = chest.m_123341_() + 0.5d - cameraPos.f_82479_;
                double y = chest.m_123342_() + 1.5d - cameraPos.f_82480_;
                double z = chest.m_123343_() + 0.5d - cameraPos.f_82481_;

                double maxDistance = 16;
                double distanceSq = x * x + y * y + z * z;
                if (distanceSq > maxDistance * maxDistance) {
                    continue; // too far
                }

                poseStack.m_85836_();
                poseStack.m_85837_(x, y, z);
                poseStack.m_252781_(minecraft.f_91063_.m_109153_().m_253121_());

                float scale = -0.075F;

                poseStack.m_85841_(scale, scale, 0.075F);

                Matrix4f matrix = poseStack.m_85850_().m_252922_();

                float textWidth = font.m_92852_(CHEST_TEXT);

                // An x of -textWidth / 2 centres the glyph over the block's x, z centre.
                font.m_272077_(CHEST_TEXT, -textWidth / 2F, 0F, 0x9903DFFC, false,
                        matrix, bufferSource, Font.DisplayMode.SEE_THROUGH, 0, 15728880);

                poseStack.m_85849_();
            }
        }

        @OnlyIn(Dist.CLIENT)
        private List<ChestBlockEntity> getNearbyChests(Minecraft minecraft) {
            List<ChestBlockEntity> nearbyChests = new ArrayList<>();
            return nearbyChests;
        }
    }

    //item functionalities

    public static ItemStack getEchoCrystal(Player player) {

        // The m_21205_ stack is checked first, so it wins when both hands hold a crystal; null
        // means neither does.
        if(player.m_21205_().m_41720_() instanceof EchoCoreCrystalI) {
                return player.m_21205_();
        } else if(player.m_21206_().m_41720_() instanceof EchoCoreCrystalI) {
            return player.m_21206_();
        }
        return null;
    }

    /**
     * Resolves the held crystal's link and returns null at the first failing step: no crystal, no
     * link tags, no EchoCoreBE at the stored position, or a player not in owners. With
     * broadcastReason true, every step but the no-crystal one sends its own message.
     */
    public static EchoCoreBE getOwnEchoCore(Player player, boolean broadcastReason) {
        ItemStack itemStack = getEchoCrystal(player);

        if(itemStack == null) {
            return null;
        }

        BlockPos corePos = getCorePos(itemStack);

        // == compares with the exact constant that getCorePos returns for missing tags.
        if(corePos == BlockPos.f_121853_) {
            if(broadcastReason) {
                player.m_213846_(Component.m_237113_("This crystal is not linked to any echocore"));
            }
            return null;
        }

        BlockEntity be = player.m_9236_().m_7702_(corePos);

        if(be instanceof EchoCoreBE core) {
            if(!core.owners.contains(player.m_20148_())) {
                if(broadcastReason) {
                    player.m_213846_(Component.m_237113_("You do not own this echocore"));
                }
                return null;
            }

            return core;
        } else {
            if(broadcastReason) {
                player.m_213846_(Component.m_237113_("This crystal is linked to an echocore that doesn't exist anymore"));
            }
        }

        return null;
    }

    /**
     * Same steps as getOwnEchoCore without the owners check, so callers must test ownership
     * themselves, as onItemUseFirst does in its container and growth branches.
     */
    public static EchoCoreBE getEchoCore(Player player, boolean broadcastReason) {
        ItemStack itemStack = getEchoCrystal(player);

        if(itemStack == null) {
            return null;
        }

        BlockPos corePos = getCorePos(itemStack);

        if(corePos == BlockPos.f_121853_) {
            if(broadcastReason) {
                player.m_213846_(Component.m_237113_("This crystal is not linked to any echocore"));
            }
            return null;
        }

        BlockEntity be = player.m_9236_().m_7702_(corePos);

        if(be instanceof EchoCoreBE core) {
            return core;
        } else {
            if(broadcastReason) {
                player.m_213846_(Component.m_237113_("This crystal is linked to an echocore that doesn't exist anymore"));
            }
        }

        return null;
    }
}
