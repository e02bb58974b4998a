/*
 * Base of every screen: each gets its own camera, which the subclass must configure, and the
 * manager it uses to switch screens. Subclasses call handleInput themselves, as GameOverScreen
 * does from update.
 */
package com.alvirix.MrFlappy.States;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {
    protected OrthographicCamera cam;
    protected GameStateManager gsm;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
    }

    protected abstract void handleInput();

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();
}
