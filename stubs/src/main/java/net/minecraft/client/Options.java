// Stand-in for Minecraft 1.20.1's Options (not the game's code): holds the camera type (first person by default).
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType m_92176_() { return cameraType; }
    public void setCameraType(CameraType t) { cameraType = t; }
}
