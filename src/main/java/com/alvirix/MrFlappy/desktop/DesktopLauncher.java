package com.alvirix.MrFlappy.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.alvirix.MrFlappy.MyGdxGame;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MrFlappy");
        config.setWindowedMode(960, 540);
        // The splash counts frames, so the frame rate sets how long it stays.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MyGdxGame(new DesktopAdHandler()), config);
    }
}
