/*
 * Runs one round of the flappy game: the constructor loads a randomly picked background,
 * size-matched textures, sounds, fonts and three tubes, and then update and render are called each
 * frame. update reads taps through handleInput, moves the bird, recycles ground pieces and tubes
 * that scroll off the left edge, counts score when the bird passes a tube, and on tube contact
 * sets alive to false so the bird falls. When the bird's y reaches the ground threshold,
 * handleDeath plays the death sound and stores a new high score in preferences, and then the state
 * manager switches to GameOverScreen. score, count and highscore are static, so they outlive the
 * instance, and each constructor resets or reloads them.
 */
package com.alvirix.MrFlappy.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alvirix.MrFlappy.MyGdxGame;
import com.alvirix.MrFlappy.Sprites.Bird;
import com.alvirix.MrFlappy.Sprites.Tube;

public class PlayState extends State {

    /**
     * Number of tubes in play. They are reused by repositioning rather than replaced, and update
     * uses the same count to decide how far a recycled tube jumps.
     */
    private static final int TUBE_COUNT = 3;
    /**
     * Gap between tubes, a quarter of the screen width; a width of 1080 gives 270. Like the other
     * static fields read from Gdx.graphics, it is computed when the class is first loaded, so
     * Gdx.graphics must already be set up by then.
     */
    private static final int TUBE_SPACING = Gdx.graphics.getWidth()/4;

    /**
     * Ground y, below the screen bottom. Unary minus applies before integer division, and that
     * division truncates toward zero, so -h/9 equals -(h/9); a height of 1920 gives -213.
     */
    public static final int GROUND_Y_OFFSET = -Gdx.graphics.getHeight()/9;
    /**
     * Best score, loaded from preferences in the constructor and raised in handleDeath. It is
     * static, so its value stays readable after this state is gone.
     */
    public static int highscore = 0 ;

    /**
     * The bird starts two thirds of a screen width left of the origin. A width of 1080 gives x =
     * -1080 + 360 = -720, and y is half the height.
     */
    private Bird bird  = new Bird(-Gdx.graphics.getWidth()+(Gdx.graphics.getWidth()/3), Gdx.graphics.getHeight()/2);

    private Texture bg;
    private Texture startFlag;
    private Texture gesture;
    private Texture ground;
    private Vector2 groundPos1, groundPos2;

    private Array<Tube> tubes;

    private Sound die ,scoreSound , flap,hit;

    BitmapFont font;
    private FreeTypeFontGenerator fontGenerator;
    private BitmapFont scoreType;
    private GlyphLayout scoreTypeLayout;

    /**
     * count counts frames of overlap with any tube's scoring area, and score counts tubes passed.
     * Both are static and are reset in the constructor.
     */
    static int count;
    public static int score;
    private boolean alive;
    private boolean showGesture;
    private boolean hitPlayed;

    /**
     * Size the bird is drawn at, used only by render. It is set in the constructor and swapped in
     * update on collision.
     */
    private float birdHeight;
    private float birdWidth;

    public PlayState(GameStateManager gsm) {
        super(gsm);
        // setToOrtho centers the camera on half the screen size, so the view first spans 0 to
        // width; update then moves its x to follow the bird.
        cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Math.random() is below 1, so rand runs from 0 to 17, one switch case each. Screens at
        // least 1920 wide get the small image and narrower ones get the verysmall image.
        int rand =  (int)Math.floor(Math.random() * 18);
        String bgPath = "bg28small.jpg";
        switch(rand)
        {
            case 0:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg28small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg28verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg28verysmall.jpg";
                }
                break;

            case 1:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg3small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg3verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg3verysmall.jpg";
                }

