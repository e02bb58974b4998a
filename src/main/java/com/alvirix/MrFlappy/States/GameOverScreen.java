/*
 * Draws the final score and high score centred in the window, with the text fixed when the screen
 * is built from the PlayState static fields. Building the screen sets MyGdxGame.toggle false,
 * which turns the banner off. A tap asks the ad handler for an interstitial and hands it a
 * continuation that replaces this screen with a new menu. That replacement goes through gsm.set,
 * which disposes this screen and with it the font and generator.
 */
package com.alvirix.MrFlappy.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.alvirix.MrFlappy.MyGdxGame;

public class GameOverScreen extends State {

    private FreeTypeFontGenerator fontGenerator;
    private BitmapFont scoreType;
    private GlyphLayout scoreTypeLayout;
    private GlyphLayout highScoreTypeLayout;

    public GameOverScreen(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FiraSans-Regular.otf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        // Sizes scale with window height: at 540 the font is 24 px and the border 1 px, because
        // both are integer divisions.
        parameter.size = Gdx.graphics.getHeight()/22;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = Gdx.graphics.getHeight()/400;
        parameter.color = new Color(1f, 1f, 1f, 1f);
        scoreType = fontGenerator.generateFont(parameter);
        scoreTypeLayout = new GlyphLayout(scoreType, "Score : " + PlayState.score);
        highScoreTypeLayout = new GlyphLayout(scoreType, "Highscore : " + PlayState.highscore);
        MyGdxGame.toggle = false;
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            // The switch happens whenever the handler runs the continuation, which may be after
            // this frame rather than at once.
            MyGdxGame.adHandler.showInterstitialAd(() -> gsm.set(new MenuScreen(gsm)));
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // The score line sits above centre by a tenth of the height (54 at 540), and the high
        // score below it by a seventeenth (about 31.8).
        scoreType.draw(sb, scoreTypeLayout, (cam.viewportWidth / 2) - (scoreTypeLayout.width / 2), (cam.viewportHeight / 2) + (cam.viewportHeight / 10));
        scoreType.draw(sb, highScoreTypeLayout, (cam.viewportWidth / 2) - (highScoreTypeLayout.width / 2), (cam.viewportHeight / 2) - (cam.viewportHeight / 17));
        sb.end();
    }

    @Override
    public void dispose() {
        scoreType.dispose();
        // The font generated from the generator is disposed first, then the generator itself.
        fontGenerator.dispose();
        System.out.println("Game Over Screen Disposed");
    }
}
