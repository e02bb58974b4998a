/*
 * Holds the frames of one strip and the index of the frame to show; update steps the index by
 * elapsed time and getFrame returns that frame.
 */
package com.alvirix.MrFlappy.Sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Cuts a strip of frameCount equal frames, side by side, and runs through them once per
 * cycleTime.
 */
public class Animation {
    private Array<TextureRegion> frames;
    private float maxFrameTime;
    private float currentFrameTime;
    private int frame;

    public Animation(TextureRegion region, int frameCount, float cycleTime) {
        frames = new Array<TextureRegion>();
        // Integer division: a 103-wide region cut into 3 frames gives 34-wide frames and leaves
        // the last pixel unused.
        int frameWidth = region.getRegionWidth() / frameCount;
        for (int i = 0; i < frameCount; i++) {
            frames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, region.getRegionHeight()));
        }
        maxFrameTime = cycleTime / frameCount;
    }

    public void update(float dt) {
        currentFrameTime += dt;
        // At most one frame is stepped per call, and any time over the limit is dropped rather
        // than carried into the next frame.
        if (currentFrameTime > maxFrameTime) {
            frame = (frame + 1) % frames.size;
            currentFrameTime = 0;
        }
    }

    public TextureRegion getFrame() {
        return frames.get(frame);
    }
}
