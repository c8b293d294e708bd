/*
 * Draws, on the client, a translucent textured box over each core's area and scatters particles on
 * the box's faces, but only while the local player carries an echo crystal. Each render call turns
 * the block entity's area into offsets from its block position and stores them in the six bound
 * fields. renderCube and renderFaceParticles then read those fields later in the same call, so the
 * fields must be written first. The box is tinted cyan when the core is the player's own and white
 * otherwise, its alpha pulses slowly with game time, and its texture scrolls. Every vertex goes
 * through vertex, which clamps the colour before writing it.
 */
package com.solveto.echocore;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EchoCoreBER implements BlockEntityRenderer<EchoCoreBE> {
    private final BlockEntityRendererProvider.Context context;
    private RenderType TRANSLUCENT_NO_CRUMBLING;
    /**
     * Area bounds relative to the block position, rewritten at the start of every render call. One
     * renderer instance serves all cores of this type, so these hold the values of whichever core
     * was drawn last and are only valid within that call.
     */
    float minX = 0;
    float maxX = 0;
    float minY = 0;
    float maxY = 0;
    float minZ = 0;
    float maxZ = 0;

    public EchoCoreBER(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
    private static Function<ResourceLocation, RenderType> EYES;

    @Override
    public void m_6922_(EchoCoreBE blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack crystal = EchoCoreCrystalI.getEchoCrystal(Minecraft.m_91087_().f_91074_);
        // Nothing is drawn for a server-side level or when the local player holds no echo crystal;
        // the crystal stack is only used for this check.
        if (!blockEntity.m_58904_().m_5776_() || crystal == null) {
            return;
        }
        packedLight = LightTexture.m_109885_(15,15); // full bright
        // Each offset is an area bound minus the block coordinate; an area from x=8 to x=13 around
        // a block at x=10 gives minX=-2 and maxX=3.
        minX = (float) blockEntity.getArea().f_82288_ - blockEntity.m_58899_().m_123341_();
        maxX = (float) blockEntity.getArea().f_82291_ - blockEntity.m_58899_().m_123341_();
        minY = (float) blockEntity.getArea().f_82289_ - blockEntity.m_58899_().m_123342_();
        maxY = (float) blockEntity.getArea().f_82292_ - blockEntity.m_58899_().m_123342_();
        minZ = (float) blockEntity.getArea().f_82290_ - blockEntity.m_58899_().m_123343_();
        maxZ = (float) blockEntity.getArea().f_82293_ - blockEntity.m_58899_().m_123343_();
        packedOverlay = OverlayTexture.f_118083_;
        // The pose is pushed here and popped after the loop, so the centering translation below
        // does not leak into later rendering.
        poseStack.m_85836_();

        // A single buffer holds all six faces, textured with the rays image from the echocore
        // namespace.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_234335_(ResourceLocation.fromNamespaceAndPath("echocore", "textures/rays.png"), true));

        // Center on the block
        poseStack.m_85837_(0.5, 0.5, 0.5);

        // Game time plus the partial tick gives a smoothly rising value that drives both the alpha
        // pulse and the texture scroll.
        double time = blockEntity.m_58904_().m_46467_() + (double)partialTick;
        int max = 1;
        // With max at 1 the loop runs once with i=0, so size is 0 and the box matches the area
        // exactly apart from the inside nudge.
        for (int i = 0; i < max; i++) {
            float size = i * 0.125f;
            float r = 1;
            float g = 1;
            float b = 1;
            // This is an identity comparison, so the cyan tint applies only when the lookup
            // returns this very block entity object.
            if (EchoCoreCrystalI.getOwnEchoCore(Minecraft.m_91087_().f_91074_, false) == blockEntity){
                r = 0.5372549f;
                g = 0.9372549f;
                b = 1;
            }
            // With max=1 this is 1.6 + 0.06*|sin(time*0.1 + 1)|, so it stays between 1.6 and 1.66.
            // vertex clamps alpha to 1, so the pulse only shows on faces whose factor brings it
            // below 1, such as the top face at 0.45 (0.72 to about 0.75).
            float alpha = (float) (1.6f/max + 0.06f * Math.abs(Math.sin((time * 0.1f) + (float) (i + 1) /max))/max);
            // The box shrinks by 0.01 on every side while the player stands inside the area, and
            // grows by 0.01 otherwise.
            float inside = blockEntity.getArea().m_82390_(Minecraft.m_91087_().f_91074_.m_20182_()) ? -0.01f : 0.01f;
            renderCube(poseStack, vertexConsumer, packedLight, packedOverlay, size + inside, r, g, b, alpha, (float)(time));
        }

        poseStack.m_85849_();
        // Particles are placed in world coordinates from the block position and the bound fields,
        // not through the pose stack.
        SimpleParticleType particleType = ParticleTypes.f_175827_;
        renderParticlesOnCubeFaces(blockEntity.m_58899_(), particleType);

    }

    @OnlyIn(Dist.CLIENT)
    private void renderParticlesOnCubeFaces(BlockPos blockPos, SimpleParticleType particleType) {
        // This is the base count; renderFaceParticles adds to it in proportion to the area's size.
        int particleCount = 1;
        renderFaceParticles(blockPos, particleType, particleCount);
    }

    /**
     * Runs particleCount plus 1% of the summed extents iterations, with the fractional part
     * rounded up by the comparison. An area of 20 by 10 by 20 gives 1 + 0.5 = 1.5, so i takes 0
     * and 1. Each iteration tries one random point on each of the six faces.
     */
    @OnlyIn(Dist.CLIENT)
    private void renderFaceParticles(BlockPos blockPos, SimpleParticleType particleType, int particleCount) {
        // Render particles for each side
        for (int i = 0; i < particleCount + 0.01f * ((maxX - minX) + (maxY - minY) + (maxZ - minZ)); i++) {
            // Faces at min and max X
            for (int side = -1; side <= 1; side += 2) { // side = -1 (min X), side = 1 (max X)
                // This picks a random point on the min or max X plane, spread uniformly over the
                // area's Y and Z extent.
                double x = blockPos.m_123341_() + ((side == -1) ? minX : maxX);
                double y = blockPos.m_123342_() + minY + (Math.random() * (maxY - minY));
                double z = blockPos.m_123343_() + minZ + (Math.random() * (maxZ - minZ));
                // There is no speed along the face normal, only a tiny random drift along the
                // face, so particles stay close to the surface.
                float xD = 0; // Constant X
                float yD = getWindEffect(); // Variable Y
                float zD = getWindEffect(); // Variable Z

                // Only spawn particles within a randomized field of view
                double viewAngle = 120 - 80 * Math.random();
                // The angle given to Camera.isInView is drawn afresh for each point, from just
                // over 40 up to 120 degrees, and converted to radians.
                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(viewAngle))) {
                    spawnWindyFadingParticle(x, y, z, xD, yD, zD, particleType);
                }
            }

            // Faces at min and max Y
            for (int side = -1; side <= 1; side += 2) { // side = -1 (min Y), side = 1 (max Y)
                // The Y faces use the same scheme: random X and Z, with Y fixed at minY or maxY.
                double x = blockPos.m_123341_() + minX+ (Math.random() * (maxX - minX));
                double y = blockPos.m_123342_() + ((side == -1) ? minY : maxY);
                double z = blockPos.m_123343_() + minZ + (Math.random() * (maxZ - minZ));
                float xD = getWindEffect(); // Variable X
                float yD = 0; // Constant Y
                float zD = getWindEffect(); // Variable Z

                double viewAngle = 120 - 80 * Math.random();
                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(viewAngle))) {
                    spawnWindyFadingParticle(x, y, z, xD, yD, zD, particleType);
                }
            }

            // Faces at min and max Z
            for (int side = -1; side <= 1; side += 2) { // side = -1 (min Z), side = 1 (max Z)
                // The Z faces use the same scheme: random X and Y, with Z fixed at minZ or maxZ.
                double x = blockPos.m_123341_() + minX + (Math.random() * (maxX - minX));
                double y = blockPos.m_123342_() + minY + (Math.random() * (maxY - minY));
                double z = blockPos.m_123343_() + ((side == -1) ? minZ : maxZ);
                float xD = getWindEffect(); // Variable X
                float yD = getWindEffect(); // Variable Y
                float zD = 0; // Constant Z

                double viewAngle = 120 - 80 * Math.random();
                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(viewAngle))) {
                    spawnWindyFadingParticle(x, y, z, xD, yD, zD, particleType);
                }
            }
        }
    }


    /**
     * Creates the particle through the client's particle engine. If a particle comes back, it gets
     * a random lifetime and a distance-dependent scale; a null return leaves nothing to adjust.
     */
    @OnlyIn(Dist.CLIENT)
    private static void spawnWindyFadingParticle(double x, double y, double z, float xD, float yD, float zD, SimpleParticleType particleType) {
        Minecraft mc = Minecraft.m_91087_();
        Particle particle = mc.f_91061_.m_107370_(particleType, x, y, z, xD, yD, zD);
        if (particle != null) {
            // Truncating 1 + random*20 gives a lifetime from 1 to 20.
            particle.m_107257_((int) (1 + Math.random() *20)); // Base lifetime + variation
            particle.m_107268_(0.1f);
            // The random spread grows with the log of the squared distance to the player. At 10
            // blocks, ln(100) is about 4.6, so the factor lands within roughly 0.5 ± 0.58.
            particle.m_6569_((float) ((0.5 + 0.25*(Math.random() - 0.5)*Math.log(mc.f_91074_.m_20182_().m_82531_(x,y,z)))) * 1); // Scale varies with distance to the player

        }
    }

    private static float getWindEffect() {
        // The result lies in [-0.0005, 0.0005).
        return (float) ((Math.random() - 0.5) * 0.001f); // Small random offset
    }
    
    /**
     * Emits six quads, each as four vertices in the order given, using the stored bounds widened
     * by size on every side. The 0.5 subtracted from each bound cancels the caller's centering
     * translation, so the corners land on the area's real offsets: minX=-2 becomes -2.5, then the
     * pose adds 0.5, giving -2 again.
     */
    private void renderCube(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float size, float r, float g, float b, float alpha, float time) {
        // Cube bounds relative to the block center
        float minX = this.minX - size - 0.5f;
        float maxX = this.maxX + size - 0.5f;
        float minY = this.minY - size - 0.5f;
        float maxY = this.maxY + size - 0.5f;
        float minZ = this.minZ - size - 0.5f;
        float maxZ = this.maxZ + size - 0.5f;
        float scale = 0.5f;

        float lenx = maxX - minX;
        float leny = maxY - minY;
        float lenz = maxZ - minZ;

        // Each face's texture span is half its edge length, so a 4-block edge covers 2 texture
        // units.
        float scx = scale * lenx;
        float scy = scale * leny;
        float scz = scale * lenz;

        float shade = 1;

        // The values named minU and maxU are passed as u and v. v starts at 1 + time/50 and so
        // grows by 1 every 50 ticks, which scrolls the texture along v.
        float minU = 0;
        float maxU = 1+time/50;

        // Render the cube's 6 faces
        // Front face fading
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, minU, maxU, r * shade, g * shade, b * shade, alpha*0.9f * 0.2f, packedLight, packedOverlay);
        // The front face's upper vertices get alpha*0.18 and its lower ones alpha*0.9, so the face
        // fades toward its top.
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, minU, maxU + scx, r * shade, g * shade, b * shade, alpha*0.9f * 0.2f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, minU + scy, maxU + scx, r * shade, g * shade, b * shade, alpha*0.9f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, minZ, minU + scy, maxU, r * shade, g * shade, b * shade, alpha*0.9f, packedLight, packedOverlay);

        // Back face
        shade = 0.9f;
        // The back face at maxZ gets alpha*0.24 on top and alpha*0.8 at the bottom, and shade 0.9
        // darkens its colour.
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, minU, maxU, r * shade, g * shade, b * shade, alpha*0.8f*0.3f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, minU, maxU + scx, r * shade, g * shade, b * shade, alpha*0.8f*0.3f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, minU + scy, maxU + scx, r * shade, g * shade, b * shade, alpha*0.8f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, minU + scy, maxU, r * shade, g * shade, b * shade, alpha*0.8f, packedLight, packedOverlay);

        // Top face fading to bottom
        shade = 1f;
        // The top face uses one alpha factor for all four corners, so it has no gradient; at alpha
        // 1.6 it shows at 0.72.
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, minU, maxU, r * shade, g * shade, b * shade, alpha*0.45f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, minU, maxU + scz, r * shade, g * shade, b * shade, alpha*0.45f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, minU + scx, maxU + scz, r * shade, g * shade, b * shade, alpha*0.45f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, minU + scx, maxU, r * shade, g * shade, b * shade, alpha*0.45f, packedLight, packedOverlay);

        // Bottom face
        shade = 0.9f;
        // The bottom face gets the full alpha, which vertex clamps to 1.
        vertex(vertexConsumer, poseStack, minX, minY, minZ, minU, maxU, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, minU, maxU + scz, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, minU + scx, maxU + scz, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, minU + scx, maxU, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);

        // Right face fading
        shade = 0.8f;
        // The right face at maxX, with shade 0.8, gets alpha*0.2 along its top edge and full alpha
        // along its bottom edge.
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, minU, maxU, r * shade, g * shade, b * shade, alpha * 1 * 0.2f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, minU, maxU + scz, r * shade, g * shade, b * shade, alpha * 1 * 0.2f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, minU + scy, maxU + scz, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, minU + scy, maxU, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);

        // Left face
        shade = 1f;
        // The left face at minX repeats the right face's alpha gradient with shade 1.
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, minU, maxU, r * shade, g * shade, b * shade, alpha * 1 * 0.2f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, minU, maxU + scz, r * shade, g * shade, b * shade, alpha * 1 * 0.2f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, minZ, minU + scy, maxU + scz, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, minU + scy, maxU, r * shade, g * shade, b * shade, alpha, packedLight, packedOverlay);
    }

    /**
     * Writes one vertex: the position transformed by the current pose matrix, the colour, the
     * texture coordinates, the overlay, the light, and a fixed (0, -1, 0) normal transformed by
     * the pose's normal matrix, then ends the vertex.
     */
    private void vertex(VertexConsumer vertexConsumer, PoseStack poseStack, float x, float y, float z, float u, float v, float r, float g, float b, float a, int packedLight, int packedOverlay) {
        // Clamp red and alpha to 0..1, green and blue only from above
        r = Math.max(0.0f, Math.min(r, 1.0f));
        g = Math.min(g, 1.0f);
        b = Math.min(b, 1.0f);
        a = Math.max(0.0f, Math.min(a, 1.0f));

        vertexConsumer
                .m_252986_(poseStack.m_85850_().m_252922_(), x, y, z)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(packedOverlay)
                .m_85969_(packedLight)
                .m_252939_(poseStack.m_85850_().m_252943_(), 0, -1, 0)
                .m_5752_();
    }

    /**
     * Always true, so the box keeps drawing even when the core's own block is out of view; the box
     * can be far larger than the block.
     */
    @Override
    public boolean m_5932_(EchoCoreBE blockEntity) {
        return true;
    }

    /**
     * Always true, so this check never hides the core because of distance.
     */
    @Override
    public boolean m_142756_(EchoCoreBE pBlockEntity, Vec3 pCameraPos) {
        return true;
    }
}
