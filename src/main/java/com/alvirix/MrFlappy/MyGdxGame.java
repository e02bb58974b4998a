/*
 * Runs the game loop. On create it builds one SpriteBatch shared by all screens, a stack-based
 * screen manager and looping background music, loads the saved high score into
 * PlayState.highscore, and pushes the menu as the first screen. Each frame clears to black, passes
 * the static toggle to the ad handler's banner call, then updates and draws whatever screen is on
 * top. The static toggle, music and adHandler are how screens reach shared state.
 */
package com.alvirix.MrFlappy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.alvirix.MrFlappy.AdHandler.AdHandler;
import com.alvirix.MrFlappy.States.GameStateManager;
import com.alvirix.MrFlappy.States.MenuScreen;
import com.alvirix.MrFlappy.States.PlayState;

public class MyGdxGame extends ApplicationAdapter {
    public static boolean toggle;
    public static Music music;
    private SpriteBatch batch;
    private GameStateManager gsm;
    /**
     * Handed in by the start; the screens reach it here.
     */
    public static AdHandler adHandler;

    public MyGdxGame(AdHandler handler) {
        adHandler = handler;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
        music.setLooping(true);
        // Preferences.getInteger returns 0 when nothing has been saved under "highScore", so a
        // first run starts from 0.
        PlayState.highscore = Gdx.app.getPreferences("gamePreferences").getInteger("highScore");
        gsm.push(new MenuScreen(gsm));
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The banner is on while the menu or a round shows, which set toggle true.
        adHandler.showAds(toggle);
        // Update runs before render, so a screen switched during update is the one drawn this
        // frame.
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }

    @Override
    public void dispose() {
        batch.dispose();
        music.dispose();
    }
}
