package com.health.aimanager.manager.speedmanager.animation;

/**
 * Callbacks of the cleaning animations.
 */
public class SpeedAnimation {

    public interface OnFinishListener {
        void onFinish();
    }
}
