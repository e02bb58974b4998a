/*
 * Shows a timed splash image and then the main menu: a scaled background, the stored high score, a
 * play button and a bird. The constructor picks image files by screen width, builds the score font
 * and registers the screen for input. Update advances a frame counter that both update and render
 * read to choose between splash and menu. Render sets splashoff once it draws the menu, and
 * touchDown starts a PlayState only after that flag is set and a touch lands inside the play
 * button.
 */
package com.alvirix.MrFlappy.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.alvirix.MrFlappy.MyGdxGame;
import com.alvirix.MrFlappy.Sprites.Bird;
import com.alvirix.MrFlappy.helpers.Size;

public class MenuScreen extends State implements InputProcessor{

    private Bird bird;
    private Texture background;
    private Texture playBtn,splashicon;
    private Sprite playBtnSprite;
    private Size playBtnSize;
    private Vector2 playBtnPos;
    private BitmapFont highScoreType;
    private FreeTypeFontGenerator fontGenerator;
    private GlyphLayout highScoreTypeLayout;
    private Sound clickSound;
    /**
     * Set by render on the first menu frame; until then the play button ignores touches.
     */
    private boolean splashoff;
    /**
     * Frames counted by update; render shows the splash while it is below 240, and the bird only
     * moves from 245 on.
     */
    private int count;
    public MenuScreen(GameStateManager gsm) {
        super(gsm);
        // The camera spans the window in pixels with y pointing up, so the pixel positions below
        // and the unproject in touchDown share one coordinate space.
        cam.setToOrtho(false,Gdx.graphics.getWidth() , Gdx.graphics.getHeight());
        String bgPath="menusmall.jpg";
        // Widths of 800 and above get the same background file; only widths below 800 switch to
        // the smaller image.
        if(Gdx.graphics.getWidth() >= 1920)
            bgPath="menusmall.jpg";
        else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920)
            bgPath="menusmall.jpg";
        else if(Gdx.graphics.getWidth() < 800)
            bgPath="menuverysmall.jpg";
        background = new Texture(bgPath);
        background.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
        bird = new Bird(0, 0);
        String play="playbtn.png";
        if(Gdx.graphics.getWidth() >= 1920)
            play="playbtn.png";
        else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920)
            play="playbtnsmall.png";
        else if(Gdx.graphics.getWidth() < 800)
            play="playbtnverysmall.png";

        playBtn = new Texture(play);
        playBtn.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
        playBtnSprite = new Sprite(playBtn);
        // The button is a quarter of the width wide and two fifths of the height tall, 10 pixels
        // from the right edge and a fifteenth of the height from the bottom; at 1280 by 720 that
        // is 320 by 288 at (950, 48).
        playBtnSize = new Size(Gdx.graphics.getWidth()/4,Gdx.graphics.getHeight()/2-Gdx.graphics.getHeight()/10);
        playBtnPos = new Vector2(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/4-10, Gdx.graphics.getHeight()/15);
        highScoreType = new BitmapFont();
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FiraSans-Regular.otf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = 10;
        parameter.size = 60;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = Gdx.graphics.getHeight()/400;
        parameter.color = new Color(0f, 208f, 255f, 1f);
        // Only the last size and color reach generateFont: white text a twenty-second of the
        // screen height with a black border of height/400, e.g. 32 and 1 at 720 pixels high.
        parameter.size = Gdx.graphics.getHeight()/22;
        parameter.color = new Color(1f, 1f, 1f, 1f);
        // The default font made above is released before the generated font replaces it.
        highScoreType.dispose();
        highScoreType = fontGenerator.generateFont(parameter);
        // The text is fixed here, so it shows PlayState.highscore as it was when the menu was
        // built.
        highScoreTypeLayout = new GlyphLayout(highScoreType, "Highscore : " + PlayState.highscore);
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/beep.wav"));
        MyGdxGame.toggle=true;
        count =0;
        String splashbg="splash.jpg";
        if(Gdx.graphics.getWidth() >= 1920)
            splashbg="splash.jpg";
        else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920)
            splashbg="splashsmall.jpg";
        else if(Gdx.graphics.getWidth() < 800)
            splashbg="splashverysmall.jpg";
        splashicon = new Texture(splashbg);
        splashoff=false;


        Gdx.input.setInputProcessor(this);
    }

	@Override
	public void handleInput() {
		// Runs on every update, so the bird's jump is triggered each frame, the splash included.
		bird.jump();
	}

	@Override
	public void update(float dt) {
		// the splash screen is shown for the first 240 frames
		if(count>=240+5){
            bird.update(dt);
            splashicon.dispose();
        }
        count++;
		handleInput();
	}

	@Override
	public void render(SpriteBatch sb) {
		if(count<240)
        {

            sb.begin();
            sb.draw(splashicon, 0, 0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
            sb.end();
        }
        else {

            sb.setProjectionMatrix(cam.combined);
            sb.begin();
            // Marks the menu as visible, which enables the play button in touchDown.
            splashoff=true;
            MyGdxGame.music.play();
            // Left edge follows the camera's left edge, which is x 0 while the camera stays
            // centred at half the width.
            sb.draw(background, cam.position.x - (cam.viewportWidth / 2), 0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
            // Centred horizontally with the measured layout width, a seventeenth of the height
            // below the middle.
            highScoreType.draw(sb, highScoreTypeLayout, (cam.viewportWidth / 2) - (highScoreTypeLayout.width / 2), (cam.viewportHeight / 2) - (cam.viewportHeight / 17));
            sb.draw(playBtnSprite, playBtnPos.x, playBtnPos.y, playBtnSize.getWidth(), playBtnSize.getHeight());
            sb.draw(bird.getTexture(), bird.getPosition().x, bird.getPosition().y, cam.viewportWidth / 12, cam.viewportHeight / 10 + cam.viewportHeight / 37);
            sb.end();
        }
	}

	@Override
	public void dispose() {
		background.dispose();
		playBtn.dispose();
		highScoreType.dispose();
		fontGenerator.dispose();
		bird.dispose();
		clickSound.dispose();
        splashicon.dispose();
		// Clearing the processor keeps later touches away from this released screen.
		Gdx.input.setInputProcessor(null);
		System.out.println("Menu Screen Disposed");
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

    Vector3 tp = new Vector3();
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Reads the pointer from Gdx.input, not the callback arguments, and unproject turns its
		// y-down screen position into the camera's y-up space to match playBtnPos.
		cam.unproject(tp.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		Rectangle bounds = new Rectangle(playBtnPos.x, playBtnPos.y, playBtnSize.getWidth(), playBtnSize.getHeight());
        // Touches that come before the menu has been drawn are consumed but do nothing.
        if(splashoff)
        if (bounds.contains(tp.x, tp.y)) {
			clickSound.play();
			// The menu bird is released before gsm.set hands control to a new PlayState.
			bird.dispose();
			gsm.set(new PlayState(gsm));
		}
		// Every touch is reported as handled, whether or not it hit the button.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