                break;
            case 2:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg4small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg4verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg4verysmall.jpg";
                }
                break;
            case 3:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg5small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg5verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg5verysmall.jpg";
                }

                break;
            case 4:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg6small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg6verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg6verysmall.jpg";
                }

                break;
            case 5:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg7small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg7verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg7verysmall.jpg";
                }

                break;
            case 6:

                if(Gdx.graphics.getWidth() >= 1920) {
                bgPath = "bg8small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg8verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg8verysmall.jpg";
                }

                break;
            case 7:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg9small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg9verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg9verysmall.jpg";
                }

                break;
            case 8:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg10small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg10verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg10verysmall.jpg";
                }

                break;
            case 9:

                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg11small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg11verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg11verysmall.jpg";
                }

                break;
            case 10:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg6small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg6verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg6verysmall.jpg";
                }

                break;
            case 11:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg13small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg13verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg13verysmall.jpg";
                }

                break;

            case 12:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg14small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg14verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg14verysmall.jpg";
                }

                break;
            case 13:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg19small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg19verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg19verysmall.jpg";
                }

                break;
            case 14:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg20small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg20verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg20verysmall.jpg";
                }

                break;
            case 15:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg21small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg21verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg21verysmall.jpg";
                }

                break;
            case 16:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg22small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg22verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg22verysmall.jpg";
                }
                break;
            case 17:
                if(Gdx.graphics.getWidth() >= 1920) {
                    bgPath = "bg23small.jpg";
                }
                else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    bgPath = "bg23verysmall.jpg";
                }
                else if(Gdx.graphics.getWidth() <800 ) {
                    bgPath = "bg23verysmall.jpg";
                }
                break;
        }

        bg = new Texture(bgPath);
        String flag="startflag.png";
        // Screens 800 wide or more use startflagsmall.png and narrower ones use
        // startflagverysmall.png. The three branches cover every width, so the startflag.png
        // default is never kept.
        if(Gdx.graphics.getWidth() >= 1920) {
            flag = "startflagsmall.png";
        }
        else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
            flag = "startflagsmall.png";
        }
        else if(Gdx.graphics.getWidth() <800 ) {
            flag= "startflagverysmall.png";
        }
        startFlag = new Texture(flag);
        String gestureName = "finger.png";
        // The finger hint is chosen by width: finger.png from 1920 up, fingersmall.png from 800,
        // and fingerverysmall.png below that.
        if(Gdx.graphics.getWidth() >= 1920) {
            gestureName = "finger.png";
        }
        else if(Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
            gestureName = "fingersmall.png";
        }
        else if(Gdx.graphics.getWidth() <800 ) {
            gestureName = "fingerverysmall.png";
        }
        gesture  = new Texture(gestureName);
        gesture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);

        ground = new Texture("groundsmall.png");
        // Two ground pieces start side by side far to the left at x = w/2 - 5w; a width of 1080
        // gives 540 - 5400 = -4860.
        groundPos1 = new Vector2(cam.position.x - cam.viewportWidth*5 ,GROUND_Y_OFFSET );
        // The second piece begins one texture width after the first, and updateGround later
        // leapfrogs each piece by two widths.
        groundPos2 = new Vector2((cam.position.x-cam.viewportWidth*5) + ground.getWidth(), GROUND_Y_OFFSET);

        tubes = new Array<Tube>();

        die = Gdx.audio.newSound(Gdx.files.internal("sounds/sfx_die.mp3"));
        scoreSound  = Gdx.audio.newSound(Gdx.files.internal("sounds/sfx_point.mp3"));
        flap = Gdx.audio.newSound(Gdx.files.internal("sounds/sfx_wing.mp3"));
        hit  = Gdx.audio.newSound(Gdx.files.internal("sounds/sfx_hit.mp3"));

        Preferences preferences = Gdx.app.getPreferences("gamePreferences");
        // libGDX returns 0 when the key is absent, so a first run starts with a high score of 0.
        highscore = preferences.getInteger("highScore");


        // Tube i is placed at i times (spacing + tube width). The first tube sits one step right
        // of the origin, and the three tubes are evenly spaced.
        for (int i = 1; i <= TUBE_COUNT; i++)
        {
            tubes.add(new Tube((TUBE_SPACING + Tube.TUBE_WIDTH) * i));
        }

        font  = new BitmapFont();
        font.setColor(Color.WHITE);
        font.getData().setScale(4f);

        // score and count are static, so they must be cleared here or a new round would continue
        // from the last one.
        score = 0;
        count = 0;
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FiraSans-Regular.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Score font size and border scale with screen height through integer division. A height
        // of 1920 gives size 192 and border 4, and any height below 400 gives a border of 0.
        parameter.size = Gdx.graphics.getHeight()/10;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = Gdx.graphics.getHeight()/400;
        parameter.color = new Color(1f,1f,1f,1f);
        scoreType = fontGenerator.generateFont(parameter);
        scoreTypeLayout = new GlyphLayout(scoreType,"" + score);

        // alive enables input and camera follow, showGesture keeps the finger hint drawn, and
        // hitPlayed limits the hit sound to one play.
        alive  = true;
        showGesture = true;
        hitPlayed = false;
        MyGdxGame.toggle = true;

        // Drawn bird size comes from the viewport; on 1080x1920 it gives height 192 + 51.9 = 243.9
        // and width 90. update swaps the two values on collision.
        birdHeight = cam.viewportHeight / 10 + cam.viewportHeight / 37;
        birdWidth = cam.viewportWidth / 12;


    }

    /**
     * A fresh tap makes the bird superjump and plays the flap sound. On frames without a new tap,
     * bird.continuous runs instead, and setPause runs on every alive frame after either branch.
     */
    @Override
    protected void handleInput() {

        // Taps are ignored once alive is false, so a dead bird cannot flap.
        if(alive) {
            if (Gdx.input.justTouched()) {

                if (Gdx.input.isTouched()) {
                    bird.superjump();
                    flap.play();
                    // Clearing showGesture stops render from drawing the finger hint.
                    showGesture = false;
                    // The gesture texture is released here because render no longer draws it once
                    // showGesture is false.
                    gesture.dispose();
                    System.out.println("finger khallaas");


                }

            } else {
                bird.continuous();
            }
            bird.setPause();

        }

    }

    /**
     * Runs once per frame in a fixed order. Input comes first so a tap affects this frame's
     * bird.update, followed by ground recycling, camera follow, tube recycling, scoring and
     * collision, and the ground death check; cam.update comes last so render uses the new
     * position.
     */
    @Override
    public void update(float dt) {

        handleInput();
        bird.update(dt);
        // updateGround runs before the camera moves, so it compares against the previous frame's
        // camera x, and a piece left behind is moved on the next frame.
        updateGround();

        if(alive) {
            // The camera keeps the bird a fixed 85 units left of the view center. After a
            // collision it stops moving, so the bird falls while the view stays still.
            cam.position.x = bird.getPosition().x + 85;
        }

        for (int i=0 ; i<tubes.size;i++) {

            Tube tube = tubes.get(i);

            // A tube is recycled once the view's left edge passes its right edge, which is the top
            // tube x plus the texture width.
            if (cam.position.x - (cam.viewportWidth / 2)> tube.getPosTopTube().x + tube.getTopTube().getWidth())
            {
                // Jumping three steps of tube width plus spacing puts the tube one step past the
                // rightmost one; a tube at step 1 moves to step 4, just past the tube at step 3,
                // so the spacing stays even.
                tube.reposition(tube.getPosTopTube().x + ((Tube.TUBE_WIDTH + TUBE_SPACING) * TUBE_COUNT));
            }

            // count rises on every frame the bird overlaps the scoring area. score only rises when
            // tube.isScorable() is true, and tube.setScored() is called in the same step.
            if(tube.scoring(bird.getBounds()))
            {
                Gdx.app.log("Score",String.valueOf(score));
                count++;

                 if(tube.isScorable())
                 {
                     score++;

                     bird.speedup();
                     scoreSound.play(0.5f);
                     tube.setScored();
                     System.out.println("kaam tamam");
                 }
            }
            // Collision hands the bird over to falling: alive false stops input and camera
            // follow. The hit sound is guarded by hitPlayed, so it plays once even though overlap
            // continues over later frames.
            if(tube.collides(bird.getBounds()))
            {
                alive = false;

                // bird.die is called on every frame of overlap, not only the first; only the hit
                // sound is limited to one play.
                bird.die();

                // swap the bird's drawn width and height
                birdWidth = cam.viewportHeight / 10 + cam.viewportHeight / 37;
                birdHeight = cam.viewportWidth / 12;

                if(!hitPlayed) {
                    hit.play(0.3f);
                    hitPlayed=true;
                }
            }
        }

        // The threshold is height/9 plus GROUND_Y_OFFSET, and that offset equals -(height/9), so
        // the sum is 0 for any height. The round ends once the bird's y is 0 or lower.
        if(bird.getPosition().y <= Gdx.graphics.getHeight()/9+GROUND_Y_OFFSET)
        {
            // handleDeath runs before the state is replaced, so a new high score is saved before
            // GameOverScreen is built.
            handleDeath();
            gsm.set(new GameOverScreen(gsm));
        }

        // Rebuilds the camera matrices after the position change, since render reads cam.combined.
        cam.update();

    }

    /**
     * Draw order sets the layering: background, tubes, bird, start flag, ground, finger hint, then
     * score, with each later image covering earlier ones. All positions are world units under the
     * camera projection.
     */
    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // The background's x tracks the view's left edge and the image fills the screen, so it
        // stays still on screen while the world scrolls past.
        sb.draw(bg, cam.position.x - (cam.viewportWidth / 2), 0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        for( Tube tube : tubes)
        {
            // Tubes are drawn at a fixed size taken from the viewport rather than their texture
            // size. Width is w/6 and height is h/5 + h - h/11, which gives 180 by about 2129.5 on
            // 1080x1920.
            sb.draw(tube.getTopTube(), tube.getPosTopTube().x,tube.getPosTopTube().y,cam.viewportWidth / 6, cam.viewportHeight/5+ cam.viewportHeight- cam.viewportHeight / 11);
            sb.draw(tube.getBottomTube() , tube.getPosBotTube().x , tube.getPosBotTube().y,cam.viewportWidth / 6, cam.viewportHeight/5+ cam.viewportHeight-cam.viewportHeight / 11);
        }

        sb.draw(bird.getTexture(), bird.getPosition().x ,bird.getPosition().y,birdWidth,birdHeight )  ;
        // The start flag sits at fixed world coordinates, so it scrolls off screen once the camera
        // follows the bird.
        sb.draw(startFlag, (-cam.viewportHeight)+cam.viewportHeight/3,10,  Gdx.graphics.getWidth()/9,Gdx.graphics.getHeight()/2-Gdx.graphics.getHeight()/8);

        // Each ground piece is drawn five texture widths wide and one seventh of the screen high,
        // while updateGround places and moves the pieces by single texture widths.
        sb.draw(ground, groundPos1.x, groundPos1.y,ground.getWidth()*5,Gdx.graphics.getHeight()/7 );
        sb.draw(ground, groundPos2.x, groundPos2.y,ground.getWidth()*5,Gdx.graphics.getHeight()/7);
if(showGesture)
        sb.draw(gesture,(-Gdx.graphics.getWidth())+Gdx.graphics.getWidth()/20,Gdx.graphics.getHeight()/8,Gdx.graphics.getWidth()/7,Gdx.graphics.getHeight()/4);

        // The score is drawn each frame from the static score, with its left edge at the camera's
        // center x and near the top of the view.
        scoreType.draw(sb, String.valueOf(score), cam.position.x , Gdx.graphics.getHeight()-(cam.viewportHeight/20));
        sb.end();

    }

    /**
     * Releases the textures, sounds, fonts and font generator this state created, plus the bird
     * and each tube.
     */
    @Override
    public void dispose()  {

        bg.dispose();
        bird.dispose();
        ground.dispose();
        startFlag.dispose();

        scoreSound.dispose();
        flap.dispose();
        die.dispose();
        hit.dispose();
        scoreType.dispose();
        fontGenerator.dispose();
        font.dispose();
        gesture.dispose();
        for(Tube tube : tubes) tube.dispose();

        System.out.println("Play State Disposed");

    }

    /**
     * Leapfrogs the two ground pieces. When a piece's right edge (x plus texture width) falls
     * behind the view's left edge, the piece moves two texture widths to the right. With a texture
     * width of 100, a piece at 0 and a view left edge at 150, the piece moves to 200.
     */
    private void updateGround(){
        if(cam.position.x - (cam.viewportWidth / 2) > groundPos1.x + ground.getWidth())
            groundPos1.add(ground.getWidth()*2, 0);
        if(cam.position.x - (cam.viewportWidth / 2) > groundPos2.x + ground.getWidth())
            groundPos2.add(ground.getWidth()*2, 0);
    }

    /**
     * Plays the death sound at full volume. Only when this round beat the stored best does it
     * update the static highscore and write it, with flush persisting the change; a tie writes
     * nothing.
     */
    private void handleDeath() {
        die.play(1.0f);
        Preferences preferences = Gdx.app.getPreferences("gamePreferences");
        if (score > highscore) {
            highscore = score;
            preferences.putInteger("highScore",score);
            preferences.flush();
        }
    }




       }
