/*
 * Models the player sprite. The constructor picks one of six colours at random and a size tier
 * from the screen width. Each frame the caller runs update, which advances the animation, moves
 * the bird right at MOVEMENT pixels per second and moves it vertically by velo. jump, superjump,
 * continuous and die overwrite or nudge velo, setPause holds the sprite still until the first
 * touch, and speedup raises MOVEMENT. Physics values come from the screen size through integer
 * division, so motion scales with the display, and bounds follows position after each update for
 * collision tests.
 */
package com.alvirix.MrFlappy.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Bird {
    /**
     * Integer division: on a 1080-pixel-high screen this is -1080/54 = -20, and die later doubles
     * it to -40.
     */
    private int GRAVITY = -Gdx.graphics.getHeight() / 54;
    /**
     * Horizontal speed in pixels per second; at width 1920 it is 640 - 240 = 400.
     */
    private int MOVEMENT = Gdx.graphics.getWidth() / 3 - Gdx.graphics.getWidth() / 8;
    String birdPath = "yellow.png";
    String dieAnim = "yellowfalling.png";
    float frametime = 0.5f;
    public boolean colliding;
    private Vector3 position;
    private Vector3 velocity;
    private Animation birdAnimation;
    private Texture texture;
    private Rectangle bounds;
    /**
     * Vertical step in pixels added to position.y on every update call, not scaled by dt; velocity
     * itself is not added to position.
     */
    float velo;
    /**
     * Both start true: pause keeps the bird still, and touched lets setPause release it exactly
     * once.
     */
    private Boolean pause;
    private Boolean touched;
    int x;

    public Bird(int x, int y) {
        this.position = new Vector3(x, y, 0);
        this.velocity = new Vector3(0, 0, 0);

        // Math.random is in [0, 1), so this yields 0 to 5, one case per colour.
        int randBird = (int) Math.floor(Math.random() * 6);

        switch (randBird) {
            case 0:
                // Widths of 800 and above use the small sprite; only widths under 800 switch to
                // the very small one.
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "redsmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "redsmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "redverysmall.png";
                }
                dieAnim = "redfallingsmall.png";
                frametime = 0.5f;
                break;
            case 1:
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "bluesmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "bluesmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "blueverysmall.png";
                }
                dieAnim = "bluefallingsmall.png";
                frametime = 0.5f;
                break;
            case 2:
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "yellowsmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "yellowsmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "yellowverysmall.png";
                }
                dieAnim = "yellowfallingsmall.png";
                // Only yellow uses a slower 0.9 frame time; the other colours use 0.5.
                frametime = 0.9f;
                break;
            case 3:
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "greensmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "greensmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "greenverysmall.png";
                }

                dieAnim = "greenfallingsmall.png";
                frametime = 0.5f;
                break;
            case 4:
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "whitesmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "whitesmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "whiteverysmall.png";
                }
                dieAnim = "whitefallingsmall.png";
                frametime = 0.5f;
                break;
            case 5:
                if (Gdx.graphics.getWidth() >= 1920) {
                    birdPath = "pinksmall.png";
                } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
                    birdPath = "pinksmall.png";
                } else if (Gdx.graphics.getWidth() < 800) {
                    birdPath = "pinkverysmall.png";
                }
                dieAnim = "pinkfallingsmall.png";
                frametime = 0.5f;
                break;
        }


        texture = new Texture(birdPath);
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
        birdAnimation = new Animation(new TextureRegion(texture), 4, frametime);
        // The hitbox scales with the screen: at 1920x1080 it is 160 - 48 = 112 wide and 108 + 29 -
        // 21 = 116 high.
        bounds = new Rectangle(x, y, (Gdx.graphics.getWidth() / 12 - Gdx.graphics.getWidth() / 40), (Gdx.graphics.getHeight() / 10 + Gdx.graphics.getHeight() / 37 - Gdx.graphics.getHeight() / 50));

        // velocity is still zero here, so the bird starts with no vertical step.
        velo = velocity.y;
        pause = true;
        touched = true;
    }

    public void update(float dt) {
        birdAnimation.update(dt);
        // Gravity accumulates into velocity only while the bird is above the ground.
        if (position.y > 0)
            velocity.add(0, GRAVITY, 0);
        // velocity is scaled by dt here and back by 1/dt below, so it ends the call with the same
        // value apart from rounding.
        velocity.scl(dt);
        // Horizontal motion is frame-rate independent (MOVEMENT * dt), while vertical motion is a
        // fixed velo per call.
        position.add(MOVEMENT * dt, velo, 0);
        // These clamps keep the sprite between the ground and the top of the screen.
        if (position.y < 0)
            position.y = 0;

        if (position.y > Gdx.graphics.getHeight()) {
            position.y = Gdx.graphics.getHeight();
        }

        velocity.scl(1 / dt);
        // bounds must follow position so that Tube's overlap tests see the bird's current place.
        bounds.setPosition(position.x, position.y);
    }

    public Vector3 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {
        return birdAnimation.getFrame();
    }

    public void jump() {
        // 1080 / 180 = 6 pixels per update on a 1080-high screen.
        velo = Gdx.graphics.getHeight() / 180;
    }

    public void superjump() {

        // This is the value used if no branch below matches; at height 1080 it is 27 - 16 + 0 =
        // 11.
        float jump = Gdx.graphics.getHeight() / 40 - Gdx.graphics.getHeight() / 67 + Gdx.graphics.getHeight() / 3000;

        if (Gdx.graphics.getWidth() >= 1920) {
            jump = Gdx.graphics.getHeight() / 40 - Gdx.graphics.getHeight() / 67 + Gdx.graphics.getHeight() / 3000;
        } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
            // For widths under 1920 this gives 27 - 16 = 11 at height 1080, so both formulas agree
            // there.
            jump = Gdx.graphics.getHeight() / 40 - Gdx.graphics.getHeight() / 65;
        } else if (Gdx.graphics.getWidth() < 800) {
            jump = Gdx.graphics.getHeight() / 40 - Gdx.graphics.getHeight() / 65;
        }
        velo = jump;


    }

    public void die() {
        // Doubles gravity, stops horizontal motion and sends the bird down at once: at height
        // 1080, velo becomes -40 / 3 = -13 through integer division.
        GRAVITY = -Gdx.graphics.getHeight() / 27;
        MOVEMENT = 0;
        velo = GRAVITY / 3;
        // The living texture is freed before the falling sprite replaces it, so only one texture
        // is held at a time.
        texture.dispose();
        texture = new Texture(dieAnim);
        birdAnimation = new Animation(new TextureRegion(texture), 1, 0.5f);


    }

    public void continuous() {
        // Each call lowers velo by a fraction of the height (0.4 at height 1080), so repeated
        // calls after a jump bend the path downward.
        float decrease = Gdx.graphics.getHeight() / 2700f;
        velo -= decrease;
    }

    // Holds the bird in place until the first touch, then starts moving it.
    public void setPause() {
        // While paused, horizontal speed comes from the field x and the vertical step is zeroed on
        // every call.
        if (pause) {
            MOVEMENT = x;
            velo = 0;
        }
        // touched goes false after the first touch, so later touches never reset MOVEMENT and undo
        // speedup.
        if (touched && Gdx.input.isTouched()) {
            pause = false;
            MOVEMENT = Gdx.graphics.getWidth() / 3 - Gdx.graphics.getWidth() / 8;
            touched = false;
        }
    }

    public void speedup() {
        // Each call adds width/200, which is 9 pixels per second at width 1920.
        MOVEMENT = MOVEMENT + Gdx.graphics.getWidth() / 200;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void dispose() {
        // Frees whichever texture is current, living or falling.
        texture.dispose();
    }

}
