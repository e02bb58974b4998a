/*
 * Keeps screens on a stack: only the top one is updated and drawn each frame. push stacks a screen
 * without disposing anything, while set swaps out and disposes the top one.
 */
package com.alvirix.MrFlappy.States;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class GameStateManager {
    private Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top state and disposes the one it replaces.
     */
    public void set(State state) {
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt) {
        // peek throws EmptyStackException on an empty stack, so a screen must be pushed before the
        // first frame, as create does.
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}
