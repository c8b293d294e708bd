package com.solveto.echocore;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final Minecraft minecraft = Minecraft.m_91087_();

    /**
     * maxAngle is in radians and measured from the look direction, so 0.5 accepts a cone about 57
     * degrees wide in total.
     */
    public static boolean isInView(Vec3 pos, double maxAngle) {
        // Get player's eye position and look vector
        Vec3 playerPosition = minecraft.f_91074_.m_20299_(1.0f);
        Vec3 playerLookVector = minecraft.f_91074_.m_20252_(0.0f);

        // Calculate the direction from the player to the target position
        Vec3 toEntity = pos.m_82546_(playerPosition).m_82541_();

        // Calculate dot product of the look vector and the entity direction vector
        double dotProduct = playerLookVector.m_82526_(toEntity);

        // Calculate the angle between the two vectors
        double angle = Math.acos(dotProduct);

        // Check if the angle is within the allowed angle (radians)
        return angle <= maxAngle;
    }
}
